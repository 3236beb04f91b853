/*
 * Dispatches on index; branch 0 enables notifications on the pairing characteristic of the sensor
 * service, then writes "disconnect-pt-sec=30" to that same characteristic through the
 * ImprovManager target.
 */
package app.improv

import android.view.MotionEvent
import android.view.View
import app.session.BleUuids
import app.session.logTag

class GattLambda(val target: Any, val index: Int) : Function1<Any?, Any?> {

    /**
     * The argument obj is ignored, and only target and index decide the action.
     */
    override fun invoke(obj: Any?): Any? {
        when (index) {
            0 -> {
                val improvManager: ImprovManager = target as ImprovManager
                logTag(improvManager)
                val pairBytes = "disconnect-pt-sec=30".toByteArray()
                val sensorService = BleUuids.sensorServiceUuid
                val pairingCharacteristic = BleUuids.pairingServiceUuid
                improvManager.enableNotifications(sensorService, pairingCharacteristic)
                improvManager.writeCharacteristic(pairBytes, sensorService, pairingCharacteristic)
                return Unit
            }

            else -> return Unit
        }

    }
}
