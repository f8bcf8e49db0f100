/*
 * Contract for the application object that screens use to switch screens, step back through screen
 * history and reach shared services: assets, user data, analytics, data storage, audio and
 * platform actions.
 */
package com.welnevan.boxes.base;

import com.badlogic.gdx.Screen;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.database.Analytics;
import com.welnevan.boxes.database.DataResolver;
import com.welnevan.boxes.database.UserData;
import com.welnevan.boxes.sys.ActionResolver;

public interface IApplication {
    void setScreen(Screen screen);
    void setScreen(Screen screen, boolean keepHistory);
    /**
     * keepHistory pushes the screen for goBackScreen to return to; transition fades to it through
     * TransitionScreen.
     */
    void setScreen(Screen screen, boolean keepHistory, boolean transition);
    Assets assets();
    void setUserData(UserData userData);
    UserData userData();
    Analytics analytics();
    DataResolver dataResolver();
    AudioPlayer audioPlayer();
    /**
     * Returns to the screen most recently pushed by a setScreen call with keepHistory.
     */
    void goBackScreen();
    void goBackScreen(boolean transition);
    ActionResolver getActionResolver();
}
