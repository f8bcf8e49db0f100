package com.welnevan.boxes;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.welnevan.boxes.base.ScreenBase;
import com.welnevan.boxes.base.entities.ActorEntity;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.device.Phone;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Finds the actors a screen shows, on the GL thread, and taps them where they stand. */
final class Ui {
    private Ui() {
    }

    static List<Actor> actors(Phone phone) {
        final List<Actor> found = new ArrayList<>();
        phone.onGlThread(() -> collect(stage(phone).getRoot(), found));
        return found;
    }

    private static void collect(Actor actor, List<Actor> found) {
        if (!actor.isVisible()) return;
        found.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, found);
        }
    }

    static Stage stage(Phone phone) {
        try {
            Field field = ScreenBase.class.getDeclaredField("stage");
            field.setAccessible(true);
            return (Stage) field.get(phone.screen());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Actor> List<T> all(Phone phone, Class<T> type) {
        List<T> matches = new ArrayList<>();
        for (Actor actor : actors(phone)) if (type.isInstance(actor)) matches.add(type.cast(actor));
        return matches;
    }

    static Actor find(Phone phone, Predicate<Actor> predicate) {
        for (Actor actor : actors(phone)) if (predicate.test(actor)) return actor;
        return null;
    }

    static boolean shows(Phone phone, String text) {
        return find(phone, text(text)) != null;
    }

    static Predicate<Actor> text(String text) {
        return a -> a instanceof Label && ((Label) a).getText().toString().equals(text);
    }

    static Predicate<Actor> button(TextureRegion up) {
        return a -> a instanceof AButton && ((ActorEntity) a).mainGraphic.getTexture(0) == up;
    }

    static void tap(Phone phone, Predicate<Actor> predicate) {
        Actor actor = find(phone, predicate);
        if (actor == null) throw new AssertionError("nothing to tap on " + phone.screen());
        tap(phone, actor);
    }

    static void tap(Phone phone, Actor actor) {
        Vector2 center = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        phone.tap(center.x, center.y);
    }

    /** Lets frames run until the condition holds, for at most the given seconds. */
    static void await(Phone phone, float seconds, java.util.function.BooleanSupplier condition) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out on " + phone.screen());
            phone.run(0.05f);
        }
    }
}
