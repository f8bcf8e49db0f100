package com.welnevan.boxes.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Cuts the frames of one screen's regions out of the packed atlas. A region holds its frames in
 * rows of equal size, read left to right, top to bottom.
 */
public abstract class AssetGroup {

    /** Frames of a region by row and column. */
    protected TextureRegion[][] cut(TextureAtlas atlas, String name, int frameWidth, int frameHeight) {
        return cutSingle(atlas, name).split(frameWidth, frameHeight);
    }

    protected TextureRegion cutSingle(TextureAtlas atlas, String name) {
        return atlas.findRegion(name);
    }

    /** Frames of a region in reading order. */
    protected TextureRegion[] cutLinear(TextureAtlas atlas, String name, int frameWidth, int frameHeight) {
        TextureRegion[][] rows = cut(atlas, name, frameWidth, frameHeight);
        TextureRegion[] frames = new TextureRegion[rows.length * rows[0].length];
        for (int r = 0; r < rows.length; r++) {
            System.arraycopy(rows[r], 0, frames, r * rows[0].length, rows[r].length);
        }
        return frames;
    }

    /** Nine-patches of a region's frames, with the splits the atlas gives that region. */
    protected NinePatch[] cutNinesGroup(TextureAtlas atlas, String name, int frameWidth, int frameHeight) {
        int[] splits = atlas.findRegion(name).findValue("split");
        return cutNinesGroup(atlas, name, frameWidth, frameHeight, splits[0], splits[1], splits[2], splits[3]);
    }

    /** Nine-patches of a region's frames, each split the same on every side. */
    protected NinePatch[] cutNinesGroup(TextureAtlas atlas, String name, int frameWidth, int frameHeight, int split) {
        return cutNinesGroup(atlas, name, frameWidth, frameHeight, split, split, split, split);
    }

    /** Nine-patches of a region's frames, split left and right alike, then top and bottom. */
    protected NinePatch[] cutNinesGroup(TextureAtlas atlas, String name, int frameWidth, int frameHeight, int sides, int top, int bottom) {
        return cutNinesGroup(atlas, name, frameWidth, frameHeight, sides, sides, top, bottom);
    }

    private NinePatch[] cutNinesGroup(TextureAtlas atlas, String name, int frameWidth, int frameHeight, int left, int right, int top, int bottom) {
        TextureRegion[] frames = cutLinear(atlas, name, frameWidth, frameHeight);
        NinePatch[] patches = new NinePatch[frames.length];
        for (int i = 0; i < frames.length; i++) {
            patches[i] = new NinePatch(frames[i], left, right, top, bottom);
        }
        return patches;
    }

    public NinePatchDrawable[] getDrawables(NinePatch[] patches) {
        NinePatchDrawable[] drawables = new NinePatchDrawable[patches.length];
        for (int i = 0; i < patches.length; i++) {
            drawables[i] = new NinePatchDrawable(patches[i]);
        }
        return drawables;
    }

    public TextureRegionDrawable[] getDrawables(TextureRegion[] regions) {
        TextureRegionDrawable[] drawables = new TextureRegionDrawable[regions.length];
        for (int i = 0; i < regions.length; i++) {
            drawables[i] = new TextureRegionDrawable(regions[i]);
        }
        return drawables;
    }

    public abstract void setTheme(String theme);
}
