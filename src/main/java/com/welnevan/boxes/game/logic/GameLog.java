/*
 * Tracks one run's progress: the round number starts at 1, hearts start at the rules' initial
 * count and cash earned starts at 0. Callers advance rounds, remove hearts and add cash as play
 * goes on. The rules turn the current round into a tile count.
 */
package com.welnevan.boxes.game.logic;

import com.welnevan.boxes.database.GameRules;

public class GameLog {
    private int currentRound;
    private int hearts;
    private int cashEarned;
    private boolean isRecord = false;

    public GameLog() {
        currentRound = 1;
        hearts = GameRules.INITIAL_HEARTS;
        cashEarned = 0;
    }

    public void incrementCashEarned(int amnt) {
        cashEarned += amnt;
    }

    public int getCashEarned() {
        return cashEarned;
    }

    public int getHearts() {
        return hearts;
    }

    public int getCurrentRound() {
        return currentRound;
    }

    public void incrementCurrentRound() {
        currentRound++;
    }

    public void decreaseHeart() {
        hearts--;
    }

    /**
     * True only while hearts is above zero; for example, with 1 heart left, one decreaseHeart
     * makes this false.
     */
    public boolean stillAlive() {
        return hearts > 0;
    }

    public void setIsRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    /**
     * Set from outside the log. GameOverModal reads it to choose the trophy display and whether to
     * open the new record overlay.
     */
    public boolean isRecord() {
        return isRecord;
    }

    public int getNumTiles() {
        return GameRules.getNumBoxes(currentRound);
    }
}
