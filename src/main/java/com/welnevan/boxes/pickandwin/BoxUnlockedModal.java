/*
 * Celebration modal shown when a box is unlocked: it pops in the box's grid item, pulses a title,
 * shows collection progress and rumbles the whole content. The constructor sets its fields, then
 * calls begin, which builds the groups and calls initContents; initContents starts a repeating
 * timer. Each tick adds a firework effect to a particle engine, which act advances every frame.
 * The unlock sound chosen by the box's rarity is stopped, and the timer cancelled, in remove.
 * Closing is ignored while closeable is false.
 */
package com.welnevan.boxes.pickandwin;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.collection.BoxGridItem;
import com.welnevan.boxes.database.BoxModel;
import com.welnevan.boxes.database.BoxSkinCatalog;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.particles.ExplosionEffectOld;
import com.welnevan.boxes.game.particles.ParticleEngine;
import com.welnevan.boxes.motion.Motions;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

import java.util.Random;

public class BoxUnlockedModal extends Modal {
    private static final int CARD_HEIGHT = 108;
    private static final int CARD_WIDTH = 74;
    private static final float BLINDER_SIZE = 100;
    BoxModel boxModel;
    /**
     * Sound id returned by playBoxUnlocked; remove passes it to stopSound to end the loop.
     */
    private long fireworksLoopId = 0;
    GameGroup cardsGroup, contentGroup;
    Group particleGroup;
    ParticleEngine particleEngine;
    float cardScale = 2f;
    boolean closeable = false;
    boolean revealing = false;
    /**
     * random must be assigned before begin(), because startFireworks reads it to choose the
     * firework interval.
     */
    public BoxUnlockedModal(IApplication iApp, String boxId, ModalListener modalListener) {
        super(iApp);
        this.iApp = iApp;
        this.boxId = boxId;
        this.modalListener = modalListener;
        fullwidth = true;
        dimTouchExit = true;
        random = new Random();
        begin();
    }

    BoxGridItem gridItem;
    /**
     * Field initializers run before the constructor body, so the task already exists when begin
     * schedules it; each run adds one firework.
     */
    Timer.Task fireworkTask = new Timer.Task() {
        @Override
        public void run() {
            spawnFirework();
        }
    };
    String boxId;
    Random random;

    @Override
    public void begin() {
        cardsGroup = new GameGroup();
        particleGroup = new GameGroup();
        particleEngine = new ParticleEngine(particleGroup);
        contentGroup = new GameGroup();
        closeable = true;
        makeDim(dimTouchExit);
        spawn(contentGroup);
        contentGroup.spawn(cardsGroup);
        contentGroup.spawn(particleGroup);
        // Disabled touch keeps the particle layer from catching touches aimed at the content
        // beneath it.
        particleGroup.setTouchable(Touchable.disabled);
        initContents();
        fireworksLoopId = iApp.audioPlayer().playBoxUnlocked(BoxSkinCatalog.findById(boxId).rarity);
    }

