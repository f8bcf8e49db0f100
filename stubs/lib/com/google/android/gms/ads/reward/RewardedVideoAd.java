// Stand-in for Google Mobile Ads' RewardedVideoAd (not served as a usable jar here): loads through
// AdNetwork; show() of a loaded ad plays it through in the order a real one reports: opened,
// started, the reward, then closed.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdNetwork;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        AdNetwork.load(context, new AdNetwork.LoadCallback() {
            @Override
            public void loaded() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void failed(int errorCode) {
                listener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("RewardedVideoAd", "played through");
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }
}
