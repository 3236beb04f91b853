package app.navigation

import app.common.ImprovAction
import app.viewmodel.ImprovViewModel
import app.viewmodel.UpdateCheckViewModel
import com.ixdebex.ui.tabs.ReaderFragment

// The reader tab's state and calls under the names its observers, dialog and actions use.

val ReaderFragment.viewModel get() = readerViewModel

val ReaderFragment.improvViewModel get() = readerImprovViewModel

val ReaderFragment.pocketViewModel get() = readerPocketViewModel

val ReaderFragment.resumed get() = readerResumed

val ReaderFragment.binding get() = readerBinding

fun ReaderFragment.refreshItems() = refreshMenu()

/** The header with the plain connected title; forceNotify offers Disconnect, else Manage. */
@Suppress("UNUSED_PARAMETER")
fun ReaderFragment.updateStatus(forceNotify: Boolean, defaults: Int) = showStatus(null, forceNotify)

/** The firmware version the glasses report, shown in the header. */
fun ReaderFragment.updateViews(text: String, fromError: Boolean) = showStatus(text, fromError)

/** Asks the connected glasses for their firmware version; the reply arrives on errorStateFlow. */
fun ImprovViewModel.fetchFirmwareVersion() = ble.withGatt(ImprovAction(ble, 1))

/** Signing out clears the session kept in prefsManager. */
val UpdateCheckViewModel.authManager get() = prefsManager
