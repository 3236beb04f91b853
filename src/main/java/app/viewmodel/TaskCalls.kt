package app.viewmodel

import kotlinx.coroutines.CoroutineScope

// The Java tasks called by their class name from the remote screens: as a coroutine block to
// launch (StopScanTask(vm)), or, inside a launched block, as a child task of that coroutine.

fun StopScanTask(viewModel: RemoteUpdateViewModel): suspend CoroutineScope.() -> Unit =
    { launchTask(StopScanTask(viewModel, null)) }

fun CoroutineScope.StopScanTask(viewModel: RemoteUpdateViewModel) {
    launchTask(StopScanTask(viewModel, null))
}

fun CoroutineScope.PageTurnerStatsFetcher(viewModel: ImprovViewModel) {
    launchTask(PageTurnerStatsFetcher(viewModel, null))
}

fun CoroutineScope.DisconnectForRemoteUpdateTask(viewModel: ImprovViewModel) {
    launchTask(DisconnectForRemoteUpdateTask(viewModel, null))
}
