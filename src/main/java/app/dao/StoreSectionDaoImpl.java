/*
 * Room data access for the store_section table. Inserts run once through CoroutinesRoom.execute
 * outside a transaction and complete through the caller's continuation. The two observers return
 * Flows that re-query whenever store_section is invalidated. One shared insert adapter is bound to
 * the same database as every query.
 */
package app.dao;

import app.callbacks.IndexedCallable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import com.ixdebex.model.store.ModelStoreSection;
import com.ixdebex.room.SolDatabase_Impl;

import java.util.List;

public final class StoreSectionDaoImpl implements StoreSectionDao {
    public final ModelConverters converters = new ModelConverters();
    public final SolDatabase_Impl database;
    public final StoreSectionInsertAdapter insertAdapter;

    public StoreSectionDaoImpl(SolDatabase_Impl solDatabase_Impl) {
        this.database = solDatabase_Impl;
        this.insertAdapter = new StoreSectionInsertAdapter(this, solDatabase_Impl);
    }

    @Override
    public final Flow observeClassicSections() {
        // Only rows whose slug is exactly 'classics' match; the Flow still re-emits after any
        // change to store_section, not just after changes to that row.
        final RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM store_section WHERE slug = 'classics'", 0);
        return CoroutinesRoom.createFlow(database, false, new String[]{"store_section"}, new ReadableStoreQuery(this, statementAcquire, 1));
    }

    @Override
    public final Object insertSection(ModelStoreSection modelStoreSection, Continuation loadSectionCursorContentContinuation) {
        // The single section and the list go to different task classes, and each task receives
        // this DAO so it can reach insertAdapter and database.
        return CoroutinesRoom.execute(this.database, false, new ReadableListTask(1, this, modelStoreSection), loadSectionCursorContentContinuation);
    }

    @Override
    public final Object insertSections(List list, Continuation loadSectionsCoroutine) {
        return CoroutinesRoom.execute(this.database, false, new DaoCallable(1, this, list), loadSectionsCoroutine);
    }

    @Override
    public final Flow observeSectionsByDate() {
        // Rows come newest first by dateModified; SQLite orders NULL values lowest, so rows with a
        // NULL dateModified come last in DESC order.
        final RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM store_section ORDER BY dateModified DESC", 0);
        return CoroutinesRoom.createFlow(database, false, new String[]{"store_section"}, new IndexedCallable(2, this, statementAcquire));
    }
}
