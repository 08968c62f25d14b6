// Stand-in for the ads SDK's ad request (shrunk name f) and its builder (f.a_2): nothing to ask for.
package com.google.android.gms.ads;

public class f {
    public static class a_2 {
        /** Builds the request. */
        public f d() {
            return new f();
        }
    }
}
