package com.welnevan.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.collection.BoxGridItem;
import com.welnevan.boxes.database.BoxModel;
import com.welnevan.boxes.database.BoxSkinCatalog;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.database.UserData;
import com.welnevan.boxes.device.Phone;
import com.welnevan.boxes.pickandwin.BoxUnlockedModal;
import com.welnevan.boxes.pickandwin.CardItem;
import com.welnevan.boxes.pickandwin.PickedCardModal;
import com.welnevan.boxes.screens.CollectionScreen;
import com.welnevan.boxes.screens.HomeScreen;
import com.welnevan.boxes.screens.PickAndWinScreen;
import com.welnevan.boxes.screens.SettingsScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home, the vault, Pick & Win, settings, saving and back. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Phone phone = new Phone();
    private Assets assets;

    @Before
    public void start() {
        Ui.start(phone);
        assets = phone.game().assets();
    }

    @After
    public void stop() {
        phone.stop();
    }

    private UserData user() {
        return phone.game().userData();
    }

    private void open(int row, Class<? extends Screen> screen) {
        Ui.tap(phone, Ui.button(assets.collections.collectionPickAndWinButton[row][0]));
        Ui.await(phone, 5, () -> screen.isInstance(phone.screen()));
    }

    private BoxGridItem gridItem(String id) {
        for (BoxGridItem item : Ui.all(phone, BoxGridItem.class)) {
            if (item.getBoxModel() != null && item.getBoxModel().id.equals(id)) return item;
        }
        throw new AssertionError("no grid item " + id);
    }

    @Test
    public void homeArrowsCycleOwnedBoxesAndTheBoxOpensTheVault() {
        phone.onGlThread(() -> user().boxCollection().setBoxOwned("Crate", true));
        BoxGridItem box = Ui.all(phone, BoxGridItem.class).get(0);
        Ui.drag(phone, box, 0, 100);
        phone.run(0.3f);
        assertTrue(phone.screen() instanceof HomeScreen);

        Ui.tap(phone, Ui.button(assets.home.arrowButton[0]));
        String next = user().boxCollection().getSelectedId();
        assertNotEquals("Cardboard Box", next);
        Ui.tap(phone, Ui.button(assets.home.arrowButton[0]));
        assertEquals("Cardboard Box", user().boxCollection().getSelectedId());
        Ui.tap(phone, Ui.button(assets.home.arrowButton[0]));

        Ui.tap(phone, box);
        Ui.await(phone, 5, () -> phone.screen() instanceof CollectionScreen);
        assertFalse(user().boxCollection().getBox(next).newlyUnlocked);

        // Back with the transition, from a screen the vault opened without keeping it.
        open(1, PickAndWinScreen.class);
        phone.onGlThread(() -> phone.game().goBackScreen(true));
        Ui.await(phone, 3, () -> phone.screen() instanceof CollectionScreen);
        phone.back();
        Ui.await(phone, 3, () -> phone.screen() instanceof HomeScreen);
    }

    @Test
    public void vaultBuysALockedBoxWhenTheCashSufficesAndBackReturnsHome() {
        open(0, CollectionScreen.class);
        assertTrue(Ui.shows(phone, "(1/9)"));

        Ui.tap(phone, gridItem("Crate"));
        int price = MonetaryPolicy.BOX_COSTS[0];
        Ui.tap(phone, Ui.text("BUY " + price));
        Ui.tap(phone, Ui.text("CONFIRM"));
        Ui.await(phone, 3, () -> Ui.find(phone, a -> a instanceof BoxUnlockedModal) != null);
        assertEquals(2000 - price, user().getCash());
        assertTrue(user().boxCollection().owns("Crate"));
        assertEquals("Crate", user().boxCollection().getSelectedId());

        Ui.dismiss(phone, Ui.find(phone, a -> a instanceof BoxUnlockedModal));
        phone.run(1);
        Ui.tap(phone, gridItem("Safe"));
        Ui.tap(phone, Ui.text("BUY " + MonetaryPolicy.BOX_COSTS[1]));
        assertNull(Ui.find(phone, Ui.text("CONFIRM")));
        assertFalse(user().boxCollection().owns("Safe"));

        phone.back();
        phone.back();
        Ui.await(phone, 3, () -> phone.screen() instanceof HomeScreen);
        assertTrue(Ui.shows(phone, MonetaryPolicy.spaceMoney(2000 - price)));
    }

    /** Opens a card and taps its flip button. */
    private void flip(CardItem card) {
        Ui.tap(phone, card);
        Ui.await(phone, 3, () -> Ui.shows(phone, "FLIP: 300"));
        Ui.tap(phone, Ui.text("FLIP: 300"));
    }

    @Test
    public void pickAndWinFlipsCardsAndFindingTheBoxStartsANewSet() {
        open(1, PickAndWinScreen.class);
        Screen first = phone.screen();
        CardItem empty = null, box = null;
        for (CardItem card : Ui.all(phone, CardItem.class)) {
            if (card.getCardModel().isBox()) box = card; else empty = card;
        }
        Ui.drag(phone, empty, 0, -150);
        phone.run(0.3f);
        assertFalse(Ui.shows(phone, "FLIP: 300"));
        flip(empty);
        Ui.await(phone, 5, () -> Ui.shows(phone, "TRY AGAIN"));
        assertEquals(1700, user().getCash());
        assertEquals(1, user().boxCollection().ownedCount());
        Ui.await(phone, 5, () -> !Ui.shows(phone, "TRY AGAIN"));

        flip(box);
        Ui.await(phone, 5, () -> Ui.shows(phone, " NEW BOX UNLOCKED!"));
        assertEquals(1400, user().getCash());
        assertEquals(2, user().boxCollection().ownedCount());
        assertNotEquals("Cardboard Box", user().boxCollection().getSelectedId());

        phone.run(1);
        Ui.dismiss(phone, Ui.find(phone, a -> a instanceof PickedCardModal));
        Ui.await(phone, 5, () -> phone.screen() instanceof PickAndWinScreen && phone.screen() != first);
        assertEquals(4, user().getMysterycount());
    }

    @Test
    public void pickAndWinRefusesAFlipBelowItsPriceAndCongratulatesAFullCollection() {
        phone.onGlThread(() -> user().setCash(200));
        open(1, PickAndWinScreen.class);
        flip(Ui.all(phone, CardItem.class).get(0));
        phone.run(0.5f);
        assertEquals(200, user().getCash());

        phone.onGlThread(() -> {
            for (BoxModel model : BoxSkinCatalog.boxModels) user().boxCollection().winBox(model.id);
        });
        phone.back();
        phone.back();
        Ui.await(phone, 3, () -> phone.screen() instanceof HomeScreen);
        open(1, PickAndWinScreen.class);
        assertTrue(Ui.shows(phone, "Congratulations! You've collected every box in the game!"));
        assertTrue(Ui.all(phone, CardItem.class).isEmpty());
    }

    @Test
    public void settingsAreSavedAcrossAStopAndResetStartsOver() {
        open(4, SettingsScreen.class);
        phone.back();
        Ui.await(phone, 3, () -> phone.screen() instanceof HomeScreen);
        open(4, SettingsScreen.class);
        assertTrue(Ui.shows(phone, "VERSION:\n\n1.1.9"));
        assertNotNull(Ui.find(phone, a -> a instanceof Label && ((Label) a).getText().toString().startsWith("CREDITS:")));
        assertNotNull(Ui.find(phone, a -> a instanceof Label && ((Label) a).getText().toString().startsWith("THANK YOU:")));
        assertNull(Ui.find(phone, Ui.text("10 000$ (DEV MODE)")));
        Ui.drag(phone, Ui.find(phone, Ui.text("SOUND: true")), 200, 0);
        assertTrue(user().isSoundOn());
        Ui.tap(phone, Ui.text("SOUND: true"));
        Ui.tap(phone, Ui.text("Vibration: true"));
        assertTrue(Ui.shows(phone, "SOUND: false"));
        Ui.tap(phone, Ui.button(assets.collections.xBtn[2][0]));
        Ui.await(phone, 3, () -> phone.screen() instanceof HomeScreen);

        phone.stop();
        phone = new Phone();
        start();
        assertFalse(user().isSoundOn());
        assertFalse(user().isVibrationOn());

        open(4, SettingsScreen.class);
        Ui.tap(phone, Ui.text("RESET PROGRESS"));
        Ui.tap(phone, Ui.text("CONFIRM"));
        Ui.await(phone, 2, () -> phone.launcher().isFinishing());
        phone.stop();
        phone = new Phone();
        start();
        assertTrue(user().isSoundOn());
        assertNotNull(user().boxCollection().getSelectedBox());
    }
}
