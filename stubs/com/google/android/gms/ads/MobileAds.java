// Stand-in for the ads SDK's MobileAds: the public name of q.a.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // q always reports an InitializationStatus.
        q.a(context, listener == null ? null
                : status -> listener.onInitializationComplete((InitializationStatus) status));
    }
}
