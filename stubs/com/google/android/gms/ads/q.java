// Stand-in for the ads SDK's initialiser (shrunk name q): nothing to set up, so it is done at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.d0.c_2;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class q {
    public static void a(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new InitializationStatus() { });
        }
    }
}
