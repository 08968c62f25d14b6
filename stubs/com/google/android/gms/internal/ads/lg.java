// Stand-in for the ads SDK's signal info parcelable (shrunk name lg).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class lg implements Parcelable {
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

    public final String a;

    public lg(String a) {
        this.a = a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
    }
}
