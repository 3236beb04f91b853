package app.ui.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Title text in the current content colour, 28sp.
 */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier
) {
        val style = MaterialTheme.typography.titleLarge
        val color = MaterialTheme.colorScheme.primary
        val fontWeight = FontWeight.ExtraBold
        // Text, colour, 28sp, weight and style are as supplied. Every other argument, the
        // modifier's slot included, takes its default.
        Text(
            text,
            color = color,
            fontSize = 28.sp,
            fontWeight = fontWeight,
            style = style
        )
}
