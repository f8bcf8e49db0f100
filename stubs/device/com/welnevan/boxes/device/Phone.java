// Device stand-in (tests only): the phone that AndroidLauncher runs on under Robolectric. It gives
// the launcher's GLSurfaceView a 540x960 surface so Android's own GL thread runs libGDX's renderer
// (over the EGL and GLES20 stand-ins), sends taps, drags and the back key to that view on the main
// thread, and idles the main looper between frames. No game logic is here.
package com.welnevan.boxes.device;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.welnevan.boxes.AndroidLauncher;
import com.welnevan.boxes.Boxes;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Phone {
    public static final int SURFACE_WIDTH = 540, SURFACE_HEIGHT = 960;
    private static final float GAME_TO_SURFACE = SURFACE_WIDTH / 270f;
    private static final int GAME_HEIGHT = 480;
    private static final long STEP_MILLIS = 10;
    private static final long GL_THREAD_TIMEOUT_SECONDS = 20;

    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;
    private GLSurfaceView view;

    /** Set by the start: the game's own log lines and each new screen are printed. */
    boolean echo;
    private int logsPrinted;
    private Screen lastScreen;

    public AndroidLauncher start() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        view = (GLSurfaceView) ((AndroidGraphics) launcher.getGraphics()).getView();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, SURFACE_WIDTH, SURFACE_HEIGHT);
        run(0.1f);
        return launcher;
    }

    public AndroidLauncher launcher() {
        return launcher;
    }

    public Boxes game() {
        return (Boxes) launcher.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    /** A tap in the game's coordinates (270x480, y up). */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        run(0.05f);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.1f);
    }

    /** A press at one point, moved to another and released there, in the game's coordinates. */
    public void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        run(0.05f);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        run(0.05f);
        touch(MotionEvent.ACTION_UP, toX, toY);
        run(0.1f);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x * GAME_TO_SURFACE, (GAME_HEIGHT - y) * GAME_TO_SURFACE, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void back() {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(0.05f);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(0.1f);
    }

    /** Lets frames run on the GL thread while the main looper works off what they post. */
    public void run(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            step();
        } while (System.nanoTime() < end);
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
        if (echo) {
            echo();
        }
        try {
            Thread.sleep(STEP_MILLIS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void echo() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsPrinted < logs.size(); logsPrinted++) {
            ShadowLog.LogItem item = logs.get(logsPrinted);
            if (item.tag.startsWith("tttt") || item.tag.equals("FirebaseAnalytics") || item.tag.endsWith("Ad")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        Screen screen = screen();
        if (screen != null && screen != lastScreen) {
            lastScreen = screen;
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
    }

    /** Runs the code on the GL thread, where the game lives, and waits for it. */
    public void onGlThread(final Runnable code) {
        final CountDownLatch done = new CountDownLatch(1);
        final RuntimeException[] failure = new RuntimeException[1];
        launcher.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    code.run();
                } catch (RuntimeException e) {
                    failure[0] = e;
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(GL_THREAD_TIMEOUT_SECONDS);
            while (!done.await(STEP_MILLIS, TimeUnit.MILLISECONDS)) {
                if (System.nanoTime() > end) {
                    throw new IllegalStateException("the GL thread does not answer");
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Pauses (the game commits its save) and destroys the activity, waiting for the save. */
    public void stop() {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        controller.pause();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.getName().startsWith("GLThread")) {
                try {
                    thread.join(2000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        controller.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start: reads tap X Y, back, wait SECONDS and quit from standard input. */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void play() throws InterruptedException {
            final BlockingQueue<String> commands = new LinkedBlockingQueue<>();
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                        for (String line = in.readLine(); line != null; line = in.readLine()) {
                            commands.put(line.trim());
                        }
                    } catch (Exception ignored) {
                        // end of input quits, as a closed input does
                    }
                    commands.add("quit");
                }
            });
            reader.setDaemon(true);
            reader.start();

            Phone phone = new Phone();
            phone.echo = true;
            phone.start();
            while (true) {
                String command = commands.poll();
                if (command == null) {
                    phone.step();
                    continue;
                }
                String[] words = command.split("\\s+");
                switch (words[0]) {
                    case "tap":
                        phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "wait":
                        phone.run(Float.parseFloat(words[1]));
                        break;
                    case "quit":
                        phone.stop();
                        return;
                    case "":
                        break;
                    default:
                        System.out.println("commands: tap X Y, back, wait SECONDS, quit");
                }
            }
        }
    }
}
