/*
 * Writes the stored user's bleAuth as the text auth=<value>, as UTF-8 bytes, to the authorization
 * characteristic of the sensor service.
 */
package app.viewmodel

import app.improv.ImprovBleDefs
import app.session.BleUuids

fun ImprovViewModel.sendBleAuth() {
    val auth = prefsManager.getUser().bleAuth
    bleController.withGatt { bleController.writeCharacteristic("auth=$auth".toByteArray(), BleUuids.sensorServiceUuid, ImprovBleDefs.CHAR_AUTHORIZATIONS.uuid) }
}
