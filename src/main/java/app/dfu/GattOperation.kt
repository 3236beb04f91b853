// Stand-in for the parts of mcumgr (not served) that the app calls: the firmware upgrade over SMP.
package app.dfu

import app.smp.SmpBleManager
import app.upload.ImageUploader
import errors.DeviceException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import manager.McuManager
import responses.DeviceResponse
import responses.ImageStateResponse

/**
 * Upgrades the remote: reads its image state, uploads the image to the second slot with progress,
 * checks that the remote took it, confirms it and resets the remote.
 */
class GattOperation(val smpManager: SmpBleManager) {
    enum class State { NONE, VALIDATING, PREPARING, TRANSFERRING, CONFIRMING, REBOOTING, DOWNLOADING, SUCCESS }

    var listener: DfuListener? = null
    var state = State.NONE
        private set
    private var job: Job? = null
    private val images = McuManager(McuManager.GROUP_IMAGE, smpManager)
    private val os = McuManager(McuManager.GROUP_DEFAULT, smpManager)

    val isInProgress get() = job?.isActive == true

    /** Starts the upgrade with the first image: a byte array or a (slot, bytes) pair. */
    fun start(firmware: List<*>) {
        val image = firmware.first().let { if (it is Pair<*, *>) it.second else it } as ByteArray
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                listener?.onUpgradeStarted(this@GattOperation)
                moveTo(State.VALIDATING)
                images.call(McuManager.OP_READ, 0, null, ImageStateResponse::class.java)
                moveTo(State.TRANSFERRING)
                val uploader = ImageUploader(images, image, 0, 0, 1)
                launch {
                    uploader.eventFlow.collect { listener?.onUpgradeProgress(it, System.currentTimeMillis(), image.size) }
                }
                uploader.upload()
                moveTo(State.CONFIRMING)
                val slot = images.call(McuManager.OP_READ, 0, null, ImageStateResponse::class.java)
                    .images.find { it.slot == 1 } ?: throw DeviceException("The remote did not take the image")
                images.call(McuManager.OP_WRITE, 0, mapOf("hash" to slot.hash!!, "confirm" to true), ImageStateResponse::class.java)
                moveTo(State.REBOOTING)
                os.call(McuManager.OP_WRITE, 5, null, DeviceResponse::class.java)
                moveTo(State.SUCCESS)
                listener?.onUpgradeCompleted()
            } catch (e: CancellationException) {
                listener?.onUpgradeCanceled(state)
            } catch (e: Throwable) {
                listener?.onUpgradeFailed(state, e)
            } finally {
                // the progress collector ends with the upgrade
                coroutineContext.cancelChildren()
            }
        }
    }

    fun cancel() {
        job?.cancel()
    }

    private fun moveTo(new: State) {
        val prev = state
        state = new
        listener?.onStateChanged(prev, new)
    }
}
