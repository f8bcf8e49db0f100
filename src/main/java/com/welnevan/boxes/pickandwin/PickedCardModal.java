/*
 * Shows a picked card flying from its grid spot to the centre of the screen, then offers a flip
 * button. If the player can afford it, pressing the button runs a reveal: black bars slide in, the
 * card shrinks and rumbles to a drum roll, and it ends in either a won box with fireworks or a
 * smoke puff that closes itself. The steps chain through callbacks: initContents runs onCardEnter,
 * which runs initButton; buyListener runs revealStage1; revealStage1End picks reavealBox or
 * revealShit. The shared flags closeable and revealing decide what close() does at each point.
 */
package com.welnevan.boxes.pickandwin;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.AnimatedTextureSprite;
import com.welnevan.boxes.base.graphics.ColorTextureRegion;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.collection.BoxGridItem;
import com.welnevan.boxes.database.BoxSkinCatalog;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.game.entities.MoneyDeltaFloater;
import com.welnevan.boxes.game.particles.ExplosionEffect;
import com.welnevan.boxes.game.particles.ExplosionEffectOld;
import com.welnevan.boxes.game.particles.Particle;
import com.welnevan.boxes.game.particles.ParticleEngine;
import com.welnevan.boxes.motion.Motions;
import com.welnevan.boxes.screens.PickAndWinScreen;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisLabel;

import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Modal that flies a picked card in from its grid position, offers a 300-cash flip, then reveals
 * either a won box or "TRY AGAIN".
 */
public class PickedCardModal extends Modal {

    /**
     * Base size of the card item, before cardScale is applied; at 1.5 the centred card is 135 by
     * 210.
     */
    private static final int CARD_WIDTH = 90;
    private static final int CARD_HEIGHT = 140;
    /**
     * Height of each black bar that slides in over the top and bottom edges during the reveal.
     */
    private static final float BLINDER_SIZE = 100f;
    GameGroup cardsGroup;
    /**
     * Holds only particles and has touch disabled, so taps pass through the fireworks and smoke.
     */
    Group particleGroup;
    ParticleEngine particleEngine;
    CardModel cardModel;
    PickAndWinScreen.PickAndWinScreenListener pickAndWinScreenListener;
    Random random;
    CardItem cardItem;
    Vector2 transPos;
    /**
     * Scale of the centred card; the reveal shrinks it to 1.35 (0.9 times this) and then to 0.75
     * (0.5 times this).
     */
    float cardScale = 1.5f;
    /**
     * closeable is true before buying, false during the reveal, and true again once the outcome's
     * title has finished animating; revealing turns on at purchase and makes close() call
     * super.close().
     */
    boolean closeable = false, revealing = false;
    GameGroup contentGroup;
    /**
     * Chosen in revealStage1, before any animation, so reavealBox can build the grid item and the
     * stats from it.
     */
    String wonBoxId;
    BoxGridItem gridItem;
    ActorEntity blinderTop, blinderBottom;
    /**
     * Sound handle from playBoxUnlocked, used by remove() to stop the loop; it stays 0 when no box
     * was revealed.
     */
    long fireworksLoopId;
    SuperTextButton buyButton;
    /**
     * Kept so revealStage1End can detach the tap-to-skip listener when the animation ends on its
     * own; otherwise a later tap would run the end step a second time.
     */
    private ClickListener skipStage1Listener;
    /**
     * Runs only after the fly-in action ends, so the flip button appears once the card has
     * settled.
     */
    private Runnable onCardEnter = new Runnable() {
        @Override
        public void run() {
            initButton();
        }
    };
    /**
     * Only attached when haveEnoughMoney() held at the moment the button was built.
     */
    private AButton.OnClickListener buyListener = new AButton.OnClickListener() {
        @Override
        public void onClick() {
            // The reveal starts before cash is spent; the floater at (74, 440) shows the price.
            revealStage1();
            // Stops a dim tap from closing the modal in the middle of the reveal; begin() had set
            // this flag to true.
            closeable = false;
            pickAndWinScreenListener.spendCash(MonetaryPolicy.CARD_PRICE);
            iApp.analytics().firePAWFlippedEvent();
            MoneyDeltaFloater moneyDeltaFloater = new MoneyDeltaFloater(iApp, -MonetaryPolicy.CARD_PRICE);
            PickedCardModal.this.spawn(moneyDeltaFloater, 74, 440);
        }
    };
    /**
     * Reached either at the end of the card's shrink sequence or straight from the skip tap. It
     * clears the stage-one visuals and drum roll before choosing the outcome from cardModel.isBox.
     */
    private Runnable revealStage1End = new Runnable() {
        @Override
        public void run() {
            blinderTop.remove();
            blinderBottom.remove();
            iApp.audioPlayer().stopSound("drum-roll.mp3");
            if (cardModel.isBox) {
                reavealBox();
            } else {
                revealShit();
            }
            cardItem.remove();
            // On the skip path the listener has already removed itself, so this call then finds
            // nothing to remove.
            if (skipStage1Listener != null) {
                removeListener(skipStage1Listener);
            }
        }
    };
    /**
     * A single task instance is reused, so startFireworks can check isScheduled, and remove() can
     * cancel it.
     */
    Timer.Task fireworkTask = new Timer.Task() {
        @Override
        public void run() {
            spawnFirework();
        }
    };

