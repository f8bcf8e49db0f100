/*
 * Plays the game through its UI on a simulated phone, and each test begins with the app started
 * and continueBtn[1][0] tapped on home until a GameScreen is shown. Helpers read the screen's
 * gameLog, wait until there is one Box actor per tile, and tap boxes by their number. The tests
 * cover a cleared round that pays and opens the next one, wrong taps that cost hearts until the
 * game ends with a record, an interstitial after enough games, sharing the score screenshot, and
 * the pause modal.
 */
package com.welnevan.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.device.Phone;
import com.welnevan.boxes.game.entities.Box;
import com.welnevan.boxes.game.logic.GameLog;
import com.welnevan.boxes.game.overlays.GameOverModal;
import com.welnevan.boxes.game.overlays.NewRecordModal;
import com.welnevan.boxes.game.overlays.NewRoundModal;
import com.welnevan.boxes.game.overlays.PauseModal;
import com.welnevan.boxes.game.overlays.RoundFailedOverlay;
import com.welnevan.boxes.screens.GameScreen;
import com.welnevan.boxes.screens.HomeScreen;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import java.util.List;

/** A game played from home, and the pause modal. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Phone phone = new Phone();
    private Assets assets;

    @Before
    public void startGame() {
        Ui.start(phone);
        assets = phone.game().assets();
        // Home is left through continueBtn[1][0], while the round modals further down are
        // continued through continueBtn[0][0].
        Ui.tap(phone, Ui.button(assets.game.continueBtn[1][0]));
        Ui.await(phone, 5, () -> phone.screen() instanceof GameScreen);
    }

    @After
    public void stop() {
        phone.stop();
    }

    private GameLog log() {
        // The field is read reflectively by its name, so renaming gameLog in GameScreen breaks
        // these tests.
        return (GameLog) Ui.field(phone.screen(), "gameLog");
    }

    private List<Box> awaitBoxes() {
        // Because the count must equal getNumTiles(), this waits until every box has been spawned,
        // and then runs another 0.3 before the list is read.
        Ui.await(phone, 10, () -> Ui.all(phone, Box.class).size() == log().getNumTiles());
        phone.run(0.3f);
        return Ui.all(phone, Box.class);
    }

    private void tapBox(List<Box> boxes, int number) {
        for (Box box : boxes) {
            if (box.getNumber() == number) {
                Ui.tap(phone, box);
                return;
            }
        }
        // Fails the test when no spawned box carries the number, rather than tapping nothing.
        throw new AssertionError("no box " + number);
    }

    private void loseRound() {
        int hearts = log().getHearts();
        // Boxes are numbered from 0, so tapping box 1 first is out of order and costs a heart, and
        // the await checks that exactly one was lost.
        tapBox(awaitBoxes(), 1);
        Ui.await(phone, 2, () -> log().getHearts() == hearts - 1);
    }

    @Test
    public void boxesInOrderClearTheRoundAndPay() {
        List<Box> boxes = awaitBoxes();
        // Round 1 has two boxes, numbered 0 and 1, and round 2 below has three.
        assertEquals(2, boxes.size());
        tapBox(boxes, 0);
        tapBox(boxes, 1);
        // Clearing the two boxes of round 1 adds 2 × dollarsForBox(1) to the starting 2000.
        Ui.await(phone, 2, () -> phone.game().userData().getCash() == 2000 + 2 * MonetaryPolicy.dollarsForBox(1));
        Ui.await(phone, 3, () -> Ui.shows(phone, "CLEAR!"));
        Ui.await(phone, 5, () -> Ui.find(phone, a -> a instanceof NewRoundModal) != null);
        // By the time NewRoundModal shows, the log has moved on to round 2.
        assertEquals(2, log().getCurrentRound());

        Ui.tap(phone, Ui.button(assets.game.continueBtn[0][0]));
        assertEquals(3, awaitBoxes().size());
    }

    private GameOverModal playToGameOver() {
        // The first lost round leaves one heart. Tapping newGameButton[1][0] and then
        // continueBtn[0][0] resumes play, and the second loss ends the game.
        loseRound();
        Ui.tap(phone, Ui.button(assets.home.newGameButton[1][0]));
        Ui.tap(phone, Ui.button(assets.game.continueBtn[0][0]));
        loseRound();
        Ui.await(phone, 6, () -> Ui.find(phone, a -> a instanceof NewRecordModal) != null);
        phone.run(1);
        // The record modal is dismissed first, and the game-over modal still showing under it is
        // returned.
        Ui.dismiss(phone, Ui.find(phone, a -> a instanceof NewRecordModal));
        return (GameOverModal) Ui.find(phone, a -> a instanceof GameOverModal);
    }

    @Test
    public void newGameLoadsAnInterstitialThatLeavingGameOverShowsAfterEnoughGames() {
        // new_game was already logged by the game that startGame began.
        assertTrue(Ui.logged(FirebaseAnalytics.TAG, "new_game"));
        phone.onGlThread(() -> {
            // The counters are changed on the GL thread before the game ends, so leaving game over
            // at these values shows the interstitial.
            phone.game().userData().savedData.gamesPlayed = 5;
            phone.game().userData().savedData.gamesSinceLastAd = 2;
        });
        playToGameOver();
        Ui.tap(phone, Ui.text("QUIT"));
        Ui.await(phone, 2, () -> Ui.logged("InterstitialAd", "shown"));
        // Showing the ad sets the count read by getRoundsSinceLastAd back to 0.
        assertEquals(0, phone.game().userData().getRoundsSinceLastAd());
    }

    @Test
    public void shareScoreSendsTheScreenshotThroughTheFileProvider() {
        playToGameOver();
        Ui.tap(phone, Ui.button(assets.collections.shareScore[0]));
        // Sharing starts an ACTION_CHOOSER intent that wraps the send intent, and the send
        // intent's stream is a content URI for the screenshot.
        Ui.await(phone, 2, () -> shadowOf(phone.launcher()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(phone.launcher()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.welnevan.boxes.fileprovider/screenshots/screenshot.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The PNG has to exist with data under screenshots in the app's files directory.
        assertTrue(new File(phone.launcher().getFilesDir(), "screenshots/screenshot.png").length() > 0);
    }

    @Test
    public void shareScoreThatCannotWriteTheScreenshotSaysSo() throws Exception {
        // A plain file named screenshots takes the place of the directory the screenshot needs, so
        // writing it fails and an error dialog titled "Unable to share." appears.
        assertTrue(new File(phone.launcher().getFilesDir(), "screenshots").createNewFile());
        playToGameOver();
        Ui.tap(phone, Ui.button(assets.collections.shareScore[0]));
        Ui.await(phone, 2, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Unable to share.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void wrongBoxesCostHeartsThenTheGameEndsWithARecord() {
        loseRound();
        // One wrong tap leaves a single heart, so the player started with two and the next loss
        // ends the game.
        assertEquals(1, log().getHearts());
        Ui.await(phone, 5, () -> Ui.find(phone, a -> a instanceof RoundFailedOverlay) != null);
        Ui.tap(phone, Ui.button(assets.home.newGameButton[1][0]));
        Ui.await(phone, 3, () -> Ui.find(phone, a -> a instanceof NewRoundModal) != null);
        Ui.tap(phone, Ui.button(assets.game.continueBtn[0][0]));

        loseRound();
        Ui.await(phone, 6, () -> Ui.find(phone, a -> a instanceof NewRecordModal) != null);
        assertNotNull(Ui.find(phone, a -> a instanceof GameOverModal));
        assertEquals(1, phone.game().userData().getRecordRound());
        phone.run(1);
        Ui.dismiss(phone, Ui.find(phone, a -> a instanceof NewRecordModal));

        Ui.tap(phone, Ui.text("QUIT"));
        Ui.await(phone, 3, () -> phone.screen() instanceof HomeScreen);
    }

    @Test
    public void pauseTogglesAreSavedAndQuitGoesHomeAfterConfirming() {
        awaitBoxes();
        // The pause modal is opened first with the Back key and then with the on-screen pause
        // button.
        phone.back();
        Ui.await(phone, 2, () -> Ui.find(phone, a -> a instanceof PauseModal) != null);
        Ui.tap(phone, Ui.text("RESUME"));
        Ui.await(phone, 2, () -> Ui.find(phone, a -> a instanceof PauseModal) == null);

        Ui.tap(phone, Ui.button(assets.game.pauseButton[0][0]));
        Ui.await(phone, 2, () -> Ui.find(phone, a -> a instanceof PauseModal) != null);
        // Each toggle writes to UserData at once, so it is read back without waiting.
        Ui.tap(phone, Ui.text("SOUND EFFECTS: ON"));
        assertFalse(phone.game().userData().isSoundOn());
        Ui.tap(phone, Ui.text("MUSIC: ON"));
        assertFalse(phone.game().userData().isMusicOn());
        Ui.tap(phone, Ui.text("QUIT"));
        // QUIT only asks for confirmation, and it is CONFIRM that leaves for home.
        Ui.tap(phone, Ui.text("CONFIRM"));
        Ui.await(phone, 3, () -> phone.screen() instanceof HomeScreen);
    }
}
