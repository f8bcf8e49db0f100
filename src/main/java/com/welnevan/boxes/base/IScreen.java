/*
 * Lets an object request screen changes with the same three setScreen forms as IApplication,
 * without exposing its services.
 */
package com.welnevan.boxes.base;

import com.badlogic.gdx.Screen;

public interface IScreen {
    void setScreen(Screen screen);
    void setScreen(Screen screen, boolean keepHistory);
    void setScreen(Screen screen, boolean keepHistory, boolean transition);
}
