/*
 * Fixes a 270 by 480 virtual screen and lazily computes the factor from it to the real window
 * width.
 */
package com.welnevan.boxes.assets;

import com.badlogic.gdx.Gdx;

public class Graphics {
    private static float sc = -1f;
    public static final int HEIGHT = 480;
    public static final int WIDTH = 270;
    public static final int HALF_HEIGHT = 240;
    public static final int HALF_WIDTH = 135;

    /**
     * Computed on the first call and cached, with -1 meaning not yet computed; a 1080-wide window
     * gives 4.
     */
    public static float scale() {
        if (sc == -1) {
            sc = Gdx.graphics.getWidth() / (float) WIDTH;
        }
        return sc;
    }
}
