// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (shrunk name r): ON_START when the app
// comes to the foreground (first activity started after none was), ON_STOP when it leaves.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

public class r implements i {
    private static final r INSTANCE = new r();

    private final e lifecycle = new e(this);
    private int started;
    /** The last activity stopped for a configuration change, so its successor is no new start. */
    private boolean changing;

    private r() {
    }

    public static r k() {
        return INSTANCE;
    }

    @Override
    public e a() {
        return lifecycle;
    }

    /**
     * Called once per process, before Application.onCreate, by ProcessLifecycleInitializer.
     * Starts from a clean state, so each new Application (in tests, each test) is a new process.
     */
    void attach(Application application) {
        started = 0;
        changing = false;
        lifecycle.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (Build.VERSION.SDK_INT < 29) {
                    activityStarted();
                }
            }

            // After the app's own onActivityStarted callbacks, so they have seen the activity.
            @Override
            public void onActivityPostStarted(Activity activity) {
                activityStarted();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) {
                    changing = activity.isChangingConfigurations();
                    if (!changing) {
                        lifecycle.send(e.b_2.ON_STOP);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void activityStarted() {
        if (started++ == 0 && !changing) {
            lifecycle.send(e.b_2.ON_START);
        }
        changing = false;
    }
}
