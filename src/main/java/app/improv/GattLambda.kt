package app.improv

import android.view.MotionEvent
import android.view.View
import app.session.BleUuids
import app.session.logTag
import J.P0_2
import J.r_2
import L.Z_2

/**
 * The index selects the branch. Casts throw ClassCastException when target or obj is not the type
 * that branch expects.
 */
class GattLambda(val target: Any, val index: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (index) {
            0 -> {
                val improvManager: ImprovManager = target as ImprovManager
                logTag(improvManager)
                // Kotlin's toByteArray defaults to UTF-8, so this is the UTF-8 encoding of the
                // command text.
                val pairBytes = "disconnect-pt-sec=30".toByteArray()
                val sensorService = BleUuids.getSensorServiceUuid()
                val pairingCharacteristic = BleUuids.getPairingServiceUuid()
                // Notifications on the pairing characteristic are requested before the write is
                // issued.
                improvManager.enableNotifications(sensorService, pairingCharacteristic)
                improvManager.writeCharacteristic(pairBytes, sensorService, pairingCharacteristic)
                return Unit
            }

            1 -> return r_2(target as Z_2, 0)

            2 -> {
                val items = obj as MutableList<Any?>
                target as P0_2
                // Returns true only when an item was appended. The list is left untouched
                // otherwise.
                return if (target.d() != null) {
                    items.add(target.d()!!.a)
                    true
                } else {
                    false
                }
            }

            3 -> {
                val fontFamilyResolver = obj as P0.M_2
                val fontFamilyName = fontFamilyResolver.b
                val weight = fontFamilyResolver.d
                val style = fontFamilyResolver.e
                val synthesis = fontFamilyResolver.c
                // b, c, d and e are copied in their original order with null as the first
                // argument, so the key differs only in that field.
                val key = P0.M_2(null, fontFamilyName, synthesis, weight, style)
                return (target as P0.o_2).b(key).value
            }

            4 -> {
                val event = obj as MotionEvent
                val view: View = target as Z0.h_2
                // Pointer actions go to the touch dispatcher, everything else to generic motion
                return when (event.actionMasked) {
                    // actionMasked drops the pointer index bits, so POINTER_DOWN and POINTER_UP
                    // match for any pointer.
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_OUTSIDE,
                    MotionEvent.ACTION_POINTER_DOWN,
                    MotionEvent.ACTION_POINTER_UP -> view.dispatchTouchEvent(event)

                    else -> view.dispatchGenericMotionEvent(event)
                }
            }

            else -> {
                // Any Number is narrowed to Float before the stored function is applied. A
                // non-Number obj throws.
                val focused = (obj as Number).toFloat()
                val moveEvent = (target as V.f0_2<*>).value as Function1<Float, Float>
                return moveEvent.invoke(focused)
            }
        }

    }
}
