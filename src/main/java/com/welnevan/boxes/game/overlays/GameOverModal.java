/*
 * Shows the end-of-run panel for a finished GameLog. The panel drops in from above, then offers
 * continue, collection and quit. The constructor stores the log, sizes the modal to the screen and
 * calls begin, so the round, record flag and cash earned are available while the round counter,
 * trophy and money panel, buttons, quit button and logo are built. When the drop finishes, the
 * table shakes, the game-over image blinks and, on a record run, a NewRecordModal is spawned on
 * top. Each exit first runs calcAd and then switches screens.
 */
package com.welnevan.boxes.game.overlays;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.ImgNumbers;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.game.entities.MoneyIndicator;
import com.welnevan.boxes.game.entities.TrophyIndicator;
import com.welnevan.boxes.game.logic.GameLog;
import com.welnevan.boxes.motion.Motions;
import com.welnevan.boxes.screens.CollectionScreen;
import com.welnevan.boxes.screens.GameScreen;
import com.welnevan.boxes.screens.HomeScreen;
import com.welnevan.boxes.widgets.Modal;

/* Plays game over slide down 
 * Shows user score
 * to collection screen
 * continue
 * quit*/
public class GameOverModal extends Modal {
    /**
     * Kept as a field because onEnterAnimationDone blinks it after the drop lands.
     */
    Image gameOver;
    Table recordsAndMoneyGroup;
    ImgNumbers roundNumbers;
    GameLog gameLog;

    public GameOverModal(IApplication iApp, GameLog gameLog) {
        super(iApp);
        this.iApp = iApp;
        this.gameLog = gameLog;
        fullwidth = false;
        dimTouchExit = false;
        setSize(Graphics.WIDTH, Graphics.HEIGHT);
        setOrigin(Align.center);
        // begin comes last so gameLog, size and origin are already set for whatever it builds.
        begin();
    }

    @Override
    public void begin() {
        Gdx.app.log("tttt GameOverModal", "Gameovermodal: created");
        super.begin();
        // The game-over sound starts after the parent's begin has run.
        iApp.audioPlayer().playSound("game-over.mp3", AudioPlayer.SFX_VOLUME_NORMAL);
    }

