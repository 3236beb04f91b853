/*
 * Runs a Room query on the calling thread and turns the cursor into a list, in one of two shapes
 * chosen by kind. The owner's type must match the kind. Kind 1 casts it to ReadableDaoImpl and any
 * other kind to StoreSectionDaoImpl, so a mismatch throws ClassCastException. The query object
 * belongs to this callable, which releases it at the points its kind sets.
 */
package app.callbacks;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.dao.ReadableDaoImpl;
import app.dao.StoreSectionDaoImpl;

import com.ixdebex.model.store.ModelStoreSection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Kind 1 reads the first column of each row as a string (one-shot, the query is released after
 * the call); kind 2 maps store_section rows (observed, the query is released in finalize).
 */
public final class IndexedCallable implements Callable<List<?>> {
    private final int kind;
    private final Object owner;
    private final RoomSQLiteQuery query;

    public IndexedCallable(int kind, Object owner, RoomSQLiteQuery query) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<?> call() {
        if (kind == 1) {
            Cursor cursor = DBUtil.query(((ReadableDaoImpl) owner).database, query, false, null);
            try {
                // Sizing the list to the row count avoids regrowth. getString(0) reads the first
                // selected column, whatever its name.
                List<String> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(0));
                }
                return list;
            } finally {
                // The cursor and the query are both released even when reading a row throws.
                cursor.close();
                query.release();
            }
        }
        // Any kind other than 1 falls through to this store_section mapping.
        StoreSectionDaoImpl dao = (StoreSectionDaoImpl) owner;
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A column missing from
            // the query's result throws IllegalArgumentException instead of reading the wrong
            // data.
            int slug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int showBookTitles = CursorUtil.getColumnIndexOrThrow(cursor, "showBookTitles");
            int count = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            int nextUrl = CursorUtil.getColumnIndexOrThrow(cursor, "nextUrl");
            int results = CursorUtil.getColumnIndexOrThrow(cursor, "results");
            int dateModified = CursorUtil.getColumnIndexOrThrow(cursor, "dateModified");
            List<ModelStoreSection> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // showBookTitles is stored as an integer and reads as true for any non-zero value.
                // nextUrl and dateModified turn SQL NULL into null. results holds JSON text that
                // the dao's converters decode into books.
                list.add(new ModelStoreSection(cursor.getString(slug), cursor.getString(title), cursor.getString(description),
                        cursor.getInt(showBookTitles) != 0, cursor.getInt(count), cursor.isNull(nextUrl) ? null : cursor.getString(nextUrl),
                        dao.converters.toBooks(cursor.getString(results)), cursor.isNull(dateModified) ? null : cursor.getString(dateModified)));
            }
            return list;
        } finally {
            // Only the cursor is closed here, so the same query can run again on the next call.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        if (kind == 2) {
            query.release();
        }
    }
}
