/*
 * Feeds the library search box into the view model's filter state; only afterTextChanged acts, and
 * the other two callbacks are empty.
 */
package app.navigation

import android.text.Editable
import android.text.TextWatcher
import app.library.LibraryState
import com.ixdebex.ui.tabs.LibraryFragment

class KeywordWatcher(
    private val fragment: LibraryFragment
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s?.run {
            val viewModel = fragment.viewModel
            val keyword = toString()
            viewModel.run {
                with(getFilters()) {
                    // The new LibraryState keeps the current filter type, sort order and direction
                    // and replaces only the keyword; a null Editable changes nothing.
                    filterState.value = LibraryState(
                        filterType = filterType,
                        sortOrder = sortOrder,
                        isAsc = isAsc,
                        keyword = keyword
                    )
                }
            }
        }
    }

}
