/*
 * Runs the dao's update adapter on one readable inside a transaction and returns Unit, so the
 * update fits a Callable.
 */
package app.dao;

import com.ixdebex.model.readables.ModelReadableBase;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Updates one readable in a transaction. */
public final class ReadableBaseTask implements Callable<Unit> {
    private final ReadableDaoImpl dao;
    private final ModelReadableBase base;

    public ReadableBaseTask(int kind, ReadableDaoImpl dao, ModelReadableBase base) {
        this.dao = dao;
        this.base = base;
    }

    @Override
    public Unit call() {
        dao.database.beginTransaction();
        try {
            dao.updateAdapter.handle(base);
            // The update commits only when it is marked successful before endTransaction. If
            // handle throws, endTransaction rolls the update back.
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
