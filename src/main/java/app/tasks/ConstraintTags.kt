/*
 * Holds a WorkManager log tag, built with Logger.tagWithPrefix.
 */
package app.tasks

import androidx.work.Logger

object ConstraintTags {
    val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
