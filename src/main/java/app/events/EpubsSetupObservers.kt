/*
 * Binds the EPUB screen's view-model flows to its status text and import button. Two child
 * collectors run under one view-lifecycle coroutine. One shows event messages. The other turns
 * each load state into status text, color and button setup, and a retryable error also starts a
 * library refresh. The class at the end is only a coroutine-block entry point that starts this
 * setup.
 */
package app.events

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.library.LoadState
import app.session.hideView
import app.session.showView
import app.viewmodel.refreshBooks
import com.ixdebex.R
import com.ixdebex.ui.EpubsFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private fun EpubsFragment.setupObservers() {
    viewLifecycleOwner.lifecycleScope.launch {
        // The block runs until the view lifecycle falls below CREATED, that is until the view is
        // destroyed, and is cancelled then.
        repeatOnLifecycle(Lifecycle.State.CREATED) {

            launch {
                viewModel.eventsFlow.collectLatest { event ->
                    val messageRes = event.message

                    // Events without a message leave the status text as it was. A message is shown
                    // in the subtitle color, replacing any error color.
                    if (messageRes != null) { binding.txtEpubFileState.text = messageRes
                                            binding.txtEpubFileState.showView()
                                            binding.txtEpubFileState.setTextColor(ContextCompat.getColor(requireContext(), R.color.splash_subtitle_color))
                    }
                }
            }

            launch {
                viewModel.uiStateFlow.collectLatest { state ->
                    when(state) {
                        is LoadState.LoadStateError -> {
                            // Retryable errors show the refresh-again text in the error color and
                            // start a refresh at once. Non-retryable errors hide the text.
                            if(state.retryable) {
                                binding.txtEpubFileState.text = getString(R.string.no_books_in_your_library_refresh_again)
                                binding.txtEpubFileState.showView()
                                binding.txtEpubFileState.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_background_color))
                                // Launched on the library view model's scope rather than the
                                // view's, so the refresh keeps running if this view is destroyed.
                                libraryViewModel.viewModelScope.launch {
                                    libraryViewModel.refreshBooks()
                                }
                            } else  {
                                binding.txtEpubFileState.hideView()
                            }
                            // Both error cases give the button the refresh text, the refresh icon
                            // and true. The empty and idle cases pass no icon and false.
                            val importButtonText = getString(R.string.no_books_in_your_library_refresh)
                            val refresh_icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_refresh_24dp)
                            updateImportButton(importButtonText, refresh_icon, true)
                        }

                        is LoadState.LoadStateEmpty -> {
                            binding.txtEpubFileState.hideView()
                            val importButtonText = getString(R.string.no_books_in_your_library_import)
                            updateImportButton(importButtonText, null, false)
                        }
                        LoadState.LoadStateIdle -> {
                            binding.txtEpubFileState.hideView()
                            val importButtonText = getString(R.string.no_books_in_your_library_load)
                            updateImportButton(importButtonText, null, false)
                        }
                    }
                }
            }
        }
    }
}

/** Starts the EPUB screen's observers; the screen launches this as a coroutine block. */
class EpubsSetupObservers(
    private val fragment: EpubsFragment,
    private val completion: kotlin.coroutines.Continuation<Unit>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Ignores the given scope, since the observers live in the fragment's view lifecycle scope.
     * Returns once setupObservers has launched them.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        fragment.setupObservers()
    }
}
