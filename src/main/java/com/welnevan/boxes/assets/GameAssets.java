/*
 * Holds the in-game sprite regions from one texture atlas, resolved once in the constructor into
 * public fields that drawing code reads directly. Sheets become two-dimensional region arrays
 * through cut, single images through cutSingle, one strip through cutLinear, and the modal
 * background a nine-patch. The atlas is kept in a field so setTheme can later swap the continue
 * button between its halloween and default art.
 */
package com.welnevan.boxes.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GameAssets extends AssetGroup {
    public  TextureRegion[][]   gameNumbers;
    public  TextureRegion[][]   boxes;
    public  TextureRegion[][]   floorTiles;
    public  TextureRegion[][]   pauseButton;
    public  TextureRegion[][]   smallNumbers;
    public  TextureRegion[][]   continueBtn;
    public  TextureRegion[][]   quit;
    public  TextureRegion       crosshair;
    public  TextureRegion       scoreSmall;
    public TextureRegion        roundLabel;

    public TextureRegion[]      payAttention;
    public TextureRegion[][]    hearts;
    public TextureRegion        clear;
    public TextureRegion        oops;
    public TextureRegion        gameOver;
    public TextureRegion        miniX;
    public TextureRegion        safe;

    public NinePatch            modalBg;
    public TextureRegion        letter;
    public TextureRegion        trophy;
    public TextureRegion        newRecord;

    public TextureAtlas atlas;

    public GameAssets(TextureAtlas atlas) {
        this.atlas = atlas;
        // Each cut call passes a fixed pair of numbers with the region name; these have to change
        // along with the art in the atlas.
        gameNumbers = cut(atlas, "game-numbers", 40, 48);
        boxes = cut(atlas, "boxes", 40, 56);
        floorTiles = cut(atlas, "floor", 30, 30);
        pauseButton = cut(atlas, "pausebutton", 40, 40);
        smallNumbers = cut(atlas, "numbers-sm", 12, 19);
        continueBtn = cut(atlas, "continue-btn", 130, 39);
        quit = cut(atlas, "quit", 90, 40);
        crosshair = cutSingle(atlas, "crosshair");
        scoreSmall = cutSingle(atlas, "score-small");
        roundLabel = cutSingle(atlas, "round-label");

        payAttention = cutLinear(atlas, "pay-attention", 60, 80);
        hearts = cut(atlas, "hearts", 17, 16);
        clear = cutSingle(atlas, "clear");
        oops = cutSingle(atlas, "oops");
        gameOver = cutSingle(atlas, "gameover");
        miniX = cutSingle(atlas, "mini-x");
        safe = cutSingle(atlas, "safe");
        letter = cutSingle(atlas, "letter");
        trophy = cutSingle(atlas, "trophy");
        newRecord = cutSingle(atlas, "new-record");

        // createPatch takes the split borders stored with the atlas region itself, unlike
        // HomeAssets, which gives explicit 20-pixel borders; libGDX throws if the region is
        // missing.
        modalBg = new NinePatch(atlas.createPatch("modal-bg"));
    }

    /**
     * Any theme other than halloween restores the default button, so the theme can be switched
     * back and forth; a null theme throws because equals is called on it.
     */
    @Override
    public void setTheme(String theme) {
        if(theme.equals("halloween")) {
            continueBtn = cut(atlas, "continue-btn-halloween", 130, 39);
        } else {
            continueBtn = cut(atlas, "continue-btn", 130, 39);
        }
    }
}
