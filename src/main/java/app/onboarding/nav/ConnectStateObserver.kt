/*
 * Shows each connection state from the dialog's view model on the dialog's buttons, icon, message
 * and progress indicator. The collector runs inside repeatOnLifecycle. collectLatest cancels the
 * handling of one state as soon as a newer state arrives, so the pause in the Failed branch can be
 * cut short.
 */
package app.onboarding.nav

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.improv.ConnectionState
import app.session.hideIndicator
import app.session.hideView
import app.session.showIndicator
import app.session.showView
import app.viewmodel.setSetupCompleted
import com.ixdebex.R
import com.ixdebex.ui.onboading.WifiConnectDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Updates the dialog's UI according to the current connection state.
 */
class ConnectStateObserver(private val dialog: WifiConnectDialog) {

    /**
     * Suspends the caller until the dialog's lifecycle is destroyed. The block restarts each time
     * the lifecycle reaches CREATED and is cancelled when it drops below that state.
     */
    suspend fun run() = dialog.repeatOnLifecycle(Lifecycle.State.CREATED) {
        launch {
            // A new state cancels the branch that is still running. Only the Failed branch can be
            // caught this way, because only it suspends, at its delay.
            dialog.viewModel.scanStatusFlow.collectLatest { stateInfo ->
                when (stateInfo) {
                ConnectionState.Connecting-> {
                    // Connecting and Failed disable both buttons, and only Idle enables them
                    // again.
                    dialog.binding.button.isEnabled = false
                    dialog.binding.cancelButton.isEnabled = false
                    dialog.binding.icon.hideView()
                    dialog.binding.message.text = dialog.getString(R.string.onboading_wifi_setup_connecting)
                    dialog.binding.message.showView()
                    dialog.binding.progress.showIndicator()
                }

                ConnectionState.Idle -> {
                    // Idle is the only state that enables the buttons, and it shows them together
                    // with the failure message and the icon.
                    dialog.binding.button.isEnabled = true
                    dialog.binding.cancelButton.isEnabled = true
                    dialog.binding.icon.showView()
                    dialog.binding.message.text = dialog.getString(R.string.onboading_wifi_setup_failure)
                    dialog.binding.message.showView()
                    dialog.binding.progress.hideIndicator()
                }

                ConnectionState.Failed -> {
                    dialog.binding.button.isEnabled = false
                    dialog.binding.cancelButton.isEnabled = false
                    dialog.binding.icon.hideView()
                    val spannable = SpannableStringBuilder()
                    val img = ImageSpan(dialog.requireContext(), R.drawable.ic_check, ImageSpan.ALIGN_BOTTOM)
                    spannable.append("  ").append(dialog.getString(R.string.dialog_wifi_setup_message_success))
                    // The icon replaces the first of the two spaces put before the success text.
                    spannable.setSpan(img, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    dialog.binding.message.text = spannable
                    dialog.binding.message.showView()
                    dialog.binding.progress.hideIndicator()
                    // If another state arrives within these 500 ms, collectLatest cancels this
                    // branch and setSetupCompleted is never launched.
                    delay(500)
                    // This is launched in viewModelScope, so once it has started it is not
                    // cancelled by the lifecycle or by a newer state.
                    dialog.viewModel.viewModelScope.launch { setSetupCompleted(dialog.viewModel) }
                }

                // Disconnected and SetupCompleted leave the dialog as it is.
                else -> Unit

            }
        }
        }
    }
}
