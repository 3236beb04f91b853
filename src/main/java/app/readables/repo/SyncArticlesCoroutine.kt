/*
 * Sends an incremental articles sync request with the last sync marker, the serial number and the
 * uuids of locally active articles, then stores the returned page of articles locally. The
 * server's articlesSince is saved to shared preferences with a synchronous commit before the
 * articles are inserted. A next link, if present, is passed to syncArticles. The loading flag is
 * cleared on failure and on normal completion.
 */
package app.readables.repo

import android.util.Log
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import app.session.logTag
import com.ixdebex.model.readables.ModelReadableArticlesBaseResponse
import com.ixdebex.model.sync.ArticlesSyncRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

suspend fun ReadablesRepository.syncArticlesPage(scope: CoroutineScope) {
    scope.logTag()

    isLoadingState.value = true

    // This is null when no marker is saved yet, so the request carries no since value.
    val lastSync = preferences.sharedPreferences.getString("articles_last_sync", null)
    val listOfIds = localStore.activeArticleUuids()

    val package_ = ArticlesSyncRequest(
        articlesSince = lastSync,
        serialNumber = preferences.serialNumber(),
        storedUuids = listOfIds,
    )

    val syncUrl = "${apiClient.baseUrl}/sync/articles/?page_size=20"
    val aResponse = apiClient.postJson(
        url = syncUrl,
        json = Json.encodeToString(ArticlesSyncRequest.serializer(), package_),
    )

    // On a failed request nothing is stored and the saved marker is kept.
    if (aResponse.isFailure) {
        val throwable = aResponse.unwrapFailure()
        Log.e(scope.logTag(), throwable.message, throwable)
        isLoadingState.value = false
        return
    }

    val syncStatus = when (aResponse) {
        is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
        is ApiResult.Success -> json.decodeFromString(
            ModelReadableArticlesBaseResponse.serializer(),
            aResponse.value,
        )
    }

    // Record last time of sync
    val editor = preferences.sharedPreferences.edit()
    editor.putString("articles_last_sync", syncStatus.results.articlesSince)
    editor.commit()

    val net = syncStatus.results.articles
    localStore.insertAll(net)

    // Debug message; built but not logged
    scope.logTag()
    "Sync articles got ${net.size} entries"

    syncStatus.next?.let {
        // Further pages reuse the original request, including the old since marker.
        syncArticles(it, package_)
    }

    isLoadingState.value = false
}
