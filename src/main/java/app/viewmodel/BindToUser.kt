/*
 * Runs two GATT operations in order in one coroutine: authentication with the current user's
 * stored BLE credentials, then the Improv switch.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.improv.AuthLambda
import app.improv.ImprovSwitchFunction
import kotlinx.coroutines.launch

fun ImprovViewModel.bindToUser(){
    viewModelScope.launch {
        val bleAuth = prefsManager.currentUser().bleAuth
        val userUuid = prefsManager.currentUser().uuid
        ble.withGatt(AuthLambda(
            localName = bleAuth,
            pass = userUuid,
            ble = ble
        ))
        // Issued only after the first withGatt call returns.
        ble.withGatt(ImprovSwitchFunction(ble))
    }
}
