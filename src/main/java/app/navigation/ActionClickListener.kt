package app.navigation

import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import app.session.SessionHelper
import adapter.StoreSearchAdapter
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.ui.tabs.HomeFragment
import kotlinx.coroutines.launch

/**
 * When targetType is 0, target must be a PopupWindow and owner a HomeFragment. Any other value
 * needs a StoreSearchAdapter target and a ModelStoreBook owner.
 */
class ActionClickListener(
    val targetType: Int,
    val target: Any,
    private val owner: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (targetType) {
            0 -> {
                (target as PopupWindow).dismiss()
                val fragment = owner as HomeFragment
                val viewModel = fragment.viewModel
                // Clearing runs in a coroutine, so sign-out starts without waiting for it to
                // finish.
                viewModel.viewModelScope.launch { viewModel.clearAllContent() }
                fragment.viewModel.run { SessionHelper.signOut(
                    host = fragment.requireActivity(), prefsManager = prefsManager, fcmManager = fcmManager
                ) }
            }
            else -> (target as StoreSearchAdapter).listener.onBookClick(owner as ModelStoreBook)
        }
    }

}
