// Stand-in for the ads SDK's object wrapper interface (shrunk name c.a.b.a.b.a_2), with a_3.q1 to
// get one from a binder.
package c.a.b.a.b;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {
    final class a_3 {
        private a_3() {
        }

        /** Null for null, the in-process object if the binder has one, else a proxy over it. */
        public static a_2 q1(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local =
                    binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return () -> binder;
        }
    }
}
