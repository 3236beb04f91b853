/*
 * Maps every row of a readables query to a ModelReadableBase that wraps a nested ModelReadable,
 * decoding the list columns (bookmarks, authors, files, cover images) through the owning DAO's
 * ModelConverters. Each call opens and closes its own cursor but leaves the statement acquired, so
 * the same instance can run the query again. The statement goes back to Room's pool only in
 * finalize. The database and converters are read from the owning ReadableDaoImpl at the start of
 * each call.
 */
package app.dao;

import android.database.Cursor;

import com.ixdebex.model.ModelAuthor;
import com.ixdebex.model.ModelBookmark;
import com.ixdebex.model.ModelFile;
import com.ixdebex.model.readables.ModelCoverImage;
import com.ixdebex.model.readables.ModelReadable;
import com.ixdebex.model.readables.ModelReadableBase;
import com.ixdebex.room.SolDatabase_Impl;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadableListQuery implements Callable {
  /**
   * Owner that supplies the database to query and the converters for the JSON list columns.
   */
  public final ReadableDaoImpl dao;
  /**
   * Acquired query kept for the life of this object; call never releases it.
   */
  public final RoomSQLiteQuery statement;

  public ReadableListQuery(ReadableDaoImpl owner, RoomSQLiteQuery statement) {
    this.dao = owner;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    SolDatabase_Impl database = dao.database;
    ModelConverters converters = dao.converters;
    // Passing false returns the live cursor without copying it; the finally block must close it.
    Cursor queryResult = DBUtil.query(database, this.statement, false, null);
    ArrayList list;
    try {
      // The base columns and the readable's columns come from the same row, so the query must
      // return both sets side by side.
      int baseUuidIndex = CursorUtil.getColumnIndex(queryResult, "base_uuid");
      int urlIndex = CursorUtil.getColumnIndex(queryResult, "url");
      int placemarkIndex = CursorUtil.getColumnIndex(queryResult, "placemark");
      int bookmarksIndex = CursorUtil.getColumnIndex(queryResult, "bookmarks");
      int isArchivedIndex = CursorUtil.getColumnIndex(queryResult, "isArchived");
      int dateArchivedIndex = CursorUtil.getColumnIndex(queryResult, "dateArchived");
      int baseDateModifiedIndex = CursorUtil.getColumnIndex(queryResult, "base_date_modified");
      int isDownloadedIndex = CursorUtil.getColumnIndex(queryResult, "isDownloaded");
      int uuidIndex = CursorUtil.getColumnIndex(queryResult, "uuid");
      int titleIndex = CursorUtil.getColumnIndex(queryResult, "title");
      int typeIndex = CursorUtil.getColumnIndex(queryResult, "type");
      int authorsIndex = CursorUtil.getColumnIndex(queryResult, "authors");
      int filesIndex = CursorUtil.getColumnIndex(queryResult, "files");
      int contentIndex = CursorUtil.getColumnIndex(queryResult, "content");
      int coverImagesIndex = CursorUtil.getColumnIndex(queryResult, "coverImages");
      int dateCreatedIndex = CursorUtil.getColumnIndex(queryResult, "dateCreated");
      int dateModifiedIndex = CursorUtil.getColumnIndex(queryResult, "dateModified");
      int isProcessingIndex = CursorUtil.getColumnIndex(queryResult, "isProcessing");
      // Capacity equals the row count, so an empty result yields an empty list rather than null.
      list = new ArrayList<>(queryResult.getCount());
      while (queryResult.moveToNext()) {
        String baseUuid = queryResult.getString(baseUuidIndex);
        String url = queryResult.getString(urlIndex);
        int placemark = queryResult.getInt(placemarkIndex);
        // Bookmarks, files and cover images go to their converters without a NULL check, while
        // authors is checked first.
        List<ModelBookmark> bookmarks = converters.toBookmarks(queryResult.getString(bookmarksIndex));
        // Any nonzero integer reads as true: a stored 1 gives true and 0 gives false.
        boolean isArchived = queryResult.getInt(isArchivedIndex) != 0;
        String dateArchived = queryResult.isNull(dateArchivedIndex) ? null : queryResult.getString(dateArchivedIndex);
        String baseDateModified = queryResult.isNull(baseDateModifiedIndex) ? null : queryResult.getString(baseDateModifiedIndex);
        boolean isDownloaded = queryResult.getInt(isDownloadedIndex) != 0;
        String uuid = queryResult.getString(uuidIndex);
        String title = queryResult.getString(titleIndex);
        String type = queryResult.getString(typeIndex);
        String authorsJson = queryResult.isNull(authorsIndex) ? null : queryResult.getString(authorsIndex);
        // A NULL authors column yields a null list without calling toAuthors.
        List<ModelAuthor> authors = authorsJson == null ? null : converters.toAuthors(authorsJson);
        List<ModelFile> files = converters.toFiles(queryResult.getString(filesIndex));
        String content = queryResult.isNull(contentIndex) ? null : queryResult.getString(contentIndex);
        List<ModelCoverImage> coverImages = converters.toCoverImages(queryResult.getString(coverImagesIndex));
        String dateCreated = queryResult.getString(dateCreatedIndex);
        String dateModified = queryResult.isNull(dateModifiedIndex) ? null : queryResult.getString(dateModifiedIndex);
        Integer processingValue = queryResult.isNull(isProcessingIndex) ? null : queryResult.getInt(isProcessingIndex);
        // Kept in three states: NULL maps to null rather than false, and a stored 5 maps to true.
        Boolean isProcessing = processingValue == null ? null : processingValue.intValue() != 0;
        ModelReadable readable = new ModelReadable(uuid, title, type, authors, files, content, coverImages, dateCreated,
            dateModified, isProcessing);
        // The inner readable is built first because the base wraps it; argument order follows each
        // constructor.
        list.add(new ModelReadableBase(baseUuid, url, readable, placemark, bookmarks, isArchived, dateArchived,
            baseDateModified, isDownloaded));
      }
    } finally {
      // Only the cursor is closed here, which leaves the statement usable for a later call.
      queryResult.close();
    }
    return list;
  }

  @Override
  public final void finalize() {
    // Releasing here rather than in call lets repeated calls reuse the statement; release waits
    // until the garbage collector finalizes this object.
    this.statement.release();
  }
}
