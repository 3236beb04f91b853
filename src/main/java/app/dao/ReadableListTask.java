package app.dao;

import D8.E_2;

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
    public final Object owner;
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
                SolDatabase_Impl solDatabase_Impl = readableDaoImpl.__db;
                ModelConverters modelConverters = readableDaoImpl.__converters;
                n3.p_2 query = (n3.p_2) this.argument;
                Cursor cursor = p3.b_2.b(solDatabase_Impl, query);
                try {
                    // Columns are looked up by name once, before the loop, so the loop does not
                    // depend on the query's column order.
                    int baseUuidColumn = p3.a_2.a(cursor, "base_uuid");
                    int urlColumn = p3.a_2.a(cursor, "url");
                    int placemarkColumn = p3.a_2.a(cursor, "placemark");
                    int bookmarksColumn = p3.a_2.a(cursor, "bookmarks");
                    int isArchivedColumn = p3.a_2.a(cursor, "isArchived");
                    int dateArchivedColumn = p3.a_2.a(cursor, "dateArchived");
                    int baseDateModifiedColumn = p3.a_2.a(cursor, "base_date_modified");
                    int isDownloadedColumn = p3.a_2.a(cursor, "isDownloaded");
                    int uuidColumn = p3.a_2.a(cursor, "uuid");
                    int titleColumn = p3.a_2.a(cursor, "title");
                    int typeColumn = p3.a_2.a(cursor, "type");
                    int authorsColumn = p3.a_2.a(cursor, "authors");
                    int filesColumn = p3.a_2.a(cursor, "files");
                    int contentColumn = p3.a_2.a(cursor, "content");
                    int coverImagesColumn = p3.a_2.a(cursor, "coverImages");
                    int dateCreatedColumn = p3.a_2.a(cursor, "dateCreated");
                    int dateModifiedColumn = p3.a_2.a(cursor, "dateModified");
                    int isProcessingColumn = p3.a_2.a(cursor, "isProcessing");
                    // The list is presized to the row count, and a query with no rows returns an
                    // empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String baseUuid = cursor.getString(baseUuidColumn);
                        String url = cursor.getString(urlColumn);
                        int placemark = cursor.getInt(placemarkColumn);
                        List<ModelBookmark> bookmarks = modelConverters.toBookmarks(cursor.getString(bookmarksColumn));
                        // Any non-zero integer counts as true, so 2 reads as archived.
                        boolean isArchived = cursor.getInt(isArchivedColumn) != 0;
                        String dateArchived = cursor.isNull(dateArchivedColumn) ? null : cursor.getString(dateArchivedColumn);
                        String baseDateModified = cursor.isNull(baseDateModifiedColumn) ? null : cursor.getString(baseDateModifiedColumn);
                        boolean isDownloaded = cursor.getInt(isDownloadedColumn) != 0;
                        String uuid = cursor.getString(uuidColumn);
                        String title = cursor.getString(titleColumn);
                        String type = cursor.getString(typeColumn);
                        String authorsJson = cursor.isNull(authorsColumn) ? null : cursor.getString(authorsColumn);
                        // toAuthors is only reached with a non-null string, so a NULL authors
                        // column yields a null list rather than an empty one.
                        List<ModelAuthor> authors = authorsJson == null ? null : modelConverters.toAuthors(authorsJson);
                        List<ModelFile> files = modelConverters.toFiles(cursor.getString(filesColumn));
                        String content = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
                        List<ModelCoverImage> coverImages = modelConverters.toCoverImages(cursor.getString(coverImagesColumn));
                        String dateCreated = cursor.getString(dateCreatedColumn);
                        String dateModified = cursor.isNull(dateModifiedColumn) ? null : cursor.getString(dateModifiedColumn);
                        Integer isProcessing = cursor.isNull(isProcessingColumn) ? null : Integer.valueOf(cursor.getInt(isProcessingColumn));
                        // isProcessing keeps three states: NULL stays null, 0 becomes false and
                        // any other integer becomes true.
                        ModelReadableBase modelReadableBase = new ModelReadableBase(baseUuid, url, new ModelReadable(uuid, title, type, authors, files, content, coverImages, dateCreated, dateModified, isProcessing == null ? null : Boolean.valueOf(isProcessing.intValue() != 0)), placemark, bookmarks, isArchived, dateArchived, baseDateModified, isDownloaded);
                        arrayList.add(modelReadableBase);
                    }
                    return arrayList;
                } finally {
                    // This runs on every exit, so a converter throwing on one row still closes the
                    // cursor and no partial list is returned.
                    cursor.close();
                }
            default:
                StoreSectionDaoImpl storeSectionDaoImpl = (StoreSectionDaoImpl) this.owner;
                n3.n_2 roomDatabase = storeSectionDaoImpl.__db;
                // The insert sits between c() and j(). o() is reached only when g() returns
                // without throwing, and j() runs on every path.
                roomDatabase.c();
                try {
                    storeSectionDaoImpl.__insertionAdapterOfModelStoreSection.g((ModelStoreSection) this.argument);
                    roomDatabase.o();
                    return E_2.a;
                } finally {
                    roomDatabase.j();
                }
        }
    }

    /**
     * For kind 0 the query's p() runs only here and not after call(), so call() may read the same
     * query more than once. Other kinds fall back to the default finalize().
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                ((n3.p_2) this.argument).p();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