    @Override
    protected Action getTableAction() {
        // Places the table with its bottom edge at y = Graphics.HEIGHT, so the move to the center
        // reads as a drop from the top.
        table.setPosition(Graphics.HALF_WIDTH, Graphics.HEIGHT, Align.bottom);
        // Timing: a 0.2 s wait, a 0.7 s bounce to center and a 0.1 s wait, so the callback fires
        // about 1.0 s after the action starts.
        return sequence(
                Actions.delay(0.2f),
                moveToAligned(Graphics.HALF_WIDTH, Graphics.HALF_HEIGHT, Align.center, 0.7f, Interpolation.bounceOut),
                Actions.delay(0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        onEnterAnimationDone();
                    }
                })
        );
    }

    private void onEnterAnimationDone() {
        table.addAction(Motions.shake(table));
        gameOver.addAction(Motions.blinkEnter());
        
        // The record overlay appears only after the table has landed, and its close listener does
        // nothing.
        if(gameLog.isRecord()) {
	        NewRecordModal newRecordModal = new NewRecordModal(iApp, new ModalListener() {
				
				@Override
				public void closed() {
				}
			}, gameLog.getCurrentRound());
	        spawn(newRecordModal);
        }
    }

    @Override
    protected void initContents() {
        initRecordsAndMoney();
        initUI();
        initQuitButton();
        initLogo();
    }

    private void initLogo() {
        Image logo = new Image(iApp.assets().home.title);
        spawn(logo, Graphics.HALF_WIDTH + 127, 8, Align.bottomRight);
    }

    /**
     * Both indicators get a 140-wide cell. The money indicator adds this run's earnings as a
     * suffix wrapped in " (+" and ")", using MonetaryPolicy's spacing.
     */
    private void initRecordsAndMoney() {
        recordsAndMoneyGroup = new Table();

        recordsAndMoneyGroup.setBackground(new NinePatchDrawable(iApp.assets().collections.bgNinePatches[6]));
        recordsAndMoneyGroup.pad(4);
        TrophyIndicator trophyGroup = new TrophyIndicator(iApp);
        trophyGroup.setIsRecord(gameLog.isRecord());
        MoneyIndicator moneyIndicator = new MoneyIndicator(iApp);
        recordsAndMoneyGroup.pad(12);
        recordsAndMoneyGroup.add(trophyGroup).width(140).center();
        recordsAndMoneyGroup.row();
        recordsAndMoneyGroup.add(moneyIndicator).width(140).expandX();
        moneyIndicator.setSuffix(" (+" + MonetaryPolicy.spaceMoney(gameLog.getCashEarned()) + ")");
        // Labels are refreshed after setSuffix so the suffix is shown.
        moneyIndicator.refreshLabels();

        recordsAndMoneyGroup.pack();
    }

    private void initUI() {
        gameOver = new Image(iApp.assets().game.gameOver);

        ActorEntity scoreLabel = new ActorEntity(iApp.assets().game.scoreSmall);
        ShareScoreButton shareScoreButton = new ShareScoreButton(iApp);

        roundNumbers = new ImgNumbers(iApp.assets().game.smallNumbers[0], 2, true, 2);
        roundNumbers.setScale(2);
        float baseY = 10;
        roundNumbers.setPosition(Graphics.HALF_WIDTH, 55 + baseY, Align.bottom);
        roundNumbers.setNumString(gameLog.getCurrentRound());

        spawn(roundNumbers);

        AButton collectionButton = new AButton(iApp, iApp.assets().collections.collectionPickAndWinButton[6][0], iApp.assets().collections.collectionPickAndWinButton[6][1]);
        collectionButton.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                calcAd();
                iApp.setScreen(new CollectionScreen(iApp), false, true);
            }
        });

        AButton continueBtn = new AButton(iApp, iApp.assets().game.continueBtn[1][0], iApp.assets().game.continueBtn[1][1]);
        continueBtn.setOnClickListener(new AButton.OnClickListener() {
            @Override
            public void onClick() {
                newGame();
            }
        });

        // Rows from top to bottom: game-over image, score label, round number, share button,
        // records and money, continue, collection.
        table.pad(20);
        table.add(gameOver).expandX().spaceTop(20).center();
        table.row();
        table.add(scoreLabel).expandX().center().padTop(12).spaceBottom(6);
        table.row();
        table.add(roundNumbers).expandX().center().spaceBottom(8);
        table.row();
        table.add(shareScoreButton).expandX().center().spaceBottom(12);
        table.row();
        table.add(recordsAndMoneyGroup).spaceBottom(10);
        table.row();
        table.add(continueBtn).expandX().center().spaceBottom(8);
        table.row();
        table.add(collectionButton).expandX().center().spaceBottom(20);
    }

    @Override
    protected void initQuitButton() {
        // Spawned outside the table at the bottom center, 30 units up, so it does not move with
        // the dropping panel.
        SuperTextButton quitButton = new SuperTextButton("QUIT", "text button2");
        quitButton.addClickListener(iApp, new AButton.OnClickListener() {
            @Override
            public void onClick() {
                quit();
            }
        });
        quitButton.getLabel().setAlignment(Align.center);
        quitButton.pad(4);
        quitButton.pack();
        spawn(quitButton, Graphics.HALF_WIDTH, 30, Align.bottom);
    }

    private void quit() {
        calcAd();
        iApp.setScreen(new HomeScreen(iApp), true, true);
    }

    /**
     * Acts only when shouldShowAd is true. It resets the games-since-ad count before requesting
     * the interstitial, so the counter restarts whether or not an ad appears.
     */
    private void calcAd() {
        if(iApp.userData().shouldShowAd()){
            iApp.userData().resetGamesSinceLastAd();
            iApp.getActionResolver().showInterstitialAd();
        }
    }

    private void newGame() {
        calcAd();

        // A fresh GameLog restarts at round 1 with the initial hearts and zero cash.
        iApp.setScreen(new GameScreen(iApp, new GameLog()), true, true);
    }

    @Override
    protected NinePatchDrawable getTableBg() {
        return new NinePatchDrawable(iApp.assets().collections.bgNinePatches[1]);
    }

    @Override
    public boolean remove() {
        // Drops the reference to the finished run's log when the modal leaves the stage.
        gameLog = null;
        return super.remove();
    }
}
