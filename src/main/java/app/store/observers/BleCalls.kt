package app.store.observers

import no.nordicsemi.android.ble.BleManager

/** A BleManager's request handler under the short name the store callbacks read (`b`). */
val BleManager.b: Any
    get() = no.nordicsemi.android.ble.HighPriorityRequest.requestHandlerOf(this)
