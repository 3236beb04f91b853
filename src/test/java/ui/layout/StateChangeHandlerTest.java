/*
 * Drives StateChangeHandler with focus events on a "hello" field whose selection is 1..4, and
 * watches it through a recording text input service. Gaining focus must start one input session,
 * and repeating the same focus must start no second one. Losing focus must stop the session and
 * report the selection collapsed to its end. The Compose objects it needs (TextDelegate,
 * LegacyTextFieldState, the selection manager) are built directly, some by reflection, and the
 * handler is given GlobalScope.
 */
package ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.compose.foundation.relocation.BringIntoViewRequesterKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyResolver_androidKt;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.PlatformTextInputService;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.TextInputService;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DensityKt;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.GlobalScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateChangeHandlerTest {

    /** A text field value with the selection start..end (a TextRange packs both into one long). */
    static TextFieldValue value(String text, int start, int end) throws Exception {
        // For start 1 and end 4 the long is 0x0000000100000004; the composition is passed null.
        return TextFieldValue.class.getConstructor(String.class, long.class, TextRange.class, DefaultConstructorMarker.class)
                .newInstance(text, ((long) start << 32) | end, null, null);
    }

    /**
     * Focused and has-focus both follow the flag, and capture is always false.
     */
    static FocusState focus(boolean focused) {
        return new FocusState() {
            @Override public boolean isFocused() { return focused; }
            @Override public boolean getHasFocus() { return focused; }
            @Override public boolean isCaptured() { return false; }
        };
    }

    @Test
    public void gainingFocusStartsTheInputSessionAndLosingItEndsItAndClearsTheSelection() throws Exception {
        List<String> ime = new ArrayList<>();
        // Only startInput and stopInput are recorded, into ime, so the asserts can count sessions;
        // the other platform calls do nothing.
        TextInputService service = new TextInputService(new PlatformTextInputService() {
            @Override public void startInput(TextFieldValue value, ImeOptions options,
                    Function1<? super List<? extends EditCommand>, Unit> onEditCommand, Function1<? super ImeAction, Unit> onImeAction) {
                ime.add("start " + value.getText());
            }
            @Override public void stopInput() { ime.add("stop"); }
            @Override public void showSoftwareKeyboard() { }
            @Override public void hideSoftwareKeyboard() { }
            @Override public void updateState(TextFieldValue oldValue, TextFieldValue newValue) { }
            @Override public void notifyFocusedRect(Rect rect) { }
        });
        // TextDelegate is built through its synthetic constructor with the text "hello", the
        // default style and a font resolver for the Robolectric application; the final null fills
        // the constructor marker.
        TextDelegate delegate = TextDelegate.class.getConstructor(AnnotatedString.class, TextStyle.class, int.class, int.class,
                boolean.class, int.class, Density.class, FontFamily.Resolver.class, List.class, DefaultConstructorMarker.class)
                .newInstance(new AnnotatedString("hello", List.of(), List.of()), TextStyle.Companion.getDefault(), Integer.MAX_VALUE, 1,
                        true, 1, DensityKt.Density(1f, 1f),
                        FontFamilyResolver_androidKt.createFontFamilyResolver(RuntimeEnvironment.getApplication()), List.of(), null);
        // The state holds the delegate and a no-op callback; its focus flag and input session are
        // what the asserts read.
        LegacyTextFieldState state = new LegacyTextFieldState(delegate, () -> { }, null);
        FieldState field = new FieldState(state);
        TextFieldValue selected = value("hello", 1, 4);
        TextFieldSelectionManager manager = new TextFieldSelectionManager(null);
        // Seeding the manager with the 1..4 selection gives losing focus a selection to collapse.
        manager.setValue$foundation_release(selected);
        List<TextFieldValue> changes = new ArrayList<>();
        // Every value the manager reports is recorded, so the asserts can check that only losing
        // focus reports one.
        manager.setOnValueChange$foundation_release(v -> { changes.add(v); return Unit.INSTANCE; });
        StateChangeHandler handler = new StateChangeHandler(field, service, true, false, selected, ImeOptions.Companion.getDefault(),
                OffsetMapping.Companion.getIdentity(), manager, GlobalScope.INSTANCE,
                BringIntoViewRequesterKt.BringIntoViewRequester());

        handler.invoke(focus(true));
        handler.invoke(focus(true)); // the same focus again changes nothing
        assertTrue(state.getHasFocus());
        assertNotNull(state.getInputSession());
        // A single start entry shows the repeated focus opened no second session.
        assertEquals(List.of("start hello"), ime);
        // Gaining focus leaves the selection alone, so no value change is reported.
        assertEquals(List.of(), changes);

        handler.invoke(focus(false));
        assertEquals(false, state.getHasFocus());
        // The session is stopped through the service and then dropped from the state.
        assertNull(state.getInputSession());
        assertEquals(List.of("start hello", "stop"), ime);
        assertEquals(List.of(value("hello", 4, 4)), changes); // the selection collapses to its end
    }
}
