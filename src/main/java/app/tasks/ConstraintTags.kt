package app.tasks

import worklog.WorkLogger

object ConstraintTags {
    /**
     * Log tag shared by the constraint-tracking paths. It is built once, when the object is first
     * used.
     */
    val TAG = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")
}
