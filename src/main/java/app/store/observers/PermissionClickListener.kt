/*
 * Handles store book clicks. In mode 0, it either requests notification permission or registers a
 * catalog purchase notification for the book through the store book view model. Any other mode
 * forwards the book to a StoreBookAdapter's listener.
 */
package app.store.observers

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import adapter.StoreBookAdapter
import app.viewmodel.notificationPermissionRequest
import app.viewmodel.purchaseNotificationInCatalog
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.ui.store.StoreBookFragment
import kotlinx.coroutines.launch

class PermissionClickListener(
	private val receiver: Any,
	private val book: ModelStoreBook,
	private val mode: Int
	) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (mode) {
			0 -> {
				val fragment = receiver as StoreBookFragment
				val context = fragment.requireContext()
				// POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
				// devices, or once it is granted, the click goes straight to the purchase
				// notification.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
					ContextCompat.checkSelfPermission(
							context,
							Manifest.permission.POST_NOTIFICATIONS
					) != PackageManager.PERMISSION_GRANTED) {
					val viewModel = fragment.storeBookViewModel
					viewModel.viewModelScope.launch {
						notificationPermissionRequest(
								viewModel
						)
					}
				} else {
					val viewModel = fragment.storeBookViewModel
					viewModel.viewModelScope.launch {
						purchaseNotificationInCatalog(
								viewModel, book
						)
					}
				}

			}
			else -> {
				(receiver as StoreBookAdapter).apply {
					// Every mode except 0 takes this path, so receiver must then be a
					// StoreBookAdapter.
					listener.onBookClicked(book)
				}
			}
		}
	}
}
