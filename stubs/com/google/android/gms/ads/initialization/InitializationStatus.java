// Stand-in for the ads SDK's InitializationStatus: the public name of d0.b_2.
package com.google.android.gms.ads.initialization;

import com.google.android.gms.ads.d0.b_2;

public interface InitializationStatus extends b_2 {
}
