// Stand-in for Google Mobile Ads' InterstitialAd (not served as a usable jar here): loads through
// AdNetwork; show() of a loaded ad logs it and reports it closed, as a real ad does once dismissed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdNetwork.load(context, new AdNetwork.LoadCallback() {
            @Override
            public void loaded() {
                loaded = true;
                adListener.onAdLoaded();
            }

            @Override
            public void failed(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("InterstitialAd", "shown: " + adUnitId);
            adListener.onAdClosed();
        }
    }
}
