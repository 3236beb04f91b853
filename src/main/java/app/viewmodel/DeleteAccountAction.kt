/*
 * Posts {"confirm": true} to the accounts/delete endpoint and, only if the server accepts it,
 * clears the local repository and emits on updateEvents; a failure is forwarded to refreshRequests
 * instead. downloadCompletedState serves as a busy flag, set true before the request and false
 * after either branch.
 */
package app.viewmodel

import app.network.isFailure
import app.network.unwrapFailure
import app.readables.repo.deleteAll
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class DeleteAccountAction(private val viewModel: UpdateCheckViewModel) {
    suspend operator fun invoke() {
        viewModel.downloadCompletedState.value = true
        val apiResponse = viewModel.apiManager.postJson(
            "${viewModel.apiManager.baseUrl}/accounts/delete/",
            Json.encodeToString(
                MapSerializer(String.serializer(), Boolean.serializer()),
                mapOf("confirm" to true)
            )
        )
        if (apiResponse.isFailure) {
            viewModel.refreshRequests.emit(apiResponse.unwrapFailure())
        } else {
            viewModel.repository.deleteAll()
            viewModel.updateEvents.emit(Unit)
        }
        viewModel.downloadCompletedState.value = false
    }
}
