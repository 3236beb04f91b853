/*
 * Implements SolDatabase on top of Room by building a SupportSQLiteOpenHelper whose callback
 * creates, drops and validates three tables (firmware, readables, store_section) and records the
 * schema identity hash in room_master_table. RoomOpenHelper drives the delegate: on a fresh file
 * it calls createAllTables and then onCreate, on every open it calls onOpen, and before migrations
 * it calls onPreMigrate and then onValidateSchema. Each lifecycle hook passes the event on to any
 * RoomDatabase.Callback listed in mCallbacks. The invalidation tracker watches the same three
 * tables, and the three DAO accessors each lazily build one implementation bound to this database.
 */
package com.ixdebex.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.dao.FirmwareDao
import app.dao.FirmwareDaoImpl
import app.dao.ReadableDao
import app.dao.ReadableDaoImpl
import app.dao.StoreSectionDao
import app.dao.StoreSectionDaoImpl

class SolDatabase_Impl : SolDatabase() {
    /**
     * Built on the first fileDao() call and reused afterwards; Kotlin's default lazy is
     * synchronized, so concurrent first calls still get a single FirmwareDaoImpl.
     */
    private val _fileDao: Lazy<FirmwareDao> = lazy {
        FirmwareDaoImpl(this)
    }
    private val _readableDao: Lazy<ReadableDao> = lazy {
        ReadableDaoImpl(this)
    }
    /**
     * Backs storeSectionDao(); like the other two fields, it is created only when first requested.
     */
    private val _storeCollectionDao: Lazy<StoreSectionDao> = lazy {
        StoreSectionDaoImpl(this)
    }
    /**
     * Room calls this once to obtain the helper. The delegate gets schema version 7, and the two
     * hash strings are passed to RoomOpenHelper as the identity hash and the legacy hash, which it
     * compares with the hash stored in room_master_table.
     */
    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(7) {
            // Kotlin Booleans and Ints are stored as INTEGER, and only columns without NOT NULL
            // accept nulls. IF NOT EXISTS lets this run on a file that already has some of the
            // tables without failing.
            public override fun createAllTables(db: SupportSQLiteDatabase)   {
                db.execSQL("CREATE TABLE IF NOT EXISTS `firmware` (`uuid` TEXT NOT NULL, `version` TEXT NOT NULL, `shaHash` TEXT NOT NULL, `md5Hash` TEXT NOT NULL, `url` TEXT NOT NULL, `role` TEXT NOT NULL, `device` TEXT NOT NULL, `releaseNotes` TEXT NOT NULL, `uploadedAt` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `readables` (`base_uuid` TEXT NOT NULL, `url` TEXT NOT NULL, `placemark` INTEGER NOT NULL, `bookmarks` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `dateArchived` TEXT, `base_date_modified` TEXT, `isDownloaded` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `authors` TEXT, `files` TEXT NOT NULL, `content` TEXT, `coverImages` TEXT NOT NULL, `dateCreated` TEXT NOT NULL, `dateModified` TEXT, `isProcessing` INTEGER, PRIMARY KEY(`base_uuid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `store_section` (`slug` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `showBookTitles` INTEGER NOT NULL, `count` INTEGER NOT NULL, `nextUrl` TEXT, `results` TEXT NOT NULL, `dateModified` TEXT, PRIMARY KEY(`slug`))")
                // The hash written on the next line must equal the first hash string passed to
                // RoomOpenHelper, or a later open treats the stored schema as different from this
                // one.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22c04ec0dc4e6ff829eab2fbc34bb890')")
            }

            // Runs when Room rebuilds the schema destructively; the tables are dropped first so
            // callbacks see the database already emptied.
            public override fun dropAllTables(db: SupportSQLiteDatabase)   {
                db.execSQL("DROP TABLE IF EXISTS `firmware`")
                db.execSQL("DROP TABLE IF EXISTS `readables`")
                db.execSQL("DROP TABLE IF EXISTS `store_section`")
                // Taken into a local once; it is null when no callbacks were registered, and then
                // the loop is skipped.
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            // Runs after createAllTables on a newly created database, so callbacks can already use
            // all three tables.
            public override fun onCreate(db: SupportSQLiteDatabase)   {
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            // mDatabase is assigned and the invalidation tracker set up before callbacks run, so a
            // callback that queries or writes here already has tracking in place.
            public override fun onOpen(db: SupportSQLiteDatabase)   {
                mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            // Removes any FTS synchronization triggers before migrations touch the tables.
            public override fun onPreMigrate(db: SupportSQLiteDatabase)   {
                dropFtsSyncTriggers(db)
            }

            // Builds the expected TableInfo for each table, reads the actual one with
            // TableInfo.read, and compares them in the order firmware, readables, store_section.
            // The first mismatch returns an invalid result whose message holds both descriptions.
            // Column arguments are name, type, notNull, primary key position, default value and
            // origin.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult   {
                // The capacity 9 matches the nine columns of the firmware CREATE statement.
                val _columnsFirmware: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
                // Primary key position 1 marks uuid as the only key column; the other columns use
                // 0, meaning they are not part of the key.
                _columnsFirmware.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFirmware.put("version", TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFirmware.put("shaHash", TableInfo.Column("shaHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFirmware.put("md5Hash", TableInfo.Column("md5Hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFirmware.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFirmware.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFirmware.put("device", TableInfo.Column("device", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFirmware.put("releaseNotes", TableInfo.Column("releaseNotes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFirmware.put("uploadedAt", TableInfo.Column("uploadedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // No foreign keys or indices are expected, so an index added only in the database
                // also fails validation.
                val _foreignKeysFirmware: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesFirmware: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoFirmware: TableInfo = TableInfo("firmware", _columnsFirmware, _foreignKeysFirmware, _indicesFirmware)
                val _existingFirmware: TableInfo = TableInfo.read(db, "firmware")
                // TableInfo equality covers columns, foreign keys and indices, so any change to a
                // CREATE statement above must be mirrored in this block.
                if (!_infoFirmware.equals(_existingFirmware)) {
                    return RoomOpenHelper.ValidationResult(false, "firmware(com.ixdebex.model.firmware.ModelFirmware).\n Expected:\n" +
                            _infoFirmware + "\n Found:\n" + _existingFirmware)
                }
                val _columnsReadables: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(18)
                _columnsReadables.put("base_uuid", TableInfo.Column("base_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("placemark", TableInfo.Column("placemark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("bookmarks", TableInfo.Column("bookmarks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("isArchived", TableInfo.Column("isArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // notNull false here must match the missing NOT NULL on dateArchived in the
                // readables CREATE statement; otherwise validation fails on every open.
                _columnsReadables.put("dateArchived", TableInfo.Column("dateArchived", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("base_date_modified", TableInfo.Column("base_date_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("isDownloaded", TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("authors", TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("files", TableInfo.Column("files", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("content", TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("coverImages", TableInfo.Column("coverImages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("dateCreated", TableInfo.Column("dateCreated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReadables.put("dateModified", TableInfo.Column("dateModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // isProcessing is a nullable INTEGER, unlike isArchived and isDownloaded, which
                // are declared NOT NULL.
                _columnsReadables.put("isProcessing", TableInfo.Column("isProcessing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysReadables: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesReadables: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoReadables: TableInfo = TableInfo("readables", _columnsReadables, _foreignKeysReadables, _indicesReadables)
                val _existingReadables: TableInfo = TableInfo.read(db, "readables")
                // The error message names the model class behind the table, so a mismatch points
                // to the entity whose fields drifted from the stored schema.
                if (!_infoReadables.equals(_existingReadables)) {
                    return RoomOpenHelper.ValidationResult(false, "readables(com.ixdebex.model.readables.ModelReadableBase).\n Expected:\n" +
                            _infoReadables + "\n Found:\n" + _existingReadables)
                }
                val _columnsStoreSection: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
                // slug is the sole primary key of store_section, so each slug holds at most one
                // row.
                _columnsStoreSection.put("slug", TableInfo.Column("slug", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStoreSection.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStoreSection.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStoreSection.put("showBookTitles", TableInfo.Column("showBookTitles", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStoreSection.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStoreSection.put("nextUrl", TableInfo.Column("nextUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStoreSection.put("results", TableInfo.Column("results", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStoreSection.put("dateModified", TableInfo.Column("dateModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysStoreSection: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesStoreSection: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoStoreSection: TableInfo = TableInfo("store_section", _columnsStoreSection, _foreignKeysStoreSection,
                        _indicesStoreSection)
                val _existingStoreSection: TableInfo = TableInfo.read(db, "store_section")
                if (!_infoStoreSection.equals(_existingStoreSection)) {
                    return RoomOpenHelper.ValidationResult(false, "store_section(com.ixdebex.model.store.ModelStoreSection).\n Expected:\n" +
                            _infoStoreSection + "\n Found:\n" + _existingStoreSection)
                }
                // Reached only when all three tables match exactly; a null message goes with a
                // valid result.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "22c04ec0dc4e6ff829eab2fbc34bb890", "63890f723c1e0f1aef44d6bb6df94045")
        // The file name comes from the Room configuration, and the RoomOpenHelper wrapper becomes
        // the callback that receives SQLite's create, upgrade and open events.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build()
        // Going through the configured factory lets the caller choose the SQLite implementation
        // used underneath.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * There are no shadow tables or views, so the tracker maps writes directly to the three named
     * tables. Observers registered for these names are notified after writes to them.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker   {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "firmware", "readables",
                "store_section")
    }

    /**
     * Must not run on the main thread. Deletes run in one transaction, and if any DELETE throws,
     * endTransaction rolls back because setTransactionSuccessful was never reached.
     */
    public override fun clearAllTables()   {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `firmware`")
            _db.execSQL("DELETE FROM `readables`")
            _db.execSQL("DELETE FROM `store_section`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint is run through query and its cursor closed at once; only its effect
            // on the WAL file is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Each DAO maps to an empty list, meaning none of them needs a type converter supplied at
     * build time.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>>   {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(FirmwareDao::class.java, emptyList())
        _typeConvertersMap.put(ReadableDao::class.java, emptyList())
        _typeConvertersMap.put(StoreSectionDao::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set because there are no auto-migrations and so no specs to provide.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>>  {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * No auto-migrations exist, so schema changes rely on migrations given in the configuration or
     * on destructive rebuilds.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>   {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Every call returns the same instance held by _fileDao.
     */
    public override fun fileDao(): FirmwareDao   {
        return _fileDao.value
    }

    public override fun readableDao(): ReadableDao   {
        return _readableDao.value
    }

    public override fun storeSectionDao(): StoreSectionDao   {
        return _storeCollectionDao.value
    }
}
