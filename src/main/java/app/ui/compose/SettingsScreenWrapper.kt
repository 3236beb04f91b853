/*
 * Forwards its modifier, view model, back-pressed action and navigate action unchanged to DevMenu
 * and adds nothing of its own.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.viewmodel.FcmViewModel
import com.ixdebex.ui.DevMenuBackPressedAction
import com.ixdebex.ui.DevMenuNavigateAction

@Composable
fun SettingsScreenWrapper(
    modifier: Modifier,
    viewModel: FcmViewModel,
    state: DevMenuBackPressedAction,
    callbacks: DevMenuNavigateAction
) {
        DevMenu(
            modifier,
            viewModel,
            state,
            callbacks
        )
}
