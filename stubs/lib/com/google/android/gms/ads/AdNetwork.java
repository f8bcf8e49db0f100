// Part of the Google Mobile Ads stand-in (not served as a usable jar here): an ad loads when the
// device reports a network and fails with the network error code otherwise, answering on the
// main thread after a request's round trip, as the real service does.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public class AdNetwork {
    static final long ROUND_TRIP_MILLIS = 500;

    public interface LoadCallback {
        void loaded();

        void failed(int errorCode);
    }

    public static void load(Context context, final LoadCallback callback) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final boolean online = connectivity.getActiveNetworkInfo() != null;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    callback.loaded();
                } else {
                    callback.failed(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        }, ROUND_TRIP_MILLIS);
    }
}
