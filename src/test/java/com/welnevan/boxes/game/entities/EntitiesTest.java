package com.welnevan.boxes.game.entities;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.TextureSprite;

import org.junit.Test;

/** What the boxes and tiles of a round rest on: their state stack, pooling and size. */
public class EntitiesTest {
    private static EntityState.State state(String name, int priority) {
        return new EntityState.State(name, priority) {
            @Override
            public Action getStateAction() {
                return Actions.delay(1);
            }
        };
    }

    @Test(timeout = 5000)
    public void settingTheBottomStateAgainKeepsItOnTop() {
        EntityState states = new EntityState(new Actor());
        states.register(state("idle", 0));
        states.register(state("pressed", 1));
        states.set("idle");
        states.set("idle");
        assertEquals("idle", states.peek().name);
        states.set("pressed");
        states.set("idle");
        assertEquals("idle", states.peek().name);
    }

    @Test
    public void aFreedTileDropsEveryListener() {
        NumberTile tile = new NumberTile();
        tile.addListener(new ClickListener());
        tile.addListener(new ClickListener());
        tile.addListener(new ClickListener());
        tile.reset();
        assertEquals(0, tile.getListeners().size);
    }

    @Test
    public void aScaledEntityReportsItsGraphicScaledOnce() {
        TextureSprite graphic = new TextureSprite();
        graphic.setSize(10, 20);
        ActorEntity entity = new ActorEntity();
        entity.setScale(2);
        entity.setMainGraphic(graphic);
        assertEquals(20, entity.getWidth(), 0);
        assertEquals(40, entity.getHeight(), 0);
    }
}
