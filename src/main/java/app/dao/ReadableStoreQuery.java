/*
 * Runs one of two read queries on a Room database, chosen by kind, and returns the mapped result.
 * Kind 0 turns every row of a readables query into ModelReadableBase objects, with the same column
 * mapping as ReadableListTask. It closes the cursor and releases the query in the same finally
 * block. Any other kind reads only the first row of a store-section query into a
 * ModelStoreSection, returns null when no row matches, and leaves the query for finalize() to
 * release when kind is 1. The owner is cast to the DAO that matches kind. That DAO's database and
 * converters supply the connection and the list conversions.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixdebex.model.ModelAuthor;
import com.ixdebex.model.ModelBookmark;
import com.ixdebex.model.ModelFile;
import com.ixdebex.model.readables.ModelCoverImage;
import com.ixdebex.model.readables.ModelReadable;
import com.ixdebex.model.readables.ModelReadableBase;
import com.ixdebex.model.store.ModelStoreSection;
import com.ixdebex.room.SolDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadableStoreQuery implements Callable {
    // 0: load readables for the query, otherwise load a single store section
    public final int kind;
    /**
     * Cast to ReadableDaoImpl for kind 0 and to StoreSectionDaoImpl for any other kind, so a
     * mismatched owner throws ClassCastException at the start of call().
     */
    public final Object owner;
    /**
     * Released by call() for kind 0 and by finalize() for kind 1, so a kind-0 instance's query is
     * returned by release() after its first call().
     */
    public final RoomSQLiteQuery query;

    /**
     * Arguments arrive in owner, query, kind order, unlike ReadableListTask, whose constructor
     * takes kind first.
     */
    public ReadableStoreQuery(Object owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ReadableDaoImpl readableDaoImpl = (ReadableDaoImpl) this.owner;
                SolDatabase_Impl solDatabase_Impl = readableDaoImpl.database;
                ModelConverters modelConverters = readableDaoImpl.converters;
                // Runs the query on the readable DAO's database, with no cursor copy and no
                // cancellation signal.
                Cursor cursor = DBUtil.query(solDatabase_Impl, query, false, null);
                try {
                    // Every lookup throws if the column is absent, so the query must select all
                    // eighteen names below, and a failed lookup still reaches the close and
                    // release in finally.
                    int baseUuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "base_uuid");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int placemarkColumn = CursorUtil.getColumnIndexOrThrow(cursor, "placemark");
                    int bookmarksColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarks");
                    int isArchivedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
                    int dateArchivedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dateArchived");
                    int baseDateModifiedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "base_date_modified");
                    int isDownloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
                    int uuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int authorsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "authors");
                    int filesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "files");
                    int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int coverImagesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coverImages");
                    int dateCreatedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated");
                    int dateModifiedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dateModified");
                    int isProcessingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isProcessing");
                    // Capacity comes from the row count, so five rows give capacity five and no
                    // rows give an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String baseUuid = cursor.getString(baseUuidColumn);
                        String url = cursor.getString(urlColumn);
                        int placemark = cursor.getInt(placemarkColumn);
                        List<ModelBookmark> bookmarks = modelConverters.toBookmarks(cursor.getString(bookmarksColumn));
                        // Stored integers map to booleans by a non-zero test: 0 is false, and 1 or
                        // any other value is true.
                        boolean isArchived = cursor.getInt(isArchivedColumn) != 0;
                        // Columns guarded by isNull may yield null; the others are read directly
                        // with no null check.
                        String dateArchived = cursor.isNull(dateArchivedColumn) ? null : cursor.getString(dateArchivedColumn);
                        String baseDateModified = cursor.isNull(baseDateModifiedColumn) ? null : cursor.getString(baseDateModifiedColumn);
                        boolean isDownloaded = cursor.getInt(isDownloadedColumn) != 0;
                        String uuid = cursor.getString(uuidColumn);
                        String title = cursor.getString(titleColumn);
                        String type = cursor.getString(typeColumn);
                        String authorsJson = cursor.isNull(authorsColumn) ? null : cursor.getString(authorsColumn);
                        // A null authors value is kept as null rather than passed to toAuthors;
                        // bookmarks, files and cover images always go through their converters.
                        List<ModelAuthor> authors = authorsJson == null ? null : modelConverters.toAuthors(authorsJson);
                        List<ModelFile> files = modelConverters.toFiles(cursor.getString(filesColumn));
                        String content = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
                        List<ModelCoverImage> coverImages = modelConverters.toCoverImages(cursor.getString(coverImagesColumn));
                        String dateCreated = cursor.getString(dateCreatedColumn);
                        String dateModified = cursor.isNull(dateModifiedColumn) ? null : cursor.getString(dateModifiedColumn);
                        // A null isProcessing column stays null, 0 becomes FALSE and any other
                        // integer becomes TRUE when the inner ModelReadable is built.
                        Integer isProcessing = cursor.isNull(isProcessingColumn) ? null : Integer.valueOf(cursor.getInt(isProcessingColumn));
                        ModelReadableBase modelReadableBase = new ModelReadableBase(baseUuid, url, new ModelReadable(uuid, title, type, authors, files, content, coverImages, dateCreated, dateModified, isProcessing == null ? null : Boolean.valueOf(isProcessing.intValue() != 0)), placemark, bookmarks, isArchived, dateArchived, baseDateModified, isDownloaded);
                        arrayList.add(modelReadableBase);
                    }
                    // The list is computed before the finally block runs, so the cursor is closed
                    // and the query is released before the caller receives it.
                    return arrayList;
                } finally {
                    cursor.close();
                    // release() follows close() after every kind-0 call, whether or not the read threw,
                    // and finalize() then skips it for kind 0.
                    query.release();
                }
            // Every kind other than 0 takes this branch, although finalize() releases the query
            // only when kind is 1.
            default:
                StoreSectionDaoImpl storeSectionDaoImpl = (StoreSectionDaoImpl) this.owner;
                // Same DBUtil call, but run on the store-section DAO's database with this task's
                // query.
                Cursor sectionCursor = DBUtil.query(storeSectionDaoImpl.database, this.query, false, null);
                try {
                    int slugColumn = CursorUtil.getColumnIndexOrThrow(sectionCursor, "slug");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(sectionCursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(sectionCursor, "description");
                    int showBookTitlesColumn = CursorUtil.getColumnIndexOrThrow(sectionCursor, "showBookTitles");
                    int countColumn = CursorUtil.getColumnIndexOrThrow(sectionCursor, "count");
                    int nextUrlColumn = CursorUtil.getColumnIndexOrThrow(sectionCursor, "nextUrl");
                    int resultsColumn = CursorUtil.getColumnIndexOrThrow(sectionCursor, "results");
                    int dateModifiedColumn = CursorUtil.getColumnIndexOrThrow(sectionCursor, "dateModified");
                    // Stays null when the result has no rows, and in that case null is what call()
                    // returns.
                    ModelStoreSection modelStoreSection = null;
                    // Only the first row is mapped: zero rows return null, and a two-row result
                    // builds the section from the first row and ignores the second.
                    if (sectionCursor.moveToFirst()) {
                        // showBookTitles is true for any non-zero integer; nextUrl and
                        // dateModified may be null; the results string is turned into the book
                        // list by the DAO's converters.toBooks.
                        modelStoreSection = new ModelStoreSection(sectionCursor.getString(slugColumn), sectionCursor.getString(titleColumn), sectionCursor.getString(descriptionColumn), sectionCursor.getInt(showBookTitlesColumn) != 0, sectionCursor.getInt(countColumn), sectionCursor.isNull(nextUrlColumn) ? null : sectionCursor.getString(nextUrlColumn), storeSectionDaoImpl.converters.toBooks(sectionCursor.getString(resultsColumn)), sectionCursor.isNull(dateModifiedColumn) ? null : sectionCursor.getString(dateModifiedColumn));
                    }
                    return modelStoreSection;
                } finally {
                    // Closes the cursor on every path, but the query is not released here; for
                    // kind 1, finalize() releases it.
                    sectionCursor.close();
                }
        }
    }

    /**
     * Only kind 1 calls release() here. Kind 0 already calls it in call()'s finally, and any other
     * non-zero kind runs the section branch in call() without release() being called anywhere in this
     * class.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
