// Stand-in for androidx.lifecycle's generated-adapter interface (shrunk name d).
package androidx.lifecycle;

public interface d {
    /** Calls the observer's methods for this event; onAny is true for the catch-all pass. */
    void a(i owner, e.b_2 event, boolean onAny, n logger);
}
