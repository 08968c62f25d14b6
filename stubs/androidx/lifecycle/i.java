// Stand-in for androidx.lifecycle's lifecycle owner interface (shrunk name i).
package androidx.lifecycle;

public interface i {
    /** The owner's lifecycle. */
    e a();
}
