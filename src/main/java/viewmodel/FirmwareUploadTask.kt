package viewmodel

import android.content.Context
import app.viewmodel.FirmwareUpgradeTask
import app.viewmodel.RemoteUpdateViewModel
import app.viewmodel.launchTask
import kotlinx.coroutines.CoroutineScope

/** The upload of the firmware file at imagePath to the remote found by the scan, if one was. */
fun FirmwareUploadTask(viewModel: RemoteUpdateViewModel, context: Context, imagePath: String): suspend CoroutineScope.() -> Unit = {
    viewModel.device?.let { launchTask(FirmwareUpgradeTask(viewModel, it, context, imagePath, null)) }
}
