package app.ui.compose

import androidx.compose.runtime.Composable
import com.ixdebex.ui.DevMenuBackPressedAction
import com.ixdebex.ui.DevMenuNavigateAction

/** DevMenuFragment's call form: the server state and service flow go unused, the view model is the fragment's. */
@Composable
fun DevMenu(
    serverState: Any?,
    serviceStartedFlow: Any?,
    onBackPressed: DevMenuBackPressedAction,
    onNavigate: DevMenuNavigateAction
) {
    DevMenu(backPressed = onBackPressed, navigate = onNavigate)
}
