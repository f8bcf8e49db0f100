/*
 * A pooled scene actor that simulates a bouncing particle in pseudo-3D. h is a height above its
 * ground point: heightVel changes it and gravity pulls it down each frame, while vel moves the
 * particle across the plane and shrinks by decay. When speed, lift and height are all near zero,
 * the particle stops. It then either fades after reside seconds, hands itself to a listener, or,
 * in two-dimensional mode, is removed at once. Removal marks it dead so its effect can free it to
 * the pool, and reset restores every default for reuse.
 */
package com.welnevan.boxes.game.particles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.graphics.TextureSprite;
import com.welnevan.boxes.game.base.GameEntity;

public class Particle extends GameEntity implements Pool.Poolable {
    Vector2 vel;
    float h;
    float heightVel;
    float gravity = 0.3f;
    float decay = 0.15f;
    float reside;
    float bounciness = 0;
    private boolean stagnant;
    private boolean dead;
    private boolean restrictToBounds = false;
    boolean twoDimensional = false;
    float maxY = 0;
    float minY = 0;

    OnStagnantListener onStagnantListener;

    public Particle() {
        super();
        setTouchable(Touchable.disabled);
        // Sharing reset means new and recycled particles start from identical defaults.
        reset();
    }

    public void setVel(Vector2 vel) {
        this.vel = vel.cpy();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Motion runs per frame and is not scaled by delta; once stagnant, only actions such as
        // the fade keep running.
        if(!stagnant) {
            tickHeight();
            moveBy(vel.x, vel.y + heightVel);
            setToBounds();
            // Speed falls by decay each frame, floored at zero: speed 2 with decay 0.2 stops after
            // about 10 frames.
            vel.setLength(Math.max(vel.len() - decay, 0));
            // Stops only when speed is under 0.1, lift is at most 0.2 and height is within 1 of
            // the ground.
            if (Math.abs(vel.len()) < 0.1f && Math.abs(heightVel) <= 0.2f && Math.abs(h) <= 1) {
                die();
            }
        }
    }

    /**
     * Clamps x so the particle stays within 0 to Graphics.WIDTH, and y between minY and maxY; maxY
     * defaults to 0, so enabling bounds also needs setMaxY.
     */
    private void setToBounds() {
        if (restrictToBounds) {
            if (getX() < 0) {
                setX(0);
            }
            if (getRight() > Graphics.WIDTH) {
                setX(Graphics.WIDTH - getWidth());
            }
            if (getY() < minY) {
                setY(minY);
            }
            if (getTop() > maxY) {
                setY(maxY - getHeight());
            }
        }
    }

    private void tickHeight() {
        // Outside two-dimensional mode, hitting the ground reverses lift, scaled by bounciness:
        // heightVel -3 with bounciness 0.5 becomes 1.5. In two-dimensional mode, height resets
        // only once the particle falls a full height below y 0.
        h += heightVel;
        heightVel -= gravity;
        if(twoDimensional) {
            if(getY() < -getHeight()) {
                heightVel = 0;
                h = 0;
            }
        } else if(h < 0) {
            heightVel *= -bounciness;
            h = 0;
        }
    }

    public void setRestrictToBounds(boolean restrictToBounds) {
        this.restrictToBounds = restrictToBounds;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * stagnant is set first so act stops the physics while a fade runs.
     */
    private void die() {
        stagnant = true;
        if(twoDimensional) {
            remove();
        } else {
            if (onStagnantListener == null) {
                startFadeTimer();
            } else {
                onStagnantListener.isStagnant(this);
            }
        }
    }

    private void startFadeTimer() {
        // Waits reside seconds, fades for 0.2 seconds, then removes; a reside of zero or less
        // removes at once.
        if(reside > 0)
            addAction(Actions.sequence(Actions.delay(reside), Actions.fadeOut(.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    remove();
                }
            })));
        else
            remove();
    }

    public void setGraphic(TextureRegion textureRegion) {
        setMainGraphic(new TextureSprite(textureRegion));
    }

    public void setPersistance(float time) {
        this.reside = time;
    }

    public Vector2 getVel() {
        return vel;
    }

    public void setHeightVel(float heightVel) {
        this.heightVel = heightVel;
    }

    public void setBounciness(float bounciness) {
        this.bounciness = bounciness;
    }

    public void setDecay(float decay) {
        this.decay = decay;
    }

    /**
     * Also raises y by h, so it should be called after the position is set.
     */
    public void setH(float h) {
        this.h = h;
        setY(getY() + h);
    }

    public void setOnStagnantListener(OnStagnantListener onStagnantListener) {
        this.onStagnantListener = onStagnantListener;
    }

    @Override
    public boolean remove () {
        onStagnantListener = null;
        clearActions();
        dead = true;
        return super.remove();
    }

    @Override
    public void reset() {
        h = 0;
        setPosition(0, 0);
        mainGraphic = null;
        vel = new Vector2();
        reside = 0;
        decay = 0.15f;
        dead = false;
        stagnant = false;
        heightVel = 0;
        gravity = 0.3f;
        bounciness = 0;
        twoDimensional = false;
        restrictToBounds = false;
        minY = 0;
        maxY = 0;
        setAlpha(1);
        clearActions();
    }

    public void setTwoDimensional(boolean twoDimensional) {
        this.twoDimensional = twoDimensional;
    }

    /**
     * Called instead of the fade when a particle outside two-dimensional mode stops; the listener
     * then decides when it is removed.
     */
    public interface OnStagnantListener {
        void isStagnant(Particle particle);
    }

    public void setGravity(float gravity) {
        this.gravity = gravity;
    }
}
