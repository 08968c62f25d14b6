// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (shrunk name r): ON_START when the app
// comes to the foreground (first activity started after none was), ON_STOP when it leaves.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Build;
import android.os.Bundle;

public class r implements i {
    private static final r INSTANCE = new r();

    private final e lifecycle = new e(this);
    private Application application;
    private int started;
    /** The last activity stopped for a configuration change, so its successor is no new start. */
    private boolean changing;

    private r() {
    }

    public static r k() {
        // The app's first call (Primary.onCreate) hooks it to the application.
        INSTANCE.attach(currentApplication());
        return INSTANCE;
    }

    @Override
    public e a() {
        return lifecycle;
    }

    /**
     * Hooks to the application's activity callbacks; nothing if already hooked to it. A new
     * Application (in tests, each test) starts from a clean state, as a new process would.
     */
    private void attach(Application application) {
        if (application == null || application == this.application) {
            return;
        }
        this.application = application;
        started = 0;
        changing = false;
        lifecycle.clear();
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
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

    /** The process's Application (a hidden framework method, so called by reflection), or null. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException ex) {
            return null;
        }
    }

    private void activityStarted() {
        if (started++ == 0 && !changing) {
            lifecycle.send(e.b_2.ON_START);
        }
        changing = false;
    }
}