    @Override
    protected void initContents(){
        float gridItemScale = 1.5f;
        gridItem = new BoxGridItem(iApp,boxId,null,BLINDER_SIZE,120);
        gridItem.dontShowNew();
        gridItem.setScale(gridItemScale*0.9f);
        // Starts at 1.35 (1.5×0.9), grows to 1.575 in 0.2s, settles at 1.5 in 0.1s, then wobbles
        // forever between 1.53x1.47 and 1.47x1.53.
        contentGroup.spawn(gridItem,Graphics.HALF_WIDTH,220, Align.center);
        gridItem.addAction(Actions.sequence(
                Actions.scaleTo(gridItemScale*1.05f,gridItemScale*1.05f,0.2f,Interpolation.pow2In),
                Actions.scaleTo(gridItemScale*1f,gridItemScale*1f,0.1f,Interpolation.pow2Out),
                Actions.forever(Actions.sequence(
                        Actions.scaleTo(gridItemScale*1.02f,gridItemScale*0.98f,0.2f,Interpolation.pow2Out),
                        Actions.scaleTo(gridItemScale*0.98f,gridItemScale*1.02f,0.2f,Interpolation.pow2Out)))
                ));

        startFireworks();
        //spawn title
        GameGroup titleGroup = new GameGroup();
        contentGroup.spawn(titleGroup);
        Label unlockedTitle = new VisLabel(" NEW BOX UNLOCKED!","davidpix-excl-ylw-32.ttf", Color.WHITE);
        unlockedTitle.setAlignment(Align.top);
        unlockedTitle.setWrap(true);
        unlockedTitle.setWidth(170);
        titleGroup.spawn(unlockedTitle,Graphics.HALF_WIDTH,390,Align.top);
        // Pivot at half the label's 170 width, so the title's pulses scale about its horizontal
        // centre.
        titleGroup.setOriginX(unlockedTitle.getWidth()/2);
        unlockedTitle.setScale(0.8f);
        titleGroup.addAction(Actions.sequence(
                Actions.scaleTo(1.05f,1.05f,0.4f,Interpolation.pow2In),
                Actions.scaleTo(1f,1f,0.2f,Interpolation.pow2In),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        closeable = true;
                    }
                }),
                Actions.forever(Actions.sequence(
                        Actions.scaleTo(1.02f,0.98f,0.4f,Interpolation.pow2Out),
                        Actions.scaleTo(0.98f,1.02f,0.4f,Interpolation.pow2Out)))
        ));

        //collection progress
        int oc = iApp.userData().boxCollection().ownedCount();
        // Integer division truncates the percentage: 7 owned out of 30 gives 700/30 = 23%.
        Label countLabel = new VisLabel("("+oc+"/"+BoxSkinCatalog.boxModels.size()+") Boxes Unlocked! (" + oc*100/BoxSkinCatalog.boxModels.size() + "%)");
        contentGroup.spawn(countLabel,Graphics.HALF_WIDTH,60,Align.bottom);
        unlockedTitle.setAlignment(Align.top);
        // Rumbles around the position contentGroup has right now: 20 steps of 0.02s within ±10,
        // then a snap back.
        contentGroup.addAction(Motions.rumble(contentGroup,10,20));
    }

    @Override
    protected void close(){
        // Taps while closeable is false do nothing and do not set closing.
        if(closeable) {
            super.close();
            closing = true;
        }
    }

    private void reavealBox(){ }

    private void startFireworks(){
        // Starts at once, with up to 9999 repeats; the interval is drawn once per schedule, in
        // [0.1, 0.6) seconds.
        Timer.schedule(fireworkTask,0,0.1f+random.nextFloat()/2,9999);
    }

    private void spawnFirework(){
        int padding = 80;
        // Origins fall in x 40..229 and y 80..479.
        float orgX = random.nextInt(190)+40;
        float orgY = random.nextInt(400)+padding;
        particleEngine.addEffect(
                ExplosionEffectOld.newInstance().setRandomGraphic(iApp.assets().collections.fireworks)
                        .setOrigin(orgX,orgY)
                        .setCount(40)
                        .twoDimensional()
                        .setPower(3,0.5f)
                        .setGravity(0.15f)
                        .setHeightPower(4.1f,1f)
                        .setAngleVariance(8)
                        .setDecay(0.03f)
                        .setBounciness(0)
                        .setPersistance(2,1));
    }

    @Override
    public void act(float delta){
        // Particles are stepped with the same delta before the modal's own actions and children.
        particleEngine.act(delta);
        super.act(delta);
    }

    @Override
    public boolean remove(){
        boxModel = null;
        // Cancelling the timer stops fireworks from being added after the modal is gone.
        fireworkTask.cancel();
        iApp.audioPlayer().stopSound("fireworks.mp3",fireworksLoopId);
        return super.remove();
    }
}
