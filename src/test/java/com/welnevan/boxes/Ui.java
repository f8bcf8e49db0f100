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
import com.welnevan.boxes.database.Holiday;
import com.welnevan.boxes.device.Phone;
import com.welnevan.boxes.screens.HomeScreen;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Finds the actors a screen shows, on the GL thread, and taps them where they stand. */
final class Ui {
    private Ui() {
    }

    /** Starts the app on a day of the given holiday and waits for the home screen. */
    static void start(Phone phone, String holiday) {
        try {
            Field cache = Holiday.class.getDeclaredField("holidayCache");
            cache.setAccessible(true);
            cache.set(null, holiday);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        phone.start();
        await(phone, 20, () -> phone.screen() instanceof HomeScreen);
    }

    static void start(Phone phone) {
        start(phone, Holiday.NONE);
    }

    /** Whether a line was logged under the tag that starts with the text. */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.startsWith(text)) return true;
        return false;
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

    /** Taps the first actor that matches, once it shows. */
    static void tap(Phone phone, Predicate<Actor> predicate) {
        await(phone, 3, () -> find(phone, predicate) != null);
        tap(phone, find(phone, predicate));
    }

    /** Taps the first point of the actor, from its center out, where a touch reaches what handles it. */
    static void tap(Phone phone, Actor actor) {
        Vector2 at = point(phone, actor);
        phone.tap(at.x, at.y);
    }

    /** Presses the actor where a tap would, then drags the given distance away and releases there. */
    static void drag(Phone phone, Actor actor, float dx, float dy) {
        Vector2 at = point(phone, actor);
        phone.drag(at.x, at.y, at.x + dx, at.y + dy);
    }

    private static Vector2 point(Phone phone, Actor actor) {
        final Vector2[] point = new Vector2[1];
        phone.onGlThread(() -> {
            Stage stage = stage(phone);
            Actor handler = actor;
            while (handler.getListeners().isEmpty() && handler.getParent() != null) handler = handler.getParent();
            for (int ring = 0; ring <= 4 && point[0] == null; ring++) {
                for (int i = -ring; i <= ring && point[0] == null; i++) {
                    for (int j = -ring; j <= ring && point[0] == null; j++) {
                        Vector2 at = actor.localToStageCoordinates(new Vector2(
                                actor.getWidth() * (0.5f + i / 10f), actor.getHeight() * (0.5f + j / 10f)));
                        Actor hit = stage.hit(at.x, at.y, true);
                        if (hit != null && hit.isDescendantOf(handler)) point[0] = at;
                    }
                }
            }
        });
        if (point[0] == null) throw new AssertionError("no visible point of " + actor);
        return point[0];
    }

    /** Closes a modal that closes on a touch outside it. */
    static void dismiss(Phone phone, Actor modal) {
        tap(phone, (Actor) field(modal, "dim"));
        await(phone, 2, () -> modal.getStage() == null);
    }

    static Object field(Object owner, String name) {
        try {
            for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        field.setAccessible(true);
                        return field.get(owner);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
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
