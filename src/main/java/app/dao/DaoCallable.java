/*
 * Runs one of two database jobs behind a single Callable, chosen by mode: mode 0 reads every row
 * of a readables query into a list of ModelReadableBase, and any other mode inserts a list through
 * a StoreSectionDaoImpl in one transaction. The service and element fields carry the inputs for
 * the chosen job, so their runtime types must match the mode: ReadableDaoImpl and RoomSQLiteQuery
 * for mode 0, StoreSectionDaoImpl and List otherwise. A mismatch makes the casts in call throw
 * ClassCastException. After a mode-0 call the statement has already been released back to Room's
 * pool.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import android.database.Cursor;

import com.ixdebex.model.ModelAuthor;
import com.ixdebex.model.ModelBookmark;
import com.ixdebex.model.ModelFile;
import com.ixdebex.model.readables.ModelCoverImage;
import com.ixdebex.model.readables.ModelReadable;
import com.ixdebex.model.readables.ModelReadableBase;
import com.ixdebex.room.SolDatabase_Impl;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DaoCallable implements Callable {
    /**
     * Selects the job in call: 0 reads readables, and every other value, such as 1 or -5, takes
     * the insert path.
     */
    public final int mode;
    /**
     * The DAO whose database and helpers the job uses; its type must match mode.
     */
    public final Object service;
    /**
     * The job's input: the acquired query for mode 0, or the list of entities to insert for any
     * other mode.
     */
    public final Object element;

    public DaoCallable(int mode, Object service, Object element) {
        this.mode = mode;
        this.service = service;
        this.element = element;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                {
                    // Loads all readables and releases the query afterwards
                    ReadableDaoImpl readableDaoImpl = (ReadableDaoImpl) this.service;
                    SolDatabase_Impl database = readableDaoImpl.database;
                    ModelConverters converters = readableDaoImpl.converters;
                    RoomSQLiteQuery statement = (RoomSQLiteQuery) this.element;
                    // Passing false returns the live cursor without copying it, so the cursor
                    // holds database resources until the finally block closes it.
                    Cursor cursor = DBUtil.query(database, statement, false, null);
                    ArrayList list;
                    try {
                        // Column positions are looked up by name once, before the loop, so each
                        // row is then read by index.
                        int baseUuidIndex = CursorUtil.getColumnIndex(cursor, "base_uuid");
                        int urlIndex = CursorUtil.getColumnIndex(cursor, "url");
                        int placemarkIndex = CursorUtil.getColumnIndex(cursor, "placemark");
                        int bookmarksIndex = CursorUtil.getColumnIndex(cursor, "bookmarks");
                        int isArchivedIndex = CursorUtil.getColumnIndex(cursor, "isArchived");
                        int dateArchivedIndex = CursorUtil.getColumnIndex(cursor, "dateArchived");
                        int baseDateModifiedIndex = CursorUtil.getColumnIndex(cursor, "base_date_modified");
                        int isDownloadedIndex = CursorUtil.getColumnIndex(cursor, "isDownloaded");
                        int uuidIndex = CursorUtil.getColumnIndex(cursor, "uuid");
                        int titleIndex = CursorUtil.getColumnIndex(cursor, "title");
                        int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
                        int authorsIndex = CursorUtil.getColumnIndex(cursor, "authors");
                        int filesIndex = CursorUtil.getColumnIndex(cursor, "files");
                        int contentIndex = CursorUtil.getColumnIndex(cursor, "content");
                        int coverImagesIndex = CursorUtil.getColumnIndex(cursor, "coverImages");
                        int dateCreatedIndex = CursorUtil.getColumnIndex(cursor, "dateCreated");
                        int dateModifiedIndex = CursorUtil.getColumnIndex(cursor, "dateModified");
                        int isProcessingIndex = CursorUtil.getColumnIndex(cursor, "isProcessing");
                        // Sized to the row count so adding each row needs no regrowth; an empty
                        // result gives an empty list, not null.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String baseUuid = cursor.getString(baseUuidIndex);
                            String url = cursor.getString(urlIndex);
                            int placemark = cursor.getInt(placemarkIndex);
                            // Bookmarks are handed to the converter without a NULL check, unlike
                            // the nullable columns below.
                            List<ModelBookmark> bookmarks = converters.toBookmarks(cursor.getString(bookmarksIndex));
                            // Booleans are stored as integers: any nonzero value, such as 1 or 2,
                            // gives true, and 0 gives false.
                            boolean isArchived = cursor.getInt(isArchivedIndex) != 0;
                            String dateArchived = cursor.isNull(dateArchivedIndex) ? null : cursor.getString(dateArchivedIndex);
                            String baseDateModified = cursor.isNull(baseDateModifiedIndex) ? null : cursor.getString(baseDateModifiedIndex);
                            boolean isDownloaded = cursor.getInt(isDownloadedIndex) != 0;
                            String uuid = cursor.getString(uuidIndex);
                            String title = cursor.getString(titleIndex);
                            String type = cursor.getString(typeIndex);
                            String authorsJson = cursor.isNull(authorsIndex) ? null : cursor.getString(authorsIndex);
                            // A NULL authors column leaves authors null and skips toAuthors
                            // entirely.
                            List<ModelAuthor> authors = authorsJson == null ? null : converters.toAuthors(authorsJson);
                            List<ModelFile> files = converters.toFiles(cursor.getString(filesIndex));
                            String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                            List<ModelCoverImage> coverImages = converters.toCoverImages(cursor.getString(coverImagesIndex));
                            String dateCreated = cursor.getString(dateCreatedIndex);
                            String dateModified = cursor.isNull(dateModifiedIndex) ? null : cursor.getString(dateModifiedIndex);
                            Integer processingValue = cursor.isNull(isProcessingIndex) ? null : cursor.getInt(isProcessingIndex);
                            // Three states are kept: NULL stays null, 0 gives false, and any other
                            // number, such as 3, gives true.
                            Boolean isProcessing = processingValue == null ? null : processingValue.intValue() != 0;
                            // The readable's own columns build the inner model, which the base
                            // columns then wrap; argument order must follow each constructor.
                            ModelReadable readable = new ModelReadable(uuid, title, type, authors, files, content,
                                    coverImages, dateCreated, dateModified, isProcessing);
                            list.add(new ModelReadableBase(baseUuid, url, readable, placemark, bookmarks, isArchived,
                                    dateArchived, baseDateModified, isDownloaded));
                        }
                    } finally {
                        // Runs even when mapping throws, so the cursor is closed and the statement
                        // goes back to Room's pool on every path.
                        cursor.close();
                        statement.release();
                    }
                    return list;
                }
            default:
                {
                    // Inserts the given list inside a transaction
                    StoreSectionDaoImpl storeSectionDaoImpl = (StoreSectionDaoImpl) this.service;
                    RoomDatabase database = storeSectionDaoImpl.database;
                    // Begin, mark successful only after the insert returns, then end: if insert
                    // throws, setTransactionSuccessful is skipped and endTransaction rolls the
                    // insert back.
                    database.beginTransaction();
                    try {
                        storeSectionDaoImpl.insertAdapter.insert((List) this.element);
                        database.setTransactionSuccessful();
                        // Kotlin's Unit is the result Kotlin callers expect; returning inside try
                        // still runs endTransaction first.
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                }
        }
    }
}
