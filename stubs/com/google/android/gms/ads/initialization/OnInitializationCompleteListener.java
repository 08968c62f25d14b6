// Stand-in for the ads SDK's OnInitializationCompleteListener: the public form of d0.c_2.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
