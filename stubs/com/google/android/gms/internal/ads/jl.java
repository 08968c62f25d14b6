// Stand-in for the ads SDK's signal callback proxy (shrunk name jl): an hl over a remote IBinder.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class jl implements hl {
    private final IBinder remote;

    public jl(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
