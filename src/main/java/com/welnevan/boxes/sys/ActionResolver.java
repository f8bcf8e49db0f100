package com.welnevan.boxes.sys;

import com.welnevan.boxes.collection.VideoAdListener;
import com.welnevan.boxes.database.IAPConsumable;
import com.welnevan.boxes.database.IAPPurchaseListener;

import java.util.List;

/**
 * Platform-specific interface specifying functions that should trigger or
 * respond to changes to some aspect of the Boxes system.
 *
 */

public interface ActionResolver {
    /**
     * Shared game code calls these without knowing which platform implements them.
     */
    void logError(String errorLog);

    String gameVersion();

    boolean isDeveloper();


    /*
     * 	Ads
     */
    void loadInterstitialAd();

    void showInterstitialAd();

    /**
     * The outcome of the cash video ad is reported through videoAdListener.
     */
    void showAdForCash(VideoAdListener videoAdListener);

    /*
     *  Billing
     */
    boolean isBillingReady();

    /**
     * Starts billing setup. isBillingReady reports whether it can be used yet.
     */
    void loadBilling();

    void purchase(IAPConsumable iap, IAPPurchaseListener purchaseListener);

    List<IAPConsumable> getConsumables();


    /*
     *  Social
     */

    void shareScore();

    /*
     *  Android
     */
    void makeErrorMessage(String title, String message, boolean fullscreen);


    /*
     *  Analytics
     */


    void cashEvent(String name, int amnt);
}
