// Stand-in for the ads SDK's signal callback interface (shrunk name hl).
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface hl extends IInterface {
}
