package app.events

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.viewmodel.refreshContent
import com.ixdebex.ui.tabs.HomeFragment
import kotlinx.coroutines.launch

/**
 * The home tab's pull to refresh: the app's branch of the R8-merged EventCallbacks (kind 2), under the name
 * HomeFragment calls. A pull forces the article and book sync.
 */
fun EventCallbacks(owner: HomeFragment, kind: Int) = SwipeRefreshLayout.OnRefreshListener {
    val vm = owner.viewModel
    vm.viewModelScope.launch {
        vm.refreshContent(forceUpdate = true)
    }
}
