package app.viewmodel

// The Wi-Fi setup screen's names for the view model's Wi-Fi scan and setup reset.

suspend fun ImprovViewModel.improvScanWifi() = scanForWifi()

suspend fun ImprovViewModel.improvResetSetup() = resetSetupCompleted()
