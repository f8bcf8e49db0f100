/*
 * Nine-patch drawable that holds a list of patches, starts on the first one, and shows the one
 * chosen by setFrame.
 */
package com.welnevan.boxes.base.graphics;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class StateNinePatchDrawable extends NinePatchDrawable implements StateDrawable {
    NinePatch[] ninePatches;

    public StateNinePatchDrawable(NinePatch... ninePatches) {
        super(ninePatches[0]);
        this.ninePatches = ninePatches;
    }

    public StateNinePatchDrawable(NinePatch[][] ninePatches, int startIndex, int length) {
        // The 2D grid is read row by row as one flat list, so every row must be as long as row 0.
        // With 4 columns, startIndex 5 maps to row 1, column 1.
        super(ninePatches[startIndex/ninePatches[0].length][startIndex%ninePatches[0].length]);
        this.ninePatches = new NinePatch[length];
        int count = 0;
        for (int i = startIndex; i < startIndex + length; i ++) {
            this.ninePatches[count] = ninePatches[i/ninePatches[0].length][i%ninePatches[0].length];
            count++;
        }
    }

    @Override
    public void setFrame(int state) {
        // state indexes the stored list, so it must run from 0 to the list length minus one.
        setPatch(ninePatches[state]);
    }
}
