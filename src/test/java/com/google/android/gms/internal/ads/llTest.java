/*
 * Checks that the generator's Binder dispatch sends each transaction code to the matching method
 * and reads its arguments in order. The anonymous generator records each call as a line in calls
 * and names binder arguments with name(). One list comparison therefore shows both which method
 * each code reached and what it received. transact() writes the interface token and the arguments
 * in the form each type needs, sends them, and throws any exception the reply carries.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.dynamic.IObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class llTest {

    private final Binder one = new Binder();

    private final Binder two = new Binder();

    private final List<Uri> uris = List.of(Uri.parse("content://a"), Uri.parse("content://b"));

    private final List<String> calls = new ArrayList<>();

    private String name(IInterface arg) {
        // An argument is named by the binder behind it, so an interface built around one of the
        // test binders still reads as "one" or "two".
        return arg.asBinder() == one ? "one" : arg.asBinder() == two ? "two" : "other";
    }

    private final ll generator = new ll() {
        public void n6(IObjectWrapper wrapper, ml request, hl callback) {
            calls.add("n6 " + name(wrapper) + " " + request.a + " " + name(callback));
        }
        public void G6(IObjectWrapper wrapper) {
            calls.add("G6 " + name(wrapper));
        }
        public IObjectWrapper h6(IObjectWrapper first, IObjectWrapper second) {
            calls.add("h6 " + name(first) + " " + name(second));
            // Returns its second argument so the test can see it come back in the reply as two.
            return second;
        }
        public IObjectWrapper i1(IObjectWrapper wrapper) {
            calls.add("i1 " + name(wrapper));
            return wrapper;
        }
        public void d8(List<Uri> list, IObjectWrapper wrapper, ig callback) {
            calls.add("d8 " + list + " " + name(wrapper) + " " + name(callback));
        }
        public void r2(List<Uri> list, IObjectWrapper wrapper, ig callback) {
            calls.add("r2 " + list + " " + name(wrapper) + " " + name(callback));
        }
        public void X3(lg request) {
            calls.add("X3 " + request.a);
        }
    };

    @SuppressWarnings("unchecked")
    private Parcel transact(int code, Object... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.internal.signals.ISignalGenerator");
        for (Object arg : args) {
            // Binders go as strong binders and lists as typed lists of Uri. Anything else must be
            // a Parcelable, written after a 1 that marks a present object.
            if (arg instanceof IBinder) {
                data.writeStrongBinder((IBinder) arg);
            } else if (arg instanceof List) {
                data.writeTypedList((List<Uri>) arg);
            } else {
                data.writeInt(1);
                ((Parcelable) arg).writeToParcel(data, 0);
            }
        }
        // transact returns false for a code the generator does not handle, which fails here before
        // any reply is read.
        assertTrue(generator.transact(code, data, reply, 0));
        // The reply is rewound before reading, and readException throws if the call wrote an
        // exception into it.
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void eachTransactionReachesItsMethodWithArgumentsInOrder() throws Exception {
        transact(1, one, new ml("request"), two);
        transact(2, two);
        assertSame(two, transact(3, one, two).readStrongBinder());
        assertSame(one, transact(4, one).readStrongBinder());
        transact(5, uris, two, one);
        transact(6, uris, one, two);
        transact(7, new lg("urls"));
        // The log order shows the calls ran in transaction order, and each entry lists its
        // arguments in the order they were written.
        assertEquals(List.of("n6 one request two", "G6 two", "h6 one two", "i1 one",
                "d8 " + uris + " two one", "r2 " + uris + " one two", "X3 urls"), calls);
    }

    @Test
    public void unknownCodeIsNotHandled() throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.internal.signals.ISignalGenerator");
        // Code 99 is not handled, so transact returns false and no method is reached.
        assertFalse(generator.transact(99, data, Parcel.obtain(), 0));
        assertTrue(calls.isEmpty());
    }
}
