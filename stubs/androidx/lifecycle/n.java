// Stand-in for androidx.lifecycle's method-calls logger (shrunk name n): one is made per event.
package androidx.lifecycle;

import java.util.HashSet;
import java.util.Set;

public class n {
    private final Set<String> called = new HashSet<>();

    /** True the first time this method name and call type is asked for, false afterwards. */
    public boolean a(String name, int type) {
        return called.add(name + "/" + type);
    }
}
