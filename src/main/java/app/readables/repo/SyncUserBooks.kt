/*
 * Pulls the user's book list from the server with a plain GET and inserts each page of results
 * into the local store. The path, paging and failure handling match the books sync, except that no
 * request body or sync marker is sent, so each call starts from the first page.
 */
package app.readables.repo

import android.util.Log
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import app.session.logTag
import com.ixdebex.model.sync.ModelUserBookSyncResponse
import kotlinx.coroutines.CoroutineScope

internal suspend fun ReadablesRepository.syncUserBooks(scope: CoroutineScope) {
    this.isSyncingState.value = true
    // Page size is fixed at 20; the server's next link drives the rest.
    val next = this.apiClient.getJson(
        url = "${this.apiClient.baseUrl}/user/books/?page_size=20",
    )
    val response = next

    if (!response.isFailure) {
        if (response is ApiResult.Fail) {
            throw IllegalStateException("Cannot decode api response content")
        }

        val success = response as ApiResult.Success
        val jsonString: String = success.value
        val userBooksSyncResponse: ModelUserBookSyncResponse = json.decodeFromString(
            ModelUserBookSyncResponse.Companion.serializer(),
            jsonString,
        )
        // The response's results list is inserted as-is, with no marker saved.
        this.localStore.insertAll(userBooksSyncResponse.results)
        val next: String? = userBooksSyncResponse.next
        if (next != null) {
            // The next-page URL goes to a one-argument overload, which takes no scope.
            this.syncUserBooks(next)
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
    // Lowered only once any page chain has returned.
    this.isSyncingState.value = false
}
