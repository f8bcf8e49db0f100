/*
 * Base for effects that hold a list of particles, set up in begin and advanced by act. An effect
 * counts as done once destroyed, which nulls the list, or once its list is empty, unless
 * forceExistance is true.
 */
package com.welnevan.boxes.game.particles;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class ParticleEffect {

    private boolean forceExistance = false;
    List<Particle> particles = new ArrayList<>();
    protected Random random = new Random();

    public List<Particle> getParticles() {
        return particles;
    }

    public boolean isDone() {
        return particles == null ? true : forceExistance ? false : particles.isEmpty();
    }

    public void statusCheck() {
        if(isDone())
            destroy();
    }

    public void destroy() {
        particles = null;
    }

    /**
     * Returns value plus uniform noise in [-variance, variance).
     */
    public float getValue(float value, float variance) {
        return (random.nextFloat() - 0.5f) * 2 * variance + value;
    }

    public abstract void act(float delta);

    public abstract void begin(Group stageGroup, Pool<Particle> particlePool);
}
