package paging

/** Loads a paged list's pages: `loadMore` asks the owner of the list for its next page. */
object Pager {
    /** A list fed page by page. */
    fun interface Source {
        fun loadNextPage()
    }

    @JvmStatic
    fun loadMore(owner: Source) = owner.loadNextPage()
}
