/*
 * Drives MainActivity under Robolectric to check the app-open ad manager kept by Primary. It
 * should load an ad at the first foreground, show it at the next, replace it after the show, and
 * skip showing an ad loaded too long ago. Private state is read by reflection through field, ad
 * and showing, which the lifecycle adapter test reuses. foreground() leaves the activity stopped
 * long enough for the process to count as stopped, then restarts it.
 */
package ke.revision.kcpe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ke.revision.kcpe.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    private ActivityController<MainActivity> launcher;

    /**
     * Pass null as the owner to read a static field.
     */
    static Object field(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static Object ad(AppOpenManager manager) throws Exception {
        return field(AppOpenManager.class, "appOpenAd", manager);
    }

    static boolean showing() throws Exception {
        return (Boolean) field(AppOpenManager.class, "isShowingAd", null);
    }

    private void foreground() {
        launcher.pause().stop();
        // The process counts as stopped only after 700 ms with no activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        launcher.restart().resume();
    }

    @Test
    public void loadsAtFirstForegroundAndShowsAtTheNext() throws Exception {
        // Android starts the process lifecycle from the manifest's provider; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // The manager sits in a static field of Primary, hence the null owner.
        AppOpenManager manager = (AppOpenManager) field(Primary.class, "appOpenManager", null);
        shadowOf(Looper.getMainLooper()).idle();
        Object first = ad(manager);
        assertNotNull(first);

        foreground();
        // One task starts the show. Idling the rest of the queue ends it, and by then a new ad has
        // replaced the shown one.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(showing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(showing());
        Object second = ad(manager);
        assertNotNull(second);
        assertNotSame(first, second);

        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Moving loadTime five hours back makes the held ad stale, so the next foreground shows
        // nothing and loads a fresh ad instead.
        loadTime.setLong(manager, System.currentTimeMillis() - 5 * 3600000L);
        foreground();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(showing());
        assertNotSame(second, ad(manager));
        assertTrue(manager.isAdAvailable());
    }
}
