package com.welnevan.boxes.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welnevan.boxes.AndroidAnalytics;
import com.welnevan.boxes.game.logic.GameLog;
import com.welnevan.boxes.sys.ActionResolver;
import com.welnevan.boxes.sys.DataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/** The rules the game rests on: collection, money, rounds, cards, ads and hearts. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private UserData user;
    private BoxCollection boxes;

    private static BoxModel box(String id, int rarity) {
        BoxModel model = new BoxModel();
        model.id = id;
        model.name = id;
        model.rarity = rarity;
        return model;
    }

    @Before
    public void newPlayer() {
        BoxSkinCatalog.boxModels = new ArrayList<>(Arrays.asList(box("Cardboard Box", BoxRarity.COMMON),
                box("Crate", BoxRarity.COMMON), box("Safe", BoxRarity.RARE), box("Gold Bar", BoxRarity.EPIC)));
        ActionResolver platform = (ActionResolver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActionResolver.class}, (proxy, method, args) -> null);
        user = new UserData(null, platform,
                new AndroidAnalytics(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())),
                DataUtils.makeNewSavedData());
        boxes = user.boxCollection();
    }

    private void roll(final float value) {
        boxes.random = new Random() {
            @Override
            public float nextFloat() {
                return value;
            }
        };
    }

    private void own(String... ids) {
        for (String id : ids) boxes.setBoxOwned(id, false);
    }

    @Test
    public void randomBoxFollowsTheRarityOdds() {
        roll(0.95f);
        assertEquals("Safe", boxes.getRandomBox().id);
        roll(0.995f);
        assertEquals("Gold Bar", boxes.getRandomBox().id);
        roll(0.5f);
        assertEquals("Crate", boxes.getRandomBox().id);
        assertEquals(4, boxes.ownedCount());
    }

    @Test
    public void randomBoxFallsBackToARarityThatIsLeft() {
        own("Crate", "Safe");
        roll(0.1f);
        assertEquals("Gold Bar", boxes.getRandomBox().id);

        newPlayer();
        own("Safe", "Gold Bar");
        roll(0.999f);
        assertEquals("Crate", boxes.getRandomBox().id);
    }

    @Test
    public void randomBoxOfAFullCollectionThrows() {
        own("Crate", "Safe", "Gold Bar");
        assertTrue(user.isAllBoxesCollected());
        try {
            boxes.getRandomBox();
            fail();
        } catch (BoxCollection.AllBoxesOwnedException expected) {
            // every box is owned
        }
    }

    @Test
    public void nextOwnedBoxWrapsBothWays() {
        own("Safe");
        assertEquals("Safe", boxes.getNextOwnedOf("Cardboard Box", 1));
        assertEquals("Cardboard Box", boxes.getNextOwnedOf("Safe", 1));
        assertEquals("Safe", boxes.getNextOwnedOf("Cardboard Box", -1));
        assertEquals("Cardboard Box", boxes.getNextOwnedOf("Safe", -1));
    }

    @Test
    public void moneyFigures() {
        assertEquals(4, MonetaryPolicy.dollarsForBox(3));
        assertEquals(10, MonetaryPolicy.dollarsForBox(40));
        assertEquals(13, MonetaryPolicy.getTotalEarnedForRound(2));
        assertEquals("12 345", MonetaryPolicy.spaceMoney(12345));
        assertEquals(5000, MonetaryPolicy.get_iap_payout(IAP.PRODUCT_CASH_1));
        assertEquals(18000, MonetaryPolicy.get_iap_payout(IAP.PRODUCT_CASH_2));
        assertEquals(49000, MonetaryPolicy.get_iap_payout(IAP.PRODUCT_CASH_3));
        assertEquals(0, MonetaryPolicy.get_iap_payout("cash_4"));
    }

    @Test
    public void roundFigures() {
        assertEquals(0, GameRules.getNumBoxes(0));
        assertEquals(2, GameRules.getNumBoxes(1));
        assertEquals(5, GameRules.getNumBoxes(5));
        assertEquals(13, GameRules.getNumBoxes(1000));
        for (int round = 0; round < 50; round++) {
            assertEquals(GameRules.getNumBoxes(round), MonetaryPolicy.getNumTiles(round));
        }
        assertEquals(1.1f + (float) Math.pow(5 / 5.5f, 2) * 1.4f - 0.25f, GameRules.getVisSeconds(5), 1e-4);
        assertEquals(7_200_000L, GameRules.MILLIS_BETWEEN_CASH_FOR_AD);
    }

    @Test
    public void spendingClampsCashAtZeroButReportsTheAmount() {
        user.setCash(300);
        user.spendCash(500);
        assertEquals(0, user.getCash());
        assertTrue(ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).get(0).msg.contains("cash_amount=500"));
    }

    @Test
    public void onlyABetterRoundIsARecord() {
        user.setRecordRound(2);
        GameLog log = new GameLog();
        log.incrementCurrentRound();
        user.attemptUpdateRecord(log);
        assertFalse(log.isRecord());
        log.incrementCurrentRound();
        user.attemptUpdateRecord(log);
        assertTrue(log.isRecord());
        assertEquals(3, user.getRecordRound());
    }

    @Test
    public void interstitialNeedsTwoGamesSinceTheLastAdAndMoreThanFourPlayed() {
        user.savedData.gamesSinceLastAd = 2;
        user.savedData.gamesPlayed = 5;
        assertTrue(user.shouldShowAd());
        user.savedData.gamesPlayed = 4;
        assertFalse(user.shouldShowAd());
        user.savedData.gamesPlayed = 5;
        user.resetGamesSinceLastAd();
        user.incrementGamesSinceLastAd();
        assertFalse(user.shouldShowAd());
    }

    @Test
    public void aCardSetHidesOneBoxAmongFourMysteries() {
        user.startNewCardSet();
        assertEquals(4, user.getCardData().length);
        assertEquals(4, user.getMysterycount());
        assertEquals(1, user.boxesHiddenRoundTotal());
        assertEquals(1, user.boxesHidden());
        for (com.welnevan.boxes.pickandwin.CardModel card : user.getCardData()) {
            if (card.isBox()) card.setIsMystery(false);
        }
        assertEquals(0, user.boxesHidden());
        assertEquals(1, user.boxesHiddenRoundTotal());

        own("Crate", "Safe", "Gold Bar");
        com.welnevan.boxes.pickandwin.CardModel[] kept = user.getCardData();
        user.startNewCardSet();
        assertTrue(kept == user.getCardData());
    }

    @Test
    public void adForCashPaysThenWaitsTwoHours() {
        assertTrue(user.isAdForCashReady());
        user.awardVideoAdReward();
        assertEquals(2500, user.getCash());
        assertTrue(System.currentTimeMillis() - user.getLastCashForAd() < 60_000);
        assertFalse(user.isAdForCashReady());
        user.savedData.lastCashForAd = System.currentTimeMillis() - GameRules.MILLIS_BETWEEN_CASH_FOR_AD;
        assertTrue(user.isAdForCashReady());
    }

    @Test
    public void aRoundIsLostWithTheSecondHeart() {
        GameLog log = new GameLog();
        log.decreaseHeart();
        assertTrue(log.stillAlive());
        log.decreaseHeart();
        assertFalse(log.stillAlive());
    }
}
