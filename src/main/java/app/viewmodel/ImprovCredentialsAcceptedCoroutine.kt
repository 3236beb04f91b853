/*
 * Sets the view model's scan status to Failed each time it is invoked.
 */
package app.viewmodel

import app.improv.ConnectionState

class ImprovCredentialsAcceptedCoroutine(
    private val viewModel: ImprovViewModel,
) {
    fun invoke() {
        viewModel.scanStatus.value = ConnectionState.Failed
    }
}
