/*
 * Adds an actor to this group, first moving it to the given point, or to that point under the
 * given alignment, when a point is passed.
 */
package com.welnevan.boxes.game.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group that places a child as it adds it.
 */
public class GameGroup extends Group {

    public void spawn(Actor actor) {
        addActor(actor);
    }

    public void spawn(Actor actor, float x, float y) {
        actor.setPosition(x, y);
        addActor(actor);
    }

    public void spawn(Actor actor, float x, float y, int alignment) {
        actor.setPosition(x, y, alignment);
        addActor(actor);
    }
}
