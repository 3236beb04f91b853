/*
 * Marks the given readables archived on the server by posting their uuids as a JSON list of
 * ModelArchiveReadable. Only when that request succeeds does it store archived copies locally and
 * run the caller's block. The sync and loading flags are raised for the whole call.
 */
package app.readables.repo

import android.util.Log
import app.network.isFailure
import app.network.unwrapFailure
import app.session.logTag
import com.ixdebex.model.readables.ModelArchiveReadable
import com.ixdebex.model.readables.ModelReadableBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

suspend fun ReadablesRepository.archiveReadables(
    scope: CoroutineScope,
    readables: List<ModelReadableBase>,
    block: suspend () -> Unit,
) {
    isSyncingState.value = true
    isLoadingState.value = true

    val id = readables.map { it.uuid }

    val endpoint = "${apiClient.baseUrl}/user/articles/archive/"
    val requestBody = Json.encodeToString(
        ListSerializer(
            ModelArchiveReadable.serializer(),
        ),
        id.map { ModelArchiveReadable(it) },
    )
    val archiveApiRequest = apiClient.postJson(
        url = endpoint,
        json = requestBody,
    )

    // On failure the error is only logged, local rows stay unchanged and block is not run.
    if (archiveApiRequest.isFailure) {
        Log.e(scope.logTag(), "Error archiving readables: ${archiveApiRequest.unwrapFailure()}")
    } else {
        localStore.insertAll(readables.map { ModelReadableBase.withArchived(it, true) })
        block()
    }

    // Both branches reach here, so the flags are lowered after success or failure.
    isSyncingState.value = false
    isLoadingState.value = false
}
