/*
 * A click listener whose integer type selects a branch, with the target cast to that branch's
 * screen or dialog. Branches dismiss a dialog, react to the current Bluetooth connection state,
 * navigate back, or open a two-button sort popup under the library's sort anchor. Types other than
 * 0 to 3 do nothing.
 */
package app.events

import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import app.improv.ImprovState
import app.navigation.PopupSortListener
import app.store.observers.StoreActionClickListener
import com.google.android.material.button.MaterialButton
import com.ixdebex.R
import com.ixdebex.ui.onboading.WifiSetupFragment
import com.ixdebex.ui.remote.RemoteUpdateFragment
import com.ixdebex.ui.tabs.LibraryFragment

// One listener class for several click actions; `type` selects the action for `target`.
class ViewClickHandler(
    val target: Any,
    val type: Int
): View.OnClickListener {

    override fun onClick(v: View) {
        when(type) {
            0 -> {
                // Only dismisses; unlike FragmentClickHandler's type 0, no permission request is
                // made.
                val dialog = target as NotificationPromptDialog
                dialog.dismiss()
            }

            1 -> {
                val fragment = target as WifiSetupFragment
                val state = fragment.viewModel.connectionStateFlow.value
                // Every state ends in onBluetoothEnabled except Idle, which calls showIdle; the
                // named states and else behave the same.
                when(state) {
                    is ImprovState.Idle -> fragment.showIdle()

                    is ImprovState.PermissionsRequired, is ImprovState.Connecting, is ImprovState.Connected -> {
                        fragment.onBluetoothEnabled()
                    }

                    else -> fragment.onBluetoothEnabled()
                }
            }
            2 -> {
                val fragment = target as RemoteUpdateFragment
                // Acts as if the system back button was pressed, so the activity's registered back
                // callbacks decide what happens.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 ->{
                val fragment = target as LibraryFragment
                val popupView: View =
                    fragment.layoutInflater.inflate(R.layout.fragment_sort_layout, null, false)
                // Both sort buttons are required. A missing one throws NullPointerException naming
                // its resource ID before the popup is created.
                val rbNameAZ = ViewBindings.findChildViewById(popupView, R.id.button_sort_az)
                    as MaterialButton?
                if (rbNameAZ == null) {
                    val missingId: String =
                        popupView.resources.getResourceName(R.id.button_sort_az)
                    throw NullPointerException("Missing required view with ID: " + missingId)
                }

                val rbNameZA = ViewBindings.findChildViewById(popupView, R.id.button_sort_za)
                    as MaterialButton?
                if (rbNameZA == null) {
                    val missingId: String =
                        popupView.resources.getResourceName(R.id.button_sort_za)
                    throw NullPointerException("Missing required view with ID: " + missingId)
                }

                //set size of popup window
                val popupWindow = PopupWindow(
                    popupView as LinearLayoutCompat,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true
                )

                // The focusable, content-sized window drops down below the library fragment's sort
                // anchor.
                val binding = fragment.binding
                val anchor = binding.sortAnchor

                //show the popup window
                popupWindow.showAsDropDown(anchor)

                // Z-A uses PopupSortListener with 0, while A-Z uses StoreActionClickListener with
                // 1. Listeners are set after the popup is already visible.
                rbNameZA.setOnClickListener(PopupSortListener(fragment, popupWindow, 0));
                rbNameAZ.setOnClickListener(StoreActionClickListener(fragment, popupWindow, 1));
            }
        }
    }
}
