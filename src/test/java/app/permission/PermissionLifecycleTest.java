/*
 * Checks that ObservePermissionLifecycle checks a PermissionState's status again when the activity
 * resumes. The composable runs in a ComposeView inside a real activity. The permission starts
 * denied and is then granted on the shadow application, and the status changes only after a pause
 * and resume.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.Lifecycle;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionLifecycleTest {
    @Test
    public void statusIsCheckedAgainOnResume() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        PermissionState state = new PermissionState(Manifest.permission.CAMERA, activity);
        ComposeView view = new ComposeView(activity);
        // The Kotlin composable is called from Java: the Composer is passed through, with 0 for
        // both the change and default flags.
        view.setContent((c, changed) -> {
            PermissionLifecycleKt.ObservePermissionLifecycle(state, Lifecycle.Event.ON_RESUME, c, 0, 0);
            return Unit.INSTANCE;
        });
        activity.setContentView(view);
        // Idling the main looper runs the first composition and its effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionStatus.Denied.INSTANCE, state.getStatus());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting alone does not update the state; the pause and resume deliver the ON_RESUME
        // event that prompts the new check.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionStatus.Granted.INSTANCE, state.getStatus());
    }
}
