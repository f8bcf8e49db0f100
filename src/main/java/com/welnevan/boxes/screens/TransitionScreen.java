/*
 * Cross-fades between two screens through black. Each screen is rendered into its own offscreen
 * frame buffer and shown as an image actor. A black overlay fades in, the two images swap while
 * the screen is fully black, and the overlay fades out again. At the end, setScreen moves to the
 * next screen with keepHistory. Each half lasts duration, so with 0.1 s the whole change takes 0.2
 * s.
 */
package com.welnevan.boxes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.ScreenBase;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.ColorTextureRegion;

public class TransitionScreen extends ScreenBase{

    ActorEntity nextScreenShot;
    ActorEntity currentScreenShot;

    Screen currentScreen;
    Screen nextScreen;

    FrameBuffer buffer;
    FrameBuffer currentBuffer;

    ActorEntity black;

    /**
     * Length of each fade half in seconds: one half for fade-in, one for fade-out.
     */
    float duration = 0.1f;
    float clock = 0;
    boolean keepHistory;

    public TransitionScreen(IApplication iApp, Screen currentScreen, Screen nextScreen, boolean keepHistory) {
        super(iApp);
        this.currentScreen = currentScreen;
        this.nextScreen = nextScreen;
        this.keepHistory = keepHistory;
        begin();
    }

    @Override
    protected void begin() {
        clock = 0;

        currentScreenShot = getScreenShot(currentScreen);
        // Each snapshot takes a new buffer, so the first one is kept here to be disposed too.
        currentBuffer = buffer;
        nextScreenShot = getScreenShot(nextScreen);

        black = new ActorEntity(new ColorTextureRegion(Color.BLACK, Graphics.WIDTH, Graphics.HEIGHT));
        black.setAlpha(0);

        // The next screen's image is added first and hidden, so it sits under the current one
        // until the swap; black is added last and draws over both.
        stage.addActor(nextScreenShot);
        nextScreenShot.setVisible(false);
        stage.addActor(currentScreenShot);

        stage.addActor(black);

        // fadeIn and fadeOut act on black's alpha, which starts at 0; the images swap at full
        // black, so the change itself is never seen.
        Action fadeAction = Actions.sequence(
                Actions.fadeIn(duration),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        currentScreenShot.setVisible(false);
                        nextScreenShot.setVisible(true);
                    }
                }),
                Actions.fadeOut(duration),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.log("tttt TransitionScreen", "done: done");
                        setScreen(nextScreen, keepHistory);
                    }
                })
                );

        black.addAction(fadeAction);
    }

    private ActorEntity getScreenShot(Screen screen) {
        // Each call creates a new buffer and overwrites this field, which is why begin saves the
        // first one in currentBuffer.
        buffer = new FrameBuffer(Pixmap.Format.RGBA8888, Graphics.WIDTH, Graphics.HEIGHT, false);
        buffer.begin();
        screen.render(Gdx.graphics.getDeltaTime());
        screen.render(Gdx.graphics.getDeltaTime());

        buffer.end();

        TextureRegion textureRegion = new TextureRegion(buffer.getColorBufferTexture());
        // Frame buffer textures come out upside down when drawn as a region, so the region is
        // flipped vertically.
        textureRegion.flip(false, true);

        return new ActorEntity(textureRegion);
    }

    @Override
    public void dispose() {
        super.dispose();

        // The buffer textures back the snapshot actors, so they are disposed only after the stage.
        currentBuffer.dispose();
        buffer.dispose();
        // Drops the references to both screens once the transition is disposed.
        currentScreen = null;
        nextScreen = null;
    }
}
