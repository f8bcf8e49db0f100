/*
 * A per-actor state machine, kept as a stack of named, prioritised states whose top entry supplies
 * the actor's current action. States must be registered by name first. set then pops entries of
 * equal or higher priority above the base and pushes the new one. playTop replaces all of the
 * actor's actions with the top state's action. An autoFinish state appends a step that pops itself
 * and replays the state beneath.
 */
package com.welnevan.boxes.game.entities;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;
import java.util.Stack;

public class EntityState extends Stack<EntityState.State> {
    public static abstract class State {
        public int priority;
        public String name;
        public EntityState manager;
        public boolean autoFinish;

        public State(String name, int priority) {
            this.name = name;
            this.priority = priority;
            this.autoFinish = false;
        }

        public State(String name, int priority, boolean autoFinish) {
            this.name = name;
            this.priority = priority;

            this.autoFinish = autoFinish;
        }

        public Action getAction() {
            return finalizeAction(getStateAction());
        }

        public Action finalizeAction(Action action) {
            // A null action stays null, so a state without an action neither plays nor pops
            // itself.
            if (action == null) {
                return null;
            } else if (autoFinish) {

                action  = Actions.sequence(
                        action,
                        Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (manager != null) {
                                        manager.popTop();
                                    }

                                }
                            })
                );
            }

            return action;
        }

        public abstract Action getStateAction();
    }

    public Actor actor;
    public HashMap<String, State> states;

    public EntityState(Actor actor) {
        this.actor = actor;
        this.states = new HashMap<String, State>();
    }

    /**
     * Stack.pop removes through removeElementAt, so index 0 is never removed. The first pushed
     * state stays as the base, and popTop at size one just replays it.
     */
    @Override
    public synchronized void removeElementAt(int index) {
        if (index == 0) {
            return;
        }
        super.removeElementAt(index);
    }

    public void popTop() {
        pop();
        playTop();
    }

    /**
     * stateName must already be registered. The first call on an empty stack pushes without
     * popping, and that state becomes the fixed base.
     */
    public void set(String stateName) {
        State state = states.get(stateName);

        if (!isEmpty()) {

            // Equal priority replaces: with [IDLE 0, PRESSED_DOWN 1], setting PRESSED_UP (1) pops
            // PRESSED_DOWN and pushes PRESSED_UP. The permanent bottom entry ends the popping.
            while (size() > 1 && peek().priority >= state.priority) {
                pop();
            }
        }

        push(state);
        playTop();
    }

    private void playTop() {
        actor.clearActions();

        // getAction is evaluated twice, so getStateAction and any side effects in it run twice per
        // play, and only the second action is added.
        if (peek().getAction() != null) {
            actor.addAction(peek().getAction());
        }
    }

    /**
     * Linking the manager lets the autoFinish step pop this state; registering the same name twice
     * keeps the later state.
     */
    public void register(State state) {
        state.manager = this;
        states.put(state.name, state);
    }
}
