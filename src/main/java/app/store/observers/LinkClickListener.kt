/*
 * Handles a view click by the integer mode fixed at construction, opening the terms page through
 * openUrl with a no-op intent handler.
 */
package app.store.observers

import android.view.View
import com.ixdebex.ui.store.StoreSubscriptionFragment
import app.util.openUrl

/**
 * Mode 0, the subscription screen's terms link, is the only one the app uses.
 */
class LinkClickListener(
    private val receiver: Any,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any other mode matches no branch, so the click does nothing. requireContext throws if
        // the fragment is detached.
        when (mode) {
            0 -> {
                val context = (receiver as StoreSubscriptionFragment).requireContext()
                openUrl(
                        context = context,
                        url = "https://reader-store.example/terms-and-conditions",
                        intentHandler = {}
                )
            }

		}
    }
}
