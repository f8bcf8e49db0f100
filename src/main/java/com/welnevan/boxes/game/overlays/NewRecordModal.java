/*
 * Celebrates a record run by showing a badge, the score label and the round reached, pulsing the
 * panel and launching fireworks on a timer. initTable creates and spawns the particle layer before
 * calling the parent's initTable, then plays the high-score sound. initContents builds the layout
 * and runs a scale animation that sets closeable back to true after the first bump, then loops a
 * squash and stretch. It also creates the particle engine on that layer and starts the timer. Each
 * timer tick spawns one burst at a random point, and remove cancels the timer and stops the
 * fireworks sound.
 */
package com.welnevan.boxes.game.overlays;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.base.ImgNumbers;
import com.welnevan.boxes.game.particles.ExplosionEffectOld;
import com.welnevan.boxes.game.particles.ParticleEngine;
import com.welnevan.boxes.widgets.Modal;

import java.util.Random;

/* Shows the new record badge and the reached round
 * with a pulsing table and fireworks */
public class NewRecordModal extends Modal {
    ParticleEngine particleEngine;
    GameGroup particleGroup;

    /**
     * Held in a field so remove can cancel the same task that startFireworks scheduled.
     */
    Timer.Task fireworkTask = new Timer.Task() {
        @Override
        public void run() {
            spawnFirework();
        }
    };
    int rounds;
    Random random;

    public NewRecordModal(IApplication iApp, ModalListener modalListener, int rounds) {
        super(iApp);
        this.iApp = iApp;
        this.modalListener = modalListener;
        fullwidth = false;
        this.rounds = rounds;
        dimTouchExit = true;
        random = new Random();
        // Stays uncloseable until the entry bump in initContents finishes, 0.4 + 0.2 = 0.6 s after
        // the action starts.
        closeable = false;
        begin();
    }

    @Override
    protected void initTable() {
        particleGroup = new GameGroup();
        spawn(particleGroup);

        super.initTable();
        iApp.audioPlayer().playHighScore();
    }

    @Override
    protected void initContents() {
        initUI();
        // The origin is set at the top center, so the pulse scales around the top middle of the
        // screen.
        tableGroup.setOrigin(Graphics.HALF_WIDTH, Graphics.HEIGHT);
        tableGroup.addAction(sequence(
                scaleTo(1.05f, 1.05f, 0.4f, Interpolation.pow2In),
                scaleTo(1, 1, 0.2f, Interpolation.pow2In),
                run(new Runnable() {
                    @Override
                    public void run() {
                        closeable = true;
                    }
                }),
                forever(
                        sequence(
                                scaleTo(1.02f, 0.98f, 0.4f, Interpolation.pow2Out),
                                scaleTo(0.98f, 1.02f, 0.4f, Interpolation.pow2Out)
                        )
                )
        ));

        // Created before startFireworks because the first tick is scheduled with zero delay and
        // spawnFirework uses the engine.
        particleEngine = new ParticleEngine(particleGroup);

        startFireworks();
    }

    private void initUI() {
        Image newRecordBadge = new Image(iApp.assets().game.newRecord);

        ActorEntity scoreLabel = new ActorEntity(iApp.assets().game.scoreSmall);

        ImgNumbers roundNumbers = new ImgNumbers(iApp.assets().game.smallNumbers[0], 2, true, 2);
        roundNumbers.setScale(2);
        float baseY = 10;
        roundNumbers.setPosition(Graphics.HALF_WIDTH, 55 + baseY, Align.bottom);
        roundNumbers.setNumString(rounds);

        table.pad(20);
        table.add(newRecordBadge).expandX().center().spaceBottom(20);
        table.row();
        table.add(scoreLabel).expandX().center().spaceBottom(6);
        table.row();
        table.add(roundNumbers).expandX().center();
    }

    private void startFireworks() {
        // The interval is picked once per modal, from 0.1 up to just under 0.6 s. The task runs
        // 9999 repeats after the first, so at 0.3 s that is about 50 minutes of bursts unless
        // remove cancels it first.
        Timer.schedule(fireworkTask, 0, 0.1f + random.nextFloat()/2, 9999);
    }

    private void spawnFirework() {
        int padding = 80;
        // x is 40 + nextInt(190), giving 40 to 229. y is 80 + nextInt(HEIGHT - 80), giving 80 up
        // to HEIGHT - 1.
        float orgX = 40 + random.nextInt(135+ 55);
        float orgY = padding + random.nextInt(Graphics.HEIGHT - padding);

        // Each burst has 40 particles, and each burst picks a random firework graphic.
        particleEngine.addEffect(ExplosionEffectOld.newInstance()
                .setRandomGraphic(iApp.assets().collections.fireworks)
                .setOrigin(orgX, orgY)
                .setCount(40)
                .twoDimensional()
                .setPower(3, 0.5f)
                .setGravity(0.15f)
                .setHeightPower(4.1f, 1f)
                        .setAngleVariance(8f)
                .setDecay(0.03f)
                .setBounciness(0f)
                .setPersistance(2f, 1f));
    }

    @Override
    public boolean remove() {
        // Cancelling here stops later ticks from adding effects once the modal is gone.
        fireworkTask.cancel();
        iApp.audioPlayer().stopSound("fireworks.mp3");
        return super.remove();
    }

    @Override
    protected NinePatchDrawable getTableBg() {
        return new NinePatchDrawable(iApp.assets().collections.bgNinePatches[1]);
    }
}
