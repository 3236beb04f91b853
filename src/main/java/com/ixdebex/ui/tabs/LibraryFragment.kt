/*
 * Shows the library tab as a list of readables backed by a view model scoped to the host activity,
 * with buttons that open popups to change the filter, the sort order and whether archived items
 * are hidden. Each popup choice dismisses its popup, puts a copied filter state into the view
 * model and refreshes the matching button's text and icon. Sort and archived choices are also
 * written to shared preferences first. onCreateView must run before onViewCreated, because the
 * label updaters and listeners use viewModel and binding.
 */
package com.ixdebex.ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ixdebex.R
import com.ixdebex.model.readables.ModelReadableBase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import config.AdapterConfig
import app.library.FilterType
import app.library.SortOrder
import adapter.ReadableAdapter
import app.analytics.AnalyticsManager
import app.events.FragmentClickHandler
import app.events.ViewClickHandler
import app.navigation.KeywordWatcher
import app.navigation.LibraryFragmentBase
import app.navigation.OpenReadableAction
import app.navigation.RefreshClickListener
import app.navigation.SetupObserversCoroutine
import app.onboarding.nav.ActionClickListener
import app.onboarding.nav.ClickActionListener
import app.onboarding.nav.FragmentClickListener
import app.onboarding.nav.ScreenClickListener
import app.ui.FragmentLibraryBinding
import app.util.ViewHelpers
import app.viewmodel.LibraryViewModel

@AndroidEntryPoint
class LibraryFragment : LibraryFragmentBase(), ReadableAdapter.ReadableActionListener {

    /**
     * These are set in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LibraryViewModel
    lateinit var adapter: ReadableAdapter
    lateinit var binding: FragmentLibraryBinding

    @Inject lateinit var analyticsManager: AnalyticsManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is scoped to the host activity
        viewModel = ViewModelProvider(requireActivity())[LibraryViewModel::class.java]
        binding = FragmentLibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is rebuilt with each view, and passing this routes item clicks and flag
        // toggles back to onReadableClicked and onFlagToggled.
        adapter = ReadableAdapter(AdapterConfig.Library, 1, this)
        binding.recyclerView.adapter = adapter

        // Labels are set from the saved state before the observers start, so the buttons are
        // correct as soon as the view appears.
        updateSortLabel()
        updateArchivedLabel()

        // Launching in the view lifecycle scope cancels the observers when the view is destroyed,
        // even if the fragment itself stays on the back stack.
        viewLifecycleOwner.lifecycleScope.launch(block = SetupObserversCoroutine(this, null))

        binding.swipeRefresh.setOnRefreshListener(RefreshClickListener(this, 0))

        binding.addBookButton.setOnClickListener(ClickActionListener(this, 3))
        binding.importButton.setOnClickListener(FragmentClickListener(this, 3))
        binding.scanButton.setOnClickListener(ActionClickListener(this, 3))

        binding.searchInput.addTextChangedListener(KeywordWatcher(this))

        binding.filterButton.setOnClickListener(ScreenClickListener(this, 4))

        binding.sortButton.setOnClickListener(ViewClickHandler(this, 3))

        binding.archivedButton.setOnClickListener(FragmentClickHandler(this, 4))

        binding.helpButton.setOnClickListener(app.events.ActionClickListener(this, 4))

        // This runs on every view creation, so it fires again when the view is recreated after
        // returning from the back stack.
        analyticsManager.track("Library Tab Viewed", null)
    }

    fun onFilterSelected(popup: PopupWindow, type: FilterType) {
        popup.dismiss()
        // copy keeps the current sort and archived settings and changes only the filter; unlike
        // those two, the filter is not saved to preferences.
        viewModel.filterState.value = viewModel.getFilters().copy(
            filter = type
        )
        // The when must cover every FilterType value, so adding a value needs a new branch here;
        // for example, All picks the all label and the library icon.
        val (labelRes, iconRes) = when (type) {
            FilterType.Articles -> Pair(R.string.library_filter_series, R.drawable.ic_series)
            FilterType.LibrarySortOrder -> Pair(R.string.library_filter_books, R.drawable.ic_book_open)
            FilterType.All -> Pair(R.string.library_filter_all, R.drawable.ic_library)
        }
        binding.filterButton.text = getString(labelRes)
        binding.filterButton.icon = ContextCompat.getDrawable(requireContext(), iconRes)
    }

    // The popups' listeners call these names.
    fun applyFilter(popup: PopupWindow, type: FilterType) = onFilterSelected(popup, type)
    /**
     * Both sort aliases lead to the same handler.
     */
    fun applySort(popup: PopupWindow, sort: SortOrder) = onSortOrderSelected(popup, sort)
    fun selectSortOrder(popup: PopupWindow, sort: SortOrder) = onSortOrderSelected(popup, sort)
    fun applyAscending(popup: PopupWindow, hide: Boolean) = onHideArchivedSelected(popup, hide)

    fun onSortOrderSelected(popup: PopupWindow, sort: SortOrder) {
        popup.dismiss()
        // The enum name is stored, so renaming a SortOrder constant breaks reading back an older
        // saved value; commit = true writes synchronously before the state update.
        viewModel.prefsManager.sharedPreferences.edit(commit = true) { putString("sorting", sort.name) }
        viewModel.filterState.value = viewModel.getFilters().copy(
            sortOrder = sort
        )
        updateSortLabel()
    }

    fun onHideArchivedSelected(popup: PopupWindow, hide: Boolean) {
        popup.dismiss()
        // The synchronous commit must finish before updateArchivedLabel, because that method reads
        // this preference rather than the view model.
        viewModel.prefsManager.sharedPreferences.edit(commit = true) { putBoolean("hide_archived", hide) }
        viewModel.filterState.value = viewModel.getFilters().copy(hideArchived = hide)
        updateArchivedLabel()
    }

    fun updateSortLabel() {
        // The sort label comes from the view model's filter state, so it shows the value just
        // copied in onSortOrderSelected.
        val (labelRes, iconRes) = when (viewModel.getFilters().sortOrder) {
            SortOrder.Title -> Pair(R.string.library_sort_title, R.drawable.ic_sort_order)
            SortOrder.Author -> Pair(R.string.library_sort_author, R.drawable.ic_sort_order)
        }
        binding.sortButton.text = getString(labelRes)
        binding.sortButton.icon = ContextCompat.getDrawable(requireContext(), iconRes)
    }

    fun updateArchivedLabel() {
        // With no saved value the default is true, so a fresh install shows the hide-archived
        // label and icon.
        val hideArchived = viewModel.prefsManager.sharedPreferences.getBoolean("hide_archived", true)
        val (labelRes, iconRes) = if (hideArchived) {
            Pair(R.string.library_filter_hide_archived, R.drawable.ic_archive)
        } else {
            Pair(R.string.library_filter_show_archived, R.drawable.ic_archive_open)
        }
        binding.archivedButton.text = getString(labelRes)
        binding.archivedButton.icon = ContextCompat.getDrawable(requireContext(), iconRes)
    }

    override fun onFlagToggled(flagged: Boolean) {
        ViewHelpers.showReaderFlagToast(requireContext(), flagged)
    }

    override fun onReadableClicked(readableBase: ModelReadableBase) {
        val action = OpenReadableAction(readableBase)
        // findNavController needs this fragment to be hosted in a navigation host, or it throws.
        findNavController().navigate(action)
    }

}
