/*
 * Sprite drawn as a solid color: a 1×1 texture of that color, stretched to the requested width and
 * height.
 */
package com.welnevan.boxes.base.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ColorTextureRegion extends TextureSprite {

	public ColorTextureRegion(Color col, int width, int height){
		this(col, (float)width, (float)height);
	}

	public ColorTextureRegion(Color col, float width, float height){
		super();
		Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pix.setColor(col);
		pix.fill();
		textureRegion = new TextureRegion(new Texture(pix));
		// The pixels are already uploaded into the Texture, so the Pixmap can be released at once.
		pix.dispose();
		setSize(width, height);
	}
}
