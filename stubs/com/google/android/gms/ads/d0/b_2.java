// Stand-in for the ads SDK's initialization status (shrunk name d0.b_2).
package com.google.android.gms.ads.d0;

public interface b_2 {
}
