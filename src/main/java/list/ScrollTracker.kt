package list

import paging.Pager

/** Follows a paged list's scrolling: `callback` is what it reports to. */
class ScrollTracker(@JvmField val callback: Callback) {
    /** Holds the list's pager source (`owner`), which scrolling asks for more pages. */
    class Callback(@JvmField val owner: Pager.Source)
}
