/*
 * Loads the home screen's buttons, title, logo and background from one atlas into public fields.
 * setTheme swaps only the title and background between halloween and default art, using the stored
 * atlas.
 */
package com.welnevan.boxes.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class HomeAssets extends AssetGroup {
    public  TextureRegion[][]   newGameButton;
    public  TextureRegion       title;
    public  NinePatch homescreenBg;
    public  TextureRegion[] gotoInfoButton;
    public  TextureRegion[] arrowButton;
    public TextureRegion    logoBox;
    public TextureRegion    halloweenUpdate;

    public TextureAtlas atlas;

    public HomeAssets(TextureAtlas atlas) {
        this.atlas = atlas;

        newGameButton = cut(atlas, "new-game-btn", 170, 50);
        title = cutSingle(atlas, "title");
        // The background gets fixed 20-pixel left, right, top and bottom borders, so its corners
        // stay unstretched when it is drawn larger.
        homescreenBg = new NinePatch(cutSingle(atlas, "homescreen-bg"), 20, 20, 20, 20);
        gotoInfoButton = cutLinear(atlas, "goto-info-btn", 31, 31);
        arrowButton = cutLinear(atlas, "arrow-btn", 24, 24);
        logoBox = cutSingle(atlas, "logo-box");
        halloweenUpdate = cutSingle(atlas, "halloween-update");
    }

    /**
     * The buttons and logo keep their default art in every theme; any theme other than halloween
     * rebuilds the default title and background.
     */
    @Override
    public void setTheme(String theme) {
        if(theme.equals("halloween")) {
            title = cutSingle(atlas, "title-halloween");
            homescreenBg = new NinePatch(cutSingle(atlas, "homescreen-bg-halloween"), 20, 20, 20, 20);
        } else {
            title = cutSingle(atlas, "title");
            homescreenBg = new NinePatch(cutSingle(atlas, "homescreen-bg"), 20, 20, 20, 20);
        }
    }
}
