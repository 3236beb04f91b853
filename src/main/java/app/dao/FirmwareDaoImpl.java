/*
 * Implements the firmware DAO on a Room database. Inserts pass through an insertion adapter inside
 * a transaction, the latest record is exposed as a Flow that re-queries when the firmware table
 * changes, and the emptiness check runs a count query synchronously on the caller's thread.
 */
package app.dao;

import android.database.Cursor;

import com.ixdebex.model.firmware.ModelFirmware;
import com.ixdebex.room.SolDatabase_Impl;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import kotlinx.coroutines.flow.Flow;

public final class FirmwareDaoImpl implements FirmwareDao {
  public final SolDatabase_Impl database;

  public final FirmwareInsertAdapter __insertionAdapterOfFirmware;

  public FirmwareDaoImpl(SolDatabase_Impl database) {
    this.database = database;
    this.__insertionAdapterOfFirmware = new FirmwareInsertAdapter(database);
  }

  @Override
  public final void insert(ModelFirmware firmware) {
    // Refuses to run inside a coroutine-held transaction, where this blocking call could stall it.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      this.__insertionAdapterOfFirmware.insert(firmware);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public final Flow loadLatest() {
    // Highest version first with LIMIT 1, so the flow yields at most one record; FirmwareQuery
    // takes ownership of the statement and releases it.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM firmware ORDER BY version DESC LIMIT 1", 0);
    String[] tables = {"firmware"};
    FirmwareQuery query = new FirmwareQuery(this, _statement);
    // The tables array tells Room which table changes re-run the query; false means the query runs
    // outside a transaction.
    return CoroutinesRoom.createFlow(this.database, false, tables, query);
  }

  @Override
  public final boolean isEmpty() {
    boolean isEmpty = false;
    // The query yields 1 when the table has no rows and 0 otherwise: with 0 rows isEmpty becomes
    // true, with 3 rows it stays false.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT (SELECT COUNT(*) FROM firmware) == 0", 0);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      // An empty cursor leaves the default of false.
      if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
        isEmpty = true;
      }
    } finally {
      cursor.close();
      _statement.release();
    }
    return isEmpty;
  }
}
