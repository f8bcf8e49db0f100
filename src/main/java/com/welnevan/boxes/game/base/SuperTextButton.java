/*
 * A VisTextButton with pass-through constructors plus a helper that attaches press and release
 * sounds and a click callback. The callback comes from a ClickListener added by addClickListener.
 * That listener plays a sound on press, then on release plays another sound and calls onClick, but
 * only when the button is enabled.
 */
package com.welnevan.boxes.game.base;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.kotcrab.vis.ui.widget.VisTextButton;

public class SuperTextButton extends VisTextButton {

    public SuperTextButton(String text, String styleName) {
        super(text, styleName);
    }

    public SuperTextButton(String text) {
        super(text);
    }

    public SuperTextButton(String text, ChangeListener listener) {
        super(text, listener);
    }

    public SuperTextButton(String text, String styleName, ChangeListener listener) {
        super(text, styleName, listener);
    }

    public SuperTextButton(String text, VisTextButtonStyle buttonStyle){
        super(text, buttonStyle);
    }

    /**
     * Each call adds one more listener, so calling it twice doubles both the sounds and the
     * callbacks.
     */
    public void addClickListener(final IApplication iApp, final AButton.OnClickListener clickListener){
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(!isDisabled()) {
                    iApp.audioPlayer().playSound("button-down.mp3", AudioPlayer.SFX_VOLUME_SOFT);
                }
                // Returning true even while disabled claims the touch, so this listener still
                // receives the matching touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // onClick fires only on a release over the button, so dragging off it cancels.
                if(!isDisabled()) {
                    iApp.audioPlayer().playSound("button-up.mp3", AudioPlayer.SFX_VOLUME_SOFT);
                    if (isOver(event.getListenerActor(), x, y)) clickListener.onClick();
                    // The base ClickListener's touchUp runs only for an enabled button, after the
                    // callback has fired.
                    super.touchUp(event, x, y, pointer, button);
                }
            }

        });
    }

}
