/*
 * A pooled, tappable box. newInstance gives it a number, a skin and a listener, registers its
 * animation states on a fresh EntityState and starts it idling. Touches drive the press-down and
 * press-up states, then vibrate and report the click to the BoxListener. destroy plays the
 * material's break sound and spawns either shards cut from the box's own texture or a burst of
 * small X images, then removes the box.
 */
package com.welnevan.boxes.game.entities;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.TextureSprite;
import com.welnevan.boxes.database.BoxModel;
import com.welnevan.boxes.database.BoxSkinCatalog;
import com.welnevan.boxes.game.GameWorld;
import com.welnevan.boxes.game.base.ComplexGameEntity;
import com.welnevan.boxes.game.particles.ExplosionEffect;
import com.welnevan.boxes.game.particles.ExplosionEffectOld;
import com.welnevan.boxes.game.particles.Particle;
import com.welnevan.boxes.game.particles.ParticleEngine;
import com.welnevan.boxes.motion.Motions;

public class Box extends ComplexGameEntity implements Pool.Poolable {

    public static final String STATE_PRESSED_DOWN = "pressed_down";
    public static final String STATE_PRESSED_UP = "pressed_up";
    public static final String STATE_ENTER = "enter";
    public static final String STATE_WRONG_PRESSED = "wrong_pressed";
    public static final String STATE_DIM = "dim";
    public static final String STATE_IDLE = "idle";
    public static final String STATE_TRUE_SUCCESSOR = "true_successor";

    /**
     * touchDown returns true so this listener gets the matching touchUp. touchUp checks for a null
     * state because ComplexGameEntity.remove clears it, but the click is reported even then.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            state.set(STATE_PRESSED_DOWN);

            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (state != null) {
                // Clearing actions and restoring scale first makes press-up start from full size
                // instead of the squished press-down pose.
                resetState();
                state.set(STATE_PRESSED_UP);
            }

            boxClicked();
        }
    };

    private int number;

    private BoxModel boxModel;

    private BoxListener boxListener;

    private ParticleEngine particleEngine;
    private TextureRegion xAsset;
    private static final int VIBRATION_DURATION = 5;

    IApplication iApp;

    public Box(IApplication iApp, ParticleEngine particleEngine) {
        super(iApp.assets());

        this.particleEngine = particleEngine;
        this.iApp = iApp;
        xAsset = iApp.assets().game.miniX;

        // newInstance adds this listener again because reset strips every listener from a pooled
        // box.
        addListener(clickListener);
    }

    /**
     * Must run before the box is shown, because boxModel, the states and the graphic are set only
     * here.
     */
    public void newInstance(BoxListener boxListener, String boxId, int number) {

        this.number = number;
        this.boxListener = boxListener;
        this.boxModel = BoxSkinCatalog.findById(boxId);

        // A fresh EntityState replaces the previous one, so a reused box starts without leftover
        // stack entries.
        this.state = new EntityState(this);

        initStates();

        setMainGraphic(new TextureSprite(iApp.assets().boxSkinAssets.getBoxGraphic(boxModel.index)));
        setWidth(60);
        setHeight(80);

        // With the box at 60 by 80 and the graphic inset by 10, the origin (30, 15) sits low, so
        // scaling squishes from near the base.
        mainGraphic.setPosition(10, 10);

        setOrigin(getWidth() / 2, getWidth() / 4);

        addListener(clickListener);
    }

    /**
     * Priorities: IDLE 0, the press states 1, wrong press, successor and dim 2, enter 3.
     * EntityState.set pops any top entry of equal or higher priority, so a press during ENTER ends
     * the enter animation.
     */
    private void initStates() {
        // Starts at 105% size, then eases to full size while fading in over 0.2 s; autoFinish then
        // pops it to resume the state beneath.
        state.register(new EntityState.State(STATE_ENTER, 3, true) {
            @Override
            public Action getStateAction() {
                setScale(1.05f, 1.05f);

                return Actions.parallel(
                        Actions.scaleTo(1, 1, .2f, Interpolation.pow2Out),
                        Actions.fadeIn(.2f, Interpolation.pow2Out));
            }
        });

        state.register(new EntityState.State(STATE_IDLE, 0) {
            @Override
            public Action getStateAction() {
                return Motions.idleBounce(Box.this);
            }
        });

        state.register(new EntityState.State(STATE_PRESSED_DOWN, 1) {
            @Override
            public Action getStateAction() {
                return Motions.squishPressDown(Box.this);
            }
        });

        // autoFinish pops this state when the squish ends, so the box returns to the state below,
        // normally IDLE.
        state.register(new EntityState.State(STATE_PRESSED_UP, 1, true) {
            @Override
            public Action getStateAction() {

                return Motions.squishPressUp(Box.this);
            }
        });

        // Entering this state destroys the box with the X burst; the null action gives the actor
        // nothing to run and nothing to pop.
        state.register(new EntityState.State(STATE_WRONG_PRESSED, 2, false) {
            @Override
            public Action getStateAction() {
                destroy(false);
                return null;
            }
        });

        // Jumps forever with a 0.2 s pause between jumps, until another state is set or the
        // actions are cleared.
        state.register(new EntityState.State(STATE_TRUE_SUCCESSOR, 2, false) {
            @Override
            public Action getStateAction() {

                return Actions.forever(Actions.sequence(Motions.jump(Box.this), Actions.delay(.2f)));
            }
        });

        // Tints the box black over 0.1 s, after which autoFinish pops the state.
        state.register(new EntityState.State(STATE_DIM, 2, true) {
            @Override
            public Action getStateAction() {
                return Actions.color(Color.BLACK, .1f);
            }
        });

        // IDLE is pushed first and stays as the permanent bottom entry, because EntityState never
        // removes index 0.
        state.set(STATE_IDLE);

    }

