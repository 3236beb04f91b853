@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package L

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.geometry.Offset

/** Foundation's TextFieldSelectionManager, as far as a text field's focus change uses it: e deselects. */
class Z_2 internal constructor(internal val manager: TextFieldSelectionManager) {
    fun e(position: Offset?) = manager.deselect(position)
}
