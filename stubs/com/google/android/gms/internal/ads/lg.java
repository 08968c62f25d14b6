// Stand-in for the ads SDK's signal info parcelable (shrunk name lg): a string, parcelled as ml's.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class lg extends ml {
    public static final Parcelable.Creator<lg> CREATOR = new Parcelable.Creator<>() {
        @Override
        public lg createFromParcel(Parcel in) {
            return new lg(in.readString());
        }

        @Override
        public lg[] newArray(int size) {
            return new lg[size];
        }
    };

    public lg(String a) {
        super(a);
    }
}
