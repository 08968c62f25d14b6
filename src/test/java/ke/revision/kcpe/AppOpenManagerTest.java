package ke.revision.kcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.e;
import androidx.lifecycle.n;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ke.revision.kcpe.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    private final ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();

    private static Object field(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Object ad(AppOpenManager manager) throws Exception {
        return field(AppOpenManager.class, "appOpenAd", manager);
    }

    private static boolean showing() throws Exception {
        return (Boolean) field(AppOpenManager.class, "isShowingAd", null);
    }

    private void foreground() {
        launcher.pause().stop();
        launcher.restart().resume();
    }

    @Test
    public void loadsAtFirstForegroundAndShowsAtTheNext() throws Exception {
        AppOpenManager manager = (AppOpenManager) field(Primary.class, "appOpenManager", null);
        shadowOf(Looper.getMainLooper()).idle();
        Object first = ad(manager);
        assertNotNull(first);

        foreground();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(showing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(showing());
        Object second = ad(manager);
        assertNotNull(second);
        assertNotSame(first, second);

        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        loadTime.setLong(manager, System.currentTimeMillis() - 5 * 3600000L);
        foreground();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(showing());
        assertNotSame(second, ad(manager));
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void adapterForwardsOnStartOnce() throws Exception {
        AppOpenManager manager = new AppOpenManager((Primary) RuntimeEnvironment.getApplication());
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(manager);
        n logger = new n();
        adapter.a(null, e.b_2.ON_START, true, logger);
        adapter.a(null, e.b_2.ON_STOP, false, logger);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ad(manager));

        adapter.a(null, e.b_2.ON_START, false, logger);
        shadowOf(Looper.getMainLooper()).idle();
        Object loaded = ad(manager);
        assertNotNull(loaded);
        adapter.a(null, e.b_2.ON_START, false, logger);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loaded, ad(manager));
        assertEquals(false, showing());
    }
}
