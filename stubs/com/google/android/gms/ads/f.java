// Stand-in for the ads SDK's ad request (shrunk name f) and its builder (f.a_2).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class f {
    final List<String> testDevices;

    f(a_2 builder) {
        testDevices = List.copyOf(builder.testDevices);
    }

    public static class a_2 {
        final List<String> testDevices = new ArrayList<>();

        /** Builds the request. */
        public f d() {
            return new f(this);
        }
    }
}
