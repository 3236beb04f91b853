/*
 * Fills the 18 SET values through the insert adapter's bindColumns, then binds the WHERE key.
 * Index 1 and the key both take the entity's uuid, so base_uuid is set to the value it was matched
 * by and never changes.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixdebex.model.readables.ModelReadableBase;

/** Updates the readables row with the entity's base_uuid. */
public final class ReadableUpdateAdapter extends EntityDeletionOrUpdateAdapter<ModelReadableBase> {
    private final ReadableDaoImpl dao;

    public ReadableUpdateAdapter(ReadableDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected String createQuery() {
        // An entity whose base_uuid matches no row updates nothing. On a constraint conflict, OR
        // ABORT undoes this statement and raises an error.
        return "UPDATE OR ABORT `readables` SET `base_uuid` = ?,`url` = ?,`placemark` = ?,`bookmarks` = ?,`isArchived` = ?,`dateArchived` = ?,`base_date_modified` = ?,`isDownloaded` = ?,`uuid` = ?,`title` = ?,`type` = ?,`authors` = ?,`files` = ?,`content` = ?,`coverImages` = ?,`dateCreated` = ?,`dateModified` = ?,`isProcessing` = ? WHERE `base_uuid` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ModelReadableBase entity) {
        ReadableInsertAdapter.bindColumns(statement, entity, dao.converters);
        // Index 19 is the WHERE placeholder, after the 18 SET values.
        statement.bindString(19, entity.getUuid());
    }
}
