/*
 * Shows a narrow reward modal that thanks the player and shows LETTER_REWARD with a cash icon,
 * while fireworks burst behind it. initTable creates the random source, a particle group spawned
 * into the modal and a ParticleEngine that draws into that group, then schedules fireworkTask on
 * libGDX's Timer. Each timer run adds one explosion effect at a random point. close cancels the
 * task before the base close, so no bursts are spawned afterwards.
 */
package com.welnevan.boxes.promotional;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.particles.ExplosionEffectOld;
import com.welnevan.boxes.game.particles.ParticleEngine;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

import java.util.Random;

public class LetterCompletedModal extends Modal {

    ParticleEngine particleEngine;
    GameGroup particleGroup;
    Random random;

    /**
     * The task is built at field initialisation, so it exists before initTable schedules it and
     * close can always cancel it.
     */
    Timer.Task fireworkTask = new Timer.Task() {
        @Override
        public void run() {
            spawnFirework();
        }
    };

    public LetterCompletedModal (IApplication iApp, ModalListener modalListener) {
        super(iApp);
        this.iApp = iApp;
        this.fullwidth = false;
        this.modalListener = modalListener;
        this.dimTouchExit = true;
        begin();
    }

    @Override
    protected void initTable() {
        // random and particleEngine are both set before startFireworks, because each timer run
        // reads them.
        random = new Random();

        particleGroup = new GameGroup();
        spawn(particleGroup);

        particleEngine = new ParticleEngine(particleGroup);

        // fireworks
        startFireworks();

        // The base table setup runs after the particle group is spawned into the modal.
        super.initTable();
    }

    @Override
    protected NinePatchDrawable getTableBg() {
        return new NinePatchDrawable(iApp.assets().collections.bgNinePatches[8]);
    }

    @Override
    protected void initContents() {
        Image miniCashIcon = new Image(iApp.assets().collections.cashIcon);

        VisLabel titleLabel = new VisLabel("Thanks for the Toilet Paper!", "sporty-16.ttf", Colors.get(Colr.NEAR_BLACK));
        titleLabel.setAlignment(Align.top);
        VisLabel amount = new VisLabel("+" + MonetaryPolicy.LETTER_REWARD, "sporty-32.ttf", Colors.get(Colr.NEAR_BLACK));
        titleLabel.setAlignment(Align.top);
        titleLabel.setWrap(true);
        VisLabel exclam = new VisLabel("!", "sporty-32.ttf", Colors.get(Colr.NEAR_BLACK));
        titleLabel.setAlignment(Align.top);
        titleLabel.setWrap(true);

        VisLabel msgLabel = new VisLabel("Here's your prize!", "sporty-16.ttf", Colors.get(Colr.NEAR_BLACK));
        msgLabel.setAlignment(Align.center);
        msgLabel.setWrap(true);

        // The layout has three columns. The title and message span all three, and the last row
        // holds the amount, the cash icon and the exclamation mark, with the icon column taking
        // the spare width.
        this.table.pad(20);

        this.table.add(titleLabel).center().fillX().colspan(3).expandX();
        this.table.row().spaceBottom(20);

        this.table.add(msgLabel).left().fillX().colspan(3).spaceBottom(30);

        this.table.row().spaceBottom(10);

        this.table.add(amount).right().padRight(2);
        this.table.add(miniCashIcon).expandX();
        this.table.add(exclam).padLeft(4).left();
        this.table.row();

    }


    private void startFireworks () {
        // The task fires at once, then repeats up to 9999 more times. The interval is drawn once,
        // between 0.1 and 0.6 s; for example, nextFloat 0.4 gives 0.3 s between bursts.
        Timer.schedule(fireworkTask, 0, .1f + (random.nextFloat() /2f), 9999);
    }

    private void spawnFirework() {
        int padding = 80;

        // The origin x falls in 40..229 and y in 80..479.
        float orgX = random.nextInt(190) + 40;
        float orgY = random.nextInt(400) + padding;

        // Each burst has 40 particles using a randomly chosen firework graphic. The other setters
        // tune spread, gravity, decay and lifetime.
        particleEngine.addEffect(
                ExplosionEffectOld.newInstance()
                        .setRandomGraphic(iApp.assets().collections.fireworks)
                        .setOrigin(orgX, orgY)
                        .setCount(40)
                        .twoDimensional()
                        .setPower(3f, 0.5f)
                        .setGravity(0.15f)
                        .setHeightPower(4.1f, 1f)
                        .setAngleVariance(8)
                        .setDecay(0.03f)
                        .setBounciness(0.0f)
                        .setPersistance(2f, 1f));
    }

    @Override
    protected void close() {
        // Cancelling first stops the timer from adding effects to a modal that is closing.
        fireworkTask.cancel();
        super.close();
    }

    @Override
    public boolean remove() {
        return super.remove();
    }
}
