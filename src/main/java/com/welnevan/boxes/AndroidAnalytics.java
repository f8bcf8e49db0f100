/*
 * Forwards game events from the shared Analytics base type to Firebase on Android. Each override
 * builds a Bundle of parameters, or an empty one when the event carries none, and logs it under a
 * fixed event name through the FirebaseAnalytics instance passed to the constructor. Errors go to
 * Firebase crash reporting instead, wrapped in a new Exception. No other state is kept, so the
 * methods can be called in any order.
 */
package com.welnevan.boxes;

import android.os.Bundle;

import com.welnevan.boxes.database.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

public class AndroidAnalytics extends Analytics {

    /**
     * Supplied by the launcher at construction. Every event method except fireError logs through
     * it, so it must not be null.
     */
    FirebaseAnalytics firebaseAnalytics;

    public AndroidAnalytics(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void fireError(String msg) {
        // The message becomes the exception text. The stack trace points here, not at the caller
        // that reported the error.
        FirebaseCrash.report(new Exception(msg));
    }

    @Override
    public void fireCashEarnedEvent(int amount){
        Bundle bundle = new Bundle();
        bundle.putInt("cash_amount",amount);
        firebaseAnalytics.logEvent("cash_earned", bundle);

    }
    @Override
    public void fireBoxUnlockedEvent(String boxId, int totalUnlocked){
        Bundle bundle = new Bundle();
        bundle.putString("box_id",boxId);
        bundle.putInt("unlocked_count",totalUnlocked);
        firebaseAnalytics.logEvent("box_unlocked", bundle);

    }
    @Override
    public void fireCashSpentEvent(int cost){
        Bundle bundle = new Bundle();
        // Spending reuses the cash_amount key that fireCashEarnedEvent uses, so the two events
        // differ only by their names.
        bundle.putInt("cash_amount",cost);
        firebaseAnalytics.logEvent("cash_spent", bundle);

    }
    @Override
    public void firePAWFlippedEvent(){
        firebaseAnalytics.logEvent("paw_card_flipped", new Bundle());
    }
    @Override
    public void fireBoxBoughtEvent(String boxId){
        Bundle bundle = new Bundle();
        bundle.putString("box_id",boxId);
        firebaseAnalytics.logEvent("box_bought", bundle);

    }
    @Override
    public void fireAtVaultEvent(){
        firebaseAnalytics.logEvent("at_vault", new Bundle());
    }
    @Override
    public void fireAtPAW(){
        firebaseAnalytics.logEvent("at_pick_and_win", new Bundle());
    }
    @Override
    public void fireCompletedLetter(){
        firebaseAnalytics.logEvent("completed_letter", new Bundle());
    }
    @Override
    public void fireNewGame(){
        firebaseAnalytics.logEvent("new_game", new Bundle());
    }
    @Override
    public void fireFirstLifeLost(int round){
        Bundle bundle = new Bundle();
        bundle.putInt("round",round);
        firebaseAnalytics.logEvent("first_life_lost", bundle);

    }
    @Override
    public void fireAdForCashCompleted(){
        firebaseAnalytics.logEvent("ad_for_cash_completed", new Bundle());
    }
    @Override
    public void fireGameOverEvent(int round){
        Bundle bundle = new Bundle();
        bundle.putInt("round",round);
        firebaseAnalytics.logEvent("game_over", bundle);
    }
    @Override
    public void fireShareScore(){
        firebaseAnalytics.logEvent("shared_score", new Bundle());
    }

}
