/*
 * Checks that the system bars controller remembered in a composition colours the hosting
 * activity's window. The test captures the controller from the content lambda. It then drives the
 * controller through seekTo, seekToWithCallback and PlaybackSeeker.seekToDefault, reading back the
 * window's bar colours and light-appearance flags.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.WindowCompat;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemBarsStateTest {
    /** An sRGB colour as the long a Compose Color holds. */
    static long color(int argb) {
        // The ARGB value goes into the top 32 bits, and the low bits left at zero select sRGB. The
        // mask stops sign extension: 0xFFFF0000 is a negative int, so the plain cast would fill
        // the top bits with ones. With the mask the result is 0xFFFF000000000000.
        return ((long) argb & 0xFFFFFFFFL) << 32;
    }

    @Test
    public void controllerColoursTheActivitysBars() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // A one-element array lets the lambda store the controller it receives during composition.
        WindowSystemBarController[] controller = new WindowSystemBarController[1];
        ComposeView view = new ComposeView(activity);
        view.setContent((c, changed) -> {
            controller[0] = SystemBarsState.INSTANCE.rememberSystemBarsController(c, 0);
            return Unit.INSTANCE;
        });
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getWindow(), controller[0].getWindow());

        // After seekTo the status bar is red. seekToWithCallback then makes the navigation bar
        // green with light navigation bar appearance.
        controller[0].seekTo(color(0xFFFF0000), false, SystemBarsState.INSTANCE.getScrimBlender());
        assertEquals(0xFFFF0000, activity.getWindow().getStatusBarColor());
        controller[0].seekToWithCallback(color(0xFF00FF00), true, false, SystemBarsState.INSTANCE.getScrimBlender());
        assertEquals(0xFF00FF00, activity.getWindow().getNavigationBarColor());
        assertTrue(WindowCompat.getInsetsController(activity.getWindow(), view).isAppearanceLightNavigationBars());

        // seekToDefault with white and true leaves a white status bar with light status bar
        // appearance.
        PlaybackSeeker.seekToDefault(controller[0], color(0xFFFFFFFF), true);
        assertEquals(0xFFFFFFFF, activity.getWindow().getStatusBarColor());
        assertTrue(WindowCompat.getInsetsController(activity.getWindow(), view).isAppearanceLightStatusBars());
    }
}
