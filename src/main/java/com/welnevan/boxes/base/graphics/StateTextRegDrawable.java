/*
 * Texture-region drawable that starts on the first of its regions and switches to another one by
 * index through setGraphic.
 */
package com.welnevan.boxes.base.graphics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class StateTextRegDrawable extends TextureRegionDrawable {
    TextureRegion[] regions;

    public StateTextRegDrawable(TextureRegion... regions) {
        super(regions[0]);
        this.regions = regions;
    }

    public void setGraphic(int state) {
        // state must be a valid index into the array given to the constructor.
        setRegion(regions[state]);
    }
}
