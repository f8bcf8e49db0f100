/*
 * Scene2d Image whose constructors all pass straight to Image. It adds one accessor that returns
 * its drawable as a StateDrawable, so callers can switch its frame by index.
 */
package com.welnevan.boxes.base.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class StateImage extends Image {

    public StateImage() {
    }

    public StateImage(NinePatch patch) {
        super(patch);
    }

    public StateImage(TextureRegion region) {
        super(region);
    }

    public StateImage(Texture texture) {
        super(texture);
    }

    public StateImage(Skin skin, String drawableName) {
        super(skin, drawableName);
    }

    public StateImage(Drawable drawable) {
        super(drawable);
    }

    public StateImage(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
    }

    public StateImage(Drawable drawable, Scaling scaling, int align) {
        super(drawable, scaling, align);
    }

    public StateDrawable getStateDrawable() {
        // The cast throws ClassCastException unless the current drawable implements StateDrawable.
        // StateNinePatchDrawable implements it; StateTextRegDrawable does not.
        return (StateDrawable) getDrawable();
    }
}
