package store

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

/** DataStore (of preferences) with its data flow read through `data()`, as the stores that wrap another one give it. */
interface PreferenceStore : DataStore<Any?> {
    fun data(): Flow<Any?>

    override val data: Flow<Any?>
        get() = data()
}
