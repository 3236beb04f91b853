package app.dao

import com.ixdebex.model.store.ModelStoreSection
import kotlinx.coroutines.flow.Flow

/**
 * Store section access. The observe methods return flows, and the inserts suspend.
 */
interface StoreSectionDao {
    fun observeClassicSections(): Flow<ModelStoreSection?>

    suspend fun insertSection(modelStoreSection: ModelStoreSection)

    suspend fun insertSections(list: List<ModelStoreSection>)

    fun observeSectionsByDate(): Flow<List<ModelStoreSection>>
}
