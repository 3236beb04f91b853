/*
 * A dialog click listener that starts account deletion by running DeleteAccountAction in the
 * fragment's view model scope.
 */
package app.navigation

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.viewmodel.DeleteAccountAction
import com.ixdebex.ui.tabs.ReaderFragment
import kotlinx.coroutines.launch

class ReaderDialogClickListener(
    private val fragment: ReaderFragment
) : DialogInterface.OnClickListener {
    /**
     * dialog and which are ignored, so any button wired to this listener starts the deletion,
     * which then runs in viewModelScope.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { DeleteAccountAction(viewModel)() }
    }
}
