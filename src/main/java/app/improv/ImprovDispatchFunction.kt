/*
 * Puts one untyped one-argument function in front of either an ImprovManager (kind 0) or a (Long)
 * -> Any? function (secondary constructor, kind 2). Kind 0 ignores its argument and asks the
 * device for its battery over the pairing characteristic. The GATT callback's
 * "page-turner-battery" branch handles the reply.
 */
package app.improv

import app.session.BleUuids
import app.session.logTag
import kotlin.jvm.internal.Lambda

class ImprovDispatchFunction(val target: Any?, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    constructor(function: (Long) -> Any?)
        :this(function, 2)


    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val controller = target as ImprovManager
                controller.logTag()
                val intent = "page-turner-battery".encodeToByteArray()
                // Notifications are enabled before the write, in the same order
                // ImprovSwitchFunction uses, so the text reply can come back as a change of the
                // same characteristic.
                controller.enableNotifications(BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)
                controller.writeCharacteristic(intent, BleUuids.sensorServiceUuid, BleUuids.pairingServiceUuid)
                return Unit
            }
            else -> {
                // Any kind other than 0 treats the argument as a Number and truncates it with
                // toLong, so 3.7 reaches the wrapped function as 3L.
                val number = p0 as Number
                return (target as (Long) -> Any?).invoke(number.toLong())
            }
        }
    }
}
