/*
 * Shows a narrow rating prompt with three choices. The player can open the store listing for
 * STORE_ADDRESS through Gdx.net, dismiss the prompt, or choose never show again, which also sets
 * the rate-app dismissed flag. Every button ends in close(), which stamps the last-seen time
 * before the base close. No modal listener is set here.
 */
package com.welnevan.boxes.promotional;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

public class RateAppModal extends Modal {
    /**
     * The package id is appended to the store listing query when the rate button is pressed.
     */
    public static final String STORE_ADDRESS = "com.example.boxes";

    public RateAppModal (IApplication iApp) {
        super(iApp);
        this.fullwidth = false;
        this.dimTouchExit = true;
        begin();
    }

    @Override
    protected void initContents() {
        VisLabel titleLabel = new VisLabel("How's the game so far?", "sporty-16.ttf", Colors.get(Colr.OFF_WHITE));
        titleLabel.setAlignment(Align.top);
        VisLabel titleLabel2 = new VisLabel("Would you like to leave a comment about the app?", "pixmix-8-prgrph.ttf", Colors.get(Colr.OFF_WHITE));
        titleLabel2.setAlignment(Align.top);
        titleLabel2.setWrap(true);

        SuperTextButton rateAppButton = new SuperTextButton("RATE APP", "text button0");
        rateAppButton.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                // The store page opens before the modal closes, so the last-seen time is still
                // recorded when the player leaves to rate.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + STORE_ADDRESS);
                close();
            }
        });
        rateAppButton.getLabel().setAlignment(Align.center);
        rateAppButton.pad(8);
        rateAppButton.pack();

        SuperTextButton dissmiss = new SuperTextButton("DISMISS", "text button2");
        dissmiss.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                close();
            }
        });
        dissmiss.getLabel().setAlignment(Align.center);
        dissmiss.pad(4);
        dissmiss.pack();

        SuperTextButton neverShowAgain = new SuperTextButton("NEVER SHOW AGAIN", "text button2");
        neverShowAgain.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                // The dismissed flag is written before close(), so it is saved together with the
                // last-seen timestamp.
                iApp.userData().setRateAppDissmissed();
                close();
            }
        });
        neverShowAgain.getLabel().setAlignment(Align.center);
        neverShowAgain.pad(4);
        neverShowAgain.pack();

        this.table.pad(20);

        // The layout is a single column: the title, the wrapped prompt, then the three buttons
        // stretched to equal width with shrinking gaps.
        this.table.add(titleLabel).expandX().spaceBottom(10);
        this.table.row();
        this.table.add(titleLabel2).fillX().spaceBottom(30);
        this.table.row();
        this.table.add(rateAppButton).expandX().fillX().spaceBottom(8);
        this.table.row();
        this.table.add(dissmiss).expandX().fillX().spaceBottom(2);
        this.table.row();
        this.table.add(neverShowAgain).expandX().fillX();
    }

    @Override
    protected void close() {
        // The value is milliseconds since the epoch from System.currentTimeMillis, written on
        // every close path.
        iApp.userData().setRateAppLastSeen(System.currentTimeMillis());
        super.close();
    }
}
