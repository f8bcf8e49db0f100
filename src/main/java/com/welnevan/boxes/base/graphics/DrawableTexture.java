/*
 * Contract for positioned, scalable sprites that return the TextureRegion to draw for their
 * parent's state time.
 */
package com.welnevan.boxes.base.graphics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface DrawableTexture {
	TextureRegion getTexture(float parentStateTime);

    void setPosition(float x, float y);
    void setPosition(float x, float y, int alignment);
    void setScale(float scale);
    float getWidth();
    float getHeight();
    float getX();
    float getY();
}
