/*
 * Sprite whose texture is the current frame of an Animation, timed by its own clock rather than by
 * the parent time passed to getTexture.
 */
package com.welnevan.boxes.base.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedTextureSprite extends TextureSprite {

	float time;
	Animation<TextureRegion> animation;

	public AnimatedTextureSprite(){
		super();
	}

	public AnimatedTextureSprite(Animation an) {
		super();
		animation = an;
		if (animation != null) {
			// The size is read from the first frame. With a null animation, width and height stay
			// as the superclass left them.
			height = animation.getKeyFrame(0).getRegionHeight();
			width = animation.getKeyFrame(0).getRegionWidth();
		}
		start();
	}

	public void start() {
		time = 0;
	}

	@Override
	public TextureRegion getTexture(float parentTime) {
		// Each call returns the frame for the current clock and then advances the clock by the
		// last frame's delta. Calling it twice in one frame therefore plays the animation twice as
		// fast.
		TextureRegion frame = animation.getKeyFrame(time);
		time += Gdx.graphics.getDeltaTime();
		return frame;
	}

}
