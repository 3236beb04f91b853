package app.library

/** The library list's filter, sort order, archived setting and title query. */
data class LibraryState(
    val filter: FilterType,
    val sortOrder: SortOrder,
    val hideArchived: Boolean,
    val query: String,
) {
    /** The form the search box builds: keyword replaces the query; isAsc carries hideArchived. */
    constructor(filterType: FilterType, sortOrder: SortOrder, isAsc: Boolean, keyword: String, unused: Unit = Unit) :
        this(filterType, sortOrder, isAsc, keyword)

    val filterType get() = filter
    val isAsc get() = hideArchived
    val keyword get() = query
}

/** Which readables the library lists; LibrarySortOrder keeps the books. */
enum class FilterType { All, Articles, LibrarySortOrder }

/** The library's sort order, stored by name in the "sorting" preference. */
enum class SortOrder {
    Title, Author;

    companion object {
        /** The sort popup's other button. */
        val Recent get() = Author
    }
}
