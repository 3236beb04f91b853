package core

import app.session.logTag2

/** The log tag of a class: its simple name (the same as app.session's). */
fun Any.logTag(): String = logTag2()

/** The log tag of the given object, in call form. */
@JvmName("logTagOf")
fun logTag(any: Any): String = any.logTag2()
