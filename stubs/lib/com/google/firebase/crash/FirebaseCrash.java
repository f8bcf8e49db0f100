// Stand-in for Firebase Crash (not served as a usable jar here): a report is logged through
// android.util.Log; nothing is sent anywhere.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "report", throwable);
    }
}
