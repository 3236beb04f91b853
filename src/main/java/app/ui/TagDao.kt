/*
 * Four untyped fields take their meaning from whichever constructor ran. They hold empty
 * containers, a work database with its progress statements, a row of views, or a channel with
 * three functions. The ProgressDao methods use the database form. Each one first asserts it is off
 * the main thread, then runs its work in a transaction, and delete and deleteAll return their
 * pooled statement in finally. The view getters and the handler accessors cast the same fields for
 * the view and channel forms. A member used on the wrong form throws ClassCastException.
 */
package app.ui

import android.util.SparseArray
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.work.impl.WorkDatabase_Impl
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import com.ixdebex.ui.RoundedConstraintLayout
import kotlinx.coroutines.channels.Channel
import work.ClearProgressStatement
import androidx.work.impl.model.WorkProgress
import work.ProgressDao
import work.ProgressInsertion
import work.ProgressStatement

class TagDao : ProgressDao {
    val source: Any
    val primary: Any
    val secondary: Any
    val tertiary: Any

    /** The views of an instance built from the view constructor; any other instance throws. */
    val root: RoundedConstraintLayout get() = source as RoundedConstraintLayout
    val icon: AppCompatImageView get() = primary as AppCompatImageView
    val title: AppCompatTextView get() = secondary as AppCompatTextView
    val subtitle: AppCompatTextView get() = tertiary as AppCompatTextView

    constructor() {
        // Fills every field with a new empty container, so this form holds no database, views or
        // functions.
        source = SimpleArrayMap<Any?, Any?>()
        primary = SparseArray<Any?>()
        secondary = LongSparseArray<Any?>()
        tertiary = SimpleArrayMap<Any?, Any?>()
    }

    constructor(database: WorkDatabase_Impl) {
        source = database
        primary = ProgressInsertion(database)
        // secondary holds the statement that delete binds an id into, and tertiary the statement
        // deleteAll runs with no arguments.
        secondary = ProgressStatement(database, 0)
        tertiary = ClearProgressStatement(database)
    }

    constructor(
        root: RoundedConstraintLayout,
        icon: AppCompatImageView,
        title: AppCompatTextView,
        subtitle: AppCompatTextView,
    ) {
        source = root
        primary = icon
        secondary = title
        tertiary = subtitle
    }

    constructor(
        channel: Channel<*>,
        register: (Any?, Any?, Any?) -> Any?,
        process: (Any?, Any?, Any?) -> Any?,
        extra: (Any, Any?, Any?) -> Any,
    ) {
        source = channel
        primary = register
        secondary = process
        tertiary = extra
    }

    override fun delete(id: String?) {
        val db = source as WorkDatabase_Impl
        // Throws when called on the main thread, before any statement is taken from the pool.
        db.assertNotMainThread()
        val statement = secondary as ProgressStatement
        val stmt = statement.acquire()
        // A null id is bound as SQL NULL, so the statement still runs with parameter 1 set.
        if (id == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindString(1, id)
        }
        // setTransactionSuccessful only marks the transaction for commit, so if
        // executeUpdateDelete throws, endTransaction ends it without that mark.
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            // Released after the transaction ends, inside finally, so the acquired statement goes
            // back to its pool even when the update fails.
            statement.release(stmt)
        }
    }

    override fun insert(progress: WorkProgress) {
        val db = source as WorkDatabase_Impl
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            (primary as ProgressInsertion).insert(progress)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun deleteAll() {
        val db = source as WorkDatabase_Impl
        db.assertNotMainThread()
        val statement = tertiary as ClearProgressStatement
        val stmt = statement.acquire()
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.release(stmt)
        }
    }

    /**
     * Casts the functions stored by the channel constructor: secondary holds process and primary
     * holds register.
     */
    fun secondaryHandler(): (Any?, Any?, Any?) -> Any? {
        return secondary as (Any?, Any?, Any?) -> Any?
    }

    fun primaryHandler(): (Any?, Any?, Any?) -> Any? {
        return primary as (Any?, Any?, Any?) -> Any?
    }
}
