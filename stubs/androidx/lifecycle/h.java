// Stand-in for androidx.lifecycle's observer marker interface (shrunk name h).
package androidx.lifecycle;

public interface h {
}
