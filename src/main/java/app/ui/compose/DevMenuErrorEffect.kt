/*
 * Shows the current error, if any, as a short snackbar. It reads the state when invoked and
 * suspends until the snackbar is dismissed or times out.
 */
package app.ui.compose

import androidx.compose.runtime.State
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarDuration

class DevMenuErrorEffect(
    private val errorState: State<Exception?>,
    private val snackbarHost: SnackbarHostState
) {
    suspend operator fun invoke() {
        val error = errorState.value
        if (error != null) {
            // A null message falls back to a fixed text, so a snackbar always has something to
            // show.
            val message = error.message ?: "Unknown"
            val duration: SnackbarDuration = SnackbarDuration.Short

            snackbarHost.showSnackbar(
                message = message,
                actionLabel = null,
                withDismissAction = false,
                duration = duration
            )
        }
    }
}
