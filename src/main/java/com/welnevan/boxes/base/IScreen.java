package com.welnevan.boxes.base;

import com.badlogic.gdx.Screen;

public interface IScreen {
    void setScreen(Screen screen);
    void setScreen(Screen screen, boolean fromLeft);
    /**
     * The third flag is showTransition, unlike addToHistory in IApplication, so implementations
     * must not treat the two as the same.
     */
    void setScreen(Screen screen, boolean previous, boolean showTransition);
}
