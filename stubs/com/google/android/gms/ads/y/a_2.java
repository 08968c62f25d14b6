// Stand-in for the ads SDK's app-open ad (shrunk name y.a_2): nothing is fetched; a load with an
// ad unit id delivers an ad, and showing one reports shown then dismissed, each on the main looper.
package com.google.android.gms.ads.y;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.o;

public class a_2 {
    private a_2() {
    }

    /** Loads an app-open ad for the ad unit; the result goes to the callback. */
    public static void a(Context context, String adUnitId, AdRequest request, int orientation,
            a_3 callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            main.post(() -> callback.d(new o(1, "No ad unit id")));
        } else {
            a_2 ad = new a_2();
            main.post(() -> callback.e(ad));
        }
    }

    /** Shows the ad over the activity. */
    public void b(Activity activity, m callback) {
        if (callback == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::c);
        // Dismissal follows at once, whereas the SDK reports it when the user closes the ad.
        main.post(callback::a);
    }

    /** Load callback. */
    public interface a_3 {
        /** An ad was loaded. */
        void e(a_2 ad);

        /** The load failed. */
        void d(o error);
    }
}
