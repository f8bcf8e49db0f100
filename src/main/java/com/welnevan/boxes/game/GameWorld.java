/*
 * Runs a memory round: random non-overlapping numbered tiles are shown, then covered after a delay
 * by boxes that must be clicked in ascending number order. A correct click destroys that box and
 * credits cash through a particle. A wrong click reveals the tiles, shakes the screen, costs a
 * heart, and then offers either a retry or game over. The flags inGame, roundOver, boxesSpawned
 * and paused are shared across callbacks and timer tasks and decide which input is accepted.
 * Construction builds pools, draw layers and the gui; startFirstRound or a closed NewRoundModal
 * then calls startRound, which schedules spawnTiles and later spawnBoxesTask.
 */
package com.welnevan.boxes.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.TextureSprite;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.database.GameRules;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.engine.Rumble;
import com.welnevan.boxes.game.engine.ZComparator;
import com.welnevan.boxes.game.entities.Box;
import com.welnevan.boxes.game.entities.Floor;
import com.welnevan.boxes.game.entities.Gui;
import com.welnevan.boxes.game.entities.NumberTile;
import com.welnevan.boxes.game.logic.GameLog;
import com.welnevan.boxes.game.overlays.GameOverModal;
import com.welnevan.boxes.game.overlays.NewRoundModal;
import com.welnevan.boxes.game.overlays.PauseModal;
import com.welnevan.boxes.game.overlays.RoundFailedOverlay;
import com.welnevan.boxes.game.particles.ExplosionEffect;
import com.welnevan.boxes.game.particles.Particle;
import com.welnevan.boxes.game.particles.ParticleEngine;
import com.welnevan.boxes.motion.Motions;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

/**
 * Boxes report clicks back through the BoxListener callback boxClicked.
 */
public class GameWorld implements Box.BoxListener {
  public NewRoundModal newRoundModal;
  public boolean inGame;

  private Gui gui;

  private GameGroup bg;
  private GameGroup guiGroup;
  private GameGroup gameObjects;
  private GameGroup overlays;

  public GameOverModal gameOverModal;
  Pool<NumberTile> numberTilePool;
  Pool<Box> boxPool;
  private ParticleEngine particleEngine;
  private NumberTile[] tiles;
  private Box[] boxes;
  PauseModal pauseModal;

  private Stage stage;
  private IApplication iApp;
  private GameLog gameLog;
  private Random random;
  private ZComparator zComparator;
  private int currentBoxIndex;
  private Rumble rumble;
  private boolean roundOver;

  private VisLabel roundClearText;
  private Timer.Task spawnClearTask;

  private boolean paused;
  /**
   * Guards spawnBoxes so that the scheduled task and an early click on tile 0 create boxes only
   * once per round.
   */
  private boolean boxesSpawned = false;

  /**
   * One task instance is reused every round; it both covers the tiles and re-enables pausing,
   * which startRound turned off.
   */
  private Timer.Task spawnBoxesTask = new Timer.Task() {
    @Override
    public void run() {
      spawnBoxes();
      setPauseEnabled(true);

    }
  };


  /**
   * Side length of the square used for both placement bounds and overlap tests; MINY and MAXY also
   * bound the cash particles vertically.
   */
  private int tileSize = 40;
  public static final int MINY = 40;
  public static final int MAXY = 440;

  public GameWorld(Stage stage, IApplication iApp, GameLog gameLog) {
    this.stage = stage;
    this.iApp = iApp;
    this.gameLog = gameLog;
    rumble = new Rumble(stage);

    this.random = new Random();
    this.zComparator = new ZComparator();
    // The box pool's factory reads particleEngine only when a new Box is first obtained, which
    // happens after initGroups has created the engine.
    initPools();
    initGroups();
    initSetupEntities();
  }


  private void initPools() {
    numberTilePool = new Pool<NumberTile>() {
      @Override
      protected NumberTile newObject() {
        return new NumberTile();
      }
    };

    boxPool = new Pool<Box>() {
      @Override
      protected Box newObject() {
        return new Box(iApp, particleEngine);
      }
    };
  }


