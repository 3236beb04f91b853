package app.remote

import app.improv.ImprovManager
import app.improv.PairingRequest

/**
 * Second request of freeing the remote for its update: after "disconnect-pt-sec=30" has set how
 * long, this tells the glasses to let the page-turner go now. Kind 1 is its only form.
 */
class ImprovRemoteAction(ble: ImprovManager, kind: Int) : PairingRequest(ble, "disconnect-pt=1")
