/*
 * Binds a StoreBookFragment's views and actions to its view-model flows while the fragment is at
 * least CREATED. Inside observe, repeatOnLifecycle launches one child coroutine per flow, cancels
 * them all when the lifecycle falls below CREATED, and restarts them when it returns. The book
 * collector stores the newest subscription in the fragment's book field, and the acknowledgement
 * collector later reads that field to rebind purchase state. Purchase outcomes reload the library
 * and store view models, while unpaired events either update notification acceptance or request
 * the notification permission.
 */
package app.store.observers

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.session.hideIndicator
import app.session.hideView
import app.session.showIndicator
import app.session.showView
import billing.PurchaseEvents
import app.billing.PurchaseState
import app.viewmodel.RefreshBooksCoroutine
import app.viewmodel.setAcceptsNotifications
import com.ixdebex.ui.store.StoreBookFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SetupObserversCollector(
    private val fragment: StoreBookFragment
) {
    /**
     * Suspends until the fragment's lifecycle is destroyed, so callers must launch it in a
     * coroutine rather than await it.
     */
    suspend fun observe() {
        with(fragment) {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Book
                launch {
                    // book is assigned before binding, so later collectors see the latest
                    // subscription; collectLatest cancels a bind that is still running when a
                    // newer value arrives.
                    storeBookViewModel.subscriptionDetailsFlow.collectLatest { subBook ->
                        book = subBook
                        bindBookPrices(subBook)
                    }
                }

                // Error handling
                launch {
                    storeBookViewModel.errorFlow.collectLatest { throwable ->
                        throwable.message?.let {
                            // Throwables without a message produce no toast.
                            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                // Description Processing
                launch {
                    // For example, if loading has finished but txtDesc has no text, txtDesc stays
                    // GONE.
                    storeBookViewModel.processing.collectLatest { descIsLoading ->
                        // For text elements, after a loading is finished, only make the view
                        // visible if it has data. While loading, the view is hidden.
                        binding.txtPages.visibility =
                            if (!descIsLoading && binding.txtPages.text.isNotEmpty()) View.VISIBLE else View.GONE
                        binding.txtPublished.visibility =
                            if (!descIsLoading && binding.txtPublished.text.isNotEmpty()) View.VISIBLE else View.GONE
                        binding.txtDesc.visibility =
                            if (!descIsLoading && binding.txtDesc.text.isNotEmpty()) View.VISIBLE else View.GONE

                        if (descIsLoading) binding.loadingIndicatorDetails.showIndicator()
                        else binding.loadingIndicatorDetails.hideIndicator()
                    }
                }

                // Purchase / Request Processing
                launch {
                    storeBookViewModel.busy.collectLatest { buttonsLoading ->
                        with(binding.btnActionPrimary) {
                            // The when has no else branch, so in any other state the button keeps
                            // its current visibility. For example, if loading has finished and the
                            // button is hidden with text, it still stays hidden while
                            // txtBookActionPrimary is visible.
                            when {
                                buttonsLoading && this.isVisible -> this.hideView()
                                !buttonsLoading && !this.isVisible && this.text.isNotEmpty() && !binding.txtBookActionPrimary.isVisible -> this.showView()
                            }
                        }
                        with(binding.btnActionSecondary) {
                            when {
                                buttonsLoading && this.isVisible -> this.hideView()
                                !buttonsLoading && !this.isVisible && this.text.isNotEmpty() && !binding.txtBookActionSecondary.isVisible -> this.showView()
                            }
                        }

                        if (buttonsLoading) binding.loadingIndicatorAction.showIndicator()
                        else binding.loadingIndicatorAction.hideIndicator()
                    }
                }

                // Purchase Or Request Action
                launch {
                    // The when is used as an expression, so it must cover every PurchaseState.
                    // Waitlisted and NotifyWhenAvailable share one message.
                    storeBookViewModel.navigationFlow.collectLatest { navigation ->
                        val message = when (navigation) {
                            is PurchaseState.Requested -> "Your book has been requested!"
                            is PurchaseState.Waitlisted, is PurchaseState.NotifyWhenAvailable -> "You will be notified when this book is available!"
                            is PurchaseState.Purchased -> "Your book purchase was successful!"
                        }
                        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                        // The refresh runs in the library view model's scope, so cancelling this
                        // collector does not stop it.
                        libraryViewModel.viewModelScope.launch(block = RefreshBooksCoroutine(libraryViewModel))
                        storeViewModel.load()
                    }
                }

                // BetaClub Subscription Acknowledged
                launch {
                    storeBookViewModel.acknowledgedFlow.collectLatest {
                        // The toast and rebind run on the main thread, and storeViewModel.load
                        // runs afterwards on the collector's own context.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                requireContext(),
                                "Beta Book Club subscription is active!",
                                Toast.LENGTH_LONG
                            ).show()
                            // This rebinds with the book last stored by the subscription
                            // collector.
                            bindPurchaseState(book, PurchaseEvents.BetaClubOption)
                        }

                        storeViewModel.load()
                    }
                }

                // Notifications
                launch {
                    storeBookViewModel.unpairedFlow.collectLatest {
                        // Below Android 13 there is no runtime notification permission, so
                        // acceptance is set directly in the view model's scope. Otherwise the
                        // fragment's launcher asks for POST_NOTIFICATIONS.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            storeBookViewModel.viewModelScope.launch { setAcceptsNotifications(storeBookViewModel) }
                        } else {
                            purchaseLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                }
            }
        }
    }
}
