package app.dao;

import D8.E_2;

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
        ReadableDaoImpl dao = this.dao;
        n3.n_2 roomDatabase = dao.__db;
        // The whole list goes through one f() call between c() and j(), and o() is skipped if f()
        // throws.
        roomDatabase.c();
        try {
            dao.__insertionAdapter.f(this.list);
            roomDatabase.o();
            return E_2.a;
        } finally {
            roomDatabase.j();
        }
    }
}
