/*
 * Contract for a dockable panel: title, content table, gravity and hidability.
 */
package com.kotcrab.vis.ui.widget.dock;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public interface Dockable {
    public String getTitle();

    public Table getContent();

    public Gravity getGravity();

    public boolean isHidable();
}
