/*
 * Shows the reader tab: a status header that reflects whether the user is signed in, above a menu
 * of navigation buttons built from preferences and view-model state. onViewCreated draws the
 * header once, then redraws it each time the reader-name flow emits. Every header redraw and every
 * onResume rebuilds the menu and diffs it into the adapter. The reader view model belongs to this
 * fragment, while the improv and pocket view models come from the activity and are shared with its
 * other fragments.
 */
package com.ixdebex.ui.tabs

import adapter.ItemDiffCallback
import adapter.MultiTypeAdapter
import app.analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import com.ixdebex.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentReaderBinding
import io.intercom.android.sdk.Intercom
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.model.ListItem
import app.prefs.PrefsManager
import app.navigation.ReaderFragmentBase
import app.viewmodel.ImprovViewModel
import app.viewmodel.PocketViewModel
import app.viewmodel.isConnected
import app.viewmodel.syncUserDetaislCoroutine
import app.viewmodel.UpdateCheckViewModel
import app.navigation.confirmDeleteAccount
import app.navigation.setupObservers

@AndroidEntryPoint
class ReaderFragment : ReaderFragmentBase() {
    
    @Inject
    lateinit var prefsManager: PrefsManager
    
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    
    private lateinit var binding: FragmentReaderBinding
    /**
     * Created in onViewCreated, so neither updateStatus nor refreshItems may run before that
     * point, or this lateinit access throws.
     */
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var viewModel: UpdateCheckViewModel
    private lateinit var improvViewModel: ImprovViewModel
    private lateinit var pocketViewModel: PocketViewModel
    
