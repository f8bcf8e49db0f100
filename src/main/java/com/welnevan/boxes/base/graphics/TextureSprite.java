/*
 * Holds one texture region with a position and a size, and the size starts as the region's pixel
 * size. Alignment and scaling both work on that size: setPosition with an alignment shifts the
 * given point so that it becomes the bottom-left corner, and setScale multiplies whatever size is
 * current. getTexture ignores the state time it is given.
 */
package com.welnevan.boxes.base.graphics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

/**
 * One texture region with a position and size, drawn by an ActorEntity at its own offset.
 */
public class TextureSprite implements DrawableTexture {

	protected TextureRegion textureRegion;
	protected float x, y, width, height;

	/**
	 * Leaves the region null and the size zero until they are set.
	 */
	public TextureSprite() {
	}

	public TextureSprite(TextureRegion textureRegion) {
		this(textureRegion, 0, 0);
	}

	public TextureSprite(TextureRegion textureRegion, float x, float y) {
		this.textureRegion = textureRegion;
		this.x = x;
		this.y = y;
		width = textureRegion.getRegionWidth();
		height = textureRegion.getRegionHeight();
	}

	@Override
	public TextureRegion getTexture(float parentStateTime) {
		return textureRegion;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void setPosition(float x, float y, int alignment) {
		// With width 40 and x 100, Align.center (neither the left nor the right bit) gives x 80,
		// Align.right gives 60, and Align.left leaves 100.
		if ((alignment & Align.right) != 0) x -= width;
		else if ((alignment & Align.left) == 0) x -= width / 2;
		if ((alignment & Align.top) != 0) y -= height;
		else if ((alignment & Align.bottom) == 0) y -= height / 2;
		setPosition(x, y);
	}

	@Override
	public void setScale(float scale) {
		// Scaling compounds, so two calls with 2 make the size four times the region's.
		width *= scale;
		height *= scale;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}
}
