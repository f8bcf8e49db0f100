/*
 * A Dockable that is its own content: getContent returns this table, so whatever is added to it is
 * what a dock shows. Gravity is always CENTER and it is never hidable. The title is fixed at
 * construction.
 */
package com.kotcrab.vis.ui.widget.dock;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.kotcrab.vis.ui.widget.VisTable;

public class DockableTable extends VisTable implements Dockable{
    private DockableTable parent;
    private String title;

    public DockableTable(String title) {
        this.title = title;
    }

    public DockableTable(String title, boolean setVisDefaults) {
        super(setVisDefaults);
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Table getContent() {
        return this;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isHidable() {
        return false;
    }
}