  /**
   * Closing the modal starts the round; inGame stays false while the modal is up.
   */
  public void showNewRoundModal(boolean animateText) {
    newRoundModal = new NewRoundModal(iApp, gameLog, new Modal.ModalListener() {
      @Override
      public void closed() {
        startRound();

      }
    }, animateText);
    overlays.spawn(newRoundModal);
    inGame = false;
  }

  public void startRound() {
    gui.refresh();

    // Returns the previous round's tiles and remaining boxes to their pools before the arrays are
    // replaced by spawnTiles and spawnBoxes.
    clearPools();

    inGame = true;

    if (roundClearText != null) roundClearText.remove();

    boxesSpawned = false;
    roundOver = false;
    currentBoxIndex = 0;
    // Clearing both groups also drops tiles that a failed round moved into overlays.
    overlays.clearChildren();
    gameObjects.clearChildren();
    // Pause stays off during the banner and the tile reveal until spawnBoxesTask turns it back on.
    setPauseEnabled(false);


    Image payAttention;
    // The second banner appears only when this round has more boxes than the last; for example, if
    // round 3 uses more boxes than round 2, payAttention[1] is shown.
    if (gameLog.getCurrentRound() > 1 &&
            GameRules.getNumBoxes(gameLog.getCurrentRound() - 1) < GameRules.getNumBoxes(gameLog.getCurrentRound())) {
      payAttention = new Image(iApp.assets().game.payAttention[1]);
    } else {
      payAttention = new Image(iApp.assets().game.payAttention[0]);
    }
    guiGroup.spawn(payAttention, Graphics.HALF_WIDTH, 270, Align.center);
    iApp.audioPlayer().playSound("pay-attention.mp3", AudioPlayer.SFX_VOLUME_NORMAL);


    // Tiles appear after 0.15 + 0.4 + 0.2 = 0.75 seconds of banner animation.
    payAttention.addAction(
            sequence(
                    moveBy(0, -30, .15f, Interpolation.elasticOut),
                    delay(.4f),
                    visible(false),
                    delay(.2f),
                    run(new Runnable() {
                      @Override
                      public void run() {
                        spawnTiles();
                        // Tiles stay uncovered for the round's visibility time before boxes spawn
                        // over them.
                        Timer.schedule(spawnBoxesTask, GameRules.getVisSeconds(gameLog.getCurrentRound()));
                      }
                    }),
                    removeActor(payAttention)
            )
    );
  }

  /**
   * Null slots are boxes already freed by destroyBox, so only boxes still alive are returned here;
   * tile slots are never nulled.
   */
  private void clearPools() {
    if (tiles != null) {
      for (NumberTile a : tiles) {
        if (a != null)
          numberTilePool.free(a);
      }
    }


    if (boxes != null) {
      for (Box a : boxes) {
        if (a != null)
          boxPool.free(a);
      }
    }
  }

  private void spawnBoxes() {
    if (!boxesSpawned) {
      boxesSpawned = true;
      gameObjects.clearChildren();
      // Box index i matches tile i and box number i; destroyBox relies on this to clear its slot
      // by number.
      boxes = new Box[gameLog.getNumTiles()];
      for (int i = 0; i < gameLog.getNumTiles(); i++) {
          boxes[i] = boxPool.obtain();
          boxes[i].newInstance(this, iApp.userData().boxCollection().getSelectedId(), i);
          // Each box is placed 10 units left of and below its tile's position.
          gameObjects.spawn(boxes[i], tiles[i].getX() - 10, tiles[i].getY() - 10);
          boxes[i].flash();
      }
      iApp.audioPlayer().playSound("box-spawn.mp3", AudioPlayer.SFX_VOLUME_NORMAL);
    }
  }

