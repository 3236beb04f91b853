package library

import app.library.SortOrder

/** The library's sort orders under the names the filter popup uses. */
object LibrarySortOrder {
    val ByTitle get() = SortOrder.Title
}
