package app.dao;

import M3.ScanType;

import android.database.Cursor;

import com.ixdebex.model.firmware.ModelFirmware;
import com.ixdebex.room.SolDatabase_Impl;

import d9.Flow;
import n3.Database;
import n3.Statement;
import p3.DbUtil;
import q5.SerializationExceptions;

public final class FirmwareDaoImpl implements FirmwareDao {
  public final SolDatabase_Impl database;

  public final ScanType __insertionAdapterOfFirmware;

  public FirmwareDaoImpl(SolDatabase_Impl database) {
    this.database = database;
    this.__insertionAdapterOfFirmware = new ScanType(database, 1);
  }

  @Override
  public final void insert(ModelFirmware firmware) {
    Database database = this.database;
    database.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful runs. Any exception leaves it
    // uncommitted when endTransaction runs.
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
    // Sorts by version descending, and LIMIT 1 keeps only the top row.
    Statement _statement = Statement.acquire(0, "SELECT * FROM firmware ORDER BY version DESC LIMIT 1");
    String[] tables = {"firmware"};
    FirmwareQuery query = new FirmwareQuery(this, _statement);
    return SerializationExceptions.createFlow(this.database, tables, query);
  }

  @Override
  public final boolean isEmpty() {
    boolean z = false;
    // The comparison yields 1 for an empty table and 0 otherwise.
    Statement _statement = Statement.acquire(0, "SELECT (SELECT COUNT(*) FROM firmware) == 0");
    Database database = this.database;
    database.assertNotSuspendingTransaction();
    Cursor c = DbUtil.query(database, _statement);
    try {
      // If no row comes back, the table counts as not empty.
      if (c.moveToFirst() && c.getInt(0) != 0) {
        z = true;
      }
    } finally {
      c.close();
      // Unlike the flow query, this statement serves one call, so it is released immediately.
      _statement.release();
    }
    return z;
  }
}
