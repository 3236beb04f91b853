package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * A button's label: the text with every other argument at its default.
 */
@Composable
fun ButtonLabelContent(
    text: String
) {
            Text(
                text
            )
}
