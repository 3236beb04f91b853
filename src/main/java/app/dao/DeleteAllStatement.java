/*
 * Room compiles this statement once and reuses it. Each run removes every row of readables, with
 * no filter.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Empties the readables table. */
public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM readables";
    }
}
