package work

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** The shared statement that deletes every progress row. */
class ClearProgressStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {

    override fun createQuery(): String = "DELETE FROM WorkProgress"
}
