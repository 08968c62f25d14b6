// Stand-in for the ads SDK's signal generator interface (shrunk name il). ll's dispatch calls these
// without a throws clause, so they declare no RemoteException.
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;

import java.util.List;

import c.a.b.a.b.a_2;

public interface il extends IInterface {
    void n6(a_2 wrapper, ml request, hl callback);

    void G6(a_2 wrapper);

    a_2 h6(a_2 first, a_2 second);

    a_2 i1(a_2 wrapper);

    void d8(List<Uri> uris, a_2 wrapper, ig callback);

    void r2(List<Uri> uris, a_2 wrapper, ig callback);

    void X3(lg info);
}
