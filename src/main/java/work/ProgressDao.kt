package work

import androidx.work.impl.model.WorkProgress
/** Writes of WorkManager's progress table. */
interface ProgressDao {
    /** Stores the progress, replacing any row of the same work spec. */
    fun insert(progress: WorkProgress)

    /** Removes the progress of the work spec with this ID. */
    fun delete(id: String?)

    /** Removes every progress row. */
    fun deleteAll()
}
