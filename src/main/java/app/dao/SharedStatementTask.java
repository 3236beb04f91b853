/*
 * Executes the DAO's pooled shared statement as one update or delete inside a transaction and
 * returns Unit, so the work can run as a Callable.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Runs the DAO's shared statement (delete all readables) in a transaction. */
public final class SharedStatementTask implements Callable<Unit> {
    private final ReadableDaoImpl dao;

    public SharedStatementTask(ReadableDaoImpl dao, int kind) {
        this.dao = dao;
    }

    @Override
    public Unit call() {
        // The statement is borrowed from the pool, and the finally block hands it back even when
        // the update throws; endTransaction there commits only after setTransactionSuccessful,
        // otherwise it rolls back.
        SupportSQLiteStatement statement = dao.sharedStatement.acquire();
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.sharedStatement.release(statement);
        }
    }
}
