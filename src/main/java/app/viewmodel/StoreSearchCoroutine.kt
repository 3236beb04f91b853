/*
 * Searches the store catalog. An empty query clears the results without a request. Any other query
 * raises isSearching and posts the query as JSON to the catalog endpoint. The decoded books then
 * replace results, or the failure goes to errorChannel, and isSearching drops back to false.
 */
package app.viewmodel

import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import com.ixdebex.model.store.ModelStoreSearchResult
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

suspend fun StoreViewModel.search(query: String) {
    // Only the empty string skips the request; a query of spaces is still posted.
    if (query.isEmpty()) {
        results.emit(listOf())
    } else {
        isSearching.emit(true)
        // The body is a single-entry string map, so the query cats is sent as {"query":"cats"}.
        val searchRes = apiManager.postJson(
            "${apiManager.baseUrl}/store/catalog/",
            Json.encodeToString(
                MapSerializer(String.serializer(), String.serializer()),
                mapOf("query" to query),
            ),
        )
        if (searchRes.isFailure) {
            errorChannel.emit(searchRes.unwrapFailure())
        } else {
            when (searchRes) {
                is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
                is ApiResult.Success -> {
                    val result = json.decodeFromString(ModelStoreSearchResult.serializer(), searchRes.value)
                    results.value = result.results
                }
            }
        }
        isSearching.emit(false)
    }
}
