/*
 * Waits for two separate loads, saved data and SKUs, and each one marks its own slot in progress.
 * Once both slots are true, onAllCompleted receives the stored saved data. The check runs again on
 * every report, so a repeated report after both are done calls onAllCompleted again.
 */
package com.welnevan.boxes.sys;

import com.welnevan.boxes.database.SavedData;

public abstract class GameDataRecievedCallback {
    public static final int SAVED_DATA = 0;
    public static final int SKU = 1;
    public boolean[] progress = {false, false};

    SavedData loadedUserData;

    public void onLoadedSavedData(SavedData userData) {
        loadedUserData = userData;
        progress[SAVED_DATA] = true;
        checkProgress();
    }

    public void onLoadedSku() {
        progress[SKU] = true;
        checkProgress();
    }

    private void checkProgress() {
        for (boolean p : progress) {
            if (!p) return;
        }

        onAllCompleted(loadedUserData);
    }

    public abstract void onAllCompleted(SavedData userData);

    public abstract void onError();

    public abstract void noSavedData();
}
