/*
 * Runs the home tab: it builds its view binding by hand, fills a list of readables and a short
 * list of integration actions, and turns readable or store-book clicks into navigation actions.
 * Each resume runs the notification checks, which may open device pairing, show a notification
 * prompt dialog or ask the view model to disable notifications. One scroll listener is shared by
 * three lists and turns pull-to-refresh off during drags. Setup must run in order: onCreateView
 * sets binding and storeBookBinding, onViewCreated creates the adapters and attaches listeners,
 * and onDestroyView detaches them before the view is dropped.
 */
package com.ixdebex.ui.tabs

import adapter.IntegrationAdapter
import adapter.ReadableAdapter
import adapter.StoreSearchAdapter
import app.analytics.AnalyticsManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.callbacks.MultiplePermissionsCallback
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R
import com.ixdebex.model.readables.ModelReadableBase
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.ui.RoundedConstraintLayout
import databinding.HomeFragmentBinding
import app.ui.RecyclerBinding
import config.AdapterConfig
import app.navigation.HomeFragmentBase
import home.OpenBookAction
import app.navigation.OpenReadableAction
import home.HomeAction
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import app.callbacks.DelegatingCallback
import app.events.MenuClickListener
import app.events.EventCallbacks
import app.events.LinkClickListener
import app.events.NotificationPromptDialog
import app.util.ViewHelpers
import app.viewmodel.HomeViewModel
import app.viewmodel.PocketViewModel
import app.viewmodel.ImprovViewModel
import app.viewmodel.disableNotifications
import app.viewmodel.StoreViewModel
import javax.inject.Inject

/**
 * Acts as the readable list's action listener itself, so ReadableAdapter calls come back to
 * onFlagToggled and onReadableClicked.
 */
