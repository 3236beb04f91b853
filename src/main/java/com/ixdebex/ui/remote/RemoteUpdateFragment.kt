/*
 * Shows a firmware update screen for a remote device and links its views to two view models: a
 * RemoteUpdateViewModel owned by this fragment for the upload, and an activity-scoped
 * ImprovViewModel for sending remote commands. onCreateView must run first, because it fills the
 * lateinit view models and binding that every later method reads. onViewCreated sets the click
 * handlers and starts UpdateObserversCoroutine in lifecycleScope. The show methods switch the
 * label, spinner and action text between the initial, checking and error looks. On stop it
 * launches the scan-stop task and, under a lock on the upgrade controller, cancels a running
 * upload task.
 */
package com.ixdebex.ui.remote

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R
import app.ui.RemoteUpdateBinding
import app.session.hideView
import app.session.showView
import firmware.UpgradeState
import app.events.ViewClickHandler
import app.improv.RemoteCommand
import kotlinx.coroutines.launch
import app.onboarding.nav.ScreenClickListener
import remoteupdate.BaseRemoteUpdateFragment
import remoteupdate.RemoteUpdateFragmentArgs
import app.remote.observers.UpdateObserversCoroutine
import viewmodel.FirmwareUploadTask
import app.viewmodel.ImprovViewModel
import app.viewmodel.RemoteUpdateViewModel
import app.viewmodel.StopScanTask

class RemoteUpdateFragment : BaseRemoteUpdateFragment() {

    /**
     * Comes from this fragment's own ViewModelStore, so each fragment instance gets its own copy,
     * which is cleared with the fragment; onStop and startFirmwareDownload read it.
     */
    lateinit var firmwareViewModel: RemoteUpdateViewModel
    /**
     * Comes from the activity's store, so it is shared with other fragments of the same activity
     * rather than owned by this one.
     */
    lateinit var improvViewModel: ImprovViewModel
    /**
     * Set only in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RemoteUpdateBinding

    /**
     * Read lazily from the fragment's arguments; startFirmwareDownload passes its filePath to the
     * upload task.
     */
    private val navArgs: RemoteUpdateFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        firmwareViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[RemoteUpdateViewModel::class.java]
        improvViewModel = ViewModelProvider(requireActivity())[ImprovViewModel::class.java]
        // Inflates the layout and binds its views; reports the first view that is missing.
        val view = inflater.inflate(R.layout.fragment_remote_update, container, false)
        // missingId moves forward before each lookup, so when a lookup returns null it already
        // names that view; e.g. if text_device is absent, the first three lookups pass and the
        // exception names text_device.
        var missingId = R.id.update_container
        // This view and text_section must exist but are not kept in the binding.
        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.update_container) != null) {
            missingId = R.id.image_back
            val btnBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_back)
            if (btnBack != null) {
                missingId = R.id.progress_indicator
                val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progress_indicator)
                if (progressIndicator != null) {
                    missingId = R.id.text_device
                    val txtDevice = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_device)
                    if (txtDevice != null) {
                        missingId = R.id.text_section
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_section) != null) {
                            missingId = R.id.text_button_label
                            val btnLabel = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_button_label)
                            if (btnLabel != null) {
                                missingId = R.id.text_state_action
                                val txtStateAction = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_state_action)
                                if (txtStateAction != null) {
                                    // Reached only after all seven lookups succeed; the root is
                                    // cast to LinearLayoutCompat, so a layout with another root
                                    // type fails here with ClassCastException instead of the
                                    // missing-view message.
                                    binding = RemoteUpdateBinding(
                                        view as LinearLayoutCompat,
                                        btnBack,
                                        progressIndicator,
                                        txtDevice,
                                        btnLabel,
                                        txtStateAction
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form, so the message names the exact
        // view the layout lacks.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStop() {
        // Launched in the view model's scope, which lasts until the view model is cleared, so this
        // work is not tied to the fragment's view lifecycle.
        firmwareViewModel.viewModelScope.launch(block = StopScanTask(firmwareViewModel))
        val upgradeController = firmwareViewModel.upgradeController
        // With no controller there is nothing to cancel, so only the scan-stop task runs.
        if (upgradeController != null) {
            val state = firmwareViewModel.upgradeRepository.upgradeState.value
            // Cancel a running upgrade unless it is idle outside of the uploading and validating states
            if (state is UpgradeState.Uploading || state is UpgradeState.Validating ||
                synchronized(upgradeController) { upgradeController.runner.execution?.task != null }
            ) {
                // The execution is read again inside the lock because it may have changed since
                // the check above; the cancelled flag means repeated onStop calls cancel the task
                // only once.
                synchronized(upgradeController) {
                    val execution = upgradeController.runner.execution
                    if (execution != null) {
                        val task = execution.task
                        if (!execution.cancelled && task != null) {
                            execution.cancelled = true
                            task.cancel()
                        }
                    }
                }
            }
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both handlers keep a reference to this fragment; binding is already set here because
        // onCreateView runs first.
        binding.txtStateAction.setOnClickListener(ScreenClickListener(this, 3))
        binding.btnBack.setOnClickListener(ViewClickHandler(this, 2))

        // lifecycleScope follows the fragment, not its view, so these observers keep running while
        // the view is rebuilt, until the fragment is destroyed.
        lifecycleScope.launch(block = UpdateObserversCoroutine(this))
    }

    /**
     * Hides the spinner, turns the button label into a retry and shows the see-why action, then
     * calls handleError for the rest of the error handling.
     */
    fun showErrorState() {
        binding.progressIndicator.visibility = View.GONE
        binding.btnLabel.text = getString(R.string.btn_try_again)
        binding.txtStateAction.text = getString(R.string.see_why)
        binding.txtStateAction.showView()
        handleError()
    }

    /**
     * The action text is set to check_for_updates but hidden, so it stays unseen until
     * showChecking or showErrorState shows the view again.
     */
    override fun showInitialState() {
        binding.btnLabel.setText(R.string.update_firmware)
        binding.txtStateAction.setText(R.string.check_for_updates)
        binding.txtStateAction.hideView()
    }

    override fun startUpdateCheck() {
        // Sends a PermissionRequest through the shared ImprovViewModel and does no checking here;
        // requireContext throws if the fragment is detached.
        improvViewModel.sendRemoteCommand(requireContext(), RemoteCommand.PermissionRequest)
    }

    fun showChecking() {
        binding.btnLabel.text = getString(R.string.checking_for_updates)
        binding.progressIndicator.visibility = View.VISIBLE
        binding.txtStateAction.showView()
    }

    fun startFirmwareDownload() {
        val viewModel = firmwareViewModel
        // The upload runs in the view model's scope with the file path from the navigation
        // arguments, so it survives a rebuild of the view; onStop is where a running task is
        // cancelled.
        viewModel.viewModelScope.launch(block = FirmwareUploadTask(viewModel, requireContext(), navArgs.filePath))
    }

    /**
     * MissingPermission is suppressed so that device.name can be read; a null device hides the
     * text instead of showing an empty name.
     */
    @SuppressLint("MissingPermission")
    fun showDevice(device: BluetoothDevice?) {
        device?.let {
            binding.txtDevice.text = it.name
            binding.txtDevice.showView()
        } ?: binding.txtDevice.hideView()
    }

}
