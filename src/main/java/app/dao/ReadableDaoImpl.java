package app.dao;

import app.adapters.EntityDeletionAdapter;
import app.adapters.EntityUpdateAdapter;
import app.adapters.SharedStatement;
import app.callbacks.IndexedCallable;
import app.callbacks.IndexedTask;
import app.coroutines.SuspendContinuation;
import app.persistence.SerializationExceptions;
import app.query.QueryStatement;
import app.readables.repo.ActiveArticlesContinuation;
import app.readables.repo.ActiveBooksContinuation;
import app.readables.repo.ArticleUuidsContinuation;
import app.readables.repo.BookUuidsContinuation;
import app.readables.repo.StatementContinuation;
import app.streams.DataStream;

import android.os.CancellationSignal;

import com.ixdebex.model.readables.ModelReadableBase;
import com.ixdebex.room.SolDatabase_Impl;

import java.util.List;

/**
 * Data access for the readables table. Rows with type 'book' are books, every other type counts as
 * an article, and isArchived = 0 marks a row as active.
 */
public final class ReadableDaoImpl implements ReadableDao {
    public final ModelConverters converters = new ModelConverters();
    public final SolDatabase_Impl database;
    public final ReadableInsertAdapter insertAdapter;
    public final SharedStatement sharedStatement;

    public ReadableDaoImpl(SolDatabase_Impl solDatabase_Impl) {
        this.database = solDatabase_Impl;
        this.insertAdapter = new ReadableInsertAdapter(this, solDatabase_Impl);
        new EntityDeletionAdapter(solDatabase_Impl, 1);
        new EntityUpdateAdapter(solDatabase_Impl, 1);
        this.sharedStatement = new SharedStatement(solDatabase_Impl, 1);
    }

    /**
     * One-shot reads create a fresh CancellationSignal for each call. The writes further down go
     * through execute without one.
     */
    @Override
    public final Object activeArticleUuids(ArticleUuidsContinuation continuation) {
        // The != 'book' test matches every type except book, so a newly added readable type is
        // returned here as an article.
        final QueryStatement statementAcquire = QueryStatement.acquire(0, "SELECT base_uuid FROM readables WHERE type != 'book' AND isArchived = 0");
        CancellationSignal signal = new CancellationSignal();
        return SerializationExceptions.executeCancellable(database, signal, new IndexedCallable(1, this, statementAcquire), continuation);
    }

    @Override
    public final Object activeBookUuids(BookUuidsContinuation continuation) {
        final QueryStatement statementAcquire = QueryStatement.acquire(0, "SELECT base_uuid FROM readables WHERE type = 'book' AND isArchived = 0");
        CancellationSignal signal = new CancellationSignal();
        return SerializationExceptions.executeCancellable(database, signal, new IndexedTask(1, this, statementAcquire), continuation);
    }

    /**
     * This includes archived articles, unlike activeArticles. The table array names what the
     * stream depends on, so a query that reads another table must list that table too.
     */
    @Override
    public final DataStream observeArticles() {
        final QueryStatement statementAcquire = QueryStatement.acquire(0, "SELECT * FROM readables WHERE type != 'book'");
        return SerializationExceptions.observe(database, new String[]{"readables"}, new ReadableListTask(0, this, statementAcquire));
    }

    /**
     * Writes run through execute with no cancellation signal.
     */
    @Override
    public final Object insertAll(List list, SuspendContinuation continuation) {
        return SerializationExceptions.execute(database, new ReadableInsertTask(this, list), continuation);
    }

    @Override
    public final Object activeArticles(ActiveArticlesContinuation continuation) {
        final QueryStatement statementAcquire = QueryStatement.acquire(0, "SELECT * FROM readables WHERE type != 'book' AND isArchived = 0");
        CancellationSignal signal = new CancellationSignal();
        return SerializationExceptions.executeCancellable(database, signal, new ReadableStoreQuery(this, statementAcquire, 0), continuation);
    }

    @Override
    public final Object runSharedStatement(StatementContinuation continuation) {
        return SerializationExceptions.execute(database, new SharedStatementTask(this, 0), continuation);
    }

    /**
     * This includes archived books. Only activeBooks filters on isArchived.
     */
    @Override
    public final DataStream observeBooks() {
        final QueryStatement statementAcquire = QueryStatement.acquire(0, "SELECT * FROM readables WHERE type = 'book'");
        return SerializationExceptions.observe(database, new String[]{"readables"}, new BookQuery(this, statementAcquire));
    }

    @Override
    public final Object saveReadable(ModelReadableBase base, SuspendContinuation continuation) {
        return SerializationExceptions.execute(database, new ReadableBaseTask(0, this, base), continuation);
    }

    @Override
    public final Object activeBooks(ActiveBooksContinuation continuation) {
        final QueryStatement statementAcquire = QueryStatement.acquire(0, "SELECT * FROM readables WHERE type = 'book' AND isArchived = 0");
        CancellationSignal signal = new CancellationSignal();
        return SerializationExceptions.executeCancellable(database, signal, new DaoCallable(0, this, statementAcquire), continuation);
    }
}
