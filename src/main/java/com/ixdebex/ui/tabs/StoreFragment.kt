/*
 * Shows the store tab: a list of book sections that can switch to search, with pull-to-refresh.
 * The store view model is taken from the activity, so its state survives this fragment's view. Two
 * text watchers share the search field: one feeds the query to the view model, the other lets
 * StoreSearchWatcher react to the same text. The books flow fills the section adapter, and
 * StoreObserverSetup drives the remaining widgets. Book taps from either adapter arrive at
 * onBookClick and navigate to the book screen.
 */
package com.ixdebex.ui.tabs

import adapter.StoreSearchAdapter
import adapter.StoreSectionAdapter
import app.analytics.AnalyticsManager
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.ixdebex.model.store.ModelStoreBook
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentStoreBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.ActionStoreToBook
import app.navigation.StoreFragmentBase
import app.navigation.StoreObserverSetup
import app.navigation.StoreSearchWatcher
import app.viewmodel.StoreViewModel

@AndroidEntryPoint
class StoreFragment : StoreFragmentBase(), StoreSearchAdapter.BookClickListener {
    
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    
    lateinit var binding: FragmentStoreBinding
    lateinit var viewModel: StoreViewModel
    private lateinit var listAdapter: StoreSectionAdapter
    // The section list's adapter, under the name the observers use.
    val adapter get() = listAdapter
    lateinit var searchAdapter: StoreSearchAdapter
    
    /**
     * Kept as one instance so onDestroyView can remove the same listener that onViewCreated added.
     */
    private val scrollListener = ScrollListener()
    
    // Pull-to-refresh is disabled while the list is being dragged
    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        // Settling leaves the flag untouched, so a fling keeps refresh off until the list goes
        // idle: drag disables, settle keeps it disabled, idle re-enables.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                binding.swipeRefresh.isEnabled = false
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                binding.swipeRefresh.isEnabled = true
            }
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(requireActivity())[StoreViewModel::class.java]
        
        binding = FragmentStoreBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onDestroyView() {
        // Removed before super while binding still points at this view, so a recreated view never
        // holds a stale listener.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Both adapters report clicks to this fragment; only the section adapter is attached to
        // the list at first.
        listAdapter = StoreSectionAdapter(this)
        searchAdapter = StoreSearchAdapter(this)
        
        binding.recyclerView.adapter = listAdapter
        
        binding.searchIcon.setOnClickListener { 
            viewModel.prepareSearchState(requireContext()) 
        }
        
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text becomes empty, and trimming makes a blank query count as empty, so "
                // dune " searches for "dune" and "   " resets.
                val query = s?.toString()?.trim() ?: ""
                if (query.isEmpty()) {
                    viewModel.resetToDefaultState()
                } else if (viewModel.isInSearchMode) {
                    // Non-empty text searches only while the view model is in search mode, which
                    // the search icon prepares; otherwise typing changes nothing here.
                    viewModel.searchBooksWithDebounce(query, lifecycleScope)
                }
            }
        })
        
        // Switches the list between sections and search results as the query empties or fills.
        binding.searchEditText.addTextChangedListener(StoreSearchWatcher(this))
        binding.swipeRefresh.setOnRefreshListener { viewModel.handleRefresh() }
        binding.icClear.setOnClickListener(app.events.ActionClickListener(this, 5))
        binding.recyclerView.addOnScrollListener(scrollListener)
        
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycle scope, so collection stops when the view is
            // destroyed and restarts with the next view.
            viewModel.books.collect { books ->
                listAdapter.updateBooks(books)
            }
        }
        // Spinner, clear icon, search results and the credits box follow the view model while the view lives.
        viewLifecycleOwner.lifecycleScope.launch { StoreObserverSetup(this@StoreFragment).observe() }
        // Logged on each view creation, not once per fragment.
        analyticsManager.trackEvent("Store Tab Viewed", null)
    }
    
    override fun onBookClick(book: ModelStoreBook) {
        // Wraps the tapped book in a navigation direction and navigates with it.
        val navDirection = ActionStoreToBook(book)
        findNavController().navigate(navDirection)
    }
}
