// Stand-in for Google Mobile Ads' AdListener (not served as a usable jar here): the callbacks an
// interstitial reports, each doing nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
