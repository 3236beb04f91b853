/*
 * Builds a developer menu screen from a view model's flows. Each flow is collected with lifecycle
 * awareness and wrapped in derived state. That state drives the top bar title, up to two
 * navigation buttons, a progress spinner and an error snackbar. Errors pass from the view model
 * through DevMenuErrorEffect onto the shared SnackbarHostState. DevButton and DevToggleItem are
 * small rows that share the same top and end padding.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions.ToggleAction
import ui.style.ComponentDefaults.AppTheme
import app.viewmodel.FcmViewModel
import com.ixdebex.ui.DevMenuBackPressedAction
import com.ixdebex.ui.DevMenuNavigateAction

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DevMenu(modifier: Modifier = Modifier, viewModel: FcmViewModel = viewModel(), backPressed:DevMenuBackPressedAction, navigate: DevMenuNavigateAction) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen stops reading the flows in the background.
    val readablesState = viewModel.readables.collectAsStateWithLifecycle()
    val readablesDetailState = viewModel.readablesDetail.collectAsStateWithLifecycle()
    val settingsState = viewModel.settings.collectAsStateWithLifecycle()
    val refreshingState = viewModel.refreshing.collectAsStateWithLifecycle()
    val loadingState = viewModel.loading.collectAsStateWithLifecycle()
    val errorStateFlow = viewModel.errorState.collectAsStateWithLifecycle()

    // derivedStateOf makes readers recompose only when the derived value changes; for example,
    // hasReadables changes only when the list goes from empty to non-empty or back.
    val readables by remember { derivedStateOf { readablesState.value } }
    val hasReadables by remember { derivedStateOf { readablesState.value.isNotEmpty() } }
    val readablesDetail by remember { derivedStateOf { readablesDetailState.value } }
    // A detail button is shown whenever the value is non-null, whatever it contains.
    val hasReadablesDetail by remember { derivedStateOf { readablesDetailState.value != null } }
    val settings by remember { derivedStateOf { settingsState.value } }
    val refreshing by remember { derivedStateOf { refreshingState.value } }
    val loading by remember { derivedStateOf { loadingState.value } }
    // Kept as a State rather than delegated, so DevMenuErrorEffect can read the current value at
    // the moment it is invoked.
    val errorState = remember { derivedStateOf { errorStateFlow.value } }
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHost = remember { SnackbarHostState() }

    AppTheme(false) {
        Scaffold(
            modifier = modifier,
            topBar = {
                TopAppBar(
                    title = { Text(text = settings.toString()) },
                    navigationIcon = { BackButton(backPress = { backPressed.invoke() }) }
                )
            },
            snackbarHost = { SnackbarHost(hostState = snackbarHost) }
        ) { padding ->
            // Shows the latest error, if any, as a snackbar
            LaunchedEffect(errorState.value) {
                // Keyed on the error value, so a new error cancels the running coroutine, which
                // dismisses any snackbar still shown, and starts again; the same value does not
                // relaunch.
                DevMenuErrorEffect(errorState, snackbarHost)()
            }
            Column(modifier = Modifier.padding(padding)) {
                // Both buttons run the same navigate action, and each is labelled with its value's
                // toString.
                if (hasReadables) {
                    DevButton(text = readables.toString(), onClick = { navigate.invoke() })
                }
                if (hasReadablesDetail) {
                    DevButton(text = readablesDetail.toString(), onClick = { navigate.invoke() })
                }
                // The spinner shows while either flag is true and animates in and out rather than
                // popping.
                AnimatedVisibility(visible = loading || refreshing) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentWidth(Alignment.CenterHorizontally)
                            .padding(top = 8.dp, end = 16.dp)
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(48.dp), strokeWidth = 4.dp)
                    }
                }
            }
        }
    }

}

@Composable
fun DevButton(text:String, onClick: () -> Unit) {
    // Fills the width with top and end padding, matching DevToggleItem's spacing.
    return Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp, end = 16.dp)
    ) {
        Text(text)
    }
}

@Composable
fun DevToggleItem(text: String, checked:Boolean, onClick: ToggleAction) {
    Surface(modifier = Modifier.padding(top = 8.dp, end = 16.dp)) {
        Row {
            Text(text = text)
            // Only forwards the new checked value; the switch moves only when the caller passes an
            // updated checked.
            Switch(checked = checked, onCheckedChange = { onClick.onToggle(it) })
        }
    }
}
