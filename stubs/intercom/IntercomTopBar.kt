// Part of the Intercom stand-in (see Intercom.java): the messenger's top bar.
package io.intercom.android.sdk.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.ui.common.TopAppBarState
import io.intercom.android.sdk.ui.common.TopBarNavigationType
import io.intercom.android.sdk.ui.theme.IntercomTheme

/** The title placed by titleAlignment, and the back or close button (none for NONE) at the start. */
@Suppress("DEPRECATION")
@Composable
fun IntercomTopBar(
    topAppBarState: TopAppBarState,
    titleAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    onNavigationClick: () -> Unit = {}
) {
    Box(modifier = modifier.fillMaxWidth().height(56.dp)) {
        val icon = when (topAppBarState.topBarNavigationType) {
            TopBarNavigationType.BACK -> Icons.Filled.ArrowBack
            TopBarNavigationType.CLOSE -> Icons.Filled.Close
            TopBarNavigationType.NONE -> null
        }
        if (icon != null) {
            IconButton(onClick = onNavigationClick, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(imageVector = icon, contentDescription = null, tint = IntercomTheme.colors.primaryText)
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center).padding(horizontal = 56.dp),
            horizontalAlignment = titleAlignment
        ) {
            Text(
                text = topAppBarState.title,
                color = IntercomTheme.colors.primaryText,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
