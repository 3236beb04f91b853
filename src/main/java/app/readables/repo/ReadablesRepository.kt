/*
 * Mirrors the user's articles and books between the API and a local DAO. It exposes the stored
 * lists as flows and a sync flag with its event stream. Archiving changes the server first, with a
 * PUT per item, and writes the local row only after the server accepts it. Syncing follows the
 * paginated next links recursively and inserts each page as it arrives. The tail functions are
 * aliases for the same operations under other names.
 */
package app.readables.repo

import app.dao.ReadableDao
import app.network.ApiManager
import app.network.ApiResult
import app.network.json
import app.network.errorMessage
import app.network.isFailure
import app.prefs.PrefsManager
import app.session.i
import app.session.logTag
import app.session.w
import com.ixdebex.model.readables.ModelReadableArticlesBaseResponse
import com.ixdebex.model.readables.ModelReadableBase
import com.ixdebex.model.readables.ModelReadableBooksBaseResponse
import com.ixdebex.model.sync.ArticlesSyncRequest
import com.ixdebex.model.sync.BooksSyncRequest
import com.ixdebex.model.sync.ModelUserBookSyncResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

open class ReadablesRepository(val localStore: ReadableDao,
                     val preferences: PrefsManager,
                     val apiClient: ApiManager) {

    suspend fun archiveArticles() {
        // Articles run on the IO dispatcher; books run on the caller's context.
        withContext(Dispatchers.IO) { archiveAllArticles() }
    }

    suspend fun archiveBooks() {
        // archiveReadables still moves the per-item loop onto Dispatchers.IO.
        archiveAllBooks()
    }

    suspend fun archiveAllArticles() {
        // The active list is read once. Items that become active while archiving runs are not
        // included.
        localStore.activeArticles().run {
            logTag().i { "Archive articles: ${map { it.uuid }}" }
            // Each item costs one PUT and one local update. An item whose PUT fails is logged and
            // skipped, and the loop moves on to the next one.
            archiveReadables(this) { setArticleArchived(it, true) }
        }
    }

    suspend fun archiveAllBooks() {
        localStore.activeBooks().run {
            logTag().i { "Archive books: ${map { it.uuid }}" }
            archiveReadables(this) { setBookArchived(it, true) }
        }
    }

    // Applies the archive action to every readable on the IO dispatcher.
    private suspend fun archiveReadables(
        readables: List<ModelReadableBase>,
        archive: suspend (ModelReadableBase) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // Items are handled one after another. An exception from one archive call stops the
            // rest.
            readables.forEach { archive(it) }
        }
    }

    // Runs a full sync on the IO dispatcher.
    private suspend fun syncAll() {
        withContext(Dispatchers.IO) {
            // The flag is true only while emit is suspended. With no replay or buffer, emit waits
            // until every current subscriber has taken the event, and returns at once if there are
            // none.
            isSyncingState.value = true
            syncEvents.emit(Unit)
            isSyncingState.value = false
        }
    }


    suspend fun setArticleArchived(article: ModelReadableBase, archive: Boolean) {
        logTag().i { "Set article ${article.readable.title} to archived = $archive" }
        // The body is a one-key JSON object, for example {"is_archived":true} when archiving.
        val apiResponse = apiClient.putJson(
            "${apiClient.baseUrl}/user/articles/${article.uuid}/",
            Json.encodeToString(MapSerializer(String.serializer(), Boolean.serializer()), mapOf("is_archived" to archive))
        )

        // On failure the local row is left alone, so the store only reflects archive states the
        // server accepted.
        if (apiResponse.isFailure) {
            logTag().w {
                "Set article ${article.readable.title} to archived = $archive | Error: ${apiResponse.errorMessage()}"
            }
            return
        }
        // The stored value is the one withArchived returns for this article and flag.
        localStore.update(ModelReadableBase.withArchived(article, archive))
    }

    suspend fun setBookArchived(book: ModelReadableBase, archive: Boolean) {
        logTag().i { "Set book ${book.readable.title} to archived = $archive" }
        val apiResponse = apiClient.putJson(
            "${apiClient.baseUrl}/user/books/${book.uuid}/",
            Json.encodeToString(MapSerializer(String.serializer(), Boolean.serializer()), mapOf("is_archived" to archive))
        )
        if (apiResponse.isFailure) {
            logTag().w { "Set book ${book.readable.title} to archived = $archive | Error: ${apiResponse.errorMessage()}" }
            return
        }
        localStore.update(ModelReadableBase.withArchived(book, archive))
    }

    val articlesFlow: Flow<List<ModelReadableBase>> = localStore.observeArticles()

    val booksFlow: Flow<List<ModelReadableBase>> = localStore.observeBooks()

    /**
     * There is no replay, so events sent before a collector subscribes are lost.
     */
    val syncEvents = MutableSharedFlow<Any>()

    val isSyncingState = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = isSyncingState.asStateFlow()

    val isLoadingState = MutableStateFlow(false)


    /**
     * The same request body is posted to every page. The recursion ends when a page has no next
     * link or a request fails. Pages already inserted stay. For example, three pages mean three
     * posts and three insertAll calls, nested three calls deep.
     */
    suspend fun syncArticles(endpoint: String, request: ArticlesSyncRequest) {
        logTag().i { "Fetching endpoint $endpoint" }
        val apiResponse = apiClient.postJson(
            endpoint,
            Json.encodeToString(ArticlesSyncRequest.serializer(), request)
        )
        if (apiResponse.isFailure) {
            return
        }
        val payload = when (apiResponse) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> json.decodeFromString(ModelReadableArticlesBaseResponse.serializer(), apiResponse.value)
        }
        with(payload) {
            // Each page is inserted before the next one is fetched, so observers of articlesFlow
            // see the list grow page by page.
            localStore.insertAll(results.articles)
            logTag().i { "Sync remaining books got ${results.articles.size} entries" }
            next?.let { next ->
                syncArticles(next, request)
            }
        }
    }

    suspend fun syncBooks(endpoint: String, request: BooksSyncRequest) {
        logTag().i { "Fetching endpoint $endpoint" }
        val apiResponse = apiClient.postJson(
            endpoint,
            Json.encodeToString(BooksSyncRequest.serializer(), request)
        )
        if (apiResponse.isFailure) {
            return
        }
        val payload = when (apiResponse) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> json.decodeFromString(ModelReadableBooksBaseResponse.serializer(), apiResponse.value)
        }
        with(payload) {
            // Same paging as syncArticles, but the pages are inserted as books.
            localStore.insertAll(results.books)
            logTag().i { "Sync remaining books got ${results.books.size} entries" }
            next?.let { next ->
                syncBooks(next, request)
            }
        }
    }

    suspend fun syncUserBooks(endpoint: String) {
        logTag().i { "Fetching endpoint $endpoint" }
        // User books are fetched with a GET and no request body. Each next link is followed the
        // same way as in the other syncs.
        val apiResponse = apiClient.getJson(endpoint)
        if (apiResponse.isFailure) {
            return
        }
        val payload = when (apiResponse) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> json.decodeFromString(ModelUserBookSyncResponse.serializer(), apiResponse.value)
        }
        with(payload) {
            // Here results is the list itself, not an object holding a list.
            localStore.insertAll(results)
            logTag().i { "Sync remaining user books got ${results.size} entries" }
            next?.let { next ->
                syncUserBooks(next)
            }
        }
    }

    // The names the continuation classes (SetArchiveArticleContinuation and its neighbours)
    // resume these functions under.
    suspend fun setArchiveArticle(article: ModelReadableBase, archived: Boolean) = setArticleArchived(article, archived)

    suspend fun setArchiveBook(book: ModelReadableBase, archived: Boolean) = setBookArchived(book, archived)

    suspend fun syncRemainingArticles(endpoint: String, request: ArticlesSyncRequest) = syncArticles(endpoint, request)

    suspend fun syncRemainingBooks(endpoint: String, request: BooksSyncRequest) = syncBooks(endpoint, request)

    suspend fun syncRemainingUserBooks(endpoint: String) = syncUserBooks(endpoint)
}
