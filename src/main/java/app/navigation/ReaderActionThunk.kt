/*
 * One callback class covering two actions chosen by mode: 0 navigates from the reader screen to
 * settings, and any other value clears a toggle's active flag.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.ixdebex.R
import com.ixdebex.ui.tabs.ReaderFragment
import state.ToggleState

/**
 * target must be a ReaderFragment when mode is 0 and a ToggleState otherwise, or the cast throws.
 */
class ReaderActionThunk(private val target: Any?, private val mode: Int) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            val action = ActionOnlyNavDirections(R.id.action_reader_to_settings)
            (target as ReaderFragment).findNavController().navigate(action)
        } else {
            (target as ToggleState).active = false
        }
    }
}
