package app.dao;

import app.callbacks.IndexedCallable;

import app.readables.repo.LoadSectionCursorContentContinuation;
import app.readables.repo.LoadSectionsCoroutine;

import app.adapters.DeletionAdapter;
import app.adapters.UpdateAdapter;
import app.persistence.SerializationExceptions;
import app.query.QueryStatement;
import app.streams.DataStream;

import com.ixdebex.model.store.ModelStoreSection;
import com.ixdebex.room.SolDatabase_Impl;

import java.util.List;

/**
 * Data access for the store_section table. Both observers list only store_section, so their
 * streams depend on that table alone.
 */
public final class StoreSectionDaoImpl implements StoreSectionDao {
    public final ModelConverters lock = new ModelConverters();
    public final SolDatabase_Impl database;
    public final StoreSectionInsertAdapter insertAdapter;

    public StoreSectionDaoImpl(SolDatabase_Impl solDatabase_Impl) {
        this.database = solDatabase_Impl;
        this.insertAdapter = new StoreSectionInsertAdapter(this, solDatabase_Impl);
        new DeletionAdapter(solDatabase_Impl, 1);
        new UpdateAdapter(solDatabase_Impl, 1);
    }

    @Override
    public final DataStream observeClassicSections() {
        // This matches only the exact slug 'classics' and may yield no rows.
        final QueryStatement statementAcquire = QueryStatement.acquire(0, "SELECT * FROM store_section WHERE slug = 'classics'");
        return SerializationExceptions.observe(database, new String[]{"store_section"}, new ReadableStoreQuery(this, statementAcquire, 1));
    }

    /**
     * Single and batch inserts both run through execute and pass the given continuation along.
     */
    @Override
    public final Object insertSection(ModelStoreSection modelStoreSection, LoadSectionCursorContentContinuation loadSectionCursorContentContinuation) {
        return SerializationExceptions.execute(this.database, new ReadableListTask(1, this, modelStoreSection), loadSectionCursorContentContinuation);
    }

    @Override
    public final Object insertSections(List list, LoadSectionsCoroutine loadSectionsCoroutine) {
        return SerializationExceptions.execute(this.database, new DaoCallable(1, this, list), loadSectionsCoroutine);
    }

    @Override
    public final DataStream observeSectionsByDate() {
        // Newest sections come first. Rows with equal dateModified have no defined order.
        final QueryStatement statementAcquire = QueryStatement.acquire(0, "SELECT * FROM store_section ORDER BY dateModified DESC");
        return SerializationExceptions.observe(database, new String[]{"store_section"}, new IndexedCallable(2, this, statementAcquire));
    }
}
