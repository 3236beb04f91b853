/*
 * Drives glasses pairing over an activity-scoped ImprovViewModel. Scans start from
 * onBluetoothEnabled, from the retry text, or at once in onViewCreated for another reader, always
 * with the RemoteCommand from pairingMode. The view model's events are collected while the view
 * exists. They switch the UI between the pairing video, a pulsing image while connecting, an error
 * prompt and a confirm button once device info arrives. Completion pops back or moves on, and
 * onStop resets the scan state on every stop.
 */
package com.ixdebex.ui.onboading

import com.ixdebex.R
import app.analytics.AnalyticsManager
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.PairGlassesBinding
import app.improv.RemoteCommand
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.onboarding.nav.PairGlassesFragmentArgs
import app.onboarding.nav.PairGlassesFragmentBase
import app.session.consumeBackPress
import app.session.hideView
import app.session.showView
import app.viewmodel.ImprovViewModel
import viewmodel.setupObservers
import app.events.isPairingAvailable
import app.events.startPairing
import app.events.stopPairing
import app.events.MultiClickListener
import app.onboarding.nav.ActionNavigatePairGlassesToNewsletters
import kotlinx.coroutines.flow.MutableSharedFlow

class PairGlassesFragment : PairGlassesFragmentBase() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager
    lateinit var viewModel: ImprovViewModel
    lateinit var binding: PairGlassesBinding
    /**
     * Built in onViewCreated and started only by the connected callback; stopImagePulse stops it.
     */
    lateinit var imagePulseAnimator: ObjectAnimator
    val videoPrepared = AtomicBoolean(false)
    /**
     * Set to true by the connected callback and not reset anywhere in this class.
     */
    val connectionAttempted = AtomicBoolean(false)
    val glassesPaired = AtomicBoolean(false)
    val navArgs: PairGlassesFragmentArgs by navArgs()
    /**
     * Recomputed from the args on every read, and passed to every scan and pairing call here.
     */
    val pairingMode: RemoteCommand
        get() = if (navArgs.isAnotherReader) RemoteCommand.Pairing else RemoteCommand.Default

    /**
     * Puts the screen in its ready prompt: status, retry and skip shown, confirm hidden, title
     * blanked. showIdle reuses this.
     */
    override fun onPermissionsGranted() {
        binding.txtTitle.text = ""
        binding.txtStatus.setText(R.string.pair_status_ready)
        binding.txtRetry.setText(R.string.pair_try_again)
        binding.btnAction.setText(R.string.pair_skip)
        showView(binding.txtStatus)
        showView(binding.txtRetry)
        showView(binding.btnAction)
        hideView(binding.btnConfirm)
    }

    override fun onBluetoothEnabled() {
        viewModel.startScan(requireContext(), pairingMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(requireActivity())[ImprovViewModel::class.java]
        return PairGlassesBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Playback stops while the binding still refers to the view, before super runs.
        binding.video.stopPlayback()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each cycle scales the pulse image from its current size up to 1.25 over 500 ms and back,
        // so a full pulse takes 1 second; it repeats until ended.
        imagePulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            binding.imagePulse,
            PropertyValuesHolder.ofFloat("scaleX", 1.25f),
            PropertyValuesHolder.ofFloat("scaleY", 1.25f)
        ).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        // Setup video
        val videoPath = "android.resource://${requireContext().packageName}/${R.raw.pairing_video}"
        // The URI combines the package name and raw resource id, so the video is read from the
        // app's own resources.
        binding.video.setVideoURI(videoPath.toUri())

        if (navArgs.isOnboarding) consumeBackPress()

        binding.txtRetry.setOnClickListener {
            viewModel.startScan(requireContext(), pairingMode)
        }

        binding.btnAction.setOnClickListener { viewModel.skipPairing() }
        binding.btnConfirm.setOnClickListener {
            MultiClickListener(this, 1).onClick(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Connected hides the video and all buttons and starts the pulse. Not found shows
                // the error prompt. Device info stops the pulse and leaves only confirm.
                viewModel.events.setupObservers(
                    onGlassesConnected = {
                        connectionAttempted.set(true)
                        hideView(binding.video)
                        showView(binding.imagePulse)
                        hideView(binding.btnConfirm)
                        hideView(binding.btnAction)
                        hideView(binding.txtRetry)
                        imagePulseAnimator.start()
                    },
                    onGlassesNotFound = { showErrorState() },
                    onDeviceInfoRetrieved = {
                        stopImagePulse()
                        showView(binding.btnConfirm)
                        hideView(binding.btnAction)
                        hideView(binding.txtRetry)
                    },
                    onCompleted = {
                        glassesPaired.set(true)
                        if (navArgs.isAnotherReader) {
                            findNavController().popBackStack()
                        } else {
                            // Uses the extension below, which forwards this screen's navArgs.
                            findNavController().navigate(PairGlassesFragmentDirections.actionNavOnboarding())
                        }
                    }
                )
            }
        }

        // Other entries wait for onBluetoothEnabled or the retry text. A device that is already
        // connected is disconnected before scanning.
        if (navArgs.isAnotherReader) {
            if (viewModel.isConnected()) {
                viewModel.disconnectAndScan(requireContext(), pairingMode)
            } else {
                viewModel.startScan(requireContext(), pairingMode)
            }
        }

        analyticsManager.trackEvent("Pair Glasses Viewed", null)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when the app goes to the background, not only when the
        // view is destroyed.
        viewModel.resetScanState()
    }

    /**
     * Also called by skipPairing just before it navigates away. Stopping the pulse first puts the
     * error text beside the still image.
     */
    fun showErrorState() {
        stopImagePulse()
        binding.txtStatus.setText(R.string.pair_status_not_found)
        binding.txtRetry.setText(R.string.pair_try_again)
        binding.btnAction.setText(R.string.pair_skip)
        showView(binding.txtStatus)
        showView(binding.txtRetry)
        hideView(binding.btnConfirm)
    }

    /**
     * Hides the video and shows the pulse image even if the pulse never ran; end then cancel leave
     * the animator stopped. resetUi is an alias.
     */
    fun stopImagePulse() {
        hideView(binding.video)
        showView(binding.imagePulse)
        imagePulseAnimator.end()
        imagePulseAnimator.cancel()
    }

    // The calls of onViewCreated, SetupObserversCollector and the app.events click branches, joined to
    // this screen's own members.

    /** The observers onViewCreated starts: SetupObserversCollector drives every state of the screen. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun MutableSharedFlow<Any>.setupObservers(
        onGlassesConnected: () -> Unit, onGlassesNotFound: () -> Unit,
        onDeviceInfoRetrieved: () -> Unit, onCompleted: () -> Unit
    ) = this@PairGlassesFragment.setupObservers()

    fun PairGlassesFragmentDirections.actionNavOnboarding() = actionNavOnboarding(navArgs)

    /** The action button: with the glasses connected it looks for another device, else it skips to the newsletters. */
    fun ImprovViewModel.skipPairing() {
        // When no pairing is available, pairing is stopped and the error prompt shown before
        // leaving for the newsletters screen.
        if (isPairingAvailable()) {
            startPairing(requireContext(), pairingMode)
        } else {
            stopPairing()
            showErrorState()
            // isOnboarding is always sent as true here, whatever this screen's own navArgs hold.
            findNavController().navigate(ActionNavigatePairGlassesToNewsletters().apply { arguments["isOnboarding"] = true })
        }
    }

    /** Retry while idle: back to the ready prompt. */
    fun showIdle() = onPermissionsGranted()

    fun resetUi() = stopImagePulse()

    fun showPermissionsRequired(permissions: List<String>) = askForPermissions(permissions)
}
