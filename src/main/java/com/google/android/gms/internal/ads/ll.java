/*
 * Abstract binder stub for the ISignalGenerator interface. j8 takes a transaction code and a data
 * parcel, reads that code's arguments in a fixed order, passes them to an abstract handler method
 * and writes the reply. Codes 1, 2, 5, 6 and 7 reply with only a no-exception header, and codes 3
 * and 4 also write the returned wrapper. Any other code returns false with nothing written.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class ll extends fg2 implements il {
    public ll() {
        super("com.google.android.gms.ads.internal.signals.ISignalGenerator");
    }

    // Dispatches incoming binder calls to the signal generator methods.
    @Override
    protected final boolean j8(int code, Parcel data, Parcel reply, int flags) {
        IObjectWrapper result;
        switch (code) {
            case 1:
                {
                    IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    // Parcel reads are sequential, so the wrapper binder, the typed object and the
                    // callback binder must be read in exactly the order the caller wrote them.
                    ml request = eg2.b(data, ml.CREATOR);
                    IBinder binder = data.readStrongBinder();
                    hl callback;
                    // A null callback binder is passed on as a null callback.
                    if (binder == null) {
                        callback = null;
                    } else {
                        // Use the in-process implementation if there is one, otherwise wrap the remote binder.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalCallback");
                        callback = localInterface instanceof hl ? (hl) localInterface : new jl(binder);
                    }
                    n6(wrapper, request, callback);
                    break;
                }
            case 2:
                G6(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 3:
                // Java evaluates arguments left to right, so the first binder read becomes the
                // first argument.
                result = h6(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                eg2.c(reply, result);
                // Returns here so the shared no-exception header below is not written a second
                // time.
                return true;
            case 4:
                result = i1(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                eg2.c(reply, result);
                return true;
            case 5:
                d8(data.createTypedArrayList(Uri.CREATOR), IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        ig.k8(data.readStrongBinder()));
                break;
            case 6:
                r2(data.createTypedArrayList(Uri.CREATOR), IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        ig.k8(data.readStrongBinder()));
                break;
            case 7:
                X3(eg2.b(data, lg.CREATOR));
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
