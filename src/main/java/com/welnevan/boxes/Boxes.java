/*
 * Runs the libGDX game and acts as the IApplication through which screens reach assets, audio,
 * user data, saving and platform calls. It keeps a stack of visited screens. setScreen pushes
 * screens that keep history, a HomeScreen clears the stack down to itself, and goBackScreen pops
 * the current screen and shows the one beneath. Pending saves are written each time the game
 * pauses.
 */
package com.welnevan.boxes;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.database.Analytics;
import com.welnevan.boxes.database.DataResolver;
import com.welnevan.boxes.database.UserData;
import com.welnevan.boxes.screens.HomeScreen;
import com.welnevan.boxes.screens.LoadingScreen;
import com.welnevan.boxes.screens.TransitionScreen;
import com.welnevan.boxes.sys.ActionResolver;

import java.util.Stack;

public class Boxes extends Game implements IApplication {

    private final ActionResolver actionResolver;
    private final DataResolver dataResolver;
    private final Analytics analytics;
    Assets assetManager;
    Screen currentScreen;
    Stack<Screen> screenStack;
	private AudioPlayer audioPlayer;
    private UserData userData;

    public Boxes(ActionResolver actionResolver, Analytics analytics){
        this.audioPlayer = new AudioPlayer(this);
        this.actionResolver = actionResolver;
        // The data resolver is always the Android file-based one, built with the same
        // ActionResolver for error logging.
        this.dataResolver = new AndroidDataResolver(actionResolver);
        this.analytics = analytics;
    }

    @Override
    public void pause() {
        // Commits before the base pause, so the backlog is written each time libGDX pauses the
        // game.
        dataResolver.commitSave();
        super.pause();
    }

    @Override
    public void create () {
        // The stack must exist before the first setScreen, because that call pushes onto it.
        screenStack = new Stack<>();
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    @Override
    public void setScreen (Screen screen){
        setScreen(screen, true, false);
    }
    @Override
    public void setScreen (Screen screen, boolean keepHistory){
        setScreen(screen, keepHistory, false);
    }

    @Override
    public void setScreen (Screen screen, boolean keepHistory, boolean transition){
        // With a transition, TransitionScreen takes over, and this branch updates neither
        // currentScreen nor the stack.
        if (currentScreen != null && transition){
            super.setScreen(new TransitionScreen(this, currentScreen, screen, keepHistory));
        }else{
            super.setScreen(screen);

            if (screen instanceof HomeScreen){
                screenStack.removeAllElements();
                screenStack.push(screen);
            }else if (keepHistory) {
                screenStack.push(screen);
            }

            currentScreen = screen;
        }

    }

    public void setAssets(Assets assets){
        this.assetManager = assets;
    }

    @Override
    public void goBackScreen(){
        goBackScreen(false);
    }

    @Override
    public DataResolver dataResolver() {
        return dataResolver;
    }

    @Override
    public ActionResolver getActionResolver() {
        return actionResolver;
    }

    @Override
    public void goBackScreen(boolean transition){
        // Example: with stack [Home, A, B] and B current, B is popped and A is shown without being
        // pushed again. If only Home or nothing remains, a new HomeScreen is created, which resets
        // the stack to just that screen.
        if (!screenStack.isEmpty() && screenStack.peek() == currentScreen) {
            screenStack.pop();
        }
        if (screenStack.isEmpty() || screenStack.peek() instanceof HomeScreen){
            setScreen(new HomeScreen(this), false);
        }else {
            setScreen(screenStack.peek(), false, transition);
        }
    }

    @Override
    public Assets assets(){
        return assetManager;
    }

    @Override
    public AudioPlayer audioPlayer() {
        return audioPlayer;
    }

    @Override
    public UserData userData() {
        return userData;
    }

    @Override
    public Analytics analytics() {
        return analytics;
    }
}
