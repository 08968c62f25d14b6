// Stand-in for androidx.lifecycle.Lifecycle (shrunk name e): keeps observers and sends them events.
package androidx.lifecycle;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class e {
    public enum b_2 { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }

    private final i owner;
    /** Each observer with the adapter that drives it. */
    private final Map<h, d> observers = new LinkedHashMap<>();

    e(i owner) {
        this.owner = owner;
    }

    /** Adds an observer; adding the same one again does nothing. */
    public void a(h observer) {
        if (!observers.containsKey(observer)) {
            observers.put(observer, adapterFor(observer));
        }
    }

    void clear() {
        observers.clear();
    }

    /** Sends the event to every observer, then the catch-all pass, with one logger per observer. */
    void send(b_2 event) {
        for (d adapter : new ArrayList<>(observers.values())) {
            n logger = new n();
            adapter.a(owner, event, false, logger);
            adapter.a(owner, event, true, logger);
        }
    }

    /** The observer's generated adapter, the class <Observer>_LifecycleAdapter. */
    private static d adapterFor(h observer) {
        Class<?> type = observer.getClass();
        try {
            Constructor<?> constructor = Class.forName(type.getName() + "_LifecycleAdapter", true,
                    type.getClassLoader()).getDeclaredConstructor(type);
            constructor.setAccessible(true);
            return (d) constructor.newInstance(observer);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("No lifecycle adapter for " + type, ex);
        }
    }
}
