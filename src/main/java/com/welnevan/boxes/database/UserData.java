/*
 * Keeps the player's persistent state in one SavedData record and exposes it through getters and
 * setters for cash, best round, ad counters, sound, music and vibration settings, letter, rate-app
 * and holiday flags, and the pick-and-win card set. Each mutator writes its field and then calls
 * save, which hands the whole record to the DataResolver. The static getNewSavedData and
 * checkupSavedData act on a bare SavedData, building defaults for a fresh record or filling fields
 * an older record lacks. Card sets hold CARD_AMNT cards, and NUM_HIDDEN_BOXES of them are picked
 * at random as boxes.
 */
package com.welnevan.boxes.database;

import com.badlogic.gdx.Gdx;
import com.welnevan.boxes.game.logic.GameLog;
import com.welnevan.boxes.pickandwin.CardModel;
import com.welnevan.boxes.sys.ActionResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class to track current user states. This is a mediator between SavedData, which stores
 * the actual data, and the processing real data for game elements.
 */
public class UserData {
    /**
     * Public and shared, so code that writes its fields directly skips save.
     */
    public SavedData savedData;
    /**
     * May be null, in which case save does nothing and changes stay in memory only.
     */
    private DataResolver dataResolver;
    ActionResolver actionResolver;

    private Analytics analytics;

    private BoxCollection boxCollection;
    private List<IAPConsumable> consumables;

    /**
     * Every card loop runs to this constant rather than to the array length, so savedData.cards
     * must hold at least this many entries.
     */
    private static final int CARD_AMNT = 4;

    /**
     * Must not exceed CARD_AMNT, or list.get in startNewCardSet throws IndexOutOfBoundsException.
     */
    public static final int NUM_HIDDEN_BOXES = 1;

    public UserData(DataResolver dataResolver, ActionResolver actionResolver,
                    Analytics analytics, SavedData savedData){
        this.dataResolver = dataResolver;
        this.savedData = savedData;
        this.actionResolver = actionResolver;

        // BoxCollection gets the analytics argument directly, because this.analytics is only
        // assigned on the next line.
        boxCollection = new BoxCollection(this, analytics);
        this.analytics = analytics;

    }

    /**
     * Persist. Should be run whenever a meaningful change is made to user data.
     */

    public void save(){
        // With no resolver the call is a no-op rather than a NullPointerException.
        if (dataResolver!=null){
            dataResolver.save(savedData);
        }
    }

    public int getCash() {
        return savedData.cash;
    }

    public void setCash(int cash) {
        // Unlike spendCash and recieveCash, this writes the value with no clamping and no
        // analytics events.
        savedData.cash = cash;
        save();
    }

    public int getRecordRound() {
        return savedData.recordRound;
    }

    public void setRecordRound(int recordRound) {
        savedData.recordRound = recordRound;
        save();
    }

    public BoxCollection boxCollection(){
        return boxCollection;
    }



    /** THIS SHOULD ONLY BE RUN IF THERES NO FILE PRESENT ON DISK.
     *
     * if u make any new defaults here, add them down in checkup as well
     */
    public static SavedData getNewSavedData(){
        SavedData sd =  new SavedData();
        sd.gamesPlayed = 0;
        sd.letterOpened = false;
        sd.gamesSinceLastAd = 0;

        sd.cash = MonetaryPolicy.INITIAL_CASH;
        // The lists start empty rather than null, so later add calls on them work at once.
        sd.unlockCertificates = new ArrayList<>();

        sd.acknowledgedHolidays = new ArrayList<>();
        sd.forceNormalTheme = false;

        sd.soundOn = true;
        sd.musicOn = true;
        sd.vibrationOn = true;
        sd.rateAppLastSeen = 0;
        sd.rateAppDissmissed = false;

        sd.letterPrizeReceieved = false;

        // The card set is built here so the card counters never meet a null array on fresh data.
        startNewCardSet(sd);

        return sd;
    }

