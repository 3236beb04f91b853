/*
 * Room takes the SQL from createQuery and calls bind once per entity to fill the nine placeholders
 * from a ModelFirmware.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixdebex.model.firmware.ModelFirmware;

/** Inserts firmware rows; a row with the same uuid is replaced. */
public final class FirmwareInsertAdapter extends EntityInsertionAdapter<ModelFirmware> {
    public FirmwareInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // On a uuid conflict, OR REPLACE deletes the old row before inserting, so no value from
        // the old row survives.
        return "INSERT OR REPLACE INTO `firmware` (`uuid`,`version`,`shaHash`,`md5Hash`,`url`,`role`,`device`,`releaseNotes`,`uploadedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ModelFirmware entity) {
        // Indexes start at 1 and follow the column list above. Every field goes through
        // bindString, so each getter must return a non-null string.
        statement.bindString(1, entity.getUuid());
        statement.bindString(2, entity.getVersion());
        statement.bindString(3, entity.getShaHash());
        statement.bindString(4, entity.getMd5Hash());
        statement.bindString(5, entity.getUrl());
        statement.bindString(6, entity.getRole());
        statement.bindString(7, entity.getDevice());
        statement.bindString(8, entity.getReleaseNotes());
        statement.bindString(9, entity.getUploadedAt());
    }
}
