/*
 * Owns one particle pool and the scene group shared by all effects. addEffect registers an effect
 * and starts it immediately. act, called each frame, advances every effect, then destroys and
 * drops each one that reports done.
 */
package com.welnevan.boxes.game.particles;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParticleEngine {
    private Group stageGroup;
    private Pool<Particle> particlePool;
    private List<ParticleEffect> particleEffects;
    private Iterator<ParticleEffect> iterator;
    private ParticleEffect tempPE;

    public ParticleEngine(Group stageGroup) {
        this.stageGroup = stageGroup;
        particleEffects = new ArrayList<>();
        initParticlePool();
    }

    private void initParticlePool() {
        // The pool builds new particles when empty; freeing a Poolable calls its reset.
        particlePool = new Pool<Particle>() {
            @Override protected Particle newObject() {
                return new Particle();
            }
        };
    }

    public void addEffect(ParticleEffect particleEffect) {
        particleEffects.add(particleEffect);
        // Its particles enter the stage at once; an effect that spawns none is dropped on the next
        // act.
        particleEffect.begin(stageGroup, particlePool);
    }

    public void act(float delta) {
        iterator = particleEffects.iterator();
        while (iterator.hasNext()) {
            tempPE = iterator.next();
            tempPE.act(delta);
            if (tempPE.isDone()) {
                tempPE.destroy();
                iterator.remove();
            }
        }
    }
}
