// Stand-in for the ads SDK's signal callback interface (shrunk name hl).
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface hl extends IInterface {
    /** Receives the generated signals. */
    void a(String signals) throws RemoteException;
}
