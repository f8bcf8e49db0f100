/*
 * Contract for drawables that switch their look by an integer state index.
 */
package com.welnevan.boxes.base.graphics;

public interface StateDrawable {

    void setFrame(int state);
}
