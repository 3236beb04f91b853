package com.ixdebex.room

import androidx.room.RoomDatabase
import app.dao.FirmwareDao
import app.dao.ReadableDao
import app.dao.StoreSectionDao

/** The app's Room database (schema version 7); Room.databaseBuilder finds SolDatabase_Impl beside it. */
abstract class SolDatabase : RoomDatabase() {
    abstract fun fileDao(): FirmwareDao

    abstract fun readableDao(): ReadableDao

    abstract fun storeSectionDao(): StoreSectionDao
}
