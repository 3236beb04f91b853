package app.ui

import android.view.View

/** The child with this id, as view bindings look it up; throws naming a missing one. */
fun <T : View> View.requireView(id: Int): T =
    findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
