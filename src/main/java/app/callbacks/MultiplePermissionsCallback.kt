package app.callbacks

import androidx.activity.result.ActivityResultCallback
import com.ixdebex.ui.tabs.HomeFragment

/** The home tab's Bluetooth permission result: once all are granted it connects to the glasses. */
class MultiplePermissionsCallback(private val target: Any, private val kind: Int) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val fragment = target as HomeFragment
        if (result.values.all { it }) fragment.improvViewModel.backgroundConnect(fragment.requireContext())
    }
}
