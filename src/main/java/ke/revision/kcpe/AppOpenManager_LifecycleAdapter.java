package ke.revision.kcpe;

import androidx.lifecycle.d;
import androidx.lifecycle.e;
import androidx.lifecycle.i;
import androidx.lifecycle.n;

/**
 * Forwards lifecycle events to AppOpenManager.
 */
public class AppOpenManager_LifecycleAdapter implements d {

    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a(i owner, e.b_2 event, boolean onAny, n logger) {
        final boolean hasLogger = logger != null;
        // Only specific events are forwarded here; catch-all calls are ignored.
        if (onAny) return;
        if (event == e.b_2.ON_START) {
            // Without a logger every ON_START is forwarded; with one, onStart runs only if the
            // logger accepts that method name, which guards against calling it twice.
            if (!hasLogger || logger.a("onStart",1)) {
                appOpenManager.onStart();
            }
        }
    }
}
