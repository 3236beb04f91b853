/*
 * Calls DevToggleItem with its text, checked flag and action, reordered to that function's
 * parameter order.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import app.actions.ToggleAction

@Composable
fun ToggleWrapper(
    onClick: ToggleAction,
    text: String,
    checked: Boolean
) {
        DevToggleItem(text, checked, onClick)
}
