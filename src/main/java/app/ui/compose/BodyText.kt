package app.ui.compose

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/**
 * Body text in the current content colour, 16sp.
 */
@Composable
fun BodyText(text: String) {
        // Style and colour are read from the current composition locals, so changing those locals
        // redraws this text.
        val style = MaterialTheme.typography.titleLarge
        val color = MaterialTheme.colorScheme.primary
        // Everything except text, modifier, colour, 16sp and style takes its default.
        Text(
            text,
            Modifier.wrapContentHeight(Alignment.CenterVertically),
            color,
            16.sp,
            style = style
        )
}
