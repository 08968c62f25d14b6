// Stand-in for the ads SDK's load error (shrunk name o).
package com.google.android.gms.ads;

public class o extends a_2 {
    public o(int code, String message) {
        super(code, message);
    }
}
