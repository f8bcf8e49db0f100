package com.welnevan.boxes.game.base;

import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.game.entities.EntityState;

/**
 * A game entity whose actions are driven by an EntityState.
 */

public class ComplexGameEntity extends GameEntity {

    protected EntityState state;

    public ComplexGameEntity(Assets assets) {
        super(assets);
        state = new EntityState(this);
    }

    @Override
    public boolean remove() {
        // Nulls state and assets before the actor is removed; code that runs later, like Box's
        // touchUp, must check state for null.
        state = null;
        assets = null;

        return super.remove();
    }
}
