/*
 * Checks two compose activity helpers on a plain ComponentActivity that hosts a ComposeView. In
 * the first test, the composition records a launcher from rememberLauncher and the back-pressed
 * dispatcher owner found from the composition. The test then launches an intent, feeds Robolectric
 * a result and reads what the callback stored. In the second test, the content registers a back
 * handler, one back press must run it, and then a callback is toggled off directly.
 */
package compose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.ui.platform.ComposeView;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RememberLauncherTest {
    @Test
    public void launcherDeliversTheResultAndOwnerIsTheActivity() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // seen[0] holds the launcher, seen[1] the result handed to the callback, and seen[2] the
        // dispatcher owner. They are written from inside the composition and read only after the
        // looper has idled.
        Object[] seen = new Object[3];
        ComposeView view = new ComposeView(activity);
        view.setContent((c, changed) -> {
            seen[0] = RememberLauncherKt.rememberLauncher(new ActivityResultContracts.StartActivityForResult(),
                    result -> { seen[1] = result; return Unit.INSTANCE; }, c, 0);
            seen[2] = OnBackPressedKt.findOnBackPressedDispatcherOwner(c, 0);
            return Unit.INSTANCE;
        });
        activity.setContentView(view);
        // Idling the main looper lets the composition run, which fills seen before the assertions
        // read it.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, seen[2]);

        ((RememberedLauncher<Intent, ActivityResult>) seen[0]).launch(new Intent("pick"));
        // The launch must have reached the activity as a start-for-result. Its intent is the key
        // receiveResult uses to route the answer back to the launcher's callback.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("pick", started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("k", "v"));
        ActivityResult result = (ActivityResult) seen[1];
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("v", result.getData().getStringExtra("k"));
    }

    @Test
    public void backHandlerRunsWhileEnabled() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        int[] backs = {0};
        ComposeView view = new ComposeView(activity);
        view.setContent(new ComposableCallLambda(true, () -> { backs[0]++; return Unit.INSTANCE; }, 0));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, backs[0]);

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() { }
        };
        // The callback starts enabled (true), so invoking the toggle with false shows a visible
        // change in isEnabled.
        new OnBackCallbackToggle(callback, false).invoke();
        assertFalse(callback.isEnabled());
    }
}
