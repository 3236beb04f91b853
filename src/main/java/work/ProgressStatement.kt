package work

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** A shared statement on the progress table; kind 0 deletes the row of one work spec ID (parameter 1). */
class ProgressStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {

    override fun createQuery(): String = when (kind) {
        0 -> "DELETE from WorkProgress where work_spec_id=?"
        else -> throw IllegalArgumentException("Unknown progress statement kind: $kind")
    }
}
