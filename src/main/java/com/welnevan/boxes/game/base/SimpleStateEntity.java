/*
 * An ActorEntity that adds nothing beyond the no-argument superclass constructor.
 */
package com.welnevan.boxes.game.base;

import com.welnevan.boxes.base.entities.ActorEntity;

public class SimpleStateEntity extends ActorEntity {


    public SimpleStateEntity() {
        super();
    }

}
