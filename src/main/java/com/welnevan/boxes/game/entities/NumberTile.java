/*
 * Pooled tile that shows a crosshair, bounces its scale, and after about half a second swaps to
 * the digit image for `num`. reset() restores alpha and removes actions and listeners so a pooled
 * tile can be reused; newInstance() sets the graphic anew each time, and `num` must be a valid
 * index into gameNumbers[0].
 */
package com.welnevan.boxes.game.entities;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.base.graphics.TextureSprite;
import com.welnevan.boxes.game.base.GameEntity;

public class NumberTile extends GameEntity implements Pool.Poolable {

    // animate the glow -> replace with numbers animation
    public void newInstance(final Assets assets, final int num) {
        setMainGraphic(new TextureSprite(assets.game.crosshair));
        // Centre origin makes the scale pulses grow and shrink around the tile's middle.
        setOrigin(Align.center);
        // Steps total 0.05+0.05+0.1+0.1+0.1+0.1 = 0.5 s before the digit appears.
        addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, .05f, Interpolation.pow2Out),
                Actions.delay(.05f),
                Actions.scaleTo(0.7f, 0.7f, .1f, Interpolation.pow3Out),
                Actions.scaleTo(0.8f, 0.8f, .1f),
                Actions.scaleTo(1f, 1f, .1f, Interpolation.pow3Out),
                Actions.delay(0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setMainGraphic(new TextureSprite(assets.game.gameNumbers[0][num]));
                    }
                })
        ));
    }

    @Override
    public void reset() {
        // Alpha is restored because a user may have faded the tile.
        setAlpha(1);
        clearActions();
        // Walks a copied array so removing listeners does not alter the array being iterated.
        for (EventListener listener : getListeners().toArray(EventListener.class)) {
            removeListener(listener);
        }
    }
}
