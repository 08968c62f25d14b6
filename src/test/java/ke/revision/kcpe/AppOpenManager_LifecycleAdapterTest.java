/*
 * Calls the lifecycle adapter directly to check what reaches the manager. An onAny call and
 * ON_STOP load nothing, and the first plain ON_START loads an ad. A second ON_START through the
 * same logger keeps that ad and shows nothing.
 */
package ke.revision.kcpe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ke.revision.kcpe.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManager_LifecycleAdapterTest {

    @Test
    public void adapterForwardsOnStartOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppOpenManager manager = new AppOpenManager((Primary) RuntimeEnvironment.getApplication());
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(manager);
        MethodCallsLogger logger = new MethodCallsLogger();
        // With onAny true, ON_START is not passed on, so no ad exists after idling.
        adapter.callMethods(null, Lifecycle.Event.ON_START, true, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_STOP, false, logger);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppOpenManagerTest.ad(manager));

        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        shadowOf(Looper.getMainLooper()).idle();
        Object loaded = AppOpenManagerTest.ad(manager);
        assertNotNull(loaded);
        // The logger approves each method once, so this ON_START does not reach the manager again.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loaded, AppOpenManagerTest.ad(manager));
        assertFalse(AppOpenManagerTest.showing());
    }
}
