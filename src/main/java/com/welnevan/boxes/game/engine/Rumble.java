/*
 * Shakes the stage camera around the position it had when the Rumble was built. startRumble sets a
 * radius of twice the intensity. Each doRumble call shrinks the radius by 0.4 and moves the camera
 * by that distance in a random whole-degree direction. Once the radius drops to 0.1 or less, the
 * camera returns to the neutral position.
 */
package com.welnevan.boxes.game.engine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Random;

public class Rumble {
    Vector2 delta;

    float intensity;
    float radius;

    float minRadius = .1f;
    float radiusDecay = .4f;

    Random random = new Random();
    Vector3 neutralPos;

    public Rumble(Stage stage) {
        neutralPos = stage.getCamera().position.cpy();

    }

    public void startRumble(int intensity) {
        this.intensity = intensity;
        // Intensity 2 gives radius 4, which allows about nine offset frames before the tenth call
        // restores the camera.
        this.radius = intensity * 2;
        delta = new Vector2(radius, 0);
    }

    public boolean enabled() {
        return radius > minRadius;
    }

    public void doRumble(Stage stage) {
        radius -= radiusDecay;

        if (radius <= minRadius) {
            stage.getCamera().position.set(neutralPos);
        } else {
            delta.setAngle(random.nextInt(360));
            delta.setLength(radius);

            // The depth is set to 0 rather than to the saved neutral depth.
            stage.getCamera().position.set(neutralPos.x + delta.x, neutralPos.y + delta.y, 0);
        }
    }

}
