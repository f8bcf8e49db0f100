/*
 * Reusable scene2d action recipes that only build and return an Action, so nothing moves until the
 * caller adds it to an actor. Most of them use fixed times, distances and angles and end where
 * they started, so repeating them causes no drift. idleBounce and rumble are different: they read
 * the actor's scale or position once, when the action is built, and later changes to the actor are
 * not seen. squishPressDown and squishPressUp are meant as a pair around a press, since they set
 * absolute scales.
 */
package com.welnevan.boxes.motion;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.welnevan.boxes.base.entities.ActorEntity;

import java.util.Random;

public class Motions{

    /**
     * Scales are multiplied from the actor's scale at build time, so an actor at scale 2 loops
     * between 2.1x1.9 and 1.9x2.0, 0.4s per leg, and never returns to its exact starting scale.
     */
    public static Action idleBounce(Actor actor){
       return Actions.forever(
               Actions.sequence(
                       Actions.scaleTo(1.05f*actor.getScaleX(), 0.95f*actor.getScaleY() ,0.4f, Interpolation.pow2In),
                       Actions.scaleTo(0.95f*actor.getScaleX(), 1f*actor.getScaleY() ,0.4f, Interpolation.pow2Out)
               ));
    }

    /**
     * Targets an absolute 1.1x0.9 regardless of the current scale; squishPressUp restores 1x1 with
     * the same 0.1s timing.
     */
    public static Action squishPressDown(Actor actor){
        return Actions.parallel(
                Actions.scaleTo(1.1f,0.9f,0.1f, Interpolation.pow2In)
                );
    }

    public static Action squishPressUp(Actor actor){
        return Actions.parallel(
                Actions.scaleTo(1f,1f,0.1f, Interpolation.pow2In)
        );
    }

    /**
     * Moves along y only, so a positive dist goes up in scene2d coordinates while the alpha fades
     * in or out over the same dur.
     */
    public static Action fadeMove(float dist, float dur, boolean fadeIn){
         return Actions.parallel(
                Actions.moveBy(0,dist,dur,Interpolation.pow2In),
                 fadeIn ? Actions.fadeIn(dur,Interpolation.pow2In) :  Actions.fadeOut(dur,Interpolation.pow2In)
         );
    }

    /**
     * Alpha is forced to 0 at once, then five 0.02s tweens flicker it, ending fully visible after
     * 0.1s.
     */
    public static Action blinkEnter(){
        return Actions.sequence(
                Actions.alpha(0),
                Actions.alpha(1, 0.02f,Interpolation.pow2In),
                Actions.alpha(0, 0.02f,Interpolation.pow2In),
                Actions.alpha(1, 0.02f,Interpolation.pow2In),
                Actions.alpha(0, 0.02f,Interpolation.pow2In),
                Actions.alpha(1, 0.02f,Interpolation.pow2In)
        );
    }

    /**
     * Runs A and B alternately three times each with delay between steps, ending on B with no
     * trailing delay, so it lasts 5*delay.
     */
    public static Action blinkRunnable(ActorEntity actor, Runnable runnableA, Runnable runnableB, float delay){
        return Actions.sequence(
                Actions.run(runnableA),
                Actions.delay(delay),
                Actions.run(runnableB),
                Actions.delay(delay),
                Actions.run(runnableA),
                Actions.delay(delay),
                Actions.run(runnableB),
                Actions.delay(delay),
                Actions.run(runnableA),
                Actions.delay(delay),
                Actions.run(runnableB));
    }

    /**
     * Offsets sum to zero (+5, -10, +10, -10, +10, -5), so the actor ends at its start x after
     * 0.5s.
     */
    public static Action shiver(Actor actor){
        float dist = 10;
        float dur = 0.10f;
        return Actions.sequence(
                Actions.moveBy(dist/2,0,dur/2,Interpolation.pow2In),
                Actions.moveBy(-dist,0,dur,Interpolation.pow2In),
                Actions.moveBy(dist,0,dur,Interpolation.pow2In),
                Actions.moveBy(-dist,0,dur,Interpolation.pow2In),
                Actions.moveBy(dist,0,dur,Interpolation.pow2In),
                Actions.moveBy(-dist/2,0,dur/2,Interpolation.pow2In)
        );
    }

    /**
     * Squash for 0.08s, hold for 0.05s, stretch while rising 15 units, fall back, squash, then
     * restore an absolute 1x1 scale: 0.57s in total, with net height 0.
     */
    public static Action jump(Actor actor){
        float dist = 15;
        float dur = 0.14f;
        return Actions.sequence(
                Actions.scaleTo(1.1f,0.9f,0.08f,Interpolation.pow2In),
                Actions.delay(0.05f),
                Actions.parallel(
                        Actions.scaleTo(0.97f,1.03f,dur,Interpolation.pow2In),
                        Actions.moveBy(0,dist,dur,Interpolation.pow2In)),
                Actions.moveBy(0,-dist,dur,Interpolation.pow2Out),
                Actions.scaleTo(1.1f,0.9f,0.08f,Interpolation.pow2Out),
                Actions.scaleTo(1f,1f,0.08f,Interpolation.pow2In)
        );
    }

    /**
     * Rotation steps sum to zero (+5, then alternating -10 and +10 five times, then +5), taking
     * 0.6s.
     */
    public static Action shake(Actor actor){
        float dur = 0.1f;
        float ang = 10;
        return Actions.sequence(
                Actions.rotateBy(ang/2,dur/2),
                Actions.rotateBy(-ang,dur),
                Actions.rotateBy(ang,dur),
                Actions.rotateBy(-ang,dur),
                Actions.rotateBy(ang,dur),
                Actions.rotateBy(-ang,dur),
                Actions.rotateBy(ang/2,dur/2)
        );
    }

    /**
     * Needs times >= 0. The array holds a +5 half step, times pairs of -10/+10, and a -5 half
     * step. For times=2 that gives [+5, -10, +10, -10, +10, -5], which nets 0° over
     * (2*times+1)*duration.
     */
    public static Action shake(Actor actor,float duration,int times){
        float dur = duration;
        float ang = 10;
        Action[] actions = new Action[times*2+2];
        actions[0] =  Actions.rotateBy(ang/2,dur/2);
        actions[actions.length-1] =  Actions.rotateBy(-ang/2,dur/2);
                for(int i = 0 ; i < times; i++){
                    actions[i*2+1] = Actions.rotateBy(-ang,dur);
                    actions[i*2+2] = Actions.rotateBy(ang,dur);
                }
        return Actions.sequence(actions);
    }

    /**
     * Each target is the build-time position plus a random offset scaled by intensity; the last
     * action snaps back instantly. rumble(g,10,20) jitters within ±10 for 20×0.02s = 0.4s.
     */
    public static Action rumble(final Actor actor, final int intensity, int times){

        final Random rand = new Random();
        final float dur = 0.02f;
        Action[] actions = new Action[times+1];
        for(int i = 0; i< times; i++){
            float simmer = ((float)intensity)/((float)intensity);
            actions[i] = Actions.moveTo(actor.getX()+(rand.nextFloat()-0.5f)*2*intensity*simmer,
                    actor.getY()+(rand.nextFloat()-0.5f)*2*intensity*simmer,dur);
        }
        actions[actions.length-1] = Actions.moveTo(actor.getX(),actor.getY());
        return Actions.sequence(actions);
    }

}
