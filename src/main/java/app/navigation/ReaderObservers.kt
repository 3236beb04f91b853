package app.navigation

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixdebex.R
import com.ixdebex.ui.tabs.ReaderFragment

/** The tab's observers (SetupObserversCollector), collected while the tab is resumed. */
suspend fun ReaderFragment.setupObservers() = SetupObserversCollector(this).run()

/** The Delete account row: a confirmation whose Delete button runs ReaderDialogClickListener. */
fun ReaderFragment.confirmDeleteAccount() {
    MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_Material3)
        .setMessage(R.string.delete_account_confirm)
        .setPositiveButton(R.string.delete_account, ReaderDialogClickListener(this))
        .setNegativeButton(R.string.main_cancel, null)
        .show()
}
