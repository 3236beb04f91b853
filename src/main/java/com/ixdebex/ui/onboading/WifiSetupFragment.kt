/*
 * Runs the Wi-Fi setup step. Once permissions are granted it shows a scan prompt, and enabling
 * Bluetooth starts a scan through the activity-scoped ImprovViewModel. While scanning, the router
 * image pulses and a timeout job runs. Tapping a listed network or the list footer opens
 * WifiConnectDialog with a WifiConnectionType argument. The pulse animator is built in
 * onViewCreated and started in onStart, and onStop ends it, resets the view model's scan state and
 * cancels the jobs.
 */
package com.ixdebex.ui.onboading

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import adapter.NetworkAdapter
import app.analytics.AnalyticsManager
import app.improv.ImprovScannedNetwork
import app.improv.RemoteCommand
import app.onboarding.nav.WifiSetupFragmentArgs
import app.onboarding.nav.WifiSetupFragmentBase
import app.onboarding.nav.WifiSetupObservers
import app.onboarding.nav.ScanTimeoutJob
import app.session.applicationScope
import app.session.consumeBackPress
import app.session.hideView
import app.session.showView
import app.ui.WifiSetupBinding
import app.viewmodel.ImprovViewModel
import com.ixdebex.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WifiSetupFragment : WifiSetupFragmentBase() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager
    val args by navArgs<WifiSetupFragmentArgs>()

    var uiJob : Job? = null
    /**
     * Holds the running scan timeout; showScanning checks it before launching another, and onStop
     * cancels it.
     */
    var scanJob: Job? = null
    /**
     * Set in onViewCreated, which runs before onStart, so onStart and showScanning can use it.
     */
    private lateinit var pulseAnimator: ObjectAnimator

    lateinit var binding: WifiSetupBinding
    lateinit var viewModel: ImprovViewModel
    lateinit var adapter: NetworkAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so this instance is shared with other fragments of that activity
        // and outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity())[ImprovViewModel::class.java]
        binding = WifiSetupBinding.inflate(inflater, container, false)
        // connectionListener is a property set when the fragment is constructed, so it is ready
        // here even though it is declared further down.
        adapter = NetworkAdapter(connectionListener)
        binding.listWifi.adapter = adapter
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        pulseAnimator.start()
    }

    override fun onStop() {
        super.onStop()
        pulseAnimator.end()
        pulseAnimator.cancel()
        // Reset here because the activity-scoped view model outlives this screen.
        viewModel.resetScanState()
        uiJob?.cancel()
        scanJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Grows the image to 1.25x over 500 ms and shrinks it back over the next 500 ms, repeating
        // until onStop ends it.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            binding.img,
            PropertyValuesHolder.ofFloat("scaleX", 1.25f),
            PropertyValuesHolder.ofFloat("scaleY", 1.25f)
        ).apply {
            duration = 500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }

        // Back presses are consumed only during onboarding.
        if (args.isOnboarding) {
            consumeBackPress()
        }

        binding.txtRetry.setOnClickListener {
            validatePermissions()
        }

        binding.txtSkip.setOnClickListener {
            redirectToHub()
        }

        binding.button.setOnClickListener {
            redirectToHub()
        }

        // After a scan timeout: scan for networks again.
        binding.txtRescan.setOnClickListener(app.events.ActionClickListener(this, 2))

        // The observers run in the view's lifecycleScope, so they stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            WifiSetupObservers(this@WifiSetupFragment).observe()
        }

        analyticsManager.track("Wifi Setup Viewed", null)
    }

    private val connectionListener = object : NetworkAdapter.NetworkListener {
        override fun onNetworkClick(network: ImprovScannedNetwork) {
            // network.auth decides between SavedNetwork and NewNetwork in connectToWifi.
            connectToWifi(network.ssid, network.auth)
        }

        override fun onFooterClick() {
            // The footer passes no SSID, which connectToWifi maps to NoNetwork.
            connectToWifi(null, false)
        }
    }

    fun showScanning() {
        binding.img.setImageResource(R.drawable.ic_router)
        if (!pulseAnimator.isStarted) {
            pulseAnimator.start()
        }
        binding.img.showView()
        binding.txtStatus.hideView()
        binding.txtRetry.hideView()
        binding.listWifi.hideView()
        binding.txtSkip.isVisible = args.isOnboarding
        // The timeout is launched only while no scanJob is active, so repeated calls don't stack
        // timeouts.
        if (scanJob?.isActive != true) {
            // Launched in applicationScope on the IO dispatcher, so it is not bound to the view's
            // lifecycle; onStop cancels it explicitly.
            scanJob = applicationScope.launch(Dispatchers.IO) {
                // The scan times out after 20 s (ScanTimeoutJob).
                with(ScanTimeoutJob(this@WifiSetupFragment)) { run() }
            }
        }
        analyticsManager.track("Wifi Scan Viewed", null)
    }

    fun connectToWifi(ssid: String?, savedAuth: Boolean) {
        val connectDialog = WifiConnectDialog()
        val bundle = Bundle()
        // For example, ssid "Home" with savedAuth true gives SavedNetwork("Home") and with false
        // gives NewNetwork("Home"), while null or "" gives NoNetwork; after the first branch ssid
        // is smart-cast to non-null.
        val type = when {
                ssid.isNullOrEmpty() -> WifiConnectionType.NoNetwork
                ssid.isNotEmpty() && savedAuth -> WifiConnectionType.SavedNetwork(ssid)
                ssid.isNotEmpty() -> WifiConnectionType.NewNetwork(ssid)
            else -> throw IllegalArgumentException("Invalid wifi connect type")
        }
        bundle.putParcelable("type", type)
        // Passing the type through arguments instead of a constructor lets the framework recreate
        // the dialog with the same value.
        connectDialog.arguments = bundle
        connectDialog.show(childFragmentManager, WifiConnectDialog::class.java.name)
    }

    /**
     * Puts the screen back to the scan prompt: the status text plus a retry link that reads as the
     * scan string, with the image, list and timeout container hidden.
     */
    override fun onPermissionsGranted() {
        binding.txtStatus.setText(R.string.wifi_warning)
        binding.txtRetry.setText(R.string.scan)
        binding.txtStatus.showView()
        binding.txtRetry.showView()
        binding.img.hideView()
        binding.listWifi.hideView()
        binding.txtSkip.isVisible = args.isOnboarding
        binding.containerTimeout.hideView()
    }

    override fun onBluetoothEnabled() {
        // The scan starts only once Bluetooth is on, and it passes
        // RemoteCommand.PermissionRequest.
        viewModel.startScan(requireContext(), RemoteCommand.PermissionRequest)
    }

    /** Retry while the glasses are idle (ViewClickHandler's branch 1): back to the scan prompt with its retry link. */
    fun showIdle() = onPermissionsGranted()
}

// The retry (check the connection, scan again) and skip (setup done, the busy state then leads on)
// run the click handlers' Wi-Fi setup branches.

fun WifiSetupFragment.validatePermissions() = app.events.ViewClickHandler(this, 1).onClick(binding.txtRetry)

/**
 * The skip link and the main button both land here, and both pass txtSkip as the clicked view,
 * whichever was tapped.
 */
fun WifiSetupFragment.redirectToHub() = app.events.FragmentClickHandler(this, 2).onClick(binding.txtSkip)
