/*
 * Keeps the home screen's views in step with the fragment's view models while the fragment is at
 * least CREATED. One repeatOnLifecycle block starts seven sibling collectors that run side by
 * side, and all of them are cancelled and restarted together as the lifecycle crosses CREATED. The
 * loading collector and the section collector both show and hide the same header, description and
 * list views, so whichever emits last decides what is visible. The call suspends until the
 * lifecycle is destroyed, so it must be started from its own coroutine.
 */
package com.ixdebex.ui.tabs

import adapter.StoreBookAdapter
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.improv.ImprovState
import app.session.BluetoothPermissions
import app.session.hideIndicator
import app.session.hideView
import app.session.logTag
import app.session.showIndicator
import app.session.showView
import app.viewmodel.AcceptNotificationsCoroutine
import app.viewmodel.contentState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

suspend fun HomeFragment.setupObservers() = repeatOnLifecycle(Lifecycle.State.CREATED) {
    launch {
        // Every emission on this flow is treated as a load failure, and each one shows a toast and
        // writes a log line.
        viewModel.storeFlow.collectLatest { failure ->
            Toast.makeText(requireContext(), "Error loading library", Toast.LENGTH_SHORT).show()
            Log.d(tag, "Error loading library $failure")
        }
    }

    launch {
        // Each emitted list replaces the adapter's whole book set; an empty list clears it.
        viewModel.contentState.collectLatest { books ->
            adapter.setBooks(books)
            Log.d(logTag(), "Got ${books.size} readables")
        }
    }
    launch {
        // While a pull-to-refresh is loading, the swipe indicator already shows progress, so the
        // circular indicator and the content are hidden. A plain load shows only the circular
        // indicator and leaves the content as it is. When loading ends, the refresh flag is
        // cleared and the content and integrations come back.
        viewModel.store.collectLatest { loading ->
            binding.icMore.visibility = if (!loading) View.VISIBLE else View.GONE
            binding.txtContent.visibility = if (!loading) View.VISIBLE else View.GONE
            if (loading) {
                if (binding.swipeRefresh.isRefreshing) {
                    binding.progressCircular.hideIndicator()
                    binding.containerIntegrations.hideView()
                    binding.listReading.hideView()
                    storeBookBinding.txtHeader.hideView()
                    storeBookBinding.txtDesc.hideView()
                    storeBookBinding.listContent.hideView()
                } else {
                    binding.progressCircular.showIndicator()
                }
            } else {
                binding.progressCircular.hideIndicator()
                binding.swipeRefresh.isRefreshing = false
                binding.listReading.showView()
                updateIntegrations()
                storeBookBinding.txtHeader.showView()
                storeBookBinding.txtDesc.showView()
                storeBookBinding.listContent.showView()
            }
        }
    }

    launch {
        viewModel.refreshEventsFlow
            .collectLatest {
                // Before Android 13 no runtime notification permission is needed
                if (Build.VERSION.SDK_INT < 33) {
                    viewModel.viewModelScope.launch(block = AcceptNotificationsCoroutine(viewModel))
                } else {
                    notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }

            }
    }
    launch {
        // A scan only starts a background connect when the user is logged in.
        improvViewModel.connectionStateFlow.collectLatest { state: ImprovState ->
            when {
                state is ImprovState.Scanning && viewModel.prefsManager.isLoggedIn() -> {
                    improvViewModel.backgroundConnect(requireContext())
                }
                state is ImprovState.PermissionsRequired -> {
                    val permissions: List<String> = state.permissions
                    // Only the first permission that needs a rationale is explained, then all of
                    // the permissions are requested together.
                    val rationale = permissions.firstOrNull { this@setupObservers.shouldShowRequestPermissionRationale(it) }
                    if (rationale != null) {
                        BluetoothPermissions.showPermissionRationale(requireContext(),rationale) {
                            this@setupObservers.permissionLauncher.launch(permissions.toTypedArray())
                        }
                    } else {
                        this@setupObservers.permissionLauncher.launch(permissions.toTypedArray())
                    }
                }
            }
            when {
                // The overlay is only re-checked when the connection state emits, not when the
                // login state changes.
                viewModel.prefsManager.isLoggedIn() -> {
                    binding.overlay.visibility = View.GONE
                }

                else -> {
                    binding.overlay.visibility = View.VISIBLE
                }

            }
        }
    }
    launch {
        // A null section hides the block. Otherwise a new adapter is built on every emission, so
        // the list is rebuilt each time.
        viewModel.sections.collectLatest { section ->
            if (section != null) {
                storeBookBinding.txtHeader.text = section.title
                storeBookBinding.txtDesc.text = section.description
                storeBookBinding.txtHeader.showView()
                storeBookBinding.txtDesc.showView()
                storeBookBinding.listContent.showView()
                storeBookBinding.listContent.adapter = StoreBookAdapter(
                    section.results,
                    section.showBookTitles,
                    bookListener
                )
            } else {
                storeBookBinding.txtHeader.hideView()
                storeBookBinding.txtDesc.hideView()
                storeBookBinding.listContent.hideView()
            }
        }
    }
    launch {
        pocketViewModel.sharedEvents
            .collectLatest {
                // Each event from the pocket view model redraws the integrations; the event's own
                // value is ignored.
                updateIntegrations()
            }
    }
}
