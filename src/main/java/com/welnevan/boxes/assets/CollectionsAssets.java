/*
 * Cuts the collection-screen graphics from a single TextureAtlas when the object is built. The
 * AssetGroup helpers cut, cutLinear, cutSingle and cutNinesGroup turn them into regions, region
 * arrays and nine-patch arrays. The atlas is kept so that setTheme can later re-cut the background
 * nine-patches and both cash icons, either from "-halloween" region names or from the default
 * names. setTheme replaces these fields with new objects, so code that stored the old objects
 * keeps showing the previous theme.
 */
package com.welnevan.boxes.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CollectionsAssets extends AssetGroup {


    /**
     * The fields filled by cut are two-dimensional, while those filled by cutLinear are single
     * arrays.
     */
    public TextureRegion[][] collectionPickAndWinButton;
    public TextureRegion[][] xBtn;
    public TextureRegion[][] refillCashButton;
    public TextureRegion[] dice;
    public TextureRegion frame, pickandwinFrame;
    public TextureRegion[] badges;
    public TextureRegion[][] goToUnlockBtn;
    public TextureRegion[] fireworks;
    public TextureRegion[] smoke;
    public TextureRegion[] adForCashBtn;
    public TextureRegion[] shareScore;
    public TextureRegion[] buyCashButtons;
    public TextureRegion[] lock;
    public NinePatch[] bgNinePatches;
    public TextureRegion cashIcon, cashIconMini;
    public NinePatch[] collectionFrames;
    public NinePatch[] btnNinePatches;
    public NinePatch[] listItemNinePatches;

    // for changing styles
    public TextureAtlas atlas;


    /**
     * Each field starts from the default, non-themed regions. Halloween graphics appear only after
     * setTheme("halloween").
     */
    public CollectionsAssets(TextureAtlas atlas) {
        // start assets
        this.atlas = atlas;
        xBtn = cut(atlas, "x-btn", 29, 31);
        collectionPickAndWinButton = cut(atlas, "collection-pickandwin-btn", 100, 29);
        refillCashButton = cut(atlas, "refill-cash-btn", 61, 26);
        dice = cutLinear(atlas, "dice", 31, 33);
        frame = cutSingle(atlas, "collection-bg-trim");
        pickandwinFrame = cutSingle(atlas, "pickandwin-bg-trim");
        badges = cutLinear(atlas, "badges", 48, 17);
        goToUnlockBtn = cut(atlas, "collection-go-to-unlock-btn", 262, 40);
        fireworks = cutLinear(atlas, "fireworks", 15, 15);
        smoke = cutLinear(atlas, "smoke", 10, 10);
        adForCashBtn = cutLinear(atlas, "ad-for-cash-btn", 100, 29);
        shareScore = cutLinear(atlas, "sharescore", 93, 23);
        buyCashButtons = cutLinear(atlas, "cash-buy-btn", 66, 110);
        lock = cutLinear(atlas, "lock", 44, 41);
        // The three themed fields are cut here with the same arguments that setTheme uses for its
        // default branch.
        bgNinePatches = cutNinesGroup(atlas, "bg-ninepatches", 24, 24, 9);
        cashIcon = cutSingle(atlas, "cash-icon");
        cashIconMini = cutSingle(atlas, "cash-icon-mini");
        collectionFrames = cutNinesGroup(atlas, "collection-item-frames", 58, 58);
        btnNinePatches = cutNinesGroup(atlas, "btn-ninepatch", 30, 19, 3, 3, 6);
        listItemNinePatches = cutNinesGroup(atlas, "list-item-bg-nine", 12, 12, 3, 3, 3);
    }

    /**
     * Only bgNinePatches, cashIcon and cashIconMini change with the theme; every other field keeps
     * what the constructor cut.
     */
    @Override
    public void setTheme(String theme) {
        // A null theme throws here. Any string other than "halloween", for example "winter", falls
        // through to the defaults.
        if (theme.equals("halloween")) {
            bgNinePatches = cutNinesGroup(atlas, "bg-ninepatches-halloween", 24, 24, 9);
            cashIcon = cutSingle(atlas, "cash-icon-halloween");
            cashIconMini = cutSingle(atlas, "cash-icon-mini-halloween");
        } else {
            // These calls match the constructor exactly, so switching back from halloween restores
            // the original look.
            bgNinePatches = cutNinesGroup(atlas, "bg-ninepatches", 24, 24, 9);
            cashIcon = cutSingle(atlas, "cash-icon");
            cashIconMini = cutSingle(atlas, "cash-icon-mini");
        }

    }



}
