// Stand-in for Google Mobile Ads' RewardItem (not served as a usable jar here): what a finished
// rewarded video hands to onRewarded; the game reads nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
