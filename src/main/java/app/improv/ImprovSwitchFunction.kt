/*
 * With kind 0, enables notifications on the pairing characteristic and writes a "device-serial"
 * request to it. The GATT callback's "device-serial" branch passes the reply to ImprovSaveSerial.
 * Any other kind returns whether its argument equals target, as a Boolean.
 */
package app.improv

import app.session.BleUuids
import app.session.logTag
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedDispatcher
import kotlin.jvm.internal.Lambda

class ImprovSwitchFunction(val target: Any?, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /** Kind 0: asks the glasses for their serial number. */
    constructor(target: ImprovManager) : this(target, 0)

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val controller = target as ImprovManager
                controller.logTag()
                val intent = "device-serial".encodeToByteArray()
                // Enabling notifications first lets the serial reply arrive as a change of the
                // same characteristic.
                controller.enableNotifications(BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)
                controller.writeCharacteristic(intent, BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)
                return Unit
            }
            else -> return p1 == target
        }
    }
}
