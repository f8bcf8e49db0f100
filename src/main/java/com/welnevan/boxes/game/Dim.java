/*
 * Full-screen actor whose main graphic is an empty TextureRegion, sized to Graphics.WIDTH by
 * Graphics.HEIGHT.
 */
package com.welnevan.boxes.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.TextureSprite;

public class Dim extends ActorEntity{

    public Dim(){
        setMainGraphic( new TextureSprite( new TextureRegion() ) );
        setSize(Graphics.WIDTH, Graphics.HEIGHT);
    }
}