class HomeFragment : HomeFragmentBase(), ReadableAdapter.ReadableActionListener {
    // Injected
    @Inject lateinit var analyticsManager: AnalyticsManager
    /**
     * Set only in onViewCreated; reading it or the adapter alias earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookAdapter: ReadableAdapter
    val adapter get() = bookAdapter
    lateinit var integrationAdapter: IntegrationAdapter

    lateinit var binding: HomeFragmentBinding
    lateinit var storeBookBinding: RecyclerBinding
    lateinit var viewModel: HomeViewModel
    lateinit var storeViewModel: StoreViewModel
    lateinit var pocketViewModel: PocketViewModel
    lateinit var improvViewModel: ImprovViewModel

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as registerForActivityResult requires.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            MultiplePermissionsCallback(this, 3)
        )

    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            DelegatingCallback(this)
        )

    /**
     * Kept as a private concrete instance and exposed as the adapter's interface through
     * bookListener, so each read returns the same object.
     */
    private val storeBookListener = BookListener(this)
    val bookListener: StoreSearchAdapter.BookClickListener get() = storeBookListener

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // The same listener is attached to three lists, so whichever list last reported dragging
        // or idle decides the refresh state; the settling state changes nothing.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Disable SwipeRefreshLayout (Pull Down Refresh)
                binding.swipeRefresh.isEnabled = false
            }

            // Set back to true when user is not scrolling (Idle)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                binding.swipeRefresh.isEnabled = true
            }
        }
    }

    // viewModel.store is the sync flag; the code below reads the stored settings through it.
    private val StateFlow<Boolean>.preferences get() = viewModel.prefsManager.preferences
    /**
     * The receiver flow is never read; each call goes straight to viewModel.prefsManager, whatever
     * flow it is called on.
     */
    private fun StateFlow<Boolean>.isDevicePaired() = viewModel.prefsManager.isDevicePaired()
    private fun StateFlow<Boolean>.settings() = viewModel.prefsManager.settings()

    override fun onFlagToggled(showFlag: Boolean) {
        // requireContext throws if the fragment is not attached when the flag toggles.
        ViewHelpers.showReaderFlagToast(requireContext(), showFlag)
    }

    override fun onReadableClicked(readableBase: ModelReadableBase) {
        // The action is built from the clicked item, so the destination gets that exact readable.
        val directions = OpenReadableAction(readableBase)
        findNavController().navigate(directions)
    }

    /**
     * Holds a strong reference to the fragment and navigates through its NavController, so it has
     * to live no longer than the fragment, which holds it in a field.
     */
    private class BookListener(
        private val fragment: HomeFragment
    ) : StoreSearchAdapter.BookClickListener {
        override fun onBookClick(book: ModelStoreBook) {
            val directions = OpenBookAction(book)
            fragment.findNavController().navigate(directions)
        }
    }

    fun updateIntegrations() {
        // The list holds two or three actions: Conditional sits between the other two only while
        // the stored user is not linked.
        val actions = buildList<HomeAction> {
            add(HomeAction.Primary)
            if (!pocketViewModel.prefsManager.storedUser().isLinked)
                add(HomeAction.Conditional)
            add(HomeAction.Tertiary)
        }

        val adapter = this@HomeFragment.integrationAdapter
        val items = adapter.items

        // The diff is computed against the old items before the list is replaced; the adapter is
        // notified only after the replacement, so it reads the new data when it rebinds. For
        // example, old [Primary, Conditional, Tertiary] against new [Primary, Tertiary] dispatches
        // a single removal.
        val diffResult = DiffUtil.calculateDiff(
            IntegrationAdapter.IntegrationDiffCallback(items, actions)
        )
        items.clear()
        items.addAll(actions)
        diffResult.dispatchUpdatesTo(adapter)

        // actions always holds at least Primary and Tertiary here, so this leaves the layout
        // visible.
        binding.integrationsLayout.isVisible = actions.isNotEmpty()
    }

    /**
     * Records when the device pairing nag was shown and opens
     * device pairing as part of onboarding.
     */
    fun showPairingNag() {
        // commit writes the timestamp synchronously, so the 30-minute check in checkNotifications
        // sees it on the next resume even if navigation follows at once.
        with (viewModel.store.preferences.edit()) {
            putLong("nag_device_pairing", System.currentTimeMillis())
            commit()
        }

        // Prompt user
        val navController = findNavController()
        // Both keys are always present, so both booleans are always copied into the bundle passed
        // to the pairing destination.
        val args = HashMap<String, Boolean>().apply {
            this["isOnboarding"] = true
            this["isAnotherReader"] = false
        }
        val bundle = Bundle()
        if (args.containsKey("isOnboarding")) {
            bundle.putBoolean("isOnboarding", args["isOnboarding"] as Boolean)
        }
        if (args.containsKey("isAnotherReader")) {
            bundle.putBoolean("isAnotherReader", args["isAnotherReader"] as Boolean)
        }
        // Null NavOptions means the destination's default navigation options apply.
        navController.navigate(R.id.devicePairingFragment, bundle, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // All four view models come from the activity's provider, so they are shared with other
        // fragments of the same activity and survive this view being recreated.
        viewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]

        storeViewModel = ViewModelProvider(requireActivity())[StoreViewModel::class.java]

        pocketViewModel = ViewModelProvider(requireActivity())[PocketViewModel::class.java]

        improvViewModel = ViewModelProvider(requireActivity())[ImprovViewModel::class.java]

        // Binds the inflated layout's views; fails naming the first missing one.
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // id always holds the last ID looked up, so the exception after the nested checks names
        // the first view that was missing.
        var id = R.id.integrations_layout
        val integrationsLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id)
        if (integrationsLayout != null) {
            id = R.id.pairing_card
            val card = ViewBindings.findChildViewById<RoundedConstraintLayout>(view, id)
            if (card != null) {
                id = R.id.pairing_card_image
                // This view and the ones at R.id.image_cover and R.id.text_subtitle must exist but are not kept
                // in the binding.
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = R.id.icon_more
                    val iconButton = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (iconButton != null) {
                        id = R.id.image_cover
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                            id = R.id.list_integrations
                            val integrationsList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                            if (integrationsList != null) {
                                id = R.id.list_reading
                                val readablesList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                if (readablesList != null) {
                                    id = R.id.progress_indicator
                                    val progressIndicator =
                                        ViewBindings.findChildViewById<CircularProgressIndicator>(view, id)
                                    if (progressIndicator != null) {
                                        id = R.id.swipe_refresh
                                        val swipeRefresh =
                                            ViewBindings.findChildViewById<SwipeRefreshLayout>(view, id)
                                        if (swipeRefresh != null) {
                                            id = R.id.text_header
                                            val headerText =
                                                ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                            if (headerText != null) {
                                                id = R.id.text_subtitle
                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                                    // The layout root must be a LinearLayoutCompat; any
                                                    // other root type throws ClassCastException here.
                                                    val root = view as LinearLayoutCompat
                                                    binding = HomeFragmentBinding(
                                                        root, integrationsLayout, card, iconButton,
                                                        integrationsList, readablesList,
                                                        progressIndicator, swipeRefresh, headerText
                                                    )
                                                    // The second binding is made from the same root, so
                                                    // its recycler is a view inside this layout.
                                                    storeBookBinding = RecyclerBinding.bind(root)

                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    }

    /**
     * Detach [scrollListener] to avoid memory leaks.
     */
    override fun onDestroyView() {
        // Detaches from exactly the three lists that onViewCreated attached to, and does so before
        // super, while binding still refers to the current view.
        binding.readablesList.removeOnScrollListener(scrollListener)
        binding.integrationsList.removeOnScrollListener(scrollListener)
        storeBookBinding.recycler.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        checkNotifications()
        // User details are synced only while loadingState is true; the coroutine runs in the view
        // model's scope, so leaving the screen does not cancel it.
        if (pocketViewModel.loadingState.value) {
            pocketViewModel.viewModelScope.launch {
                pocketViewModel.syncUserDetails()
            }
        }
    }

    /**
     * Shows at most one of: the device pairing nag, the notification
     * prompt, or lets the view model handle enabled notifications
     * whose system permission is missing.
     */
    private fun checkNotifications() {
        val store = viewModel.store
        // The nag is timed from the last recorded timestamp, which defaults to 0 when none exists,
        // so an unpaired device with no record is nagged at once.
        if (!store.isDevicePaired()) {
            val previous = store.preferences.getLong("nag_device_pairing", 0L)

            val currentTime = System.currentTimeMillis()

            // 30 minutes
            val exceeded = currentTime - previous >= 1800000L

            // Returning here keeps the prompt dialog and permission checks from running on the
            // same resume as the nag.
            if (exceeded) return showPairingNag()
        }

        // Reached by a paired device, or by an unpaired one whose last nag was under 30 minutes
        // ago; only the paired case can open the dialog, and only until prompted_notifications
        // becomes true.
        if (viewModel.store.isDevicePaired() &&
            !viewModel.store.preferences.getBoolean("prompted_notifications", false)
            // One still showing (the user left the app with it open) is not stacked again.
            && childFragmentManager.findFragmentByTag(NotificationPromptDialog::class.java.name) == null
        ) {
            val dialog = NotificationPromptDialog()
            // Not cancelable, so the dialog can only be closed by its own controls, not by back
            // press or an outside tap.
            dialog.isCancelable = false
            dialog.show(childFragmentManager, NotificationPromptDialog::class.java.name)
            return
        }

        val context = requireContext()
        // Runs only on API 33 or later, where POST_NOTIFICATIONS is a runtime permission; older
        // versions skip this block.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Only an explicit true for notificationsEnabled, after the user has been prompted,
            // triggers disabling, and it runs in the view model's scope rather than the
            // fragment's.
            if (viewModel.store.preferences.getBoolean("prompted_notifications", false) &&
                viewModel.store.settings().notificationsEnabled == true
            ) {
                viewModel.viewModelScope.launch {
                    viewModel.disableNotifications()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here rather than in onCreateView, so each new view gets a new adapter.
        bookAdapter = ReadableAdapter(AdapterConfig.Full, 0, this)

        // Property initialization
        binding.readablesList.adapter = bookAdapter
        integrationAdapter = IntegrationAdapter(this@HomeFragment)
        binding.integrationsList.adapter = integrationAdapter

        // Set click listeners
        binding.iconButton.setOnClickListener(MenuClickListener(this, 3))

        binding.card.setOnClickListener(LinkClickListener(this, 3))

        binding.swipeRefresh.setOnRefreshListener(EventCallbacks(this, 2))

        binding.readablesList.addOnScrollListener(scrollListener)
        binding.integrationsList.addOnScrollListener(scrollListener)
        storeBookBinding.recycler.addOnScrollListener(scrollListener)

        // This runs in the fragment's lifecycleScope, not the view's, while setupObservers below
        // is cancelled when the view is destroyed.
        lifecycleScope.launch { updateIntegrations() }

        viewLifecycleOwner.lifecycleScope.launch { setupObservers() }

        // Logged each time a view is created, so returning to the tab after its view was destroyed
        // logs the event again.
        analyticsManager.logEvent("Home Tab Viewed", null)
    }
}
