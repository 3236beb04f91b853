package app.dao;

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

public final class ReadableStoreQuery implements Callable {
    // 0: load readables for the query, otherwise load a single store section
    public final int kind;
    public final Object owner;
    public final n3.p_2 query;

    /**
     * kind is the last argument here, unlike ReadableListTask where it comes first.
     */
    public ReadableStoreQuery(Object owner, n3.p_2 query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ReadableDaoImpl readableDaoImpl = (ReadableDaoImpl) this.owner;
                SolDatabase_Impl solDatabase_Impl = readableDaoImpl.__db;
                ModelConverters modelConverters = readableDaoImpl.__converters;
                n3.p_2 query = this.query;
                Cursor cursor = p3.b_2.b(solDatabase_Impl, query);
                try {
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
                    // The list is presized to the row count, and no rows gives an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String baseUuid = cursor.getString(baseUuidColumn);
                        String url = cursor.getString(urlColumn);
                        int placemark = cursor.getInt(placemarkColumn);
                        List<ModelBookmark> bookmarks = modelConverters.toBookmarks(cursor.getString(bookmarksColumn));
                        boolean isArchived = cursor.getInt(isArchivedColumn) != 0;
                        String dateArchived = cursor.isNull(dateArchivedColumn) ? null : cursor.getString(dateArchivedColumn);
                        String baseDateModified = cursor.isNull(baseDateModifiedColumn) ? null : cursor.getString(baseDateModifiedColumn);
                        boolean isDownloaded = cursor.getInt(isDownloadedColumn) != 0;
                        String uuid = cursor.getString(uuidColumn);
                        String title = cursor.getString(titleColumn);
                        String type = cursor.getString(typeColumn);
                        String authorsJson = cursor.isNull(authorsColumn) ? null : cursor.getString(authorsColumn);
                        // A NULL authors column gives a null list without calling toAuthors, while
                        // bookmarks, files and coverImages go to their converters unchecked.
                        List<ModelAuthor> authors = authorsJson == null ? null : modelConverters.toAuthors(authorsJson);
                        List<ModelFile> files = modelConverters.toFiles(cursor.getString(filesColumn));
                        String content = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
                        List<ModelCoverImage> coverImages = modelConverters.toCoverImages(cursor.getString(coverImagesColumn));
                        String dateCreated = cursor.getString(dateCreatedColumn);
                        String dateModified = cursor.isNull(dateModifiedColumn) ? null : cursor.getString(dateModifiedColumn);
                        // NULL stays null, 0 becomes false and any other integer becomes true, so
                        // isProcessing keeps three states.
                        Integer isProcessing = cursor.isNull(isProcessingColumn) ? null : Integer.valueOf(cursor.getInt(isProcessingColumn));
                        ModelReadableBase modelReadableBase = new ModelReadableBase(baseUuid, url, new ModelReadable(uuid, title, type, authors, files, content, coverImages, dateCreated, dateModified, isProcessing == null ? null : Boolean.valueOf(isProcessing.intValue() != 0)), placemark, bookmarks, isArchived, dateArchived, baseDateModified, isDownloaded);
                        arrayList.add(modelReadableBase);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // p() follows close() after every kind-0 call, whether or not the read threw,
                    // and finalize() then skips it for kind 0.
                    query.p();
                }
            default:
                StoreSectionDaoImpl storeSectionDaoImpl = (StoreSectionDaoImpl) this.owner;
                Cursor sectionCursor = p3.b_2.b(storeSectionDaoImpl.__db, this.query);
                try {
                    int slugColumn = p3.a_2.a(sectionCursor, "slug");
                    int titleColumn = p3.a_2.a(sectionCursor, "title");
                    int descriptionColumn = p3.a_2.a(sectionCursor, "description");
                    int showBookTitlesColumn = p3.a_2.a(sectionCursor, "showBookTitles");
                    int countColumn = p3.a_2.a(sectionCursor, "count");
                    int nextUrlColumn = p3.a_2.a(sectionCursor, "nextUrl");
                    int resultsColumn = p3.a_2.a(sectionCursor, "results");
                    int dateModifiedColumn = p3.a_2.a(sectionCursor, "dateModified");
                    ModelStoreSection modelStoreSection = null;
                    // Only the first row is read. No rows gives null, and any further rows are
                    // ignored.
                    if (sectionCursor.moveToFirst()) {
                        // showBookTitles is true for any non-zero value. Only nextUrl and
                        // dateModified are checked for NULL, and the other columns are passed on
                        // as read.
                        modelStoreSection = new ModelStoreSection(sectionCursor.getString(slugColumn), sectionCursor.getString(titleColumn), sectionCursor.getString(descriptionColumn), sectionCursor.getInt(showBookTitlesColumn) != 0, sectionCursor.getInt(countColumn), sectionCursor.isNull(nextUrlColumn) ? null : sectionCursor.getString(nextUrlColumn), storeSectionDaoImpl.__converters.toBooks(sectionCursor.getString(resultsColumn)), sectionCursor.isNull(dateModifiedColumn) ? null : sectionCursor.getString(dateModifiedColumn));
                    }
                    return modelStoreSection;
                } finally {
                    // The cursor is closed on every path, but unlike kind 0 the query itself is
                    // left for finalize().
                    sectionCursor.close();
                }
        }
    }

    /**
     * Only kind 1 calls p() here. Kind 0 already calls it in call()'s finally, and any other
     * non-zero kind runs the section branch in call() without p() being called anywhere in this
     * class.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                this.query.p();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
