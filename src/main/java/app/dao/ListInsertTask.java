package app.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListInsertTask implements Callable {
    public final ReadableDaoImpl dao;
    public final List list;

    public ListInsertTask(ReadableDaoImpl dao, List list) {
        this.dao = dao;
        this.list = list;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = dao.database;
        // The whole list goes through one insert call inside the transaction, and
        // setTransactionSuccessful is skipped if the insert throws.
        roomDatabase.beginTransaction();
        try {
            dao.insertAdapter.insert(this.list);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
