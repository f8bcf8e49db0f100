/*
 * Runs a fixed batch of pooled particles once. begin stores the pool, builds getCount() particles
 * through the subclass's setUpParticle and adds them to the scene group. act then advances them
 * and frees each dead one back to the pool until none remain.
 */
package com.welnevan.boxes.game.particles;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;

public abstract class OneTimeEffect extends ParticleEffect {
    Iterator<Particle> iterator;
    Pool<Particle> particlePool;
    Particle tempParticle;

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
        // Stored before build so act has a pool to free into.
        this.particlePool = particlePool;
        build(particlePool);
        for (Particle p: particles) {
            stageGroup.addActor(p);
        }
    }

    protected void build(Pool<Particle> particlePool) {
        for (int i = 0; i < getCount(); i++) {
            Particle particle = particlePool.obtain();
            // The returned particle is the one that gets added, so the subclass may return
            // another.
            particle = setUpParticle(particle, i);
            particles.add(particle);
        }
    }

    public abstract Particle setUpParticle(Particle particle, int index);

    public abstract int getCount();

    @Override
    public void destroy() {
        particlePool = null;
        super.destroy();
    }
}
