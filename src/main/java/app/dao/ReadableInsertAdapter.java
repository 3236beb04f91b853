/*
 * Room takes the insert SQL from createQuery and calls bind for each entity, which hands the work
 * to bindColumns with the dao's converters. The update adapter also calls bindColumns, so these 18
 * placeholders and its first 18 SET values must stay in the same column order. List fields become
 * JSON text and booleans become 0 or 1.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixdebex.model.readables.ModelReadable;
import com.ixdebex.model.readables.ModelReadableBase;

/** Inserts readables rows; a row with the same base_uuid is replaced, so a re-sync updates it. */
public final class ReadableInsertAdapter extends EntityInsertionAdapter<ModelReadableBase> {
    private final ReadableDaoImpl dao;

    public ReadableInsertAdapter(ReadableDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `readables` (`base_uuid`,`url`,`placemark`,`bookmarks`,`isArchived`,`dateArchived`,`base_date_modified`,`isDownloaded`,`uuid`,`title`,`type`,`authors`,`files`,`content`,`coverImages`,`dateCreated`,`dateModified`,`isProcessing`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ModelReadableBase entity) {
        bindColumns(statement, entity, dao.converters);
    }

    /** Binds the 18 columns in table order, from index 1. */
    static void bindColumns(SupportSQLiteStatement statement, ModelReadableBase entity, ModelConverters converters) {
        statement.bindString(1, entity.getUuid());
        statement.bindString(2, entity.getUrl());
        statement.bindLong(3, entity.getPlacemark());
        statement.bindString(4, converters.fromBookmarks(entity.getBookmarks()));
        statement.bindLong(5, entity.isArchived() ? 1 : 0);
        bindNullable(statement, 6, entity.getDateArchived());
        bindNullable(statement, 7, entity.getDateModified());
        statement.bindLong(8, entity.isDownloaded() ? 1 : 0);
        // Columns 9 to 17 come from the nested readable, so getReadable must not return null.
        ModelReadable readable = entity.getReadable();
        statement.bindString(9, readable.getUuid());
        statement.bindString(10, readable.getTitle());
        statement.bindString(11, readable.getReadableType());
        // A null authors list is stored as NULL instead of being encoded. files and coverImages
        // always go through bindString, so they must not be null.
        bindNullable(statement, 12, readable.getAuthors() == null ? null : converters.fromAuthors(readable.getAuthors()));
        statement.bindString(13, converters.fromFiles(readable.getFiles()));
        bindNullable(statement, 14, readable.getContent());
        statement.bindString(15, converters.fromCoverImages(readable.getCoverImages()));
        statement.bindString(16, readable.getDateCreated());
        bindNullable(statement, 17, readable.getDateModified());
        // isProcessing is a nullable Boolean stored in three states: NULL, 0 or 1.
        if (readable.isProcessing() == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, readable.isProcessing() ? 1 : 0);
        }
    }

    /**
     * bindString does not accept null, so a null value is bound as SQL NULL instead.
     */
    static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
