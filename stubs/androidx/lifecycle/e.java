// Stand-in for androidx.lifecycle.Lifecycle (shrunk name e): keeps observers and sends them events.
package androidx.lifecycle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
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

    /** The class <Observer>_LifecycleAdapter if there is one, else calls of the @q methods. */
    private static d adapterFor(h observer) {
        Class<?> type = observer.getClass();
        try {
            Class<?> adapterClass = Class.forName(type.getName() + "_LifecycleAdapter", true,
                    type.getClassLoader());
            Constructor<?> constructor = adapterClass.getDeclaredConstructor(type);
            constructor.setAccessible(true);
            return (d) constructor.newInstance(observer);
        } catch (ClassNotFoundException ex) {
            return (owner, event, onAny, logger) ->
                    callAnnotated(observer, owner, onAny ? b_2.ON_ANY : event, event);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create the lifecycle adapter of " + type, ex);
        }
    }

    /** Calls the observer's methods marked @q(wanted); they take (), (owner) or (owner, event). */
    private static void callAnnotated(h observer, i owner, b_2 wanted, b_2 event) {
        for (Class<?> c = observer.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                q mark = method.getAnnotation(q.class);
                if (mark == null || mark.value() != wanted) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    method.invoke(observer,
                            Arrays.copyOf(new Object[] {owner, event}, method.getParameterCount()));
                } catch (InvocationTargetException ex) {
                    throw new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }
}
