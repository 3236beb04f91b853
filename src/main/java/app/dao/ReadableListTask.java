/*
 * Runs one of two Room database jobs, chosen by the kind value, so one Callable type covers both a
 * read and a write. Kind 0 runs a readables query and turns each cursor row into a
 * ModelReadableBase that wraps a ModelReadable, using the DAO's ModelConverters for the
 * list-valued columns. Any other kind inserts one ModelStoreSection through the store-section
 * DAO's insert adapter inside a transaction and returns Unit. The owner and argument fields are
 * untyped and are cast according to kind.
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
import com.ixdebex.model.store.ModelStoreSection;
import com.ixdebex.room.SolDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReadableListTask implements Callable {
    // 0: load readables for a query, otherwise insert a store section
    public final int kind;
    /**
     * The DAO whose database and helpers the chosen branch uses: a ReadableDaoImpl for kind 0 and
     * a StoreSectionDaoImpl for any other kind, so a mismatch throws ClassCastException in call().
     */
    public final Object owner;
    /**
     * Holds the RoomSQLiteQuery to run for kind 0, or the ModelStoreSection to insert for any
     * other kind.
     */
    public final Object argument;

    public ReadableListTask(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ReadableDaoImpl readableDaoImpl = (ReadableDaoImpl) this.owner;
                SolDatabase_Impl solDatabase_Impl = readableDaoImpl.database;
                ModelConverters modelConverters = readableDaoImpl.converters;
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
                // Runs the query on the DAO's database; false and null ask for no cursor copy and
                // pass no cancellation signal.
                Cursor cursor = DBUtil.query(solDatabase_Impl, query, false, null);
                try {
                    // Each index is looked up by name once, before the loop, and the lookup throws
                    // if the result lacks that column, so the query must select all eighteen names
                    // read here.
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
                    // Sized from the row count, so a three-row result gets capacity three; an
                    // empty result returns an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String baseUuid = cursor.getString(baseUuidColumn);
                        String url = cursor.getString(urlColumn);
                        int placemark = cursor.getInt(placemarkColumn);
                        List<ModelBookmark> bookmarks = modelConverters.toBookmarks(cursor.getString(bookmarksColumn));
                        // Integer columns become booleans by comparing with zero: 0 gives false,
                        // and 1 or any other non-zero value gives true.
                        boolean isArchived = cursor.getInt(isArchivedColumn) != 0;
                        // Only the columns read behind an isNull check can come back null here;
                        // uuid, title, type, dateCreated and the other plain reads are taken as
                        // they are.
                        String dateArchived = cursor.isNull(dateArchivedColumn) ? null : cursor.getString(dateArchivedColumn);
                        String baseDateModified = cursor.isNull(baseDateModifiedColumn) ? null : cursor.getString(baseDateModifiedColumn);
                        boolean isDownloaded = cursor.getInt(isDownloadedColumn) != 0;
                        String uuid = cursor.getString(uuidColumn);
                        String title = cursor.getString(titleColumn);
                        String type = cursor.getString(typeColumn);
                        String authorsJson = cursor.isNull(authorsColumn) ? null : cursor.getString(authorsColumn);
                        // A null authors column stays null and never reaches toAuthors, while the
                        // bookmarks, files and coverImages strings are always passed to their
                        // converters.
                        List<ModelAuthor> authors = authorsJson == null ? null : modelConverters.toAuthors(authorsJson);
                        List<ModelFile> files = modelConverters.toFiles(cursor.getString(filesColumn));
                        String content = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
                        List<ModelCoverImage> coverImages = modelConverters.toCoverImages(cursor.getString(coverImagesColumn));
                        String dateCreated = cursor.getString(dateCreatedColumn);
                        String dateModified = cursor.isNull(dateModifiedColumn) ? null : cursor.getString(dateModifiedColumn);
                        // isProcessing keeps three states: a null column gives a null Boolean, 0
                        // gives FALSE and any other number gives TRUE.
                        Integer isProcessing = cursor.isNull(isProcessingColumn) ? null : Integer.valueOf(cursor.getInt(isProcessingColumn));
                        // The readable's own columns build the inner ModelReadable, and the base
                        // row's uuid, url, placemark, bookmarks and archive and download fields
                        // wrap it.
                        ModelReadableBase modelReadableBase = new ModelReadableBase(baseUuid, url, new ModelReadable(uuid, title, type, authors, files, content, coverImages, dateCreated, dateModified, isProcessing == null ? null : Boolean.valueOf(isProcessing.intValue() != 0)), placemark, bookmarks, isArchived, dateArchived, baseDateModified, isDownloaded);
                        arrayList.add(modelReadableBase);
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor even when a converter or a later row
                    // throws partway through the loop.
                    cursor.close();
                }
            default:
                StoreSectionDaoImpl storeSectionDaoImpl = (StoreSectionDaoImpl) this.owner;
                RoomDatabase roomDatabase = storeSectionDaoImpl.database;
                // The insert sits between beginTransaction() and endTransaction(). setTransactionSuccessful()
                // is reached only when insert() returns without throwing, and endTransaction() runs on every path.
                roomDatabase.beginTransaction();
                try {
                    // The cast sits inside the try, so a wrong argument type throws before
                    // setTransactionSuccessful and the transaction is ended without being marked
                    // successful.
                    storeSectionDaoImpl.insertAdapter.insert((ModelStoreSection) this.argument);
                    roomDatabase.setTransactionSuccessful();
                    // Unit.INSTANCE is the result because an insert yields no value.
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
        }
    }

    /**
     * For kind 0 the query's release() runs only here and not after call(), so call() may read the same
     * query more than once. Other kinds fall back to the default finalize().
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
