/*
 * Reacts to a toggle: checking it opens the menu dialog, and unchecking it hides the name views
 * and clears the name.
 */
package app.seldaren.consent

import android.widget.CompoundButton
import app.session.hideView
import com.ixdebex.ui.seldaRen.SeldaRenMenuFragment

class MenuCheckedListener(val fragment: SeldaRenMenuFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            fragment.showMenuDialog()
        } else {
            // The divider and both name views are hidden before the view model is told to clear
            // the name.
            hideView(fragment.binding.secondDivider)
            hideView(fragment.binding.txtUpdateMyName)
            hideView(fragment.binding.txtMyName)
            fragment.viewModel.updateSeldaRenName(null)
        }
    }
}
