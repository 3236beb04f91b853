/*
 * Maps the first row of the latest-firmware query to a ModelFirmware, or to null when there is no
 * row, each time the Flow built in FirmwareDaoImpl.loadLatest invokes it. The statement stays
 * acquired across calls because the flow can run this callable again after the firmware table
 * changes; it is released only when this object is finalized.
 */
package app.dao;

import android.database.Cursor;

import com.ixdebex.model.firmware.ModelFirmware;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FirmwareQuery implements Callable {
  public final FirmwareDaoImpl dao;
  public final RoomSQLiteQuery statement;

  public FirmwareQuery(FirmwareDaoImpl owner, RoomSQLiteQuery statement) {
    this.dao = owner;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    // Passing false returns the live cursor uncopied, which the finally block closes.
    Cursor queryResult = DBUtil.query(this.dao.database, this.statement, false, null);
    ModelFirmware modelFirmware;
    try {
      int uuidIndex = CursorUtil.getColumnIndex(queryResult, "uuid");
      int versionIndex = CursorUtil.getColumnIndex(queryResult, "version");
      int shaHashIndex = CursorUtil.getColumnIndex(queryResult, "shaHash");
      int md5HashIndex = CursorUtil.getColumnIndex(queryResult, "md5Hash");
      int urlIndex = CursorUtil.getColumnIndex(queryResult, "url");
      int roleIndex = CursorUtil.getColumnIndex(queryResult, "role");
      int deviceIndex = CursorUtil.getColumnIndex(queryResult, "device");
      int releaseNotesIndex = CursorUtil.getColumnIndex(queryResult, "releaseNotes");
      int uploadedAtIndex = CursorUtil.getColumnIndex(queryResult, "uploadedAt");
      // Only the first row is read; the query's LIMIT 1 leaves no other.
      if (queryResult.moveToFirst()) {
        String uuid = queryResult.getString(uuidIndex);
        String version = queryResult.getString(versionIndex);
        String shaHash = queryResult.getString(shaHashIndex);
        String md5Hash = queryResult.getString(md5HashIndex);
        String url = queryResult.getString(urlIndex);
        String role = queryResult.getString(roleIndex);
        String device = queryResult.getString(deviceIndex);
        String releaseNotes = queryResult.getString(releaseNotesIndex);
        String uploadedAt = queryResult.getString(uploadedAtIndex);
        modelFirmware = new ModelFirmware(uuid, version, shaHash, md5Hash, url, role, device, releaseNotes, uploadedAt);
      } else {
        modelFirmware = null;
      }
    } finally {
      // The cursor is closed on every call, but the statement is kept for the next run.
      queryResult.close();
    }
    return modelFirmware;
  }

  @Override
  public final void finalize() {
    // Returns the statement to Room's pool once the garbage collector finalizes this object, since
    // no single call knows whether it is the last.
    this.statement.release();
  }
}
