@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE")
package ui.layout

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand

object IndexOffsetMapper : (TextFieldPreparedSelection) -> DeleteSurroundingTextCommand? {
    // Distance from the selection's end to the next character's offset; null when there is none (at the end
    // of the text the index is -1).
    override fun invoke(selection: TextFieldPreparedSelection): DeleteSurroundingTextCommand? {
        // The first coordinate is always 0. With offset 120 and selection end 40 the result is DeleteSurroundingTextCommand(0, 80).
        return selection.getNextCharacterIndex().takeIf { it != -1 }?.let { offset ->
            DeleteSurroundingTextCommand(
                0,
                offset.toInt()
                        - selection.selection.end
            )
        }
    }
}
