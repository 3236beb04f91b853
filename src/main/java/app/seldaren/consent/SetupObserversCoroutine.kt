/*
 * Binds the menu's view model flows to its views through three collectors that run side by side.
 * They start each time the lifecycle reaches CREATED and are cancelled when it drops below that
 * state.
 */
package app.seldaren.consent

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.session.hideIndicator
import app.session.showIndicator
import app.session.showView
import com.ixdebex.ui.seldaRen.SeldaRenMenuFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Runs the menu's observers; the menu launches this under its class-like name. */
internal suspend fun SetupObserversCoroutine(fragment: SeldaRenMenuFragment) = fragment.setupObservers()

internal suspend fun SeldaRenMenuFragment.setupObservers() = repeatOnLifecycle(Lifecycle.State.CREATED) {

    launch {
        viewModel.updatingStateFlow.collectLatest { isLoading ->
            if (isLoading) {
                showIndicator(binding.loadingShowMyName)
            } else {
                hideIndicator(binding.loadingShowMyName)
            }

            // While loading, the switch is GONE and takes no layout space. When loading becomes
            // false it is VISIBLE again.
            binding.switchShowMyName.visibility = if (!isLoading) View.VISIBLE else View.GONE
        }
    }
    launch {
        viewModel.nameUpdatedFlow.collectLatest { hasUpdated ->
            if (!hasUpdated.isNullOrEmpty()) {
                binding.txtMyName.text = hasUpdated
                showView(binding.secondDivider)
                showView(binding.txtUpdateMyName)
                showView(binding.txtMyName)
            }
        }
    }
    launch {
        viewModel.errorFlow.collectLatest {
            // Any error emission, whatever its value, unchecks the switch.
            binding.switchShowMyName.isChecked = false
        }
    }
}
