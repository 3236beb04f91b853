package app.onboarding.nav

import app.update.UpdateState
import com.ixdebex.model.firmware.ModelFirmware
import kotlinx.coroutines.flow.StateFlow

// The remote screens' flows under the names their click listeners use.

/** The latest firmware (FirmwareViewModel.downloadProgress). */
val StateFlow<ModelFirmware?>.currentFirmware get() = this

/** The update state (RemoteUpdateViewModel.viewScope). */
val StateFlow<UpdateState>.dfuThread get() = this

fun androidx.activity.ComponentActivity.getOnBackPressedDispatcher() = onBackPressedDispatcher

/** Back, as the system back button does. */
fun androidx.activity.OnBackPressedDispatcher.c() = onBackPressed()
