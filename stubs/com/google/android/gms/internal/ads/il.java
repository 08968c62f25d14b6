// Stand-in for the ads SDK's signal generator interface (shrunk name il). ll's dispatch calls these
// without a throws clause, so they declare no RemoteException.
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface il extends IInterface {
    void n6(IObjectWrapper wrapper, ml request, hl callback);

    void G6(IObjectWrapper wrapper);

    IObjectWrapper h6(IObjectWrapper first, IObjectWrapper second);

    IObjectWrapper i1(IObjectWrapper wrapper);

    void d8(List<Uri> uris, IObjectWrapper wrapper, ig callback);

    void r2(List<Uri> uris, IObjectWrapper wrapper, ig callback);

    void X3(lg info);
}
