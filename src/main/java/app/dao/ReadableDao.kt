package app.dao

import com.ixdebex.model.readables.ModelReadableBase
import kotlinx.coroutines.flow.Flow

/**
 * Rows with type 'book' are books, every other type counts as an article, and isArchived = 0 marks
 * a row as active. The observe methods return flows; the others suspend.
 */
interface ReadableDao {
    suspend fun insertAll(items: List<ModelReadableBase>)

    fun observeBooks(): Flow<List<ModelReadableBase>>

    fun observeArticles(): Flow<List<ModelReadableBase>>

    suspend fun activeArticleUuids(): List<String>

    suspend fun activeBookUuids(): List<String>

    suspend fun activeArticles(): List<ModelReadableBase>

    suspend fun activeBooks(): List<ModelReadableBase>

    suspend fun deleteAll()

    suspend fun update(readable: ModelReadableBase)
}
