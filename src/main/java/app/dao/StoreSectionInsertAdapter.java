/*
 * Room's EntityInsertionAdapter prepares the createQuery statement and calls bind with each
 * ModelStoreSection before running it, filling the eight store_section columns from the entity's
 * getters.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixdebex.model.store.ModelStoreSection;

/** Inserts store_section rows; a row with the same slug is replaced, so a reload updates it. */
public final class StoreSectionInsertAdapter extends EntityInsertionAdapter<ModelStoreSection> {
    private final StoreSectionDaoImpl dao;

    public StoreSectionInsertAdapter(StoreSectionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected String createQuery() {
        // Placeholders are numbered 1 to 8 in this column order, and bind's indexes follow the
        // same list, so adding a column means changing both.
        return "INSERT OR REPLACE INTO `store_section` (`slug`,`title`,`description`,`showBookTitles`,`count`,`nextUrl`,`results`,`dateModified`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ModelStoreSection entity) {
        statement.bindString(1, entity.getSlug());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getDescription());
        // The boolean is stored as an integer: true binds 1 and false binds 0.
        statement.bindLong(4, entity.getShowBookTitles() ? 1 : 0);
        statement.bindLong(5, entity.getCount());
        // nextUrl and dateModified go through the shared nullable helper rather than bindString,
        // as does index 8 below.
        ReadableInsertAdapter.bindNullable(statement, 6, entity.getNextUrl());
        // The results list is stored as one string produced by the DAO's converters.
        statement.bindString(7, dao.converters.fromBooks(entity.getResults()));
        ReadableInsertAdapter.bindNullable(statement, 8, entity.getDateModified());
    }
}
