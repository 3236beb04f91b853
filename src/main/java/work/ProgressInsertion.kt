/*
 * Fills Room's insert statement for a WorkProgress row. createQuery gives SQL with two
 * placeholders, and bind fills them from the entity.
 */
package work

import androidx.work.impl.model.WorkProgress
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.Data

/** Inserts a progress row, replacing the row of the same work spec. */
class ProgressInsertion(database: RoomDatabase) : EntityInsertionAdapter<WorkProgress>(database) {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: WorkProgress) {
        statement.bindString(1, entity.workSpecId)
        // The progress Data is stored as the byte form Data.toByteArrayInternalV1 produces, not as
        // separate columns.
        statement.bindBlob(2, Data.toByteArrayInternalV1(entity.progress))
    }
}
