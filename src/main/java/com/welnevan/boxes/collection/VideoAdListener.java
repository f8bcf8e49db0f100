/*
 * Callbacks for a rewarded video ad's load, reward and exit states, plus failure codes.
 */
package com.welnevan.boxes.collection;

public interface VideoAdListener {
    void onRewarded();
    void notLoaded();
    void onJustQuit();
    void onRewardedAndReturned();
    void onLoaded();
    void onFailedToLoad(int errorCode);
    /**
     * These constants are the values onFailedToLoad's errorCode can be compared with.
     */
    int ERROR_NO_NETWORK = 2;
    int ERROR_NO_FILL = 3;
}
