/*
 * Routes a click to one of four fragment actions chosen by kind: moving on from the newsletters
 * screen, reporting a cancelled name-update dialog and closing it, unpairing the remote from its
 * info screen, or clearing the library search text.
 */
package app.onboarding.nav

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.callbacks.launch
import app.seldaren.consent.SeldaRenNameUpdateFragmentDialog
import app.viewmodel.NameUpdateDialogCanceledAction
import app.viewmodel.UnpairRemoteTask
import com.ixdebex.ui.onboading.NewslettersFragment
import com.ixdebex.ui.remote.RemoteInfoFragment
import com.ixdebex.ui.tabs.LibraryFragment

/**
 * Each kind needs a matching owner type, otherwise onClick throws ClassCastException: 0 needs
 * NewslettersFragment, 1 needs SeldaRenNameUpdateFragmentDialog, 2 needs RemoteInfoFragment,
 * and any other value needs LibraryFragment.
 */
class FragmentClickListener(private val owner: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (owner as NewslettersFragment).navigateForward()
            1 -> {
                val dialog: SeldaRenNameUpdateFragmentDialog = owner as SeldaRenNameUpdateFragmentDialog
                // The cancel action is launched before dismiss, while the dialog and its view
                // model are still reached through owner.
                launch(dialog.viewModel.viewModelScope, null, null, NameUpdateDialogCanceledAction(dialog.viewModel, null), 3)
                dialog.dismiss()
            }
            2 -> {
                val remoteInfoFragment = owner as RemoteInfoFragment
                // Unpairing runs as a coroutine in the view model scope, so this handler returns
                // without waiting for the result.
                launch(remoteInfoFragment.improvViewModel.viewModelScope, null, null, UnpairRemoteTask(remoteInfoFragment.improvViewModel, null), 3)
            }
            else -> {
                val libraryFragment = owner as LibraryFragment
                // Only the text field is emptied here. Unlike kind 3 of ActionClickListener, the
                // search panel stays open and the view model filter is not written directly.
                libraryFragment.binding.searchInput.setText("")
            }
        }
    }
}
