// Stand-in for the ads SDK's parcel helpers (shrunk name eg2).
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class eg2 {
    /** Reads an optional parcelable: an int flag (0 for null, else 1) and then the object. */
    public static <T extends Parcelable> T b(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /** Writes the interface as a strong binder (null for null). */
    public static void c(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
