package app.session

import android.util.Log

// Log helpers: the tag is the caller's class name (logTag2), the message goes to Logcat.
fun Any.logTag(): String = logTag2()

@JvmName("logTagOf")
fun logTag(any: Any): String = any.logTag2()

val Any.logTag: String get() = logTag2()

fun String.i(message: String) { Log.i(this, message) }

inline fun String.i(message: () -> String) { Log.i(this, message()) }

inline fun String.w(message: () -> String) { Log.w(this, message()) }

fun Any.logDebug(message: String) { Log.d(logTag2(), message) }

fun Any.log(message: String) { Log.i(logTag2(), message) }

// Tag of the log line written when a notified book is not in the data.
object MissingBook
