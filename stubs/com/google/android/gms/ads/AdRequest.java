// Stand-in for the ads SDK's AdRequest and its builder: nothing to ask for.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Adds a test device id; no ad is real here, so it changes nothing. */
        public Builder c(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
