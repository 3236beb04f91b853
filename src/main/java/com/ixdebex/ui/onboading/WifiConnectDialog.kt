/*
 * Shows the Wi-Fi credential dialog for onboarding. Its fields and connect action are set from a
 * connection type passed in the fragment arguments. onCreateView inflates the layout and gets the
 * ImprovViewModel scoped to the host activity, so the dialog shares that instance with the
 * activity's other screens. onViewCreated then wires the input listeners, starts the
 * connection-state observer and branches on the type. Credentials typed by hand end in
 * submitCredentials, which passes them to the view model.
 */
package com.ixdebex.ui.onboading

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsManager
import app.onboarding.nav.ClearErrorTextWatcher
import app.onboarding.nav.ConnectStateObserver
import app.onboarding.nav.ErrorResetTextWatcher
import app.onboarding.nav.MultiClickListener
import app.onboarding.nav.OnboardingEditorActionListener
import app.onboarding.nav.SetupOnboardingFragmentBase
import app.onboarding.nav.WifiConnectionClickListener
import app.onboarding.nav.WifiConnectionTypeReader
import app.session.hideView
import app.session.showView
import app.ui.ConnectDialogBinding
import app.viewmodel.ImprovViewModel
import com.ixdebex.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WifiConnectDialog : SetupOnboardingFragmentBase() {
    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var viewModel: ImprovViewModel

    lateinit var binding: ConnectDialogBinding

    @Inject
    lateinit var analyticsManager: AnalyticsManager


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConnectDialogBinding.bind(
            inflater.inflate(
                R.layout.connect_dialog,
                container,
                false
            )
        )

        // Scoped to requireActivity(), so this dialog and the activity's other fragments receive
        // the same instance.
        viewModel = ViewModelProvider(requireActivity())[ImprovViewModel::class.java]

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding.ssidManual.addTextChangedListener(ClearErrorTextWatcher(this))
        binding.password.addTextChangedListener(ErrorResetTextWatcher(this, 0))
        binding.password.setOnEditorActionListener(OnboardingEditorActionListener(this))

        // Started in the fragment's lifecycleScope rather than viewLifecycleOwner's, so the
        // coroutine follows the fragment's lifecycle, not this view's.
        lifecycleScope.launch { ConnectStateObserver(this@WifiConnectDialog).run() }
        // From API 33 (TIRAMISU) the value is read through WifiConnectionTypeReader; older
        // releases read the parcelable directly under the "type" key. requireArguments() throws if
        // the fragment was created without arguments.
        val connectionType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                WifiConnectionTypeReader.getWifiConnectionType(requireArguments())
            } else {
                requireArguments().getParcelable<WifiConnectionType>("type")
            }

        // A missing type fails at once with IllegalArgumentException instead of leaving the dialog
        // without a connect action.
        connectionType?.let {
            // A saved network shows its SSID and asks for a password. A new network shows its SSID
            // with no password field. With no network, the manual SSID entry and the password
            // field replace the fixed SSID.
            when (connectionType) {
                is WifiConnectionType.SavedNetwork -> {
                    binding.ssid.setText(connectionType.ssid)
                    showView(binding.ssid)
                    hideView(binding.ssidManual)
                    showView(binding.password)

                    binding.connectButton.setOnClickListener(
                        MultiClickListener(
                            0,
                            this,
                            connectionType
                        )
                    )
                }

                is WifiConnectionType.NewNetwork -> {
                    binding.ssid.setText(connectionType.ssid)
                    showView(binding.ssid)
                    hideView(binding.ssidManual)
                    hideView(binding.password)

                    binding.connectButton.setOnClickListener(
                        WifiConnectionClickListener(
                            this, connectionType
                        )
                    )
                }

                WifiConnectionType.NoNetwork -> {
                    hideView(binding.ssid)
                    showView(binding.ssidManual)
                    showView(binding.password)

                    // Only this branch goes through submitCredentials, and it reads the manual
                    // SSID text at the moment of the tap.
                    binding.connectButton.setOnClickListener {
                        submitCredentials(
                            binding.ssidManual.text.toString()
                        )
                    }
                }
            }
        } ?: throw IllegalArgumentException("Null wifi connection type")
        binding.cancelButton.setOnClickListener { dismiss() }

        // Logged on every onViewCreated, so a recreated view logs the event again.
        analyticsManager.trackEvent(
            event = "Wifi Connect Dialog Viewed",
            parameters = null
        )
    }

    /**
     * Only the password is checked. If it is null or empty, the input layout shows the
     * password_needed error and nothing is sent. Otherwise the SSID, exactly as given, and the
     * password go to setWifiCredentials.
     */
    fun submitCredentials(ssid: String) {
        if (binding.password.text.isNullOrEmpty()) {
            binding.passwordInputLayout.error = getString(R.string.password_needed)
        } else {
            val password = binding.password.text.toString()
            viewModel.setWifiCredentials(ssid, password)
        }
    }
}
