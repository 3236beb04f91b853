/*
 * Checks that SplashScreenInstaller sets a SplashHierarchyListener on the activity's decor view
 * and that the listener removes itself once a SplashScreenView is added. The private
 * hierarchy-change listener field is read by reflection after each step. An ordinary child leaves
 * the hook in place; only the splash view clears it.
 */
package splash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.window.SplashScreenView;
import com.ixdebex.InitActivity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenInstallerTest {

    /**
     * Reads ViewGroup's private hierarchy-change listener by field name, since ViewGroup offers no
     * getter for it.
     */
    private static Object hook(ViewGroup decor) throws Exception {
        Field f = ViewGroup.class.getDeclaredField("mOnHierarchyChangeListener");
        f.setAccessible(true);
        return f.get(decor);
    }

    @Test
    public void hookWatchesTheDecorUntilTheSplashViewIsAdded() throws Exception {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).get();
        new SplashScreenInstaller(activity).install();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertTrue(hook(decor) instanceof SplashHierarchyListener);

        // A plain view must not end the watch; only a SplashScreenView does, which the next two
        // assertions tell apart.
        decor.addView(new View(activity));
        assertTrue(hook(decor) instanceof SplashHierarchyListener);
        decor.addView(new SplashScreenView(activity));
        assertNull(hook(decor));
    }
}
