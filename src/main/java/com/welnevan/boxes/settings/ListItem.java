/*
 * A tappable text row for settings lists, with a nine-patch background and a wrapping, top-left
 * title label, fully built in the constructor. When a click listener is given, a press switches to
 * the pressed background and plays a down sound. A release restores the resting background, plays
 * an up sound and reports the tap to the listener. Without a listener the item takes no action and
 * its title keeps the LIGHT_BROWN_TEXT colour.
 */
package com.welnevan.boxes.settings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;

public class ListItem extends VisTable {
    protected IApplication iApp;
    String title;
    VisLabel titleLabel;
    protected ListItem.OnClickListener onClickListener;
    /**
     * Index 0 of listItemNinePatches is the resting look and index 1 the pressed one.
     */
    NinePatchDrawable bgUp, bgDown;

    public ListItem(IApplication iApp, ListItem.OnClickListener onClickListener, String title) {
        this.iApp = iApp;
        this.onClickListener = onClickListener;
        this.title = title;

        build();
    }
    private void build() {
        setTouchable(Touchable.enabled);

        bgUp = new NinePatchDrawable(iApp.assets().collections.listItemNinePatches[0]);
        bgDown = new NinePatchDrawable(iApp.assets().collections.listItemNinePatches[1]);

        background(bgUp);

        Color titleColor = Colors.get(Colr.LIGHT_BROWN_TEXT);

        if (onClickListener != null) {
            addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    iApp.audioPlayer().playSound("button-down.mp3", AudioPlayer.SFX_VOLUME_QUIET);

                    background(bgDown);

                    // The super result decides whether this listener keeps getting the drag and
                    // touchUp events for this press.
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    iApp.audioPlayer().playSound("button-up.mp3", AudioPlayer.SFX_VOLUME_QUIET);

                    background(bgUp);

                    // Runs on a release over the item; lifting the pointer outside it, or a
                    // cancelled press, cancels the tap.
                    if (isOver(event.getListenerActor(), x, y)) onClickListener.onClick(ListItem.this);

                    super.touchUp(event, x, y, pointer, button);
                }
            });

            // Clickable items show a white title instead.
            titleColor = Color.WHITE;
        }

        titleLabel = new VisLabel(title, "sgk16.ttf", titleColor);
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.topLeft);

        // Sets 8 on every side, then raises the top to 12.
        pad(8).padTop(12);

        add(titleLabel).expandX().fillX().left();

        // Sizes the item to its preferred size now, so callers can read its width and height
        // before any layout pass.
        pack();
    }


    public abstract static class OnClickListener {
        public abstract void onClick(ListItem listItem);
    }

    @Override
    public boolean remove() {
        iApp = null;
        onClickListener = null;

        return super.remove();
    }

    public void setText(String text) {
        titleLabel.setText(text);
    }
}
