package app.callbacks

import androidx.activity.result.ActivityResultCallback
import app.viewmodel.setAcceptsNotifications
import com.ixdebex.ui.tabs.HomeFragment

class DelegatingCallback(val target: Any?) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        // The result must be a Boolean and the target a HomeFragment; any other type throws
        // ClassCastException here.
        val granted = result as Boolean
        val fragment = target as HomeFragment
        // Only a granted result starts setAcceptsNotifications in the view model's scope; a
        // denial does nothing.
        if (granted) {
            val homeViewModel = fragment.viewModel
            homeViewModel.setAcceptsNotifications()
        }
    }
}
