/*
 * Shows a generic image popup with an OKAY button, laid out as a 400-wide table centred at half
 * the screen width and y 216, with no nine-patch background. Closing it stamps the rate-app
 * last-seen time, the same value RateAppModal records when it closes.
 */
package com.welnevan.boxes.promotional;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.widgets.Modal;

public class PopupModal extends Modal {

    public TextureRegion graphic;

    public PopupModal(IApplication iApp, ModalListener modalListener, TextureRegion graphic) {
        super(iApp);
        this.fullwidth = true;
        this.dimTouchExit = true;
        this.graphic = graphic;
        this.modalListener = modalListener;
        begin();
    }

    @Override
    protected void initContents() {
        Image img = new Image(graphic);
        SuperTextButton dissmiss = new SuperTextButton("OKAY!", "text button2");
        dissmiss.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                // The closing check keeps repeated taps during the close from calling close()
                // again.
                if (!closing) {
                    close();
                }
            }
        });
        dissmiss.pad(12);

        this.table.pad(20);

        this.table.add(img).expandX().spaceBottom(10);
        this.table.row();
        this.table.add(dissmiss).center();
    }

    @Override
    protected NinePatchDrawable getTableBg() {
        return null;
    }

    @Override
    protected void initTable() {
        super.initTable();
        // Width and position are set after the base table setup, so they override whatever it
        // applied.
        this.table.setWidth(400);
        this.table.setPosition(Graphics.HALF_WIDTH, 216, Align.center);
    }

    @Override
    protected void close() {
        // The timestamp is in milliseconds since the epoch.
        iApp.userData().setRateAppLastSeen(System.currentTimeMillis());
        super.close();
    }
}
