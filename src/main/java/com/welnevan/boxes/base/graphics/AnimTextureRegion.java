/*
 * Wraps either one still TextureRegion or an Animation of regions, together with an int state, and
 * returns the frame to draw for a given state time. A still instance ignores the time and always
 * reports itself as over, so callers can treat both kinds the same way.
 */
package com.welnevan.boxes.base.graphics;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimTextureRegion {
    private boolean isAnimated;
    private Animation<TextureRegion> animation;
    private TextureRegion textureRegion;
    private boolean looping;

    /**
     * This is a public tag set by the caller. The still constructor that takes no state leaves it
     * at 0.
     */
    public int state;

    public AnimTextureRegion(Animation animation, int state, boolean looping) {
        isAnimated = true;
        this.animation = animation;
        this.looping = looping;
        this.state = state;
    }

    public AnimTextureRegion(Animation animation) {
        isAnimated = true;
        this.animation = animation;
        looping = true;
        state = 0;
    }

    public AnimTextureRegion(TextureRegion textureRegion) {
        isAnimated = false;
        this.textureRegion = textureRegion;
        looping = true;
    }

    public AnimTextureRegion(TextureRegion textureRegion, int state) {
        isAnimated = false;
        this.textureRegion = textureRegion;
        this.state = state;
    }

    public TextureRegion getTextureRegion() {
        return getTextureRegion(0);
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public TextureRegion getTextureRegion(float stateTime) {
        // A set still region always wins. Otherwise the animation gives the frame at stateTime,
        // wrapping around when looping is true and holding the last frame when it is false.
        return (textureRegion != null) ? textureRegion : animation.getKeyFrame(stateTime, looping);
    }

    public boolean isOver(float stateTime) {
        return (animation != null) ? animation.isAnimationFinished(stateTime) : true;
    }
}
