/*
 * Branch 0 stores the scan type on the ImprovManager, resets its bleController, sets isConnected
 * and queues DisconnectOperation; the argument passed to invoke is unused.
 */
package app.improv

import app.session.logTag

class RescanLambda(val index: Int, private val first: Any, private val second: Any?) : Function1<Any?, Any?> {
    /** Branch 0: disconnects, then scans again for this scan type. */
    constructor(scanType: ScanType, ble: ImprovManager) : this(0, ble, scanType)


    override fun invoke(obj: Any?): Any? {
        when (index) {
            0 -> {
                val improvManager: ImprovManager = first as ImprovManager
                logTag(improvManager)
                // Here second must be a non-null ScanType, or the cast throws.
                improvManager.scanType = second as ScanType
                improvManager.bleController.reset()
                improvManager.isConnected.set(true)
                improvManager.enqueue(DisconnectOperation)
                return Unit
            }

            else -> return Unit
        }
    }
}
