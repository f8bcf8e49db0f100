/*
 * A button drawn with the two shareScore textures; clicking it asks the application's action
 * resolver to share the score.
 */
package com.welnevan.boxes.game.overlays;

import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;

public class ShareScoreButton extends AButton {
    public ShareScoreButton(final IApplication iApp) {
        super(iApp, iApp.assets().collections.shareScore[0], iApp.assets().collections.shareScore[1]);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick() {
                iApp.getActionResolver().shareScore();
            }
        });
    }
}
