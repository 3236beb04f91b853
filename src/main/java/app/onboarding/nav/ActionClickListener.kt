/*
 * Turns one View click into one of four screen actions, chosen by the integer kind fixed at
 * construction, and casts owner to the fragment type that kind expects. Kind 0 subscribes to the
 * newsletters selected in the adapter through a coroutine in the view model scope. Kind 1 sends a
 * NORTH hold command. Kind 2 opens the firmware information screen when the downloaded firmware
 * archive is on disk. Kind 3 hides the library search panel and clears its query. A kind outside
 * 0..3 does nothing, and an owner of the wrong type makes onClick throw ClassCastException.
 */
package app.onboarding.nav

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.callbacks.launch
import app.files.firmwareFile
import app.improv.HoldDirection
import androidx.navigation.fragment.NavHostFragment
import app.session.hideView
import app.viewmodel.SubscribeToNewsletters
import com.ixdebex.R
import com.ixdebex.ui.onboading.NewslettersFragment
import com.ixdebex.ui.remote.RemoteFragment
import com.ixdebex.ui.remote.RemoteInfoFragment
import com.ixdebex.ui.tabs.LibraryFragment

public class ActionClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val newslettersFragment = owner as NewslettersFragment
                // The selected ids are copied into a list at click time, so later changes to the
                // adapter selection do not alter this subscription request.
                val uuids = newslettersFragment.adapter.selectedUuids.toList()
                launch(newslettersFragment.viewModel.viewModelScope, null, null, SubscribeToNewsletters(newslettersFragment.viewModel, uuids, null), 3)
            }
            1 -> {
                val remoteFragment = owner as RemoteFragment
                remoteFragment.viewModel.sendRemoteCommand(HoldDirection.NORTH)
            }
            2 -> {
                val remoteInfoFragment = owner as RemoteInfoFragment
                val firmware = remoteInfoFragment.firmwareViewModel.downloadProgress.value
                // A null progress value means no firmware is known, so the user sees a toast
                // instead of being sent to the next screen.
                if (firmware != null) {
                    // The archive is looked up by its zip file name; the screen opens only if that
                    // file exists, and otherwise the file-not-found toast is shown.
                    if (remoteInfoFragment.requireContext().firmwareFile(firmware.zipFileName).exists()) {
                        val path: String? = remoteInfoFragment.requireContext().firmwareFile(firmware.zipFileName).path
                        // Navigation arguments for the firmware information screen
                        val arguments = HashMap<String, Any?>()
                        if (path == null) {
                            throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
                        }
                        arguments["filePath"] = path
                        val navController = NavHostFragment.findNavController(remoteInfoFragment)
                        val bundle = Bundle()
                        if (arguments.containsKey("filePath")) {
                            // The destination receives the path as a String argument under the key
                            // filePath.
                            bundle.putString("filePath", arguments["filePath"] as String?)
                        }
                        navController.navigate(R.id.firmwareInformationFragment, bundle, null)
                    } else {
                        Toast.makeText(remoteInfoFragment.requireContext(), "Firmware file not found!", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(remoteInfoFragment.requireContext(), "Firmware not found!", Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                val libraryFragment = owner as LibraryFragment
                libraryFragment.binding.searchPanel.hideView()
                // The filter state is written only when a query exists, so closing the panel with
                // an empty search does not emit a new state.
                if (libraryFragment.viewModel.filters.query.isNotEmpty()) {
                    libraryFragment.viewModel.filterState.value = libraryFragment.viewModel.filters.copy(query = "")
                }
            }
        }
    }
}
