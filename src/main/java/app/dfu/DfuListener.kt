// Stand-in for the parts of mcumgr (not served) that the app calls: firmware upgrade callbacks.
package app.dfu

interface DfuListener {
    fun onUpgradeStarted(operation: GattOperation)
    fun onStateChanged(prev: GattOperation.State, new: GattOperation.State)
    fun onUpgradeProgress(bytesSent: Int, timestamp: Long, imageSize: Int)
    fun onUpgradeCompleted()
    fun onUpgradeFailed(state: GattOperation.State, throwable: Throwable?)
    fun onUpgradeCanceled(state: GattOperation.State)
}
