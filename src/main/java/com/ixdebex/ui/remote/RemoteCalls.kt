package com.ixdebex.ui.remote

import android.content.Context
import app.improv.RemoteCommand
import app.viewmodel.ImprovViewModel
import com.ixdebex.model.firmware.ModelFirmware

// The remote screens' calls under the names they use.

fun ModelFirmware.getZipFileName() = zipFileName

/** The update check: a scan for the remote with the given purpose. */
fun ImprovViewModel.sendRemoteCommand(context: Context, command: RemoteCommand) = startScan(context, command)
