package com.welnevan.boxes.base;

import com.badlogic.gdx.Screen;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.database.Analytics;
import com.welnevan.boxes.database.DataResolver;
import com.welnevan.boxes.database.UserData;
import com.welnevan.boxes.sys.ActionResolver;

/**
 * Shared services and screen navigation that screens reach through the application.
 */
public interface IApplication {
    void setScreen(Screen screen);
    void setScreen(Screen screen, boolean fromLeft);
    /**
     * The three overloads differ only in the flags passed, so callers pick direction and history
     * behaviour here.
     */
    void setScreen(Screen screen, boolean fromLeft, boolean addToHistory);
    Assets assets();
    void setUserData(UserData userData);
    UserData userData();
    Analytics analytics();
    DataResolver dataResolver();
    AudioPlayer audioPlayer();
    void goBackScreen();
    void goBackScreen(boolean fromLeft);
    ActionResolver getActionResolver();
}
