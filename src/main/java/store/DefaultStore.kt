package store

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

/** The DataStore another store delegates to: `dataFlow` is its data. */
interface DefaultStore : DataStore<Any?> {
    val dataFlow: Flow<Any?>
        get() = data
}
