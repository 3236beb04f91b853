package app.improv

import C.D0_2
import M.v0_2
import app.session.logTag

/**
 * Branch 0 needs first to be an ImprovManager and second a ScanType. Only the last branch accepts
 * a null second.
 */
class RescanLambda(val index: Int, private val first: Any, private val second: Any?) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (index) {
            0 -> {
                val improvManager: ImprovManager = first as ImprovManager
                logTag(improvManager)
                // Scan type is stored and the controller reset before the disconnect is queued.
                improvManager.scanType = second as ScanType
                improvManager.bleController.reset()
                improvManager.isConnected.set(true)
                improvManager.enqueue(DisconnectOperation)
                return Unit
            }

            1 -> {
                val drawScope: I0.z_2 = obj as I0.z_2
                val label = first as String
                I0.w_2.e(drawScope, label)
                val action = D0_2(second as v0_2, 5)
                drawScope.f(I0.k_2.b, I0.a_2(null, action))
                return Unit
            }

            else -> {
                val focusEventModifierNode = first as V.A_2
                focusEventModifierNode.n(obj)
                val list = second as X.a_2?
                if(list != null) {
                    list.add(obj)
                }
                return Unit
            }
        }
    }
}
