/*
 * Routes clicks from several screens through one listener. The integer type picks a branch, and
 * each branch casts the shared target to the class it expects, so a type paired with the wrong
 * target fails with ClassCastException. Branches read current view-model state and call back into
 * the screen, launch view-model coroutines, build a popup menu with its own listeners, change
 * media track selection, or clear a text field.
 */
package app.events

import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import adapter.NetworkAdapter
import app.improv.ImprovState
import app.navigation.PopupActionListener
import app.navigation.PopupDialogClickListener
import app.navigation.PopupSortListener
import app.textfield.ClearTextEndIcon
import app.viewmodel.setSetupCompleted
import com.google.android.material.button.MaterialButton
import com.ixdebex.R
import com.ixdebex.ui.onboading.PairGlassesFragment
import com.ixdebex.ui.onboading.WifiSetupFragment
import com.ixdebex.ui.remote.RemoteFragment
import com.ixdebex.ui.tabs.LibraryFragment
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment
import kotlinx.coroutines.launch
import app.viewmodel.requestNotificationPermission

// One listener class for several click actions; `type` selects the action for `target`.
class FragmentClickHandler(
    val target: Any,
    val type: Int
): View.OnClickListener{

    override fun onClick(v: View) {
        when(type) {
            0 -> {
                val dialog = target as NotificationPromptDialog
                // Launched on the view model's scope, so the permission request is not tied to the
                // dialog, which is dismissed right after without waiting for it.
                dialog.viewModel.viewModelScope.launch {
                    dialog.viewModel.requestNotificationPermission()
                }
                dialog.dismiss()
            }

            1 -> {
                val fragment = target as PairGlassesFragment
                // Reads the connection state once, at click time, as a snapshot; later changes are
                // not observed here.
                val state = fragment.viewModel.connectionStateFlow.value
                when(state) {
                    is ImprovState.Idle -> fragment.showIdle()

                    is ImprovState.Enabled -> {
                        // In the enabled state, clears both flags and asks the view model to
                        // disconnect and scan again using the fragment's pairingMode.
                        fragment.connectionAttempted.set(false)
                        fragment.videoPrepared.set(false)
                        fragment.viewModel.disconnectAndScan(fragment.requireContext(), fragment.pairingMode)
                    }
                    else -> {
                        // Every state other than Idle and Enabled is handled as Bluetooth being
                        // on.
                        fragment.onBluetoothEnabled()
                    }
                }
            }

            2 -> {
                val fragment = target as WifiSetupFragment
                // Scan state is reset synchronously before setSetupCompleted starts in the view
                // model scope, which outlives this fragment.
                fragment.viewModel.resetScanState()
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.setSetupCompleted()
                }
            }
            3 -> {
                val fragment = target as RemoteFragment
                // Same snapshot check as type 1, but with no separate Enabled case.
                val state = fragment.viewModel.connectionStateFlow.value
                when (state) {
                    is ImprovState.Idle -> fragment.showIdle()
                    else -> {
                        fragment.onBluetoothEnabled()

                    }
                }
            }
            4 ->{
                val fragment = target as LibraryFragment
                // Inflated without a parent, so the popup window becomes its only container. The
                // root must be a LinearLayoutCompat for the cast below.
                val popupView: View = fragment.layoutInflater.inflate(R.layout.fragment_more_layout, null, false)
                // Each of the four buttons is required. A missing ID throws NullPointerException
                // naming the resource, before any popup is shown.
                val btnStore = ViewBindings.findChildViewById(popupView, R.id.button_store) as MaterialButton?
                if (btnStore == null) {
                    val missingId: String =
                    popupView.resources.getResourceName(R.id.button_store)
                    throw NullPointerException("Missing required view with ID: " + missingId)
                }

                val btnRemoteSetup = ViewBindings.findChildViewById(popupView, R.id.button_remote_setup) as MaterialButton?
                if (btnRemoteSetup == null) {
                    val missingId: String =
                    popupView.resources.getResourceName(R.id.button_remote_setup)
                    throw NullPointerException("Missing required view with ID: " + missingId)
                }

                val btnSetting = ViewBindings.findChildViewById(popupView, R.id.button_setting) as MaterialButton?
                if (btnSetting == null) {
                    val missingId: String =
                    popupView.resources.getResourceName(R.id.button_setting)
                    throw NullPointerException("Missing required view with ID: " + missingId)
                }

                val btnHelpFeedback = ViewBindings.findChildViewById(popupView, R.id.button_help_feedback) as MaterialButton?
                if (btnHelpFeedback == null) {
                    val missingId: String =
                    popupView.resources.getResourceName(R.id.button_help_feedback)
                    throw NullPointerException("Missing required view with ID: " + missingId)
                }


                //set size of popup window
                val popupWindow = PopupWindow(
                    popupView as LinearLayoutCompat,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true
                )

                // The window is focusable and sized to its content, and drops down below the
                // fragment's more anchor view.
                val binding = fragment.binding
                val anchor = binding.moreAnchor

                //show the popup window
                popupWindow.showAsDropDown(anchor)

                // Listeners are attached after showing. Setting and remote setup both use
                // PopupActionListener but pass fragment and window in opposite order, and
                // help/feedback uses PopupSortListener with 1.
                btnSetting.setOnClickListener(PopupActionListener(fragment, popupWindow));

                btnHelpFeedback.setOnClickListener(PopupSortListener(fragment, popupWindow, 1));

                btnStore.setOnClickListener(PopupDialogClickListener(popupWindow, fragment));

                btnRemoteSetup.setOnClickListener(PopupActionListener(popupWindow, fragment));
            }

            5 -> {
                val holder = target as androidx.media3.ui.SettingsControlView.SettingsRow
                val controlView: androidx.media3.ui.SettingsControlView = holder.controlView
                // The condition short-circuits, so a null player is never queried. Without the
                // track-selection command nothing happens and the window stays open.
                if (controlView.player != null && controlView.player.isCommandAvailable(androidx.media3.common.Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    // Builds on the current parameters and drops every text-track override. It
                    // ignores all text selection flags except forced, so forced is the only flag
                    // still weighed when picking text tracks, then closes the settings window.
                    val parameters: androidx.media3.common.TrackSelectionParameters = controlView.player.trackSelectionParameters
                    controlView.player.setTrackSelectionParameters(
                        parameters.buildUpon()
                            .clearOverridesOfType(androidx.media3.common.C.TRACK_TYPE_TEXT)
                            .setIgnoredTextSelectionFlags(androidx.media3.common.C.SELECTION_FLAG_FORCED.inv())
                            .build()
                    )
                    controlView.settingsWindow.dismiss()
                }
            }

            6 ->{
                ArticleFragment.onCloseClick(target as ArticleFragment, v)
            }

            7 -> {
                val holder = target as ClearTextEndIcon
                // With no edit text nothing happens. Otherwise the text is cleared and the icon
                // state refreshed so it matches the now-empty field.
                if (holder.editText != null) {
                    holder.editText.text?.clear()
                    holder.refreshIconState()
                }
            }

            else -> {
                // Any type not listed above, including negative ones, casts the target to
                // NetworkAdapter and forwards the click as a footer click.
                val networkAdapter = target as NetworkAdapter
                networkAdapter.listener.onFooterClick()
            }
        }
    }
}
