/*
 * Zero-argument callback that, for kind 0, hands the manager's seenDevices to improvScannedNetwork
 * in a coroutine on the view model's scope. Other kinds do nothing. The GATT callback debounces it
 * after each parsed Wi-Fi network.
 */
package app.improv

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.session.Debouncer
import app.session.add
import app.viewmodel.improvScannedNetwork
import kotlin.jvm.internal.Lambda


class ImprovThunk(val target: Any?, val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val controller = target as ImprovManager
                // seenDevices is read when the thunk runs, not when it is built, so networks added
                // before the debounce fires are included.
                val networks = controller.seenDevices
                controller.bleController.viewModel.let {
                    it.viewModelScope.launch {
                        improvScannedNetwork(it, networks)
                    }
                }
                return Unit
            }
            else -> {
                return Unit
            }
        }
    }
}

/** Runs the action once no other has come for the debounce time. */
internal fun Debouncer.debounce(action: () -> Any?) = add { action() }