    /**
     * Set to true in onResume; other code reads it through readerResumed.
     */
    private val resumed = AtomicBoolean(false)
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) keeps this model for this fragment only, whereas the two below
        // use requireActivity() and so hand back the activity's shared instances.
        viewModel = ViewModelProvider(this)[UpdateCheckViewModel::class.java]
        improvViewModel = ViewModelProvider(requireActivity())[ImprovViewModel::class.java]
        pocketViewModel = ViewModelProvider(requireActivity())[PocketViewModel::class.java]
        
        binding = FragmentReaderBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The adapter must exist before updateStatus, because updateStatus ends in refreshItems,
        // which reads and replaces adapter.items.
        adapter = MultiTypeAdapter()
        binding.recyclerView.adapter = adapter
        
        // First draw has no name, so a signed-in user sees the plain connected title until the
        // flow supplies one.
        updateStatus()
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted name redraws the header and menu; forceNotify stays false here, so the
            // status label reads manage.
            viewModel.readerName.collect { name -> updateStatus(name) }
        }
        // Runs on every view creation, so returning to the tab after its view was destroyed logs
        // the event again.
        analyticsManager.trackEvent("Reader Tab Viewed", null)
        viewLifecycleOwner.lifecycleScope.launch { setupObservers() }
    }
    
    override fun onResume() {
        resumed.set(true)
        super.onResume()
        // The menu reads preferences on each build, so a change made on another screen, such as
        // enabling offline mode, drops that button when the tab comes back.
        refreshItems()
        
        if (pocketViewModel.loadingState.value) {
            // Launched in the view model's own scope, not the fragment's, so the sync keeps
            // running if the tab is paused; it starts only while loadingState holds true.
            pocketViewModel.viewModelScope.launch {
                pocketViewModel.syncUserDetaislCoroutine()
            }
        }
    }
    
    /**
     * Draws the header from prefsManager.isLoggedIn; explicitName only matters when signed in, and
     * forceNotify swaps the status label from manage to disconnect.
     */
    private fun updateStatus(explicitName: String? = null, forceNotify: Boolean = false) {
        val isLoggedIn = prefsManager.isLoggedIn
        
        if (isLoggedIn) {
            // Example: signed in with explicitName "Ann" gives the with-as-user string filled with
            // "Ann"; with null it falls back to the plain connected string.
            val titleText = if (explicitName != null) {
                getString(R.string.reader_connected_with_as_user, explicitName)
            } else {
                getString(R.string.reader_connected)
            }
            binding.titleText.text = titleText
        } else {
            binding.titleText.text = getString(R.string.reader_not_connected)
        }
        
        if (forceNotify) {
            // The label is set even when the user is signed out, though statusText is then hidden
            // by the visibility line below.
            binding.statusText.text = binding.root.context.getString(R.string.disconnect)
        } else {
            binding.statusText.text = binding.root.context.getString(R.string.manage)
        }
        
        // Signed in: divider and status shown, connect icon gone, status icon at full alpha;
        // signed out: the reverse, with the icon dimmed to 0.5.
        binding.divider.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        binding.statusText.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        binding.connectIcon.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
        binding.statusIcon.alpha = if (isLoggedIn) 1f else 0.5f
        
        if (!isLoggedIn) {
            // The header becomes a shortcut to the connect screen only in the signed-out branch.
            binding.container.setOnClickListener {
                findNavController().navigate(R.id.action_reader_to_connect)
            }
        }
        
        refreshItems()
    }
    
    /**
     * Rebuilds the whole menu from scratch in a fixed order and lets DiffUtil work out the changes
     * against what the adapter currently shows.
     */
    private fun refreshItems() {
        val isLoggedIn = prefsManager.isLoggedIn
        // Example: signed out with offline mode off gives the connect button plus seven divider
        // and button pairs, 15 items; signed in with improv connected and offline mode on gives
        // ten pairs plus the user-name text, 21 items.
        val list = buildList<ListItem> {
            if (!isLoggedIn) {
                add(ListItem.Button(
                    getString(R.string.navigation_connect_to_store),
                    color = null,
                    transform = { findNavController().navigate(R.id.action_reader_to_connect) }
                ))
            }
            
            if (isLoggedIn) {
                // The wifi entry needs both a signed-in user and a connected improv model.
                if (improvViewModel.isConnected) {
                    add(ListItem.Divider)
                    add(ListItem.Button(
                        getString(R.string.navigation_connect_to_wifi),
                        color = null,
                        transform = { findNavController().navigate(R.id.action_reader_to_improv) }
                    ))
                }
            }
            
            add(ListItem.Divider)
            add(ListItem.Button(
                getString(R.string.menu_scan_google_books),
                color = null,
                transform = { findNavController().navigate(R.id.action_reader_to_scan) }
            ))
            
            add(ListItem.Divider)
            add(ListItem.Button(
                getString(R.string.reader_settings),
                color = null,
                transform = { findNavController().navigate(R.id.action_reader_to_settings) }
            ))
            
            add(ListItem.Divider)
            add(ListItem.Button(
                getString(R.string.add_book_from_disk),
                color = null,
                transform = { findNavController().navigate(R.id.action_reader_to_add_book) }
            ))
            
            if (!prefsManager.getSettings().offlineEnabled) {
                add(ListItem.Divider)
                add(ListItem.Button(
                    getString(R.string.enable_offline_mode),
                    color = null,
                    transform = { findNavController().navigate(R.id.action_reader_to_offline) }
                ))
            }
            
            if (isLoggedIn) {
                add(ListItem.Divider)
                add(ListItem.Button(
                    getString(R.string.label_help),
                    color = null,
                    transform = { findNavController().navigate(R.id.action_reader_to_help) }
                ))
            }
            // The reader board (the weekly ranking's name and switch), for a signed-in reader.
            if (isLoggedIn) {
                add(ListItem.Divider)
                add(ListItem.Button(
                    getString(R.string.reader_board),
                    color = null,
                    transform = { findNavController().navigate(R.id.action_reader_to_reader_board) }
                ))
                add(ListItem.Divider)
                add(ListItem.Button(getString(R.string.delete_account), color = null, transform = { confirmDeleteAccount() }))
            }
            
            add(ListItem.Divider)
            add(ListItem.Button(
                getString(R.string.label_support),
                color = null,
                transform = { Intercom.client().present() }
            ))
            
            add(ListItem.Divider)
            add(ListItem.Button(
                getString(R.string.action_color_theme),
                color = requireContext().getColor(R.color.color_DE),
                transform = { findNavController().navigate(R.id.action_reader_to_color_theme) }
            ))
            
            add(ListItem.Divider)
            // The info row takes just a click action, here opening the about screen.
            add(ListItem.Info { findNavController().navigate(R.id.action_reader_to_about) })
            
            if (isLoggedIn) {
                // Appends the stored user name as a trailing text row, last in the list.
                val userName = prefsManager.userName
                add(ListItem.Text(userName))
            }
        }
        
        // oldList is the adapter's own list, so the diff must be calculated before it is cleared;
        // dispatching after addAll makes the adapter's notifications match the data it now holds.
        val oldList = adapter.items
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(oldList, list))
        adapter.items.clear()
        adapter.items.addAll(list)
        diffResult.dispatchUpdatesTo(adapter)
    }

    // The tab's state for its observers, dialog and actions in app.navigation (ReaderCalls.kt).
    internal val readerViewModel get() = viewModel
    internal val readerImprovViewModel get() = improvViewModel
    internal val readerPocketViewModel get() = pocketViewModel
    internal val readerResumed get() = resumed
    internal val readerBinding get() = binding

    /**
     * Lets outside code rebuild the menu without reaching the private method.
     */
    internal fun refreshMenu() = refreshItems()

    /**
     * The only route in this file by which forceNotify can be true, which switches the status
     * label to disconnect.
     */
    internal fun showStatus(explicitName: String?, forceNotify: Boolean) = updateStatus(explicitName, forceNotify)
}
