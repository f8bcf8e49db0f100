/*
 * Stage whose hit testing divides incoming stage coordinates by a fixed scale before the normal
 * actor lookup.
 */
package com.welnevan.boxes.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ScaleStage extends Stage {
    private float scale;

    public ScaleStage(Viewport viewport, float scale) {
        super(viewport);
        this.scale = scale;
    }

    @Override
    public Actor hit(float stageX, float stageY, boolean touchable) {
        // With scale 4, a touch at 400,800 is tested at 100,200; a scale of zero would give
        // infinite coordinates.
        return super.hit(stageX/scale, stageY/scale, touchable);
    }
}
