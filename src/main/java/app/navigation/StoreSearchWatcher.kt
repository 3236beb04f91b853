/*
 * Switches the store screen between its default content and search results as the query text
 * changes, and starts a search after each change.
 */
package app.navigation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.viewModelScope
import com.ixdebex.ui.tabs.StoreFragment
import kotlinx.coroutines.launch

class StoreSearchWatcher(private val fragment: StoreFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Empty or null text shows contentFrame with the default adapter; any text hides it and
        // shows searchAdapter.
        val gone = s.isNullOrEmpty()
        fragment.binding.contentFrame.visibility = if (gone) View.VISIBLE else View.GONE
        if (gone) fragment.binding.recyclerView.adapter = fragment.adapter
        else fragment.binding.recyclerView.adapter = fragment.searchAdapter
        s?.let {
            val viewModel = fragment.viewModel
            val query = it.toString()
            // The query is copied to a String before launching because the Editable can change
            // while the IO coroutine runs; an empty query is still searched.
            viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) { viewModel.searchBooks(query) }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
