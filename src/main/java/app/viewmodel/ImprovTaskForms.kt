package app.viewmodel

import kotlinx.coroutines.CoroutineScope

// The launchable forms of the glasses tasks as the screens call them:
// `viewModelScope.launch(block = BlinkLedTask(viewModel))`, `launch(scope, null, null, BindToUser(viewModel, null), 3)`.

@Suppress("UNCHECKED_CAST")
fun BlinkLedTask(viewModel: ImprovViewModel): suspend CoroutineScope.() -> Unit =
    BlinkLedTask(viewModel, null) as suspend CoroutineScope.() -> Unit

fun BindToUser(viewModel: ImprovViewModel, unused: Any? = null): suspend CoroutineScope.() -> Unit =
    { viewModel.bindToUser() }

fun ImprovScanWifiCoroutine(viewModel: ImprovViewModel, unused: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.scanForWifi() }
