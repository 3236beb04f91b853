/*
 * Handles clicks for two unrelated views, chosen by kind, with owner and data cast to match that
 * kind. For kind 0 on a store book page, it starts the purchase-notification coroutine when
 * notifications may be posted, and otherwise asks the view model to request permission. Any other
 * kind applies the Recent sort order from a library popup.
 */
package app.store.observers

import android.os.Build
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.core.content.ContextCompat
import app.library.SortOrder
import app.viewmodel.notificationPermissionRequest
import app.viewmodel.PurchaseNotificationCoroutine
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.ui.store.StoreBookFragment
import com.ixdebex.ui.tabs.LibraryFragment
import kotlinx.coroutines.launch

class StoreActionClickListener(
    val owner: Fragment,
    val data: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = owner as StoreBookFragment
                val book = data as ModelStoreBook
                val context = fragment.requireContext()
                // Before Android 13 (TIRAMISU) POST_NOTIFICATIONS is not a runtime permission, so
                // it counts as granted; 0 is PackageManager.PERMISSION_GRANTED.
                val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == 0
                } else {
                    true
                }
                if (hasPermission) {
                    val storeBookViewModel = fragment.storeBookViewModel
                    storeBookViewModel.viewModelScope.launch(
                        block = { PurchaseNotificationCoroutine(
                            storeBookViewModel,
                            book,
                        )() }
                    )
                } else {
                    val storeBookViewModel = fragment.storeBookViewModel
                    // Without the permission, the notification flow is not started; the view
                    // model's permission request runs instead.
                    storeBookViewModel.viewModelScope.launch(
                        block = { notificationPermissionRequest(storeBookViewModel) }
                    )
                }
            }
            else -> {
                val libraryFragment = owner as LibraryFragment
                val sortMenu = data as PopupWindow
                // The popup goes along with the chosen order so the fragment can act on both.
                libraryFragment.selectSortOrder(sortMenu, SortOrder.Recent)
            }
        }

    }
}
