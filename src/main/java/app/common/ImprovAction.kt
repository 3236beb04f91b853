package app.common

import app.improv.ImprovManager
import app.improv.PairingRequest

/** Asks the glasses for their firmware version; the reply is "firmware-version=<v>". Kind 1 is its only form. */
class ImprovAction(ble: ImprovManager, kind: Int) : PairingRequest(ble, "firmware-version")
