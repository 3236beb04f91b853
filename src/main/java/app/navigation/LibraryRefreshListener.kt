package app.navigation

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.readables.repo.refreshContent
import app.viewmodel.LibraryViewModel
import com.ixdebex.ui.tabs.LibraryFragment
import kotlinx.coroutines.launch

/**
 * The library's pull-to-refresh: syncs the readables again. (RefreshClickListener's screen branch;
 * its other branches are library internals.)
 */
class LibraryRefreshListener(private val fragment: LibraryFragment, private val unused: Int) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { viewModel.refreshContent() }
    }
}

/** Syncs articles and books again. */
fun LibraryViewModel.refreshContent() {
    readablesRepository.refreshContent(viewModelScope)
}