    /**
     * transX and transY give the card's starting spot; close() flies the card back there. begin()
     * runs last, so every field it relies on is already set.
     */
    public PickedCardModal(IApplication iApp, CardModel cardModel,
                           ModalListener modalListener,
                           PickAndWinScreen.PickAndWinScreenListener pickAndWinScreenListener, float transX, float transY) {
        super(iApp);
        this.iApp = iApp;
        this.cardModel = cardModel;
        this.modalListener = modalListener;
        this.pickAndWinScreenListener = pickAndWinScreenListener;
        this.random = new Random();
        this.transPos = new Vector2(transX, transY);
        fullwidth = true;
        dimTouchExit = true;
        begin();
    }

    /**
     * Layering follows spawn order: cardsGroup and then particleGroup go into contentGroup, and
     * the card, bars and outcome items added later draw above both. Before buying, closeable is
     * true, so the dim can dismiss the modal.
     */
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
        particleGroup.setTouchable(Touchable.disabled);
        iApp.audioPlayer().playSound("card-flip.mp3", AudioPlayer.SFX_VOLUME_SOFT);
        initContents();
    }

    /**
     * The card starts at transPos and, over 0.3 s, moves so its centre lands on the screen centre
     * while scaling to cardScale. It then fires onCardEnter and shakes the whole modal.
     */
    @Override
    protected void initContents() {
        cardItem = new CardItem(iApp, cardModel, null, CARD_WIDTH, CARD_HEIGHT);
        contentGroup.spawn(cardItem, transPos.x, transPos.y);
        cardItem.addAction(sequence(parallel(Actions.moveToAligned(Graphics.HALF_WIDTH, Graphics.HALF_HEIGHT, Align.center, .3f, Interpolation.pow2Out),
                scaleTo(cardScale, cardScale, .3f, Interpolation.pow2Out)),
                Actions.run(onCardEnter), Motions.shake(this)));
    }

    /**
     * The cash icon is added after the label, so it sits to the label's right. A player who can't
     * afford the flip gets a disabled button with no click listener.
     */
    private void initButton() {
        buyButton = new SuperTextButton("FLIP: 300", "text button3");
        buyButton.getLabel().setAlignment(Align.center);
        buyButton.getLabelCell().center();

        buyButton.pad(8);
        buyButton.padLeft(12);
        buyButton.padRight(12);
        Image cashImg = new Image(iApp.assets().collections.cashIcon);
        buyButton.add(cashImg).padLeft(4).padRight(2);
        buyButton.pack();
        buyButton.addAction(Motions.fadeMove(5, .1f, true));

        cardsGroup.spawn(buyButton, Graphics.HALF_WIDTH, 40F, Align.bottom);
        if (haveEnoughMoney()) {
            buyButton.addClickListener(iApp, buyListener);
        } else {
            buyButton.setDisabled(true);

            // Copies the style before swapping the font, so the shared skin style other buttons
            // use stays unchanged.
            TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(buyButton.getStyle());

            style.font = VisUI.getSkin().getFont("sproty_disabled_btn.ttf");
            buyButton.setStyle(style);

        }
    }

    /**
     * Checked only once, when the button is built; cash exactly equal to CARD_PRICE passes because
     * the test is >=.
     */
    private boolean haveEnoughMoney() {
        return iApp.userData().getCash() >= MonetaryPolicy.CARD_PRICE;
    }

    /**
     * The box is won before the animation starts, so a skip tap can jump straight to the outcome.
     */
    private void revealStage1() {
        revealing = true;
        if (cardModel.isBox) {
            wonBoxId = cardModel.winRandomBox(iApp.userData().boxCollection());
        }
        blinderTop = new ActorEntity(new ColorTextureRegion(Color.BLACK, Graphics.WIDTH, BLINDER_SIZE));
        // The top bar starts with its bottom edge at the top of the screen, fully off screen, then
        // slides down until its top-left corner meets the top edge.
        blinderTop.setPosition(0, Graphics.HEIGHT);
        blinderTop.addAction(Actions.moveToAligned(0, Graphics.HEIGHT, Align.topLeft, .5f, Interpolation.pow2Out));
        blinderBottom = new ActorEntity(new ColorTextureRegion(Color.BLACK, Graphics.WIDTH, BLINDER_SIZE));
        // Aligning the top-left corner to y = 0 puts the bottom bar just below the screen; it then
        // rises until its bottom edge sits at y = 0.
        blinderBottom.setPosition(0, 0, Align.topLeft);
        blinderBottom.addAction(Actions.moveToAligned(0, 0, Align.bottomLeft, .5f, Interpolation.pow2Out));
        contentGroup.addActor(blinderTop);
        contentGroup.addActor(blinderBottom);
        cardModel.isMystery = false;

        iApp.audioPlayer().playSound("drum-roll.mp3", AudioPlayer.SFX_VOLUME_SOFT);
        // Over about 1.45 s in total: a quick dip to 1.35, then a 1.25 s shrink to 0.75 while
        // rumbling, and only then revealStage1End.
        cardItem.addAction(sequence(scaleTo(cardScale * .9f, cardScale *.9f, .2f, Interpolation.pow2In),
                parallel(
                        scaleTo(cardScale * .5f, cardScale *.5f, 1.25f),
                        Motions.rumble(cardItem, 3, 35)),
                run(revealStage1End)));

        // a tap skips the reveal animation
        addListener(skipStage1Listener = new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Removed first, so a second tap can't run the end step again.
                removeListener(this);
                PickedCardModal.this.clearActions();
                revealStage1End.run();
            }
        });
        // Removing the button stops a second purchase while the reveal plays.
        buyButton.remove();
    }

    /**
     * Does nothing while closeable is false. After a reveal it calls super.close() and then still
     * runs the local fly-back and fade.
     */
    @Override
    protected void close() {
        if (closeable) {
            if (revealing) {
                super.close();
            }
            closing = true;

            cardItem.clearActions();
            // Clearing actions partway through can leave the card tilted from a shake or rumble,
            // so its rotation is reset before the fly-back.
            cardItem.setRotation(0f);
            // Returns the card to its grid spot at scale 1 in 0.2 s and only then finalizes, so
            // the modal stays up until the card lands.
            cardItem.addAction(sequence(parallel(Actions.moveToAligned(transPos.x, transPos.y, Align.bottomLeft, .2f, Interpolation.pow2Out),
                            scaleTo(1.0f, 1.0f, .2f, Interpolation.pow2Out)), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    closeFinalize();
                                }
                            })
                    )
            );
            dim.addAction(Actions.fadeOut(.2f));
            // The button is null when close() runs during the fly-in, before onCardEnter has built
            // it.
            if (buyButton != null) {
                buyButton.setDisabled(true);
                buyButton.clearActions();
                buyButton.addAction(Motions.fadeMove(-5, .1f, false));
            }
        }
    }

    /**
     * Losing outcome. The title fades in from 0.3 s to 1.0 s, the 0.6 s timer makes the modal
     * closeable earlier, whichever comes first wins, and the modal closes by itself at 2 s.
     */
    private void revealShit() {
        GameGroup titleGroup = new GameGroup();
        contentGroup.spawn(titleGroup);

        Label unlockedTitle = new VisLabel("TRY AGAIN", "sporty-32.ttf", Color.WHITE);
        unlockedTitle.setAlignment(Align.top);
        unlockedTitle.setWrap(true);
        unlockedTitle.setWidth(170f);
        titleGroup.setTouchable(Touchable.disabled);
        titleGroup.spawn(unlockedTitle, Graphics.HALF_WIDTH, 180F, Align.top);
        // Centres the scale origin on the wrapped label's 170-wide box.
        titleGroup.setOriginX(unlockedTitle.getWidth() / 2f);
        unlockedTitle.setScale(.8f);
        titleGroup.addAction(
                sequence(
                        delay(.3f),
                        Motions.fadeMove(20, .7f, false),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                closeable = true;
                            }
                        })));
        // Three smoke layers of 15 particles each, 45 in all, with later layers drawn slightly
        // lighter.
        for (int i = 0; i < 3; i++) {
            makeSmoke(i);
        }
        iApp.audioPlayer().playSound("poof.mp3", AudioPlayer.SFX_VOLUME_LOUD);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                closeable = true;
            }
        }, .6f);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                close();
            }
        }, 2f);
    }

    /**
     * Adds one burst of animated smoke at the screen centre; layer only brightens the grey shade.
     */
    private void makeSmoke(int layer) {
        float offsetX = random.nextInt(60) - 30;
        float offsetY = random.nextInt(100) - 50;
        particleEngine.addEffect(new ExplosionEffect() {
            @Override
            public Particle setUpParticle(Particle particle, int index) {

                Particle result = setRadialVel(particle, index, 3f, 1.5f, 5f);

                result.setGravity(-.005f);
                result.setDecay(.1f);
                result.setPersistance(3f);
                result.setRotation(random.nextInt(360));
                // Scale is in [1, 2) and the frame time set below is in [0.1, 0.2) seconds.
                result.setScale(random.nextFloat() + 1f);
                result.setH(random.nextInt(60));
                result.setPosition(Graphics.HALF_WIDTH, Graphics.HALF_HEIGHT);
                AnimatedTextureSprite texture =
                        new AnimatedTextureSprite(new Animation(random.nextFloat() / 10f + .1f, iApp.assets().collections.smoke));
                // The shade is a random value in [0, 0.5) plus 0.1 per layer; for example, layer 2
                // gives a grey between 0.2 and 0.7.
                float shade = (random.nextFloat() / 2f + layer * .1f);
                result.setColor(shade, shade,shade,1f);
                result.setMainGraphic(texture);
                return result;
            }

            @Override
            public int getCount() {
                return 15;
            }
        });
    }

    /**
     * Winning outcome. The box pops from 1.35 to 1.575, settles at 1.5, then wobbles between 1.53
     * by 1.47 and 1.47 by 1.53 forever. It also starts fireworks, a title, stats, a rumble and the
     * unlock sound.
     */
    private void reavealBox() {
        float gridItemScale = 1.5f;
        gridItem = new BoxGridItem(iApp, wonBoxId, null, 100f, 120f);
        gridItem.dontShowNew();
        gridItem.setScale(.9f * gridItemScale);
        contentGroup.spawn(gridItem, Graphics.HALF_WIDTH, 220F, Align.center);
        gridItem.addAction(sequence(
                scaleTo(1.05f * gridItemScale, 1.05f * gridItemScale, .2f, Interpolation.pow2In),
                scaleTo(gridItemScale, gridItemScale, .1f, Interpolation.pow2Out),
                forever(sequence(
                        scaleTo(1.02f * gridItemScale, .98f * gridItemScale, .2f, Interpolation.pow2Out),
                        scaleTo(.98f * gridItemScale, 1.02f * gridItemScale, .2f, Interpolation.pow2Out)
                ))));
        pickAndWinScreenListener.boxUnlocked();

        startFireworks();

        cardItem.remove();

        GameGroup titleGroup = new GameGroup();
        contentGroup.spawn(titleGroup);

        Label unlockedTitle = new VisLabel(" NEW BOX UNLOCKED!", "davidpix-excl-ylw-32.ttf", Color.WHITE);
        unlockedTitle.setAlignment(Align.top);
        unlockedTitle.setWrap(true);
        unlockedTitle.setWidth(170f);
        titleGroup.spawn(unlockedTitle, Graphics.HALF_WIDTH, 390F, Align.top);
        titleGroup.setOriginX(unlockedTitle.getWidth() / 2f);
        unlockedTitle.setScale(.8f);
        // closeable becomes true after the 0.6 s pop, before the endless wobble begins.
        titleGroup.addAction(
                sequence(scaleTo(1.05f, 1.05f, .4f, Interpolation.pow2In),
                        scaleTo(1f, 1f, .2f, Interpolation.pow2In),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                closeable = true;
                            }
                        }),
                        forever(sequence(
                                scaleTo(1.02f, .98f, .4f, Interpolation.pow2Out),
                                scaleTo(.98f, 1.02f, .4f, Interpolation.pow2Out)))));

        int ownedCount = iApp.userData().boxCollection().ownedCount();

        // The percentage uses integer division and rounds down; for example, 7 owned of 30 models
        // gives 700 / 30 = 23%.
        Label countLabel = new VisLabel("(" + ownedCount +  "/" + BoxSkinCatalog.boxModels.size() + ") Boxes Unlocked!" +
                " (" + ownedCount * 100 / BoxSkinCatalog.boxModels.size() + "%)");
        contentGroup.spawn(countLabel, Graphics.HALF_WIDTH, 60F, Align.bottom);

        unlockedTitle.setAlignment(Align.top);

        contentGroup.addAction(Motions.rumble(contentGroup, 10, 20));
        // Makes the newly won box the selected one in the collection.
        iApp.userData().boxCollection().setSelectedId(wonBoxId);
        fireworksLoopId = iApp.audioPlayer().playBoxUnlocked(BoxSkinCatalog.findById(wonBoxId).rarity);
    }

    /**
     * The guard keeps a second call from scheduling the task twice. The interval is drawn once,
     * between 0.1 and 0.6 s, and 9999 repeats keep it firing until remove() cancels it.
     */
    private void startFireworks() {
        if (!fireworkTask.isScheduled()) {
            Timer.schedule(fireworkTask, 0f, .1f + random.nextFloat() / 2f, 9999);
        }

    }

    private void spawnFirework() {
        int padding = 80;
        // Origins fall in x 40 to 229 and y 80 to 479, so bursts stay inside the padded area.
        float orgX = random.nextInt(190) + padding/2, orgY = random.nextInt(400) + padding;
        particleEngine.addEffect(ExplosionEffectOld.newInstance()
                .setRandomGraphic(iApp.assets().collections.fireworks)
                .setOrigin(orgX, orgY)
                .setCount(40)
                .twoDimensional()
                .setPower(3, .5f)
                .setGravity(.15f)
                .setHeightPower(4.1f, 1)
                .setAngleVariance(8f)
                .setDecay(.03f)
                .setBounciness(0f)
                .setPersistance(2, 1));
    }


    /**
     * Particles are advanced every frame along with the modal's own actions.
     */
    @Override
    public void act(float delta) {
        particleEngine.act(delta);
        super.act(delta);
    }

    /**
     * Cancels the firework timer and stops the unlock loop so nothing keeps spawning or playing
     * after the modal leaves the stage; the two references are dropped as well.
     */
    @Override
    public boolean remove() {
        cardModel = null;
        pickAndWinScreenListener = null;
        fireworkTask.cancel();
        iApp.audioPlayer().stopSound("fireworks.mp3", fireworksLoopId);
        return super.remove();
    }
}
