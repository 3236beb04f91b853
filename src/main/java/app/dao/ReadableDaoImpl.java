/*
 * Room data access for the readables table, split into books (type = 'book') and everything else,
 * which is treated as articles. One-shot reads and writes go through CoroutinesRoom.execute
 * outside a transaction and complete through the given Continuation. The observe methods return
 * Flows that Room re-queries whenever the readables table is invalidated. Each query is acquired
 * from Room's pool with no bind arguments and handed, together with this DAO, to a callable object
 * that runs it.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import app.callbacks.IndexedCallable;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.os.CancellationSignal;

import com.ixdebex.model.readables.ModelReadableBase;
import com.ixdebex.room.SolDatabase_Impl;

import java.util.List;

public final class ReadableDaoImpl implements ReadableDao {
    public final ModelConverters converters = new ModelConverters();
    public final SolDatabase_Impl database;
    public final ReadableInsertAdapter insertAdapter;
    public final ReadableUpdateAdapter updateAdapter;
    public final DeleteAllStatement sharedStatement;

    /**
     * The adapters and the delete statement are built once here, all bound to the same database
     * instance that every method in this DAO uses.
     */
    public ReadableDaoImpl(SolDatabase_Impl solDatabase_Impl) {
        this.database = solDatabase_Impl;
        this.insertAdapter = new ReadableInsertAdapter(this, solDatabase_Impl);
        this.updateAdapter = new ReadableUpdateAdapter(this, solDatabase_Impl);
        this.sharedStatement = new DeleteAllStatement(solDatabase_Impl);
    }

    @Override
    public final Object activeArticleUuids(Continuation continuation) {
        // Under SQL's NULL rules, a row whose type is NULL fails both type = 'book' and type !=
        // 'book', so it is neither an article nor a book here.
        final RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT base_uuid FROM readables WHERE type != 'book' AND isArchived = 0", 0);
        CancellationSignal signal = new CancellationSignal();
        // The fresh CancellationSignal lets Room abort the running query when the calling
        // coroutine is cancelled; the false argument means no transaction is opened.
        return CoroutinesRoom.execute(database, false, signal, new IndexedCallable(1, this, statementAcquire), continuation);
    }

    @Override
    public final Object activeBookUuids(Continuation continuation) {
        final RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT base_uuid FROM readables WHERE type = 'book' AND isArchived = 0", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new IndexedCallable(1, this, statementAcquire), continuation);
    }

    @Override
    public final Flow observeArticles() {
        final RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM readables WHERE type != 'book'", 0);
        // Only the readables table is observed, so the Flow re-runs this query after any change to
        // it, including changes to book rows that this query filters out.
        return CoroutinesRoom.createFlow(database, false, new String[]{"readables"}, new ReadableListTask(0, this, statementAcquire));
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // Writes take no CancellationSignal; Room runs the callable on its own executor and
        // resumes the continuation with the callable's result.
        return CoroutinesRoom.execute(database, false, new ListInsertTask(this, list), continuation);
    }

    @Override
    public final Object activeArticles(Continuation continuation) {
        // This is the same filter as activeArticleUuids, but it returns whole rows rather than
        // just base_uuid.
        final RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM readables WHERE type != 'book' AND isArchived = 0", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new ReadableStoreQuery(this, statementAcquire, 0), continuation);
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        // This call takes no arguments; the task gets only this DAO and the tag 0, so everything
        // it needs comes from the DAO's fields.
        return CoroutinesRoom.execute(database, false, new SharedStatementTask(this, 0), continuation);
    }

    @Override
    public final Flow observeBooks() {
        final RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM readables WHERE type = 'book'", 0);
        // This is the book-side counterpart of observeArticles and also includes archived rows,
        // unlike activeBooks.
        return CoroutinesRoom.createFlow(database, false, new String[]{"readables"}, new ReadableListQuery(this, statementAcquire));
    }

    @Override
    public final Object update(ModelReadableBase base, Continuation continuation) {
        return CoroutinesRoom.execute(database, false, new ReadableBaseTask(0, this, base), continuation);
    }

    @Override
    public final Object activeBooks(Continuation continuation) {
        // Only books that are not archived (isArchived = 0) are returned, read once instead of
        // being observed.
        final RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM readables WHERE type = 'book' AND isArchived = 0", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new DaoCallable(0, this, statementAcquire), continuation);
    }
}
