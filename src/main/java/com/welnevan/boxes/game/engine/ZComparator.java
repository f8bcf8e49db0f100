package com.welnevan.boxes.game.engine;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

/**
 * Draw order of the moving game objects: the lower an object stands on screen, the later it is
 * drawn, so it covers those behind it.
 */
public class ZComparator implements Comparator<Actor> {

    @Override
    public int compare(Actor a, Actor b) {
        return Float.compare(b.getY(), a.getY());
    }
}
