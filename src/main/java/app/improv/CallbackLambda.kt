/*
 * Dispatches on index; branch 0 treats target as a BleManager and launches handleBleScanStopped in
 * the scope of its repository's RemoteUpdateViewModel.
 */
package app.improv

import android.os.Parcelable
import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import app.viewmodel.RemoteUpdateViewModel
import app.viewmodel.handleBleScanStopped
import kotlinx.coroutines.launch

class CallbackLambda(private val target: Any, private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (index) {
            0 -> {
                val bleManager = target as BleManager
                // The casts throw ClassCastException if target or the screen view model has
                // another type.
                val scanScreenViewModel = bleManager.repository.screenViewModel as RemoteUpdateViewModel
                scanScreenViewModel.viewModelScope.launch { scanScreenViewModel.handleBleScanStopped() }
                return Unit
            }

            else -> return Unit
        }
    }
}
