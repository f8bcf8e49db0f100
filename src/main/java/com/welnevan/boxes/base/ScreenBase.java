/*
 * Base for the game's screens. Each screen owns one scene2d stage drawn through a fit viewport of
 * the game area's size. show() sends input to that stage, and the stage's key listener turns Back
 * or Escape into onBackPressed(), which by default asks the application for the previous screen.
 * Each frame clears the buffer, runs the update(delta) hook, then acts and draws the stage, while
 * the setScreen overloads forward to the application.
 */
package com.welnevan.boxes.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.welnevan.boxes.assets.Graphics;

/**
 * A screen over one stage that shows the 270x480 game area. Subclasses build their actors in
 * begin() and may override onBackPressed().
 */
public abstract class ScreenBase implements Screen, IScreen {

    protected final IApplication iApp;
    protected final Stage stage;

    public ScreenBase(IApplication iApp) {
        this.iApp = iApp;
        // A fit viewport scales the fixed world to the window but keeps its aspect ratio, leaving
        // bars on windows of another shape.
        stage = new Stage(new FitViewport(Graphics.WIDTH, Graphics.HEIGHT));
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    onBackPressed();
                    // Returning true marks the key as handled so it goes no further.
                    return true;
                }
                return false;
            }
        });
    }

    protected void begin() {
    }

    protected void update(float delta) {
    }

    protected void onBackPressed() {
        iApp.goBackScreen();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        // Catching Back keeps Android from acting on it itself, so the key reaches the stage
        // listener instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // update runs before act, so whatever it changes is acted on and drawn in the same frame.
        update(delta);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the world, keeping the world's origin at the
        // viewport's bottom-left corner.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void setScreen(Screen screen) {
        iApp.setScreen(screen);
    }

    @Override
    public void setScreen(Screen screen, boolean keepHistory) {
        iApp.setScreen(screen, keepHistory);
    }

    @Override
    public void setScreen(Screen screen, boolean keepHistory, boolean transition) {
        iApp.setScreen(screen, keepHistory, transition);
    }
}
