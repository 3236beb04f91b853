/*
 * Draws a back-arrow icon button that runs the given callback when tapped; the auto-mirrored arrow
 * flips to point the other way in right-to-left layouts.
 */
package app.ui.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixdebex.R

@Composable
fun BackButton(backPress:()->Unit) {
    IconButton(onClick = backPress) {
        // The description comes from a string resource so screen readers announce the button, and
        // the tint follows LocalContentColor so the arrow matches the surrounding content, such as
        // an app bar.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back_button),
            modifier = Modifier.width(33.dp).height(33.dp),
            tint = LocalContentColor.current
        )
    }
}
