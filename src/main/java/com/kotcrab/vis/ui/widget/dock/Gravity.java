package com.kotcrab.vis.ui.widget.dock;

/**
 * Where a dockable asks to be placed.
 */
public enum Gravity {
    CENTER
}
