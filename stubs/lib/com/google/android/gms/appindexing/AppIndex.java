// Stand-in for Google App Indexing (not served as a usable jar here): nothing is indexed; the
// start and end of a viewed page are logged.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {
    public static final String API = "AppIndex.API";

    public static final IndexApi AppIndexApi = new IndexApi();

    public static class IndexApi {
        public void start(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "start: " + action);
        }

        public void end(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "end: " + action);
        }
    }
}
