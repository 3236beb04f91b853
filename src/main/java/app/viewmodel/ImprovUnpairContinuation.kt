/*
 * Emits on unpairedChannel whether the result string is exactly "1".
 */
package app.viewmodel

internal suspend fun ImprovViewModel.onUnpairRemote(result: String) {
    this@onUnpairRemote.unpairedChannel.emit(result == "1")
}
