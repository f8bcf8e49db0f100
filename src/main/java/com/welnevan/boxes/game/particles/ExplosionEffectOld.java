/*
 * Configured through chained setters, this effect spawns count pooled particles on begin and adds
 * them to a scene group. Each particle i is aimed at an evenly spaced angle with random jitter and
 * starts initialRadius out from the origin along that angle. Its speed, lift and persistence are
 * each randomized around their base values. act then advances every particle and returns dead ones
 * to the pool that build stored. setOrigin must be called before begin, because build reads
 * origin's coordinates.
 */
package com.welnevan.boxes.game.particles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.welnevan.boxes.base.graphics.DrawableTexture;
import com.welnevan.boxes.base.graphics.TextureSprite;

import java.util.Iterator;
import java.util.Random;

public class ExplosionEffectOld extends ParticleEffect {
    private float angleVariance;
    private DrawableTexture graphic;
    private Vector2 origin;
    private float initialRadius;
    private int count = 10;
    private float power = 2;
    private float powerVariance;
    private float persistance = 2;
    private float persistanceVariance;
    private float decay = 0.2f;
    private float bounciness;
    private float startingH;
    private boolean twoDimensional = false;
    private float heightPower;
    private float heightPowerVariance;
    /**
     * -1 means keep the particle's own default gravity; build applies this value only when it
     * differs.
     */
    private float gravity = -1;

    private Iterator<Particle> iterator;
    private float value;

    Pool<Particle> particlePool;
    Particle tempParticle;
    private TextureRegion[] randomGraphic;
    Random random = new Random();

    public static ExplosionEffectOld newInstance() {
        return new ExplosionEffectOld();
    }

    public ExplosionEffectOld setInitialRadius(float radius) {
        this.initialRadius = radius;
        return this;
    }

    public ExplosionEffectOld setGraphic(TextureRegion graphic) {
        this.graphic = new TextureSprite(graphic);
        return this;
    }

    public ExplosionEffectOld setGraphic(DrawableTexture graphic) {
        this.graphic = graphic;
        return this;
    }

    public ExplosionEffectOld setAngleVariance(float angleVariance) {
        this.angleVariance = angleVariance;
        return this;
    }

    public ExplosionEffectOld setOrigin(float x, float y) {
        this.origin = new Vector2(x, y);
        return this;
    }

    public ExplosionEffectOld setCount(int count) {
        this.count = count;
        return this;
    }

    public ExplosionEffectOld setPower(float power, float powerVariance) {
        this.power = power;
        this.powerVariance = powerVariance;
        return this;
    }

    public ExplosionEffectOld setHeightPower(float heightPower, float heightPowerVariance) {
        this.heightPower = heightPower;
        this.heightPowerVariance = heightPowerVariance;
        return this;
    }

    public ExplosionEffectOld setPersistance(float persistance, float persistanceVariance) {
        this.persistance = persistance;
        this.persistanceVariance = persistanceVariance;
        return this;
    }

    public ExplosionEffectOld setDecay(float decay) {
        this.decay = decay;
        return this;
    }

    public void build(Pool<Particle> pool) {
        // One vector serves all iterations; setVel copies it into each particle.
        Vector2 vel = new Vector2(1, 0);
        for (int i = 0; i < count; i++) {
            Particle particle = pool.obtain();
            particle.setMainGraphic(getGraphic(i));
            particle.setDecay(decay);
            particle.setBounciness(bounciness);
            particle.setTwoDimensional(twoDimensional);
            if(gravity != -1)
                particle.setGravity(gravity);
            particle.setHeightVel(getValue(heightPower, heightPowerVariance));
            particle.setPersistance(getValue(persistance, persistanceVariance));
            vel.setLength(getValue(power, powerVariance));
            // With count 10 and angleVariance 0, particle 3 heads at 360 * 0.3 = 108 degrees.
            vel.setAngle((float) (360 * ((float) i / count) + (random.nextFloat() - 0.5) * 2 * angleVariance));
            // The copy keeps vel's speed while giving the same direction a length of initialRadius
            // for the spawn offset.
            Vector2 tempVel = vel.cpy().setLength(initialRadius);
            particle.setPosition(origin.x + tempVel.x, origin.y + tempVel.y);
            // setH also lifts y by h, so it must follow setPosition or the lift would be
            // overwritten.
            particle.setH(startingH);
            particle.setVel(vel);
            particles.add(particle);
        }
        // Kept so act can free dead particles into the same pool they came from.
        particlePool = pool;
    }

    /**
     * With randomGraphic set, each call wraps a randomly chosen region in a new sprite; otherwise
     * every particle shares the single configured graphic.
     */
    protected DrawableTexture getGraphic(int i) {
        DrawableTexture g = graphic;
        if (randomGraphic != null) {
            g = new TextureSprite(randomGraphic[random.nextInt(randomGraphic.length)]);
        }
        return g;
    }

    /**
     * Removing through the iterator drops dead particles during the loop; once the list is empty,
     * the effect reports done.
     */
    @Override
    public void act(float delta) {
        iterator = particles.iterator();
        while (iterator.hasNext()) {
            tempParticle = iterator.next();
            tempParticle.act(delta);
            if (tempParticle.isDead()) {
                particlePool.free(tempParticle);
                iterator.remove();
            }
        }
    }

    @Override
    public void begin(Group stageGroup, Pool<Particle> particlePool) {
        build(particlePool);
        for (Particle p: particles) {
            stageGroup.addActor(p);
        }
    }

    public ExplosionEffectOld setRandomGraphic(TextureRegion[] randomGraphic) {
        this.randomGraphic = randomGraphic;
        return this;
    }

    /**
     * Uniform in [value - variance, value + variance): value 2 with variance 0.5 yields 1.5 up to
     * 2.5.
     */
    @Override
    public float getValue(float value, float variance) {
        return (random.nextFloat() - 0.5f) * 2 * variance + value;
    }

    public ExplosionEffectOld setBounciness(float bounciness) {
        this.bounciness = bounciness;
        return this;
    }

    public ExplosionEffectOld setStartingH(float startingH) {
        this.startingH = startingH;
        return this;
    }

    /**
     * Two-dimensional particles are removed as soon as they stop, rather than fading out.
     */
    public ExplosionEffectOld twoDimensional() {
        this.twoDimensional = true;
        return this;
    }

    public ExplosionEffectOld setGravity(float gravity) {
        this.gravity = gravity;
        return this;
    }
}
