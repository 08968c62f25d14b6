/*
 * Lifecycle adapter that calls AppOpenManager.onStart on ON_START and ignores every other event.
 */
package ke.revision.kcpe;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards lifecycle events to AppOpenManager.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        final boolean hasLogger = logger != null;
        // The any-event pass has no handler, so it returns at once.
        if (onAny) return;
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present, approveCall decides whether onStart runs, so a repeated
            // call for the same event can be skipped.
            if (!hasLogger || logger.approveCall("onStart",1)) {
                appOpenManager.onStart();
            }
        }
    }
}
