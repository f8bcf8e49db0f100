/*
 * Helpers for one-time burst effects that give each particle a speed drawn from power ±
 * powerVariance and a heading with up to ± angleVariance degrees of jitter. The heading is either
 * spread evenly by index around a circle or picked at a random whole degree. Subclasses supply the
 * per-particle setup.
 */
package com.welnevan.boxes.game.particles;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public abstract class ExplosionEffect extends OneTimeEffect {

    /**
     * Reused for every particle; Particle.setVel copies it, so particles never share this vector.
     */
    Vector2 temp = new Vector2();
    Random random = new Random();

    protected Particle setRadialVel(Particle particle, int i, float power, float powerVariance, float angleVariance) {
        temp.set(1, 0);
        temp.setLength(getValue(power, powerVariance));
        // Even spread: with getCount() 8, particle 2 aims at 90 degrees before jitter.
        temp.setAngle((float) (360 * ((float) i / getCount()) + (random.nextFloat() - 0.5) * 2 * angleVariance));
        particle.setVel(temp);
        return particle;
    }

    protected Particle setRandomVel(Particle particle, int i, float power, float powerVariance, float angleVariance) {
        temp.set(1, 0);
        temp.setLength(getValue(power, powerVariance));
        temp.setAngle((float) ((random.nextInt(360)) + (random.nextFloat() - 0.5) * 2 * angleVariance));
        particle.setVel(temp);
        return particle;
    }

    @Override
    public abstract Particle setUpParticle(Particle particle, int index);
}
