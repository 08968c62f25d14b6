// Stand-in for the ads SDK's URL callback interface (shrunk name ig), with k8 to get one from a
// binder.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public interface ig extends IInterface {
    /** Null for null, the in-process object if the binder has one, else a proxy over the binder. */
    static ig k8(IBinder binder) {
        if (binder == null) {
            return null;
        }
        String descriptor = "com.google.android.gms.ads.internal.signals.IUrlCallback";
        IInterface local = binder.queryLocalInterface(descriptor);
        if (local instanceof ig) {
            return (ig) local;
        }
        return () -> binder;
    }
}
