/*
 * Renders small Compose components in a ComposeView inside a Robolectric activity and checks them
 * through the semantics tree rather than pixels. render hosts the content in the app theme, runs
 * the main looper, and maps semantics nodes by text, by content description, or under "progress"
 * for a progress bar. click climbs to the nearest node with a click action and runs it. The tests
 * cover the settings button turning into a spinner and the title, body and back-button helpers.
 */
package app.ui.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ui.style.ComponentDefaults;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsItemContentTest {

    /** Draws the content inside the app theme and returns its nodes by text or description. */
    static Map<String, SemanticsNode> render(Function2<Composer, Integer, Unit> content) {
        // setup() drives the activity through its lifecycle up to resumed, so a content view can
        // be attached and composed right away.
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        view.setContent((composer, changed) -> {
            ComponentDefaults.INSTANCE.AppTheme(false, content, composer, 0, 0);
            return Unit.INSTANCE;
        });
        activity.setContentView(view);
        // A spinner animates for ever, so the looper runs a bounded number of tasks.
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // The loop stops at the first idle check or after 200 tasks, whichever comes first.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Map<String, SemanticsNode> out = new HashMap<>();
        collect(view, out);
        return out;
    }

    /**
     * Searches the view tree depth first for the Compose root that implements ViewRootForTest. It
     * walks that root's unmerged semantics, so each node keeps its own text instead of having it
     * merged into a parent.
     */
    private static void collect(View v, Map<String, SemanticsNode> out) {
        if (v instanceof ViewRootForTest) {
            walk(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Uses HashMap.put, so a later node with the same text or description replaces an earlier one
     * and only the last node visited is kept for a repeated label.
     */
    private static void walk(SemanticsNode n, Map<String, SemanticsNode> out) {
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (Object t : n.getConfig().get(SemanticsProperties.INSTANCE.getText())) out.put(t.toString(), n);
        }
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            for (String d : n.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription())) out.put(d, n);
        }
        // Every node with range info goes under the single key "progress", so with several
        // progress bars only the last one visited remains.
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getProgressBarRangeInfo())) out.put("progress", n);
        for (SemanticsNode c : n.getChildren()) walk(c, out);
    }

    /**
     * The node found by its text may not carry the click action itself, so the loop climbs through
     * parents until one does. If no ancestor has a click action, getParent eventually returns null
     * and the next getConfig call throws a NullPointerException.
     */
    static void click(SemanticsNode node) {
        while (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) node = node.getParent();
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    @Test
    public void buttonTurnsIntoSpinnerWhileLoading() {
        int[] clicks = {0};
        Map<String, SemanticsNode> idle = render((c, ch) -> {
            // Clicks are counted in a one-element array because a Java lambda can only capture
            // effectively final locals.
            SettingsItemContentKt.SettingsItemContent(() -> { clicks[0]++; return Unit.INSTANCE; }, "Send", false, c, 0);
            return Unit.INSTANCE;
        });
        assertFalse(idle.containsKey("progress"));
        click(idle.get("Send"));
        assertEquals(1, clicks[0]);

        // Each render builds a fresh activity, so this map holds only the loading tree, with no
        // nodes left over from the first render.
        Map<String, SemanticsNode> loading = render((c, ch) -> {
            SettingsItemContentKt.SettingsItemContent(() -> Unit.INSTANCE, "Send", true, c, 0);
            return Unit.INSTANCE;
        });
        assertTrue(loading.containsKey("progress"));
        assertFalse(loading.containsKey("Send"));
    }

    @Test
    public void textHelpersAndBackButtonDraw() {
        int[] backs = {0};
        Map<String, SemanticsNode> nodes = render((c, ch) -> {
            TitleTextKt.TitleText("Title", Modifier.Companion, c, 0);
            BodyTextKt.BodyText("Body", c, 0);
            BackButtonKt.BackButton(() -> { backs[0]++; return Unit.INSTANCE; }, c, 0);
            return Unit.INSTANCE;
        });
        assertTrue(nodes.containsKey("Title"));
        assertTrue(nodes.containsKey("Body"));
        // click climbs from the node mapped as "Back" to its clickable ancestor, which runs the
        // lambda once.
        click(nodes.get("Back"));
        assertEquals(1, backs[0]);
    }
}
