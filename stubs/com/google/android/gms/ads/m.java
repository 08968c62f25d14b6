// Stand-in for the ads SDK's full-screen content callback (shrunk name m).
package com.google.android.gms.ads;

public abstract class m {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 error) {
    }

    /** The ad was shown. */
    public void c() {
    }
}
