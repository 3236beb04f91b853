/*
 * Restarts the view model's scanner, logging its tag first, from inside the callback given to
 * checkPermissionsThen.
 */
package app.viewmodel

import android.content.Context
import app.session.logTag

internal class RemoteUpdateRestartScan(
    private val viewModel: RemoteUpdateViewModel,
    private val context: Context,
) {

    operator fun invoke() {
        viewModel.checkPermissionsThen(context) {
            val scanner = viewModel.scanner
            scanner.logTag()
            scanner.startScan()
        }
    }
}
