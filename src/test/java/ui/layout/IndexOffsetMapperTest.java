package ui.layout;

import static org.junit.Assert.assertEquals;

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.foundation.text.selection.TextPreparedSelectionState;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import org.junit.Test;

public class IndexOffsetMapperTest {
    @Test
    public void deleteNextCharRemovesOneCharacterAfterTheCursor() throws Exception {
        // The cursor after "a" of "abc": a TextRange packs start and end into one long.
        long cursor = (1L << 32) | 1L;
        TextFieldValue value = TextFieldValue.class
                .getConstructor(String.class, long.class, TextRange.class, kotlin.jvm.internal.DefaultConstructorMarker.class)
                .newInstance("abc", cursor, null, null);
        DeleteSurroundingTextCommand command = IndexOffsetMapper.INSTANCE.invoke(new TextFieldPreparedSelection(
                value, OffsetMapping.Companion.getIdentity(), null, new TextPreparedSelectionState()));
        assertEquals(0, command.getLengthBeforeCursor());
        assertEquals(1, command.getLengthAfterCursor());
    }
}
