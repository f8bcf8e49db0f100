/*
 * Shows the round-clear banner: a full-width background strip 80 pixels high with the clear
 * graphic at double scale on top. Over 0.2 s both fade in and move up 10 pixels.
 */
package com.welnevan.boxes.game.overlays;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.ColorTextureRegion;
import com.welnevan.boxes.base.graphics.TextureSprite;
import com.welnevan.boxes.game.base.GameGroup;

public class RoundClearOverlay extends GameGroup {

    ActorEntity clear, bg;
    float clearY;

    public RoundClearOverlay (Assets assets) {

        bg = new ActorEntity(new ColorTextureRegion(Colors.get(Colr.BG), Graphics.WIDTH, 80));
        // The strip is centred at y 230 and moves up to 240.
        bg.setPosition(Graphics.HALF_WIDTH, 250 - 20, Align.center);
        addActor(bg);

        clear = new ActorEntity(new TextureSprite(assets.game.clear));
        clear.setScale(2f);
        // The sprite starts at clearY - 10 = 230, and the 10-pixel move below brings it to rest at
        // clearY = 240, aligned with the strip.
        clearY = 250 - 10;

        clear.setPosition(Graphics.HALF_WIDTH, clearY - 10, Align.center);
        addActor(clear);

        clear.addAction(Actions.parallel(Actions.fadeIn(.2f),
                Actions.moveBy(0, 10, .2f)));
        bg.addAction(Actions.parallel(Actions.fadeIn(.2f),
                Actions.moveBy(0, 10, 0.2f)));
    }
}
