/*
 * Wraps the view model's GATT operation in a controller, runner and execution chain, and snapshots
 * its update state into a flow. Each property read builds new objects, so an execution's cancelled
 * flag lives only on the instance a caller keeps.
 */
package com.ixdebex.ui.remote

import app.dfu.GattOperation
import app.viewmodel.RemoteUpdateViewModel
import firmware.UpgradeState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The running upgrade of RemoteUpdateViewModel (its dfuManager) as RemoteUpdateFragment.onStop
// cancels it.

class UpgradeExecution(val task: GattOperation?) {
    var cancelled = false
}

class UpgradeRunner(private val operation: GattOperation) {
    /**
     * Null once the operation stops being in progress, so a finished upgrade yields nothing to
     * cancel.
     */
    val execution get() = if (operation.isInProgress) UpgradeExecution(operation) else null
}

class UpgradeController(operation: GattOperation) {
    val runner = UpgradeRunner(operation)
}

class UpgradeRepository(viewModel: RemoteUpdateViewModel) {
    /**
     * Holds the state mapped when the repository was built; a later change of viewScope does not
     * show here.
     */
    val upgradeState: StateFlow<UpgradeState> = MutableStateFlow(UpgradeState.of(viewModel.viewScope.value))
}

/**
 * Null while dfuManager is null.
 */
val RemoteUpdateViewModel.upgradeController get() = dfuManager?.let { UpgradeController(it) }

val RemoteUpdateViewModel.upgradeRepository get() = UpgradeRepository(this)
