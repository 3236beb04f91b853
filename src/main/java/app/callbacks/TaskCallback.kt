package app.callbacks

import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.viewmodel.StoreViewModel
import com.ixdebex.ui.tabs.StoreFragment

class TaskCallback(val owner: Any?, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val storeFragment = owner as StoreFragment
        ViewModelProvider(storeFragment.requireActivity())[StoreViewModel::class.java].load()
    }
}
