// Stand-in for the ads SDK's base Binder stub (shrunk name fg2): calls carrying its interface
// descriptor go to j8.
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class fg2 extends Binder implements IInterface {
    private final String descriptor;

    protected fg2(String descriptor) {
        this.descriptor = descriptor;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
            if (j8(code, data, reply, flags)) {
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    /** Handles one call; false if the code is not one of this interface's. */
    protected boolean j8(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
