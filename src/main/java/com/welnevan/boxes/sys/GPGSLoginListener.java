/*
 * Callbacks that report whether a sign-in attempt succeeded or failed.
 */
package com.welnevan.boxes.sys;

public interface GPGSLoginListener {

    void onSignInSucceeded();

    void onSignInFailed();
}
