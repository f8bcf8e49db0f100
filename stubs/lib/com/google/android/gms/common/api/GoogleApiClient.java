// Stand-in for Google Play services' GoogleApiClient (not served as a usable jar here): it is
// built with the APIs asked for and connects to nothing, as no Play services run on this host.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(String api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
