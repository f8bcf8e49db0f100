/*
 * Clickable actor that shows an up, down or disabled sprite and plays a sound on press and on
 * release. A ClickListener added in the constructor swaps the graphic through refreshGraphic and
 * calls the optional OnClickListener when the release is over the button. The disabled flag gates
 * both sounds, the graphic swap and the callback.
 */
package com.welnevan.boxes.base.graphics.actorgraphics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.TextureSprite;

public class AButton extends ActorEntity {

	TextureSprite disabledTexture;
	TextureSprite upTexture;
	TextureSprite downTexture;

	boolean isDisabled = false;

	OnClickListener onClickListener;

	public AButton(final IApplication iApp, TextureRegion up, TextureRegion down) {
		upTexture = new TextureSprite(up);
		downTexture = new TextureSprite(down);
		setMainGraphic(upTexture);

		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (!isDisabled) {
					iApp.audioPlayer().playSound("button-down.mp3", AudioPlayer.SFX_VOLUME_SOFT);
					refreshGraphic(true);
				}
				// Returning true, even while disabled, keeps this listener receiving the touchUp
				// for the same pointer.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!isDisabled) {
					iApp.audioPlayer().playSound("button-up.mp3", AudioPlayer.SFX_VOLUME_SOFT);
					refreshGraphic(false);
					// The callback runs before ClickListener's own touchUp, and only while the
					// button is enabled and the release is over it.
					if (onClickListener != null && isOver(event.getListenerActor(), x, y)) {
						onClickListener.onClick();
					}
					// While disabled, ClickListener's own touchUp is skipped as well, because it
					// sits inside the enabled check.
					super.touchUp(event, x, y, pointer, button);
				}
			}
		});
	}

	public void setDisabledTexture(TextureRegion dis) {
		// Call this before setDisabled(true). Until then the field is null, and refreshGraphic
		// passes null to setMainGraphic.
		disabledTexture = new TextureSprite(dis);
	}

	public void setUpTextures(TextureRegion up, TextureRegion down) {
		upTexture = new TextureSprite(up);
		downTexture = new TextureSprite(down);
		// This shows the up graphic even while the button is disabled, until refreshGraphic next
		// runs.
		setMainGraphic(upTexture);
	}

	public void setDisabled(boolean disabled) {
		isDisabled = disabled;
		refreshGraphic(false);
	}

	private void refreshGraphic(boolean isDown) {
		if (isDisabled)
			setMainGraphic(disabledTexture);
		else
			setMainGraphic((isDown) ? downTexture : upTexture);
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public boolean isDisabled() {
		return isDisabled;
	}

	public static abstract class OnClickListener{
		public abstract void onClick();
	}
}
