/*
 * Shows a centred "Paused" label on the stage, built in begin rather than in the constructor.
 */
package com.welnevan.boxes.screens;

import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.ScreenBase;
import com.kotcrab.vis.ui.widget.VisLabel;

public class PauseScreen extends ScreenBase{
    public PauseScreen(IApplication iApp) {
        super(iApp);
    }

    @Override
    protected void begin() {

        VisLabel gameName = new VisLabel("Paused");
        // Align.center makes the half-width, half-height point the label's centre, not its corner.
        gameName.setPosition(Graphics.HALF_WIDTH, Graphics.HALF_HEIGHT, Align.center);
        stage.addActor(gameName);
    }
}