    /**
     * Makes CARD_AMNT new cards and shuffles the indices 0 to 3. The first NUM_HIDDEN_BOXES
     * indices are marked as boxes; a shuffle of [2,0,3,1] makes card 2 the box. It does not save,
     * because it has only a bare SavedData.
     */
    public static void startNewCardSet(SavedData sd){
        sd.cards = new CardModel[CARD_AMNT];
        for (int i=0;i<CARD_AMNT;i++){
            sd.cards[i] = new CardModel(true, false);
        }

        List<Integer> list = new ArrayList<Integer>();
        for (int i=0;i<CARD_AMNT;i++){
            list.add(i);
        }
        Collections.shuffle(list);

        for (int i=0;i<NUM_HIDDEN_BOXES;i++){
            sd.cards[ list.get(i) ].setIsBox(true);
        }
    }

    public void startNewCardSet(){
        // Once boxCollection has nothing locked, the previous cards are kept unchanged and nothing
        // is saved.
        if (isAllBoxesCollected()){
            return;
        }
        savedData.cards = new CardModel[CARD_AMNT];
        for (int i=0;i<CARD_AMNT;i++){
            savedData.cards[i] = new CardModel(true, false);
        }

        List<Integer> list = new ArrayList<Integer>();
        for (int i=0;i<CARD_AMNT;i++){
            list.add(i);
        }
        Collections.shuffle(list);

        for (int i=0;i<NUM_HIDDEN_BOXES;i++){
            savedData.cards[ list.get(i) ].setIsBox(true);
        }

        save();
    }

