/*
 * Runs one game session: it builds a GameWorld on the screen's stage from a GameLog and starts the
 * first round. Each frame it advances the stage and world only while the world is not paused. The
 * back key opens the pause menu during play.
 */
package com.welnevan.boxes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.ScreenBase;
import com.welnevan.boxes.game.GameWorld;
import com.welnevan.boxes.game.logic.GameLog;

public class GameScreen extends ScreenBase {

    GameWorld world;
    GameLog gameLog;

    public GameScreen(IApplication iApp, GameLog gameLog) {
        super(iApp);
        this.gameLog = gameLog;
        begin();
    }

    @Override
    protected void begin() {
        super.begin();
        world = new GameWorld(stage, iApp, gameLog);
        world.startFirstRound();
    }

    @Override
    public void render(float delta) {
        // While paused, only the pause modal acts, so the world and all other actors freeze. The
        // whole stage is still drawn every frame.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!world.isPaused()) {
            stage.act(delta);
            world.update(delta);
        } else {
            world.getPauseModal().act(delta);
        }
        stage.draw();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dispose() {
        super.dispose();
        world.dispose();
        gameLog = null;
    }

    @Override
    protected void onBackPressed() {
        // Back does nothing outside active play.
        if (world.inGame) {
            world.showPauseMenu();
        }
    }
}
