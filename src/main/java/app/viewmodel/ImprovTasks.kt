package app.viewmodel

import androidx.lifecycle.viewModelScope

// The glasses requests of ImprovViewModel whose coroutine bodies are the Java tasks named here.

fun ImprovViewModel.blinkLED() = viewModelScope.launchTask(BlinkLedTask(this, null))

fun ImprovViewModel.getPageTurnerStats() = viewModelScope.launchTask(PageTurnerStatsFetcher(this, null))

fun ImprovViewModel.getFirmwareVersion() = viewModelScope.launchTask(FirmwareVersionFetcher(this, null))

fun ImprovViewModel.unpairRemote() = viewModelScope.launchTask(UnpairRemoteTask(this, null))

fun ImprovViewModel.disconnectForRemoteUpdate() = viewModelScope.launchTask(DisconnectForRemoteUpdateTask(this, null))
