package app.viewmodel

import app.improv.ImprovBleDefs

fun ImprovViewModel.sendBleAuth() {
    // bleAuth is read from preferences on every call, not cached.
    val auth = prefsManager.getUser().bleAuth
    bleController.withGatt { bleController.writeCharacteristic(ImprovBleDefs.CHAR_AUTHORIZATIONS.uuid, auth, false) }
}
