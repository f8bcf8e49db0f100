/*
 * Takes the "boxes" region from the atlas, cut linearly at 40 by 56, and maps any box id onto one
 * of those frames.
 */
package com.welnevan.boxes.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BoxSkinAssets extends AssetGroup {


    public TextureRegion[] boxes;

    public BoxSkinAssets(TextureAtlas atlas) {
        // start assets
        boxes = cutLinear(atlas, "boxes",  40, 56);
    }

    public TextureRegion getBoxGraphic(int id) {
        // Wraps ids by the frame count, so with 5 frames id 7 gives frame 2.
        int boxId = id % boxes.length;
        return boxAt(boxId);
    }

    private TextureRegion boxAt(int i) {
        return boxes[i];
    }

    @Override
    public void setTheme(String theme) {

    }
}