    public int getNumber() {
        return this.number;
    }

    private void resetState() {
        this.clearActions();

        setScale(1, 1);
    }

    public void setWrongPressed() {
        state.set(STATE_WRONG_PRESSED);
    }

    public void setStateTrueSuccessor() {
        state.set(STATE_TRUE_SUCCESSOR);
    }

    private void boxClicked() {
        iApp.audioPlayer().vibrate(VIBRATION_DURATION);
        if (boxListener != null) {
            boxListener.boxClicked(this);
        }
    }

    public void dim() {

    }

    /**
     * correct selects the effect: 15 bouncing shards cut from the box's texture, or 20 copies of
     * the mini X image. In both cases the box is removed afterwards.
     */
    public void destroy(boolean correct) {
        playBreakSound();

        if (correct) {
            // split(8, 8) cuts the region into 8-pixel tiles indexed by row, then column.
            final TextureRegion[][] chunks = getMainGraphic().split(8, 8);

            particleEngine.addEffect(new ExplosionEffect() {
                @Override
                public Particle setUpParticle(Particle particle, int index) {
                    Particle effectParticle = setRadialVel(particle, index, 2.5f, 0.6f, 10f);
                    effectParticle.setDecay(0.1f);
                    effectParticle.setGravity(.3f);

                    effectParticle.setRestrictToBounds(true);
                    effectParticle.setMinY(GameWorld.MINY);
                    effectParticle.setMaxY(GameWorld.MAXY);
                    effectParticle.setBounciness(.4f);

                    effectParticle.setPersistance(getValue(2, 1));
                    effectParticle.setHeightVel(getValue(3, 1));

                    // Particles start 15 units below the box's centre and are held between
                    // GameWorld's MINY and MAXY.
                    effectParticle.setPosition(Box.this.getX(Align.center), Box.this.getY(Align.center) - 15);
                    // Particle i takes chunk 2i in row-major order. With 4 columns, particle 3
                    // takes row 1, column 2, so the 15 particles need at least 29 chunks.
                    effectParticle.setMainGraphic(new TextureSprite(chunks[(index * 2) / chunks[0].length][(index * 2) % chunks[0].length]));

                    return effectParticle;
                }

                @Override
                public int getCount() {
                    return 15;
                }
            });
        } else {
            particleEngine.addEffect(ExplosionEffectOld.newInstance()
                    .setGraphic(xAsset)
                    .setOrigin((this.getX(Align.center)), this.getY(Align.center) - 15)
                    .setCount(20)
                    .setPower(4, .4f)
                    .setHeightPower(4, 1)
                    .setAngleVariance(10)
                    .setDecay(.1f)
                    .setBounciness(.5f)
                    .setPersistance(2, 1)
            );
        }

        remove();
    }

    private void playBreakSound() {
        Sound sound = iApp.assets().audio.getBreakSound(boxModel.material);
        iApp.audioPlayer().playSound(sound, AudioPlayer.SFX_VOLUME_SOFT);
    }

    public TextureRegion getMainGraphic() {
        // Only the first texture of the main graphic is used, and destroy cuts its shards from it.
        return this.mainGraphic.getTexture(0);
    }

    /**
     * The pool calls this before reuse; it removes every listener, including clickListener.
     */
    @Override
    public void reset() {
        setScale(1);
        clearActions();

        // Copying to an array first avoids removing from the listener collection while iterating
        // over it.
        for (EventListener eventListener : this.getListeners().toArray(EventListener.class)) {
            this.removeListener(eventListener);
        }

    }

    /**
     * ENTER has priority 3, so it sits above every other state and pops itself when its animation
     * finishes.
     */
    public void flash() {
        state.set(STATE_ENTER);
    }

    @Override
    public boolean remove() {
        // After removal the box stops reporting clicks; super.remove also clears state and assets.
        removeListener(clickListener);
        boxListener = null;

        return super.remove();

    }

    public interface BoxListener {
        void boxClicked(Box box);
    }
}