    /**
     * Returns the number of boxes in the current card set. Total collected and uncollected
     */
    public int boxesHiddenRoundTotal(){
        // Counts box cards whether or not they are still mystery; a fresh set gives
        // NUM_HIDDEN_BOXES.
        int count = 0;
        for (int i=0;i<CARD_AMNT;i++){
            if ( savedData.cards[i].isBox()){
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the boxes that are hidden from screen and still need to be collected
     */
    public int boxesHidden(){
        int count = 0;
        for (int i=0;i<CARD_AMNT;i++){
            // The extra isMystery test drops revealed boxes: one revealed box card gives 1 from
            // boxesHiddenRoundTotal and 0 here.
            if ( savedData.cards[i].isBox() && savedData.cards[i].isMystery()){
                count++;
            }
        }
        return count;
    }

    public boolean isAllBoxesCollected(){
        return boxCollection.lockedCount() == 0;
    }

    public CardModel[] getCardData() {
        // Returns the stored array itself, so edits to the cards change savedData but persist only
        // at the next save.
        return savedData.cards;
    }

    public void spendCash(int amnt){
        savedData.cash -= amnt;
        // Clamps at zero: 30 cash minus 50 leaves 0, yet the events below still report 50.
        if (savedData.cash < 0){
            savedData.cash = 0;
        }
        analytics.fireCashSpentEvent(amnt);
        actionResolver.cashEvent("YOUR_CASH_SPENT_EVENT_ID", amnt);
        save();
    }

    public void recieveCash(int amount){
        savedData.cash += amount;
        analytics.fireCashEarnedEvent(amount);
        actionResolver.cashEvent("YOUR_CASH_EARNED_EVENT_ID", amount);
        save();
    }

    public String getBestRecordText(){
        return "BEST: " + savedData.recordRound;
    }

    /**
     * Updates the record if the current round beats it
     */
    public void attemptUpdateRecord(GameLog gameLog){
        // The test is strictly greater, so tying the record changes nothing; setRecordRound saves
        // before the log is flagged.
        if ( gameLog.getCurrentRound() > getRecordRound() ){
            setRecordRound(gameLog.getCurrentRound());
            gameLog.setIsRecord(true);
        }
    }

    public boolean isAdForCashReady(){
        // True once at least MILLIS_BETWEEN_CASH_FOR_AD milliseconds have passed since the last
        // rewarded ad.
        return System.currentTimeMillis() - savedData.lastCashForAd >= GameRules.MILLIS_BETWEEN_CASH_FOR_AD;
    }

    public void awardVideoAdReward(){
        recieveCash(MonetaryPolicy.VIDEO_AD_REWARD);
        // recieveCash has already saved, so the final save is what persists this timestamp.
        savedData.lastCashForAd = System.currentTimeMillis();
        analytics.fireAdForCashCompleted();
        save();
    }

    public int getRoundsSinceLastAd(){
        return savedData.gamesSinceLastAd;
    }

    public void incrementGamesSinceLastAd(){
        savedData.gamesSinceLastAd++;
        save();
    }

    public void resetGamesSinceLastAd(){
        savedData.gamesSinceLastAd = 0;
        save();
    }

    public boolean shouldShowAd(){

        // Both conditions must hold: even when the ad counter is high enough, no ad is due until
        // gamesPlayed exceeds 4, so the first five games never qualify.
        return savedData.gamesSinceLastAd >= GameRules.ROUNDS_BETWEEN_ADS && savedData.gamesPlayed > 4;
    }

    public void setSound(boolean toggle) {
        savedData.soundOn = toggle;
        save();
    }

    public void setmusic(boolean toggle) {
        savedData.musicOn = toggle;
        save();
    }

    public void setVibration(boolean toggle) {
        savedData.vibrationOn = toggle;
        save();
    }

    public boolean isSoundOn(){
        return savedData.soundOn;
    }

    public boolean isMusicOn(){
        return savedData.musicOn;
    }

    public boolean isVibrationOn(){
        return savedData.vibrationOn;
    }

    public long getLastCashForAd() {
        return savedData.lastCashForAd;
    }

    public boolean hasToiletPaper() {
        // Ownership is checked by entry name in boxCollection.
        return boxCollection.owns("Toilet Paper");
    }

    public boolean isLetterRedeemed(){
        return savedData.letterPrizeReceieved;
    }

    public boolean isLetterOpened(){
        return savedData.letterOpened;
    }

    public void setLetterIsOpened(){
        savedData.letterOpened = true;
        save();
    }

    public int gamesPlayed(){
        return savedData.gamesPlayed;
    }

    public void incrementGamesPlayed(){
        savedData.gamesPlayed++;
        save();
    }

    public void setLetterPrizeRecieved(){
        savedData.letterPrizeReceieved = true;
        save();
    }

    public boolean isRateAppDissmissed() {
        return savedData.rateAppDissmissed;
    }

    public void setRateAppDissmissed(){
        savedData.rateAppDissmissed = true;
        save();
    }

    public void setRateAppLastSeen(long time) {
        savedData.rateAppLastSeen = time;
        save();
    }

    public long getRateAppLastSeen(){
        return  savedData.rateAppLastSeen;
    }

    public List<String> getAcknowledgedHolidays() {
        // Returns the live list; adding to it directly is not persisted, while acknowledgeHoliday
        // also saves.
        return savedData.acknowledgedHolidays;
    }

    public int getMysterycount() {
        int count = 0;
        for (int i=0;i<CARD_AMNT;i++){
            // Counts every card still mystery, whether it is a box or not.
            if (savedData.cards[i].isMystery()){
                count++;
            }
        }
        return count;
    }

    /**
     * Patches up old data whenever there is a new element added to the data.
     * New variables that are added get filled in here manually
     */
    public static void checkupSavedData(SavedData savedData){
        Gdx.app.log("tttt UserData", "doing Checkup: ");

        // Each branch replaces only a null field, so values already present survive; a new default
        // in getNewSavedData needs a matching branch here.
        if (savedData.acknowledgedHolidays == null){
            Gdx.app.log("tttt UserData", "hey ack is null: ");
            savedData.acknowledgedHolidays = new ArrayList<>();
        }
        if (savedData.forceNormalTheme == null){
            Gdx.app.log("tttt UserData", "forceNormalTheme was null: ");
            savedData.forceNormalTheme = false;
        }
    }

    public boolean isForceNormalTheme() {
        // forceNormalTheme is compared with null above, so it is a boxed Boolean, and unboxing it
        // here throws NullPointerException if checkup never filled it.
        return savedData.forceNormalTheme;
    }

    public void setForceNormalTheme(boolean forceNormalTheme) {
        savedData.forceNormalTheme = forceNormalTheme;
        save();
    }

    public void acknowledgeHoliday(String holiday){
        // Nothing checks for duplicates, so the same holiday can be added more than once.
        savedData.acknowledgedHolidays.add(holiday);
        save();
    }

}
