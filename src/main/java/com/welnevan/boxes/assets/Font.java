/*
 * Queues FreeType-generated BitmapFonts under made-up ".ttf" asset keys. Each key is tied to a
 * real source TTF path plus a pixel size and styling. getLoaderParams builds a new parameter
 * object for every call. The styling helpers change that object and return it, so calls nest and
 * run from the innermost out. Because keys are separate from source files, one TTF can produce
 * several fonts with different styles.
 */
package com.welnevan.boxes.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

public class Font {
    /**
     * The FONT_ constants are real file paths. The shorter constants are asset keys that only name
     * the generated fonts.
     */
    public static final String FONT_SGK_100 = "fonts/src/SGK100.ttf";
    public static final String SGK16 = "sgk16.ttf";
    public static final String SGK32 = "sgk32.ttf";

    public static final String FONT_PM8 = "fonts/src/pixelmix.ttf";
    public static final String PM8 = "pixmix-8.ttf";
    /**
     * Uses the same source and parameters as PM8; the separate key yields a separate font
     * instance.
     */
    public static final String PM8_PRGRPH = "pixmix-8-prgrph.ttf";

    public static final String FONT_SPORTY = "fonts/src/Born2bSportyV2.ttf";
    public static final String SPORTY16 = "sporty-16.ttf";
    public static final String SPORTY32 = "sporty-32.ttf";
    public static final String SPORTY_YLW = "sporty-ylw.ttf";
    public static final String SPORTY_gry_btn = "sporty_gry_btn.ttf";
    public static final String SPORTY_disabled_btn = "sproty_disabled_btn.ttf";
    public static final String SPORTY_mar_btn = "sporty_mar_btn.ttf";

    public static final String FONT_QUADRIT = "fonts/src/Quadrit.ttf";
    public static final String QUADRIT10 = "quadrit10.ttf";


    public static final String FONT_DAVID_PIX = "fonts/src/davidpix8.ttf";
    public static final String DAVIDPIX32 = "davidpix-32.ttf";
    public static final String DAVIDPIX_ylw_32 = "davidpix-btn-ylw-32.ttf";
    public static final String DAVIDPIX_mar_32 = "davidpix-mar-ylw.ttf";
    public static final String DAVIDPIX_excl_ylw_32 = "davidpix-excl-ylw-32.ttf";

    /**
     * loadManager loads this from FONT_SPORTY at 16 px with yellow button styling. The key text is
     * only an identifier.
     */
    public static final String SPORTY_ylw_btn = "davidpix-btn-ylw.ttf";
    public static final String SPORTY_grn_btn = "sporty_grn_btn.ttf";