  private void spawnTiles() {
    // The fresh array starts all null, so getValidTilePos compares each new position only against
    // the tiles placed so far.
    tiles = new NumberTile[gameLog.getNumTiles()];
    for (int i = 0; i < gameLog.getNumTiles(); i++) {
      Vector2 tilePos = getValidTilePos();
      tiles[i] = numberTilePool.obtain();
      tiles[i].newInstance(iApp.assets(), i);
      // Only tile 0 listens: clicking it early cancels the timer, spawns boxes at once, and counts
      // as a click on box 0, which is the correct first box.
      if(i==0) tiles[i].addListener(new ClickListener(){
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
          if(!boxesSpawned) {
            spawnBoxesTask.cancel();
            spawnBoxesTask.run();
          }
          boxClicked(boxes[0]);
          super.touchUp(event, x, y, pointer, button);
        }
      });
      gameObjects.spawn(tiles[i], tilePos.x, tilePos.y);
    }

    // The number sound plays half a second after the tiles are placed.
    Timer.schedule(new Timer.Task() {
      @Override
      public void run() {
        iApp.audioPlayer().playSound("number-spawn.mp3", AudioPlayer.SFX_VOLUME_NORMAL);
      }
    }, .5f);

  }

  private void initGroups() {
    gameObjects = new GameGroup();
    particleEngine = new ParticleEngine(gameObjects);
    guiGroup = new GameGroup();
    bg = new GameGroup();
    overlays = new GameGroup();

    // Add order fixes the draw layers: floor at the bottom, then game objects, gui, and overlays
    // on top.
    stage.addActor(bg);
    stage.addActor(gameObjects);
    stage.addActor(guiGroup);
    stage.addActor(overlays);
  }

  private void initSetupEntities() {
    Floor floor = new Floor(iApp.assets());

    bg.spawn(floor, -30, -30);

    initGui();
  }

  private void initGui() {
    gui = new Gui(iApp, gameLog, new Gui.OnPauseListener() {
      @Override
      public void paused() {
        showPauseMenu();
      }
    });
    guiGroup.spawn(gui);
  }

  /**
   * The gui's enter animation must finish before the first round starts; the counters and ad load
   * run immediately.
   */
  public void startFirstRound() {
    gui.enter(new Gui.OnEnteredListener() {
      @Override
      public void entered() {
        startRound();
      }
    });
    iApp.analytics().fireNewGame();

    iApp.userData().incrementGamesSinceLastAd();
    iApp.userData().incrementGamesPlayed();
    iApp.getActionResolver().loadInterstitialAd();
  }

  public GameLog getGameLog() {
    return gameLog;
  }

  /**
   * Re-sorts game objects every frame so their draw order follows ZComparator as actors move.
   */
  public void update(float delta) {
    if (rumble.enabled()) rumble.doRumble(stage);
    particleEngine.act(delta);
    gameObjects.getChildren().sort(zComparator);
  }


  public void dispose() {
    iApp = null;
    stage = null;
  }

  // Picks a random position, retrying recursively while it overlaps an already placed tile
  public Vector2 getValidTilePos() {
    // x falls in [0, WIDTH-40) and y in nextInt(440-40-40)+40, that is 40 to 399, so a tile's top
    // edge stays below MAXY.
    Vector2 tilePos = new Vector2(random.nextInt(Graphics.WIDTH - tileSize), random.nextInt((MAXY - tileSize) - MINY) + MINY);
    boolean tryAgain = false;
    for (NumberTile a : tiles) {
      if (a == null) break;
      if (overlaps(a.getX(), a.getY(), tilePos.x, tilePos.y)) {
        tryAgain = true;
        break;
      }
    }
    // Retries by recursion until no earlier tile overlaps; more tiles mean more retries and a
    // deeper stack.
    if (tryAgain) tilePos = getValidTilePos();
    return tilePos;
  }


  /**
   * Strict comparisons mean tiles that only touch do not overlap; for x1=0 and x2=40, 40 > 40 is
   * false, so they are accepted side by side.
   */
  private boolean overlaps(float x1, float y1, float x2, float y2) {
    return (x1 < x2 + tileSize && x1 + tileSize > x2 &&
            y1 < y2 + tileSize && y1 + tileSize > y2);
  }


  @Override
  public void boxClicked(Box box) {
    // Clicks after the round has ended, whether won or lost, are ignored.
    if (roundOver) return;
    // A click is correct only when the box number equals the next expected index; after boxes 0
    // and 1 are gone, only box 2 is accepted.
    if (box.getNumber() == currentBoxIndex) {
      destroyBox(box, true);
      currentBoxIndex++;
      if (allBoxesGone()) {
        roundSuccess();
      }
    } else {
      // On a wrong click, the expected box is marked, the clicked box is flagged, and every other
      // remaining box is destroyed without cash.
      for (Box a : boxes) {
        if (a == null) continue;
        if (a.getNumber() == currentBoxIndex) {
          a.setStateTrueSuccessor();
        } else {
          if (a == box) {
            a.setWrongPressed();
          } else {
            destroyBox(a, false);
          }
        }
      }
      // Every tile is spawned into the overlays group at half alpha so the numbers are drawn above
      // the remaining boxes.
      int i = 0;
      while (i < gameLog.getNumTiles()) {
        overlays.spawn(tiles[i]);
        tiles[i].setAlpha(.5f);
        i++;
      }
      rumble.startRumble(5);
      roundFail();
    }
  }

  /**
   * Nulling the slot by box number is what lets allBoxesGone and clearPools skip destroyed boxes.
   */
  private void destroyBox(Box box, boolean isCorrect) {
    box.destroy(isCorrect);
    boxPool.free(box);
    boxes[box.getNumber()] = null;
    if (isCorrect) spawnMoney(box);
  }

  /**
   * Spawns one cash particle at the box; once it stops moving it waits 0.5 s, flies to (15, 15),
   * and only then updates the money indicator.
   */
  private void spawnMoney(final Box box) {
    particleEngine.addEffect(new ExplosionEffect() {
      @Override
      public int getCount() {
        return 1;
      }

      @Override
      public Particle setUpParticle(Particle particle, int count) {
        final Particle p = setRandomVel(particle, count, 3, 1.5f, 5);
        p.setDecay(.1f);
        p.setGravity(.3f);
        p.setRestrictToBounds(true);
        p.setMinY(MINY);
        p.setMaxY(MAXY);
        p.setPersistance(3);
        p.setHeightVel(getValue(4, 3));
        p.setPosition(box.getX(Align.center), box.getY(Align.center) - 15);
        p.setMainGraphic(new TextureSprite(iApp.assets().collections.cashIcon));
        p.setOnStagnantListener(new Particle.OnStagnantListener() {
          @Override
          public void isStagnant(final Particle particle) {
            particle.addAction(sequence(
                    delay(.5f),
                    moveTo(15, 15, .6f, Interpolation.pow3In),
                    run(new Runnable() {
                      @Override
                      public void run() {
                          gui.getMoneyIndicator().cashReceieved(MonetaryPolicy.dollarsForBox(gameLog.getCurrentRound()));
                        particle.remove();
                      }
                    })
            ));
          }
        });
        return p;
      }
    });
    // User data and the game log are credited immediately, before the particle animation has
    // finished.
    iApp.userData().recieveCash(MonetaryPolicy.dollarsForBox(gameLog.getCurrentRound()));
    gameLog.incrementCashEarned(MonetaryPolicy.dollarsForBox(gameLog.getCurrentRound()));
  }

  /**
   * Two paths lead to the next round, a 1.6 s auto task or a click anywhere on the stage; each
   * path cancels or removes the other.
   */
  private void roundSuccess() {
    inGame = false;
    hidePauseMenu();
    setPauseEnabled(false);
    roundOver = true;
    if (roundClearText != null) roundClearText.remove();
    roundClearText = new VisLabel("CLEAR!", "sporty-ylw.ttf", Color.WHITE);
    // The task is kept so goToNewRoundScreen can cancel it if the player moves on within the first
    // 0.5 s.
    Timer.schedule(spawnClearTask = new Timer.Task() {
      @Override
      public void run() {
        gui.spawn(roundClearText, Graphics.HALF_WIDTH, Graphics.HALF_HEIGHT, Align.center);
        iApp.audioPlayer().playSound("clear-spawn.mp3", AudioPlayer.SFX_VOLUME_SOFT);
        roundClearText.addAction(Motions.blinkEnter());
      }
    }, .5f);

    Timer.schedule(autoGoToNewRoundScreenTask, 1.6f);

    stage.addListener(gotoNextClickListener);
  }


  /**
   * Costs a heart; if any remain, a retry overlay appears after 2 s and replays the same round,
   * since the round number is not incremented here.
   */
  private void roundFail() {
    hidePauseMenu();
    setPauseEnabled(false);
    inGame = false;
    roundOver = true;
    gameLog.decreaseHeart();
    iApp.audioPlayer().playSound("wrong-x.mp3", AudioPlayer.SFX_VOLUME_SOFT);
    Timer.schedule(new Timer.Task() {
      @Override
      public void run() {
        iApp.audioPlayer().playSound("tinkle.mp3", AudioPlayer.SFX_VOLUME_SOFT);
      }
    }, 0.1f);
    // Read after decreaseHeart, so it reflects the heart just lost.
    if (gameLog.stillAlive()) {
      final RoundFailedOverlay roundFailedOverlay = new RoundFailedOverlay(iApp, gameLog, new AButton.OnClickListener() {
        @Override
        public void onClick() {
          showNewRoundModal(false);
        }
      });
      Timer.schedule(new Timer.Task() {
        @Override
        public void run() {
          overlays.spawn(roundFailedOverlay, 0, 0);
        }
      }, 2);

      // Fired on each failure that leaves the player alive, with the current round.
      iApp.analytics().fireFirstLifeLost(gameLog.getCurrentRound());
    } else {
      // On game over the record is attempted at once, while the shake and the game over modal
      // follow 2 s later.
      paused = false;
      iApp.userData().attemptUpdateRecord(gameLog);
      Timer.schedule(new Timer.Task() {
        @Override
        public void run() {
          rumble.startRumble(2);
          showGameOverModal();
        }
      }, 2);
      iApp.analytics().fireGameOverEvent(gameLog.getCurrentRound());
      gui.refresh();

    }
  }

  private void showGameOverModal() {
    Gdx.app.log("tttt GameWorld", "showGameOverModal: ");
    gameOverModal = new GameOverModal(iApp, gameLog);
    overlays.spawn(gameOverModal);
  }

  /**
   * Returns true for an empty array as well.
   */
  private boolean allBoxesGone() {
    for (Box a : boxes)
      if (a != null) return false;
    return true;
  }

  /**
   * Advances the round before the modal reads it, and clears any pending or shown CLEAR label.
   */
  private void goToNewRoundScreen() {
    gameLog.incrementCurrentRound();
    if(roundClearText!=null) roundClearText.remove();
    if(spawnClearTask!=null) spawnClearTask.cancel();
    showNewRoundModal(true);
  }


  /**
   * Field initializer; stage is read only when the task runs.
   */
  Timer.Task autoGoToNewRoundScreenTask = new Timer.Task() {
        @Override
        public void run() {
          stage.removeListener(gotoNextClickListener);
          goToNewRoundScreen();
        }
      };

  /**
   * Stage-wide listener added by roundSuccess; any click on the stage skips the wait.
   */
  ClickListener gotoNextClickListener = new ClickListener(){
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      goToNewRoundScreen();
      autoGoToNewRoundScreenTask.cancel();
      stage.removeListener(this);
      super.touchUp(event, x, y, pointer, button);
    }
  };

  /**
   * The pause button's disabled state is also what showPauseMenu checks before opening.
   */
  public void setPauseEnabled(boolean toggle){
    gui.getPauseButton().setDisabled(!toggle);
  }

  public boolean isPaused() {
    return paused;
  }

  public PauseModal getPauseModal() {
    return pauseModal;
  }

  /**
   * Opens only when not already paused and the button is enabled, so it cannot open during reveals
   * or after the round ends.
   */
  public void showPauseMenu(){
    if(!paused && !gui.getPauseButton().isDisabled()) {
      pauseModal = new PauseModal(iApp, new Modal.ModalListener() {
        @Override
        public void closed() {
          paused = false;
          pauseModal = null;
        }
      });
      overlays.spawn(pauseModal);
      paused = true;
    }
  }

  /**
   * Sets paused back to false whether or not a modal was showing.
   */
  public void hidePauseMenu(){
    if(pauseModal!=null) pauseModal.remove();
    paused = false;
  }
}
