/*
 * Asks the user to confirm or cancel, showing a title, a message and two buttons side by side.
 * Each button records its choice in the confirmed flag and then calls close. close reports one of
 * confirmed or canceled to the listener before the parent closes. The constructor stores the texts
 * and the listener and calls begin last, so they are set for whatever begin builds.
 */
package com.welnevan.boxes.game.overlays;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

public class ConfirmModal extends Modal {
    String title;
    String message;

    public interface ConfirmationListener {
        public void confirmed();
        public void canceled();
    }

    /**
     * Starts false, so any call to close not preceded by the confirm button reports canceled.
     */
    boolean confirmed = false;
    ConfirmationListener confirmationListener;

    public ConfirmModal(IApplication iApp, String title, String message, ConfirmationListener confirmationListener) {
        super(iApp);
        this.iApp = iApp;
        this.title = title;
        this.message = message;
        this.confirmationListener = confirmationListener;
        fullwidth = false;
        dimTouchExit = true;
        begin();
    }

    @Override
    protected void initContents() {
        SuperTextButton cancelButton = new SuperTextButton("CANCEL", "text button2");
        cancelButton.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                // Once closing is set, further taps are ignored. The choice cannot change and the
                // listener is not called again from this button.
                if(!closing) {
                    confirmed = false;
                    close();
                }
            }
        });
        cancelButton.getLabel().setAlignment(Align.center);
        cancelButton.pad(12);
        cancelButton.pack();

        SuperTextButton confirmButton = new SuperTextButton("CONFIRM", "text button0");
        confirmButton.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                if(!closing) {
                    confirmed = true;
                    close();
                }
            }
        });
        confirmButton.getLabel().setAlignment(Align.center);
        confirmButton.pad(12);
        confirmButton.pack();

        VisLabel titleLabel = new VisLabel(title, "sporty-16.ttf", Color.WHITE);
        titleLabel.setAlignment(Align.top);
        titleLabel.setWrap(true);
        VisLabel messageLabel = new VisLabel(message, "sgk16.ttf", Colors.get(Colr.OFF_WHITE));
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.top);
        table.pad(20);
        // Title and message each span both columns. The buttons share the last row, each filling
        // its column, with a 4-unit gap after cancel.
        table.add(titleLabel).center().colspan(2).fillX().spaceBottom(10);
        table.row();
        table.add(messageLabel).center().colspan(2).fillX().spaceBottom(20);
        table.row();
        table.add(cancelButton).fillX().padRight(4);
        table.add(confirmButton).fillX();
    }

    @Override
    protected void close() {
        // The listener hears the outcome before super.close runs.
        if(!confirmed) {
            confirmationListener.canceled();
        } else {
            confirmationListener.confirmed();
        }
        super.close();
    }

    @Override
    public boolean remove() {
        return super.remove();
    }
}
