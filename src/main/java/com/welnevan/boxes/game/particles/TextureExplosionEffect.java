/*
 * Shatters a texture into tiles. setChunks splits the region into width-by-height cells, and
 * particle i uses the tile at row i / columns, column i % columns. setChunks must be called before
 * begin, and count should not exceed the number of tiles.
 */
package com.welnevan.boxes.game.particles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnevan.boxes.base.graphics.DrawableTexture;
import com.welnevan.boxes.base.graphics.TextureSprite;

public class TextureExplosionEffect extends ExplosionEffectOld {

    private TextureRegion[][] chunks;

    public static TextureExplosionEffect newInstance() {
        return new TextureExplosionEffect();
    }

    @Override
    protected DrawableTexture getGraphic(int i) {
        // With 3 columns, particle 4 takes row 1, column 1.
        return new TextureSprite(chunks[i / chunks[0].length][i % chunks[0].length]);
    }

    public TextureExplosionEffect setChunks(TextureRegion graphic, int width, int height) {
        chunks = graphic.split(width, height);
        return this;
    }
}
