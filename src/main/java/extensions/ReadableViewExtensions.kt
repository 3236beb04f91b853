package extensions

import android.view.View

// Show and hide for any view, under the names the readable screen uses.
fun View.hideIndicator() {
    visibility = View.GONE
}

fun View.showIndicator() {
    visibility = View.VISIBLE
}
