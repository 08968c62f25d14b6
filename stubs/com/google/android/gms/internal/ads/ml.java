// Stand-in for the ads SDK's signal request parcelable (shrunk name ml).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class ml implements Parcelable {
    public static final Parcelable.Creator<ml> CREATOR = new Parcelable.Creator<>() {
        @Override
        public ml createFromParcel(Parcel in) {
            return new ml(in.readString());
        }

        @Override
        public ml[] newArray(int size) {
            return new ml[size];
        }
    };

    public final String a;

    public ml(String a) {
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
