package app.upload

import app.improv.ImprovManager
import app.improv.PairingRequest

/** Asks the glasses for the page-turner's firmware build; the reply is "page-turner-build=<v>". Kind 2 is its only form. */
class UploadAction(ble: ImprovManager, kind: Int) : PairingRequest(ble, "page-turner-build")
