// Stand-in for Google Mobile Ads' AdRequest (not served as a usable jar here): a request for an ad,
// and the error code a load that found no network reports.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