    /**
     * Every font gets its own parameter object from getLoaderParams, so styling set for one font
     * never carries over to another.
     */
    public static void loadManager(Assets assets) {
        assets.load(SGK16, BitmapFont.class, getLoaderParams(FONT_SGK_100, 16));
        assets.load(SGK32, BitmapFont.class, getLoaderParams(FONT_SGK_100, 32));
        assets.load(PM8, BitmapFont.class, getLoaderParams(FONT_PM8, 8));
        assets.load(PM8_PRGRPH, BitmapFont.class, getLoaderParams(FONT_PM8, 8));
        assets.load(SPORTY16, BitmapFont.class, space(getLoaderParams(FONT_SPORTY, 16), 1));
        // Order of application: size 32, then shadow() with text BRIGHT_YELLOW, shadow
        // YELLOW_BTN_TEXT and offset +1, then one extra pixel of glyph spacing. The offset has the
        // opposite sign from highlight's -1.
        assets.load(SPORTY_YLW, BitmapFont.class, space(shadow(getLoaderParams(FONT_SPORTY, 32), Colors.get(Colr.BRIGHT_YELLOW), Colors.get(Colr.YELLOW_BTN_TEXT), 1), 1));
        assets.load(DAVIDPIX32, BitmapFont.class, getLoaderParams(FONT_DAVID_PIX, 32));
        assets.load(SPORTY32, BitmapFont.class, getLoaderParams(FONT_SPORTY, 32));
        assets.load(QUADRIT10, BitmapFont.class, getLoaderParams(FONT_QUADRIT, 10));
        assets.load(DAVIDPIX_ylw_32, BitmapFont.class, highlight(getLoaderParams(FONT_DAVID_PIX, 32), Colors.get(Colr.YELLOW_BTN_TEXT), Colors.get(Colr.YELLOW_BTN_TEXT_HIGHTLIGHT)));
        assets.load(DAVIDPIX_mar_32, BitmapFont.class, highlight(getLoaderParams(FONT_DAVID_PIX, 32), Colors.get(Colr.MAROON_BTN_TEXT), Colors.get(Colr.MAROON_BTN_TEXT_HIGHTLIGHT)));
        assets.load(SPORTY_ylw_btn, BitmapFont.class, space(highlight(getLoaderParams(FONT_SPORTY, 16), Colors.get(Colr.YELLOW_BTN_TEXT), Colors.get(Colr.YELLOW_BTN_TEXT_HIGHTLIGHT)), 1));
        // Sets the text colour to YELLOW_BTN_TEXT, then adds a 1-pixel LIGHT_YELLOW border around
        // each glyph.
        assets.load(DAVIDPIX_excl_ylw_32, BitmapFont.class, outline(color(getLoaderParams(FONT_DAVID_PIX, 32), Colors.get(Colr.YELLOW_BTN_TEXT)), 1, Colors.get(Colr.LIGHT_YELLOW )));
        assets.load(SPORTY_mar_btn, BitmapFont.class, space(highlight(getLoaderParams(FONT_SPORTY, 16), Colors.get(Colr.MAROON_BTN_TEXT), Colors.get(Colr.MAROON_BTN_TEXT_HIGHTLIGHT)), 1));
        assets.load(SPORTY_gry_btn, BitmapFont.class, space(highlight(getLoaderParams(FONT_SPORTY, 16), Colors.get(Colr.GREY_BTN_TEXT), Colors.get(Colr.GREY_BTN_TEXT_HIGHTLIGHT)), 1));
        assets.load(SPORTY_disabled_btn, BitmapFont.class, space(highlight(getLoaderParams(FONT_SPORTY, 16), Colors.get(Colr.DISABLED_BTN_TEXT), Colors.get(Colr.DISABLED_BTN_TEXT_HIGHLIGHT)), 1));
        assets.load(SPORTY_grn_btn, BitmapFont.class, space(highlight(getLoaderParams(FONT_SPORTY, 16), Colors.get(Colr.GREEN_BTN_TEXT), Colors.get(Colr.GREEN_BTN_TEXT_HIGHTLIGHT)), 1));
    }


    /**
     * Changes the caller's object in place and returns it, so it can be nested with the other
     * helpers.
     */
    private static FreetypeFontLoader.FreeTypeFontLoaderParameter outline(FreetypeFontLoader.FreeTypeFontLoaderParameter params, int borderWidth, Color borderColor) {
        params.fontParameters.borderColor = borderColor;
        params.fontParameters.borderWidth = borderWidth;
        return params;
    }

    private static FreetypeFontLoader.FreeTypeFontLoaderParameter color(FreetypeFontLoader.FreeTypeFontLoaderParameter params, Color color) {
        params.fontParameters.color = color;
        return params;
    }

    private static FreetypeFontLoader.FreeTypeFontLoaderParameter getLoaderParams(String file, int pxFontSize) {
        // A new object per call keeps the helpers' in-place changes local to one font.
        FreetypeFontLoader.FreeTypeFontLoaderParameter params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        params.fontFileName = file;
        params.fontParameters.size = pxFontSize;
        // Full hinting is applied to every font queued by this class.
        params.fontParameters.hinting = FreeTypeFontGenerator.Hinting.Full;
        return params;
    }

    /** for buttons
     *
     * @param params - loader params
     * @param textColor - text color
     * @param shadowColor - shadow color
     * @return the same loader params
     * */
    private static FreetypeFontLoader.FreeTypeFontLoaderParameter highlight(FreetypeFontLoader.FreeTypeFontLoaderParameter params, Color textColor, Color shadowColor) {
        // The offset is fixed at -1. This gives the same result as shadow(params, textColor,
        // shadowColor, -1).
        params.fontParameters.shadowOffsetY = -1;
        params.fontParameters.shadowColor = shadowColor;
        params.fontParameters.color = textColor;
        return params;
    }

    /**
     * Same as highlight, except the caller chooses the vertical shadow offset.
     */
    private static FreetypeFontLoader.FreeTypeFontLoaderParameter shadow(FreetypeFontLoader.FreeTypeFontLoaderParameter params, Color textColor, Color shadowColor, int shadowOffsetY) {
        params.fontParameters.shadowOffsetY = shadowOffsetY;
        params.fontParameters.shadowColor = shadowColor;
        params.fontParameters.color = textColor;
        return params;
    }


    /**
     * spaceX adds this many pixels of horizontal spacing between glyphs; every caller here passes
     * 1.
     */
    private static FreetypeFontLoader.FreeTypeFontLoaderParameter space(FreetypeFontLoader.FreeTypeFontLoaderParameter params, int spaceX) {
        params.fontParameters.spaceX = spaceX;
        return params;
    }

}
