/*
 * Builds a 10 by 17 grid of 30-unit floor tiles once, at construction, alternating between two
 * regions in a checkerboard. It then draws every tile in each draw call.
 */
package com.welnevan.boxes.game.entities;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.base.graphics.TextureSprite;
import com.welnevan.boxes.game.base.GameEntity;

public class Floor extends GameEntity {
    private static final int TILESIZE = 30;

    int COLUMNS = 10;
    int ROWS = 17;
    TextureSprite[][] tiles;

    public Floor(Assets assets) {
        super(assets);
        tiles = new TextureSprite[ROWS][COLUMNS];
        int index = 0;

        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                // Each tile sits at column times 30 and row times 30, so the grid covers 300 by
                // 510 units.
                tiles[r][c] = new TextureSprite(
                        assets.game.floorTiles[0][index % 2],
                        c * TILESIZE,
                        r * TILESIZE
                );

                index += 1;
            }
            // The extra step at each row end flips the starting tile: row 0 begins with tile 0,
            // while row 1 starts at index 11, which is tile 1.
            index += 1;
        }

    }

    @Override
    protected void drawGraphics(Batch batch, float parentAlpha) {
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                drawSprite(batch, tiles[r][c]);
            }
        }
    }
}
