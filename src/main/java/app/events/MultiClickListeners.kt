package app.events

import android.view.View
import app.seldaren.consent.ConsentBottomSheetFragment
import app.seldaren.consent.SeldaRenNameUpdateFragmentDialog
import com.ixdebex.ui.ReadableFragment

/**
 * The app's branches of the R8-merged MultiClickListener (MultiClickListener.kt, left out of the build: its
 * other branches are Intercom's, Material's and Play services' own code), under the call form the screens use:
 * action 0 is the readable screen's back button, 2 the consent sheet's "update my name".
 */
fun MultiClickListener(target: Any, action: Int) = View.OnClickListener {
    when (action) {
        0 -> (target as ReadableFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
        2 -> (target as ConsentBottomSheetFragment).let {
            SeldaRenNameUpdateFragmentDialog().show(
                it.childFragmentManager, SeldaRenNameUpdateFragmentDialog::class.java.name
            )
        }
    }
}
