package app.library

/** The library list's filter, sort order, archived setting and title query. */
data class LibraryState(
    val filter: FilterType,
    val sortOrder: SortOrder,
    val hideArchived: Boolean,
    val query: String,
)

/** Which readables the library lists; LibrarySortOrder keeps the books. */
enum class FilterType { All, Articles, LibrarySortOrder }

/** The library's sort order, stored by name in the "sorting" preference. */
enum class SortOrder { Title, Author }
