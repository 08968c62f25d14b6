// Stand-in for the ads SDK's initialization listener (shrunk name d0.c_2).
package com.google.android.gms.ads.d0;

public interface c_2 {
    /** Called when initialisation is done. */
    void a(b_2 status);
}
