// Stand-in for the ads SDK's AdRequest: the public name of f (request) and f.a_2 (builder).
package com.google.android.gms.ads;

public class AdRequest extends f {
    public static class Builder extends f.a_2 {
        /** Adds a test device id; no ad is real here, so it changes nothing. */
        public Builder c(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
