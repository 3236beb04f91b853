/*
 * Checks IndexOffsetMapper on the text "abc". From a collapsed cursor it must give a command
 * deleting exactly one character after the cursor, and null when the cursor sits at the end.
 */
package ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.foundation.text.selection.TextPreparedSelectionState;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import org.junit.Test;

public class IndexOffsetMapperTest {
    @Test
    public void deleteNextCharRemovesOneCharacterAfterTheCursorAndNothingAtTheEnd() throws Exception {
        DeleteSurroundingTextCommand command = deleteNextChar(1); // the cursor after "a" of "abc"
        assertEquals(0, command.getLengthBeforeCursor());
        assertEquals(1, command.getLengthAfterCursor());
        assertNull(deleteNextChar(3));
    }

    /**
     * Builds "abc" with a collapsed cursor at the given index and runs the mapper with identity
     * offset mapping; for at 1 the packed long is 0x0000000100000001.
     */
    private static DeleteSurroundingTextCommand deleteNextChar(int at) throws Exception {
        // A TextRange packs start and end into one long.
        long cursor = ((long) at << 32) | at;
        // The constructor that takes the selection as a raw long is reached by reflection; the
        // composition and the marker are both passed null.
        TextFieldValue value = TextFieldValue.class
                .getConstructor(String.class, long.class, TextRange.class, kotlin.jvm.internal.DefaultConstructorMarker.class)
                .newInstance("abc", cursor, null, null);
        return IndexOffsetMapper.INSTANCE.invoke(new TextFieldPreparedSelection(
                value, OffsetMapping.Companion.getIdentity(), null, new TextPreparedSelectionState()));
    }
}
