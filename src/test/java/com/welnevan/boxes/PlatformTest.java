/*
 * Exercises the platform side of the game on a simulated Android phone: rewarded ads for cash,
 * in-app cash purchases, the home screen's letter and rate prompt, a holiday theme, error logging
 * and the error dialog. Each test starts the app itself, for a holiday or with no active network
 * when needed, and the app is stopped afterwards. Ad callbacks are made by calling the launcher's
 * own listener, which is read by reflection, and purchases go through a BillingProcessor subclass
 * that always sells. Saved values are changed on the GL thread, and then a new HomeScreen is set
 * so that home decides its prompts again from the changed save.
 */
package com.welnevan.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.collection.AdForCashNotReadyModal;
import com.welnevan.boxes.collection.AdForCashReadyModal;
import com.welnevan.boxes.collection.AdForCashRecievedModal;
import com.welnevan.boxes.collection.CashBuyPackage;
import com.welnevan.boxes.collection.MessageModal;
import com.welnevan.boxes.collection.NoNetworkModal;
import com.welnevan.boxes.database.Holiday;
import com.welnevan.boxes.database.IAP;
import com.welnevan.boxes.database.IAPConsumable;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.database.UserData;
import com.welnevan.boxes.device.Phone;
import com.welnevan.boxes.promotional.LetterButton;
import com.welnevan.boxes.promotional.PopupModal;
import com.welnevan.boxes.promotional.RateAppModal;
import com.welnevan.boxes.screens.CollectionScreen;
import com.welnevan.boxes.screens.HomeScreen;
import com.welnevan.boxes.screens.SettingsScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** What the game asks of the platform. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private final Phone phone = new Phone();
    private Assets assets;

    private void start(String holiday) {
        Ui.start(phone, holiday);
        assets = phone.game().assets();
    }

    private void start() {
        start(Holiday.NONE);
    }

    private void startOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager reports no active network from here on, and this has to
        // be set before the game starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
    }

    @After
    public void stop() {
        phone.stop();
    }

    private UserData user() {
        return phone.game().userData();
    }

    private void showHomeAgain() {
        // The screen is built on the GL thread, like every other change the tests make to the
        // game.
        phone.onGlThread(() -> phone.game().setScreen(new HomeScreen(phone.game())));
    }

    private boolean showing(Class<?> type) {
        // isInstance also matches subclasses of the type.
        return Ui.find(phone, type::isInstance) != null;
    }

    private void acceptAdForCash() {
        Ui.tap(phone, Ui.button(assets.collections.adForCashBtn[0]));
        // The ad button opens a modal, and its ACCEPT starts the ad.
        Ui.tap(phone, Ui.text("ACCEPT"));
    }

    /** What the ad service calls back on, as AndroidLauncher registered it. */
    private RewardedVideoAdListener adService() {
        // Tests call its methods to deliver a load failure or a close exactly as the ad service
        // would.
        return (RewardedVideoAdListener) Ui.field(phone.launcher().rewardedVideoAd, "listener");
    }

    @Test
    public void adForCashPaysOnceThenCountsDownTheWait() {
        start();
        acceptAdForCash();
        Ui.await(phone, 3, () -> showing(AdForCashRecievedModal.class));
        // A single VIDEO_AD_REWARD is added on top of the starting 2000, and the time of the
        // reward is stored as now.
        assertEquals(2000 + MonetaryPolicy.VIDEO_AD_REWARD, user().getCash());
        // A minute's slack allows for the time the test itself takes.
        assertTrue(System.currentTimeMillis() - user().getLastCashForAd() < 60_000);
        assertTrue(Ui.logged(FirebaseAnalytics.TAG, "ad_for_cash_completed"));

        Ui.dismiss(phone, Ui.find(phone, a -> a instanceof AdForCashRecievedModal));
        // Dismissing the received modal leaves the ready modal below it, which is dismissed too
        // before the button is tapped again.
        Ui.dismiss(phone, Ui.find(phone, a -> a instanceof AdForCashReadyModal));
        Ui.tap(phone, Ui.button(assets.collections.adForCashBtn[0]));
        Ui.await(phone, 3, () -> showing(AdForCashNotReadyModal.class));
        // The countdown reads 02:00:00, or 01:59:59 once a second has passed, since the last
        // reward.
        assertTrue(Ui.shows(phone, "01:59:59") || Ui.shows(phone, "02:00:00"));
    }

    @Test
    public void adForCashWithoutANetworkSaysSo() {
        startOffline();
        acceptAdForCash();
        Ui.await(phone, 3, () -> showing(NoNetworkModal.class));
        // Without a network no ad plays, and the cash stays at 2000.
        assertEquals(2000, user().getCash());
    }

    @Test
    public void adForCashWithNoFillOrLeftEarlyPaysNothing() {
        startOffline();
        acceptAdForCash();
        Ui.await(phone, 2, () -> Ui.shows(phone, "Loading Ad"));
        // A failed load shows "Could not fetch ad." and pays nothing.
        adService().onRewardedVideoAdFailedToLoad(3);
        Ui.await(phone, 2, () -> Ui.shows(phone, "Could not fetch ad."));
        phone.run(1);
        Ui.dismiss(phone, Ui.find(phone, a -> a instanceof MessageModal));

        acceptAdForCash();
        Ui.await(phone, 2, () -> Ui.shows(phone, "Loading Ad"));
        // Closing the ad before any reward shows "Cash not Rewarded", and the cash stays at 2000.
        adService().onRewardedVideoAdClosed();
        Ui.await(phone, 2, () -> Ui.shows(phone, "Cash not Rewarded"));
        assertEquals(2000, user().getCash());
    }

    private void openTopUp() {
        // Row 0 of collectionPickAndWinButton opens the collection, and refillCashButton there
        // opens the top-up.
        Ui.tap(phone, Ui.button(assets.collections.collectionPickAndWinButton[0][0]));
        Ui.await(phone, 5, () -> phone.screen() instanceof CollectionScreen);
        Ui.tap(phone, Ui.button(assets.collections.refillCashButton[0][0]));
    }

    @Test
    public void topUpWithoutAStoreSaysNoNetworkAndAsksForBillingAgain() {
        start();
        BillingProcessor first = phone.launcher().billingProcessor;
        // Billing is not ready when the game starts here.
        assertFalse(phone.launcher().isBillingReady());
        openTopUp();
        Ui.await(phone, 3, () -> showing(NoNetworkModal.class));
        // The failed top-up asks for billing again, leaving a new BillingProcessor on the
        // launcher.
        assertNotSame(first, phone.launcher().billingProcessor);
    }

    /** A store that is open and sells every purchase, set up by the test alone. */
    private static class OpenStore extends BillingProcessor {
        private final IBillingHandler handler;

        OpenStore(AndroidLauncher launcher, IBillingHandler handler) {
            // The launcher's own handler is kept so that purchase() can call it back at once.
            super(launcher, null, handler);
            this.handler = handler;
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        @Override
        public boolean purchase(android.app.Activity activity, String productId) {
            // Each purchase is reported as done at once, with no purchase details.
            handler.onProductPurchased(productId, null);
            return true;
        }

        @Override
        public boolean consumePurchase(String productId) {
            return true;
        }
    }

    @Test
    public void topUpWithAStoreSellsABundleAndPaysItsPayout() {
        start();
        AndroidLauncher launcher = phone.launcher();
        launcher.billingProcessor = new OpenStore(launcher,
                (BillingProcessor.IBillingHandler) Ui.field(launcher.billingProcessor, "eventHandler"));
        phone.run(0.3f); // the store reports itself initialized, with no listings of its own
        // Three listings are set, in price order, and the top-up shows one CashBuyPackage for
        // each.
        launcher.consumables = Arrays.asList(new IAPConsumable(IAP.PRODUCT_CASH_1, "$1"),
                new IAPConsumable(IAP.PRODUCT_CASH_2, "$3"), new IAPConsumable(IAP.PRODUCT_CASH_3, "$7"));
        openTopUp();
        Ui.await(phone, 3, () -> Ui.all(phone, CashBuyPackage.class).size() == 3);
        // Index 1 is the second bundle, so the cash grows by CONSUMABLES_PAYOUT[1].
        Ui.tap(phone, Ui.all(phone, CashBuyPackage.class).get(1));
        Ui.await(phone, 2, () -> user().getCash() == 2000 + MonetaryPolicy.CONSUMABLES_PAYOUT[1]);
        // spaceMoney formats the new cash the way it appears on screen.
        assertTrue(Ui.shows(phone, MonetaryPolicy.spaceMoney(user().getCash())));
    }

    @Test
    public void letterOpensAfterAGameThenPaysOnceToiletPaperIsOwned() {
        start();
        // No letter shows before a game has been played, and one incrementGamesPlayed followed by
        // a new home makes it appear.
        assertFalse(showing(LetterButton.class));
        phone.onGlThread(() -> user().incrementGamesPlayed());
        showHomeAgain();
        Ui.tap(phone, Ui.find(phone, a -> a instanceof LetterButton));
        Ui.await(phone, 2, () -> Ui.shows(phone, "GO TO MY VAULT"));
        phone.run(0.5f);
        // LetterContentModal is matched by its simple name, so renaming that class breaks this
        // test.
        Ui.dismiss(phone, Ui.find(phone, a -> a.getClass().getSimpleName().equals("LetterContentModal")));
        assertTrue(user().isLetterOpened());

        // The box is set on the GL thread, and then the letter is tapped again.
        phone.onGlThread(() -> user().boxCollection().setBoxOwned("Toilet Paper", false));
        Ui.tap(phone, Ui.find(phone, a -> a instanceof LetterButton));
        Ui.await(phone, 2, () -> Ui.shows(phone, "Thanks for the Toilet Paper!"));
        // LETTER_REWARD is paid once, and the letter is marked as redeemed.
        assertEquals(2000 + MonetaryPolicy.LETTER_REWARD, user().getCash());
        assertTrue(user().isLetterRedeemed());
        assertTrue(Ui.logged(FirebaseAnalytics.TAG, "completed_letter"));
    }

    @Test
    public void ratePromptAfterTenGamesOpensTheStoreWaitsADayOrNeverShowsAgain() {
        start();
        // With 9 games played no prompt appears, while with 10 it does.
        phone.onGlThread(() -> user().savedData.gamesPlayed = 9);
        showHomeAgain();
        assertFalse(showing(RateAppModal.class));
        phone.onGlThread(() -> user().savedData.gamesPlayed = 10);
        showHomeAgain();
        Ui.tap(phone, Ui.text("RATE APP"));
        Ui.await(phone, 2, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        // Rating stores the time the prompt was seen, so the next home leaves the prompt hidden.
        assertTrue(System.currentTimeMillis() - user().getRateAppLastSeen() < 60_000);
        showHomeAgain();
        assertFalse(showing(RateAppModal.class));

        // Setting the last-seen time back to 0 makes the prompt due again.
        phone.onGlThread(() -> user().setRateAppLastSeen(0));
        showHomeAgain();
        Ui.tap(phone, Ui.text("DISMISS"));
        // DISMISS only stores the time and leaves the never-show flag false.
        assertTrue(System.currentTimeMillis() - user().getRateAppLastSeen() < 60_000);
        assertFalse(user().isRateAppDissmissed());

        phone.onGlThread(() -> user().setRateAppLastSeen(0));
        showHomeAgain();
        Ui.tap(phone, Ui.text("NEVER SHOW AGAIN"));
        // After NEVER SHOW AGAIN the prompt stays hidden, even with the last-seen time cleared.
        assertTrue(user().isRateAppDissmissed());
        phone.onGlThread(() -> user().setRateAppLastSeen(0));
        showHomeAgain();
        assertFalse(showing(RateAppModal.class));
    }

    private String regionName(Object region) {
        // Region names show which theme's regions the assets currently hold.
        return ((TextureAtlas.AtlasRegion) region).name;
    }

    @Test
    public void halloweenPaysOnceGivesThePumpkinAndThemesUntilForcedBack() {
        start(Holiday.HALLOWEEN);
        assertTrue(showing(PopupModal.class));
        // The holiday adds 3000 to the starting 2000, grants the Pumpkin box and loads the holiday
        // regions for the title and cash icon.
        assertEquals(5000, user().getCash());
        assertTrue(user().boxCollection().owns("Pumpkin"));
        assertEquals("title-halloween", regionName(assets.home.title));
        assertEquals("cash-icon-halloween", regionName(assets.collections.cashIcon));

        Ui.tap(phone, Ui.text("OKAY!"));
        showHomeAgain();
        assertFalse(showing(PopupModal.class));
        // Showing home again neither repeats the popup nor pays a second time.
        assertEquals(5000, user().getCash());

        // Row 4 of collectionPickAndWinButton opens the settings screen.
        Ui.tap(phone, Ui.button(assets.collections.collectionPickAndWinButton[4][0]));
        Ui.await(phone, 5, () -> phone.screen() instanceof SettingsScreen);
        // Forcing the default theme switches the assets back to the plain regions right away.
        Ui.tap(phone, Ui.text("Force Default Theme: false"));
        assertTrue(user().isForceNormalTheme());
        assertEquals("title", regionName(assets.home.title));
        assertEquals("cash-icon", regionName(assets.collections.cashIcon));
    }

    @Test
    public void logErrorReachesTheAnalyticsLog() {
        start();
        // The message is expected to reach the log under FirebaseAnalytics.TAG.
        phone.launcher().logError("something broke");
        assertTrue(Ui.logged(FirebaseAnalytics.TAG, "something broke"));
    }

    @Test
    public void errorMessageShowsADialogWhoseOkExitsWhenAsked() {
        start();
        // The true argument makes OK exit, and the 0.2 run gives the dialog time to appear before
        // it is read.
        phone.launcher().makeErrorMessage("Oops", "Bad things", true);
        phone.run(0.2f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Oops", shadowOf(dialog).getTitle());
        // Clicking OK finishes the launcher activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.await(phone, 2, () -> phone.launcher().isFinishing());
    }
}
