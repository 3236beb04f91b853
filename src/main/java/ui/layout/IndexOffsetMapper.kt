@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE")
package ui.layout

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection as W_2
import Q0.j_2

object IndexOffsetMapper : (W_2) -> j_2? {
    // Distance from the selection's end to the next character's offset; null when there is none (at the end
    // of the text the index is -1).
    override fun invoke(p1: W_2): j_2? {
        // The first coordinate is always 0. With offset 120 and selection end 40 the result is j_2(0, 80).
        return p1.getNextCharacterIndex().takeIf { it != -1 }?.let { offset ->
            j_2(
                0,
                offset.toInt()
                        - p1.selection.end
            )
        }
    }
}
