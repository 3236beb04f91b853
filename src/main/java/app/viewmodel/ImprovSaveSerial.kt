/*
 * Saves the serial number under paired_device_serial, writing synchronously because commit is
 * true.
 */
package app.viewmodel

import androidx.core.content.edit

internal class ImprovSaveSerial(
    private val viewModel: ImprovViewModel,
    private val serialNumber: String,
) {

    operator fun invoke() {
        viewModel.prefsManager.prefs.edit(commit = true) {
            putString("paired_device_serial", serialNumber)
        }
    }
}
