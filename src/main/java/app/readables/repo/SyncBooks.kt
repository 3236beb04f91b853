/*
 * Pulls book changes from the server into the local store: it sends the saved sync marker, the
 * device serial number and the uuids of locally active books as a JSON POST, then decodes the
 * reply. On success the new marker is committed to preferences, the returned books are inserted,
 * and any next page is handed to a two-argument syncBooks overload. On failure the error is
 * emitted on syncEvents and logged. isSyncingState is raised at the start and lowered at the end.
 */
package app.readables.repo

import android.util.Log
import androidx.core.content.edit
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import app.session.logTag
import com.ixdebex.model.readables.ModelReadableBase
import com.ixdebex.model.readables.ModelReadableBooksBaseResponse
import com.ixdebex.model.sync.BooksSyncRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

internal suspend fun ReadablesRepository.syncBooks(scope: CoroutineScope) {
    this.isSyncingState.value = true
    // Null before the first sync, so booksSince is left out.
    val lastSync: String? = this.preferences.prefs
        .getString("books_last_sync", null)
    // Sent as storedUuids so the server can compare against what this device already holds.
    val localReadables: List<String> = this.localStore.activeBookUuids()
    val requestBody: BooksSyncRequest = BooksSyncRequest(
        booksSince = lastSync,
        serialNumber = this.preferences.serialNumber(),
        storedUuids = localReadables,
    )

    val jsonPayload: String = Json.Default.encodeToString(
        BooksSyncRequest.Companion.serializer(),
        requestBody,
    )

    // The first page is capped at 20 books; later pages come from the server's next link instead
    // of this URL.
    val next = this.apiClient.postJson(
        url = "${this.apiClient.baseUrl}/sync/books/?page_size=20",
        json = jsonPayload,
    )
    val response = next

    if (!response.isFailure) {
        if (response is ApiResult.Fail) {
            throw IllegalStateException("Cannot decode api response content")
        }

        val success = response as ApiResult.Success
        val jsonString: String = success.value
        // Decoded with the shared json instance, while the request above was encoded with
        // Json.Default.
        val booksSyncResponse: ModelReadableBooksBaseResponse = json.decodeFromString(
            ModelReadableBooksBaseResponse.Companion.serializer(),
            jsonString,
        )
        // Remember the sync marker synchronously before storing the entries
        this.preferences.prefs.edit(commit = true) {
            putString("books_last_sync", booksSyncResponse.results.booksSince)
        }
        this.localStore.insertAll(booksSyncResponse.results.books)
        val next: String? = booksSyncResponse.next
        if (next != null) {
            // Hands the next-page URL and the same request body to the overload, so later pages
            // reuse this call's marker and uuid list.
            this.syncBooks(next, requestBody)
        }
    } else {
        val failureObj: Throwable = response.unwrapFailure()
        this.syncEvents.emit(value = failureObj)
        val scopeTag: String = scope.logTag()
        val failureObj2: Throwable = response.unwrapFailure()
        Log.e(
            scopeTag,
            failureObj2.message,
            failureObj2,
        )
    }
    // Reached only after any paged follow-up returns, so one syncing period covers every page.
    this.isSyncingState.value = false
}
