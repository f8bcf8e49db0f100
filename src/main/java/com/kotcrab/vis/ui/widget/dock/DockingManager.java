/*
 * Arranges Dockable panels inside one root DockedTable. Dockables are queued with addTo or
 * addDocked and are only laid out when rebuild runs. A single child is placed directly and fills
 * the table. Two or more are each wrapped in a DockedPanel and placed in a MultiSplitPane whose
 * axis comes from setVertical. Each DockedPanel shows a TabbedPane under a content area and swaps
 * the selected tab's content into that area through DockedTab, which forwards title and content to
 * its Dockable.
 */
package com.kotcrab.vis.ui.widget.dock;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.MultiSplitPane;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.tabbedpane.Tab;
import com.kotcrab.vis.ui.widget.tabbedpane.TabbedPane;
import com.kotcrab.vis.ui.widget.tabbedpane.TabbedPaneAdapter;

public class DockingManager {

    private DockedTable mainTable = new DockedTable(true);

    /**
     * Only queues the dockable; nothing appears until getMainTable().rebuild() is called.
     */
    public void addTo(Dockable dockable) {
        mainTable.addDocked(dockable);
    }

    public DockedTable getMainTable() {
        return mainTable;
    }

    public static class DockedTable extends VisTable{
        private boolean restrictToOriginalParent;
        private boolean vertical;
        private Array<Dockable> children = new Array<Dockable>();
        private boolean master;

        public DockedTable(boolean masterTable) {
            master = masterTable;
        }

        /**
         * Clears all cells and rebuilds from the children list, so it can be called again after
         * more adds; with no children the table is left empty. Example: three children with
         * vertical set to true give a vertical split pane holding three DockedPanels.
         */
        public void rebuild() {
            clearChildren();
            int size = children.size;

            if (size != 0) {
                if (size == 1) {
                    add(children.first().getContent()).grow();
                }
                else {
                    MultiSplitPane splitPane = new MultiSplitPane(vertical);
                    Array<DockedPanel> contents = new Array<DockedPanel>();

                    for (Dockable dock : children) {
                        DockedPanel panel = new DockedPanel(dock);
                        contents.add(panel);
                    }
                    DockedPanel[] actors = contents.toArray(DockedPanel.class);

                    splitPane.setWidgets(actors);
                    add(splitPane).grow();
                }
            }
        }

        /**
         * Add a dockable container to the table. The table is laid out
         * again only when {@link #rebuild()} is called.
         *
         * @param dockable
         *
         * @see #rebuild()
         */
        public void addDocked(Dockable dockable) {
            children.add(dockable);
        }

        public void setVertical(boolean vertical) {
            this.vertical = vertical;
        }
    }

    public static class DockedPanel extends VisTable {
        private TabbedPane tabbedPane;
        private VisTable contentContainer;

        public DockedPanel(final Dockable dockable) {
            // A copy of the skin's shared style, so nulling separatorBar leaves every other
            // TabbedPane using the default style as it is.
            TabbedPane.TabbedPaneStyle style = new TabbedPane.TabbedPaneStyle(VisUI.getSkin().get(TabbedPane.TabbedPaneStyle.class));
            style.separatorBar = null;

            tabbedPane = new TabbedPane(style);
            tabbedPane.addListener(new TabbedPaneAdapter() {
                @Override
                public void switchedTab(Tab tab) {
                    contentContainer.clear();
                    contentContainer.add(tab.getContentTable()).grow();
                }
            });

            // This must be created before addDocked below, because the switchedTab listener writes
            // into it.
            contentContainer = new VisTable();

            add(contentContainer).grow().row();
            add(tabbedPane.getTable()).growX();

            addDocked(dockable);
        }

        /**
         * Each call adds one more tab to this panel's tab bar.
         */
        public void addDocked(Dockable dockable) {
            tabbedPane.add(new DockedTab(dockable));
            rebuild();
        }

        private void rebuild() {

        }
    }

    private static class DockedTab extends Tab {
        private Dockable dockable;

        public DockedTab(Dockable dockable) {
            // The tab is neither savable nor closeable by the user.
            super(false, false);
            this.dockable = dockable;
        }

        @Override
        public String getTabTitle() {
            return dockable.getTitle();
        }

        @Override
        public Table getContentTable() {
            return dockable.getContent();
        }

    }

    /**
     * A sample dockable whose content is just a label showing its title.
     */
    public static class TestDockedTable extends DockableTable {

        public TestDockedTable(String title) {
            super(title, true);
            add(new VisLabel(title));
        }
    }
}
