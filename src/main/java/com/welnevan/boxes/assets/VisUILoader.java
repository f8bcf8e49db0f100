/*
 * Registers fonts, the default label style and four text button styles into the shared VisUI skin,
 * using fonts already loaded by Assets. load must run after VisUI has a skin and the fonts are
 * loaded. Fonts are added first because the label and button styles look them up in the skin by
 * file name.
 */
package com.welnevan.boxes.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisTextButton;

public class VisUILoader {
    /**
     * Button styles are registered under this prefix plus an index from 0 to 3, so the grey style
     * is "text button2".
     */
    public static final String TXT_BTN = "text button";

    public static void load(Assets assets){
        setupFonts(VisUI.getSkin(), assets);
        setupLabels(VisUI.getSkin(), assets);
        setUpButtons(VisUI.getSkin(), assets);
    }

    private static void setUpButtons(Skin skin, Assets assets) {
        // Each font pairs with two consecutive nine-patch drawables, up at i*2 and down at i*2+1,
        // so the array needs at least nine entries, with index 8 as the shared disabled look.
        String[] fonts = { "davidpix-btn-ylw.ttf", "sporty_mar_btn.ttf", "sporty_gry_btn.ttf", "sporty_grn_btn.ttf"};
        NinePatchDrawable[] drawables = assets.collections.getDrawables(assets.collections.btnNinePatches);
        for (int i = 0; i < fonts.length; i++) {
            VisTextButton.VisTextButtonStyle style = new VisTextButton.VisTextButtonStyle(drawables[i*2], drawables[i*2+1], null, skin.getFont(fonts[i]));
            style.disabled = drawables[8];
            style.checkedOffsetY = style.unpressedOffsetY = 2;
            style.unpressedOffsetX = style.pressedOffsetX = style.checkedOffsetX = 1;
            VisUI.getSkin().add(TXT_BTN+i, style);
            // The first style, with the yellow font, is also the skin's default button style.
            if (i == 0) VisUI.getSkin().add("default", style);
        }
    }

    public static void setupFonts(Skin skin, Assets assets) {
        // Line heights are set on the shared font objects, so every style that uses these fonts
        // sees the tighter spacing.
        assets.get("sgk16.ttf", BitmapFont.class).getData().setLineHeight(10f);
        assets.get("pixmix-8.ttf", BitmapFont.class).getData().setLineHeight(10f);
        assets.get("pixmix-8-prgrph.ttf", BitmapFont.class).getData().setLineHeight(12f);
        skin.add("default", assets.get("pixmix-8.ttf", BitmapFont.class));

        addFont(assets, "pixmix-8-prgrph.ttf");
        addFont(assets, "pixmix-8.ttf");
        addFont(assets, "sgk16.ttf");
        addFont(assets, "sgk32.ttf");
        addFont(assets, "davidpix-32.ttf");
        addFont(assets, "quadrit10.ttf");
        addFont(assets, "davidpix-btn-ylw.ttf");
        addFont(assets, "davidpix-btn-ylw-32.ttf");
        addFont(assets, "davidpix-mar-ylw.ttf");
        addFont(assets, "davidpix-excl-ylw-32.ttf");
        addFont(assets, "sporty-16.ttf");
        addFont(assets, "sporty-32.ttf");
        addFont(assets, "sporty-ylw.ttf");
        addFont(assets, "sporty_gry_btn.ttf");
        addFont(assets, "sporty_mar_btn.ttf");
        addFont(assets, "sporty_grn_btn.ttf");
        addFont(assets, "sproty_disabled_btn.ttf");
    }

    private static void addFont(Assets assets, String fontName) {
        VisUI.getSkin().add(fontName, assets.get(fontName, BitmapFont.class));
    }

    public static void setupLabels(Skin skin, Assets assets){
        // sgk16.ttf must already be in the skin from setupFonts, or getFont throws.
        skin.add("default", new Label.LabelStyle(skin.getFont("sgk16.ttf"), Color.WHITE));
    }
}
