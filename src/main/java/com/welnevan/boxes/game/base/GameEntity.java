/*
 * Base actor for game objects that adds an optional Assets reference to ActorEntity, set only by
 * the Assets constructor; the z-index overrides only delegate to the superclass.
 */
package com.welnevan.boxes.game.base;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.base.entities.ActorEntity;

public class GameEntity extends ActorEntity {

    private int zIndex;
    /**
     * Package-private so ComplexGameEntity can clear it when the entity is removed.
     */
    Assets assets;

    public GameEntity(TextureRegion textureRegion) {
        super(textureRegion);
    }

    public GameEntity() {
        super();
    }

    public GameEntity(Assets assets){
        this.assets = assets;
    }

    @Override
    public boolean setZIndex(int index) {
        return super.setZIndex(index);
    }

    @Override
    public int getZIndex() {
        return super.getZIndex();
    }
}
