/*
 * Starts the game on a simulated phone under Robolectric and runs frames until VisUI has loaded.
 * Then, on the GL thread, it checks how a DockingManager lays out docked tables. A single table
 * sits directly in the main table, and a second one turns the main table into a two-child
 * MultiSplitPane whose first panel holds the first table. A table added to that panel is shown
 * there, and the table it held no longer is.
 */
package com.kotcrab.vis.ui.widget.dock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.MultiSplitPane;
import com.welnevan.boxes.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's docking example, on the game's VisUI. */
@RunWith(RobolectricTestRunner.class)
public class DockingTest {
    @Test
    public void dockedTablesShowAloneOrTabbedInASplitPane() {
        Phone phone = new Phone();
        phone.start();
        // Runs at most 200 frames of 0.1 each, stopping as soon as VisUI reports that it is
        // loaded.
        for (int i = 0; i < 200 && !VisUI.isLoaded(); i++) phone.run(0.1f);
        phone.onGlThread(() -> {
            DockingManager docking = new DockingManager();
            DockableTable scene = new DockingManager.TestDockedTable("Scene");
            docking.addTo(scene);
            // rebuild() follows each addTo, and the assertions read the layout it produces.
            docking.getMainTable().rebuild();
            assertSame(scene, docking.getMainTable().getChildren().first());

            DockableTable assets = new DockingManager.TestDockedTable("Assets");
            docking.addTo(assets);
            docking.getMainTable().rebuild();
            MultiSplitPane split = (MultiSplitPane) docking.getMainTable().getChildren().first();
            assertEquals(2, split.getChildren().size);
            DockingManager.DockedPanel panel = (DockingManager.DockedPanel) split.getChildren().first();
            assertTrue(scene.isDescendantOf(panel));

            DockableTable log = new DockingManager.TestDockedTable("Log");
            panel.addDocked(log);
            assertTrue(log.isDescendantOf(panel));
            assertFalse(scene.isDescendantOf(panel));
        });
        phone.stop();
    }
}
