package app.ui.compose

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.viewmodel.FcmViewModel
import app.viewmodel.clearError
import com.ixdebex.ui.DevMenuBackPressedAction
import com.ixdebex.ui.DevMenuNavigateAction
import kotlinx.coroutines.flow.first

/**
 * DevMenuFragment's call form: the server state and service flow go unused, the view model is the fragment's. The
 * screen is the menu's compiled body (SettingsScreenContent): the newest stored readable's title and counts (pages =
 * its reading position, words and characters of its text, minutes at 200 words a minute), the newsletters button,
 * the test-mode switch, create a test user and the test push; an error shows once as a snackbar and is cleared when
 * the snackbar goes.
 */
@Composable
fun DevMenu(
    serverState: Any?,
    serviceStartedFlow: Any?,
    onBackPressed: DevMenuBackPressedAction,
    onNavigate: DevMenuNavigateAction
) {
    val viewModel: FcmViewModel = viewModel()
    val readables = viewModel.readables.collectAsStateWithLifecycle()
    val detail = viewModel.readablesDetail.collectAsStateWithLifecycle()
    val error = viewModel.errorState.collectAsStateWithLifecycle()
    val loading = viewModel.loading.collectAsStateWithLifecycle()
    val sending = viewModel.sending.collectAsStateWithLifecycle()
    val checked = viewModel.checked.collectAsStateWithLifecycle()
    val snackbar = remember { SnackbarHostState() }
    val readable = remember { derivedStateOf { detail.value ?: readables.value.firstOrNull() } }
    val text = remember { derivedStateOf { readable.value?.readable?.content.orEmpty() } }
    val words = remember { derivedStateOf { text.value.split(Regex("\\s+")).count { it.isNotEmpty() } } }
    LaunchedEffect(error.value) {
        if (error.value != null) {
            snapshotFlow { snackbar.currentSnackbarData }.first { it != null }
            snapshotFlow { snackbar.currentSnackbarData }.first { it == null }
            viewModel.clearError()
        }
    }
    SettingsScreenContent(
        error, snackbar, Modifier, onNavigate, onBackPressed,
        remember { derivedStateOf { readable.value?.readable?.title.orEmpty() } },
        remember { derivedStateOf { readable.value?.placemark ?: 0 } },
        words,
        remember { derivedStateOf { text.value.length } },
        remember { derivedStateOf { words.value / 200 } },
        remember { derivedStateOf { loading.value || sending.value } },
        checked, viewModel
    )
}
