package app.improv

import android.os.Parcelable
import android.util.SparseArray
import androidx.compose.ui.focus.FocusTargetNode
import androidx.lifecycle.viewModelScope
import app.viewmodel.RemoteUpdateViewModel
import kotlinx.coroutines.launch
import T.m0_2

/**
 * One class serves several callbacks. The index picks the branch, and a target of any other type
 * than the one that branch casts to throws ClassCastException.
 */
class CallbackLambda(private val target: Any, private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (index) {
            0 -> {
                val bleManager = target as BleManager
                val scanScreenViewModel = bleManager.repository.screenViewModel as RemoteUpdateViewModel
                // The screen view model must be a RemoteUpdateViewModel. The stop is reported on
                // that model's own scope.
                scanScreenViewModel.viewModelScope.launch { scanScreenViewModel.onScanStopped() }
                return Unit
            }

            1 -> {
                val state = target as L.P_2
                return state.b()
            }

            2 -> {
                val controller = target as m0_2
                return Unit.also { controller.b() }
            }

            3 -> {
                val viewHolder = target as Z0.h_2
                // Each call fills a new SparseArray with the saved hierarchy state and returns it.
                val sparseArray = SparseArray<Parcelable>()
                viewHolder.D.saveHierarchyState(sparseArray)
                return sparseArray
            }

            else -> {
                val focusTargetNode = target as FocusTargetNode
                return Unit.also { focusTargetNode.x1() }
            }
        }
    }
}
