/*
 * Builds the in-game heads-up bar: a round label with its number, two heart icons for lives, a
 * pause button and a MoneyIndicator, each first placed `offset` pixels off its resting spot.
 * enter() slides them back in one after another, playing a tick per element, and calls the
 * listener once the staggered moves should have finished. refresh() reads the round and hearts
 * again from GameLog and redraws the money labels, reusing the heart actors made in the
 * constructor. remove() drops the GameLog and application references, so refresh() and enter()
 * must not be called after it.
 */
package com.welnevan.boxes.game.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.TextureSprite;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.base.ImgNumbers;
import com.welnevan.boxes.game.logic.GameLog;

public class Gui extends GameGroup{
    /**
     * Distance each element starts away from its resting place; enter() moves it back by exactly
     * this much, so changing it changes both the start point and the travel.
     */
    float offset = 44;
    /**
     * Y of the top row's resting line; elements are spawned at this plus `offset` and settle here.
     */
    private float guiAlignY = 500-40;
    private float guiPadding = 5;
    float enterDuration = .2f;
    float delayOffset = .1f;
    /**
     * Running start time in seconds for each element in enter(); it is a field and nothing here
     * sets it back to zero.
     */
    float delay = 0;

    GameLog gameLog;
    IApplication iApp;
    AButton pauseButton;
    ActorEntity roundLabel;
    private ImgNumbers roundNumbers;
    private TextureRegion heartsFull;
    private TextureRegion heartsEmpty;
    ActorEntity[] hearts;
    MoneyIndicator moneyIndicator;


    public Gui(final IApplication iApp, GameLog gameLog,
               final OnPauseListener onPauseListener) {
        this.gameLog = gameLog;
        this.iApp = iApp;

        pauseButton = new AButton(iApp, iApp.assets().game.pauseButton[0][0],
                iApp.assets().game.pauseButton[0][1]);
        // The disabled state reuses the first pause-button frame.
        pauseButton.setDisabledTexture(iApp.assets().game.pauseButton[0][0]);
        // A click only forwards to the listener given at construction; pausing is up to the
        // caller.
        pauseButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                onPauseListener.paused();
            }
        });

        roundLabel = new ActorEntity(iApp.assets().game.roundLabel);
        roundNumbers = new ImgNumbers(iApp.assets().game.smallNumbers[0],3,false,0);
        roundNumbers.setNumString(gameLog.getCurrentRound());

        //init hearts/lives
        heartsFull = iApp.assets().game.hearts[0][0];
        heartsEmpty = iApp.assets().game.hearts[0][1];
        // The bar always has two hearts; index i is full when i < getHearts(), so with 1 heart
        // hearts[0] is full and hearts[1] empty, and 0 or fewer leaves both empty.
        hearts = new ActorEntity[2];
        // Step between hearts is the region width plus a 4 px gap.
        int heartWidth = iApp.assets().game.hearts[0][0].getRegionWidth()+4;
        for (int i = 0; i < 2; i++) {
            if (i<gameLog.getHearts()) {
                hearts[i] = new ActorEntity(heartsFull);
            } else{
                hearts[i] = new ActorEntity(heartsEmpty);
            }
            // With a 20 px heart the step is 24, so heart 0 is anchored at WIDTH-82 and heart 1 at
            // WIDTH-58, both right-aligned.
            spawn(hearts[i], Graphics.WIDTH-
                    (heartWidth*2+34)+heartWidth*i,
                    guiAlignY + offset, Align.right);
        }

        // money indicator: cash in the safe
        moneyIndicator = new MoneyIndicator(iApp);

        //position
        spawn(roundLabel, guiPadding+5, guiAlignY + offset, Align.left);
        spawn(roundNumbers, guiPadding+82, guiAlignY + offset, Align.left);
        // Anchored by its top-right corner at the screen corner but `offset` higher, so it starts
        // above the screen.
        spawn(pauseButton,Graphics.WIDTH,
                Graphics.HEIGHT+offset,Align.topRight);
        // The money indicator starts `offset` below its bottom-left resting spot and enters by
        // moving up.
        spawn(moneyIndicator, 4, 4-offset, Align.bottomLeft);
    }

    /**
     * Swaps each heart's graphic for a new sprite rather than rebuilding the actors.
     */
    public void refresh(){
        roundNumbers.setNumString(gameLog.getCurrentRound());
        moneyIndicator.refreshLabels();
        //refresh hearts
        for (int i = 0; i < 2; i++) {
            if (i<gameLog.getHearts()) {
                hearts[i].setMainGraphic(new TextureSprite(heartsFull));
            } else{
                hearts[i].setMainGraphic(new TextureSprite(heartsEmpty));

            }
        }
    }

    /**
     * Each element waits the current delay, ticks, then moves; traced from delay 0 the starts are
     * label 0, number 0.1, hearts 0.2 and 0.3, pause 0.4, money 0.5, and the listener fires at 1.0
     * s.
     */
    public void enter(final OnEnteredListener onEnteredListener){
        roundLabel.addAction(Actions.moveBy(0, -offset, enterDuration, Interpolation.elasticOut));
        iApp.audioPlayer().playSound("tick.mp3",AudioPlayer.SFX_VOLUME_SOFT);
        delay+=delayOffset;
        roundNumbers.addAction(Actions.sequence(Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        iApp.audioPlayer().playSound("tick.mp3",AudioPlayer.SFX_VOLUME_SOFT);
                    }
                }), Actions.moveBy(0, -offset, enterDuration, Interpolation.elasticOut)));
        delay+=delayOffset;
        //enter hearts
        for (int i = 0; i < 2; i++) {
            hearts[i].addAction(Actions.sequence(Actions.delay(delay),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            iApp.audioPlayer().playSound("tick.mp3",AudioPlayer.SFX_VOLUME_SOFT);
                        }
                    }), Actions.moveBy(0, -offset, enterDuration, Interpolation.elasticOut)));
            delay+=delayOffset;
        }
        pauseButton.addAction(Actions.sequence(Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        iApp.audioPlayer().playSound("tick.mp3",AudioPlayer.SFX_VOLUME_SOFT);
                    }
                }), Actions.moveBy(0, -offset, enterDuration, Interpolation.elasticOut)));
        delay+=delayOffset;
        // This move is upward (+offset) because the indicator was spawned below its resting spot.
        moneyIndicator.addAction(Actions.sequence(Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        iApp.audioPlayer().playSound("tick.mp3",AudioPlayer.SFX_VOLUME_SOFT);
                    }
                }), Actions.moveBy(0, offset, enterDuration, Interpolation.elasticOut)));
        // Adds five steps (0.5 s) of slack so the last elastic move has ended before the listener
        // runs.
        delay+=delayOffset*5;
        // The Timer runs apart from actor actions; the stage check skips the callback if the Gui
        // has left the stage before it fires.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if(getStage()==null) return;
                onEnteredListener.entered();
            }
        }, delay);

    }

    @Override
    public boolean remove() {
        gameLog = null;
        iApp = null;
        return super.remove();
    }

    public AButton getPauseButton() {
        return pauseButton;
    }

    public MoneyIndicator getMoneyIndicator() {
        return moneyIndicator;
    }

    public interface OnPauseListener{
        void paused();
    }
    public interface OnEnteredListener{
        void entered();
    }
}
