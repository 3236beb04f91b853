/*
 * Runs the remote-control screen: it inflates the layout, checks that every required child view
 * exists, and gathers them into a binding. It then gives the five keys tap and long-press
 * listeners and starts observer setup in a coroutine. The permission and Bluetooth callbacks put
 * the screen into a waiting state and start a REMOTE_CONNECT scan through the view model shared
 * with the activity. onCreateView must run first, because viewModel and binding are lateinit and
 * every other method reads them.
 */
package com.ixdebex.ui.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.events.ActionClickListener as EventActionClickListener
import app.events.ClickDispatcher
import app.events.FragmentClickHandler
import app.events.PermissionActivity
import app.improv.ScanType
import app.onboarding.nav.ActionClickListener
import app.onboarding.nav.FragmentButtonClickListener
import app.onboarding.nav.NavigationClickListener
import app.onboarding.nav.ScreenClickListener
import app.remote.observers.CenterHoldListener
import app.remote.observers.EastHoldListener
import app.remote.observers.NorthHoldListener
import app.remote.observers.SouthHoldListener
import app.remote.observers.WestHoldListener
import app.remote.observers.setupObserversCoroutine
import app.session.hideIndicator
import app.session.showView
import app.ui.FragmentRemoteBinding
import app.viewmodel.ImprovViewModel
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R
import kotlinx.coroutines.launch

class RemoteFragment : PermissionActivity(), app.events.InjectedFragment {

    /**
     * After permissions are granted, the screen waits for the user: the spinner is hidden, help
     * and connect texts are shown, and all five keys are disabled.
     */
    override fun onPermissionsGranted() {
        hideIndicator(binding.connectingCircle)
        binding.statusText.setText(R.string.connect_help)
        binding.txtRetry.setText(R.string.txt_connect)
        showView(binding.txtRetry)
        disableActions()
    }

    /**
     * Scanning starts with the keys still disabled. If onCreateView has not run yet, reading
     * viewModel throws UninitializedPropertyAccessException.
     */
    override fun onBluetoothEnabled() {
        viewModel.startScan(requireContext(), ScanType.REMOTE_CONNECT)
        disableActions()
    }
    /**
     * Obtained through requireActivity(), so every fragment in the same activity shares this
     * instance and its scan state.
     */
    internal lateinit var viewModel: ImprovViewModel
    internal var autoConnect = true
    /**
     * Assigned in onCreateView; the listeners set up in onViewCreated and both permission
     * callbacks read it.
     */
    internal lateinit var binding: FragmentRemoteBinding
    /**
     * Each key is disabled and faded to 30% opacity, so users can see that it is inactive; nothing
     * in this class sets the opacity back.
     */
    fun disableActions() {
        binding.keyC.isEnabled = false
        binding.keyC.alpha = 0.3f
        binding.keyD.isEnabled = false
        binding.keyD.alpha = 0.3f
        binding.keyE.isEnabled = false
        binding.keyE.alpha = 0.3f
        binding.keyB.isEnabled = false
        binding.keyB.alpha = 0.3f
        binding.keyA.isEnabled = false
        binding.keyA.alpha = 0.3f
    }
    /**
     * The view model is fetched before inflation. The view is inflated with attachToRoot false
     * because the fragment manager attaches the returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(requireActivity())[ImprovViewModel::class.java]

        val root = inflater.inflate(R.layout.fragment_remote, container, false)
        // Every required child view must be present, else fail with its resource name
        fun <T : View> requireChild(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val keyA = requireChild<AppCompatImageView>(R.id.keyA)
        val keyB = requireChild<AppCompatImageView>(R.id.keyB)
        val keyC = requireChild<AppCompatImageView>(R.id.keyC)
        val keyD = requireChild<AppCompatImageView>(R.id.keyD)
        val keyE = requireChild<AppCompatImageView>(R.id.keyE)
        val connectingCircle = requireChild<CircularProgressIndicator>(R.id.connectingCircle)
        val icon = requireChild<AppCompatImageView>(R.id.icon)
        // headerText is looked up only to make sure it exists; the result is not kept or passed to
        // the binding.
        requireChild<AppCompatTextView>(R.id.headerText)
        val connectingText = requireChild<AppCompatTextView>(R.id.connectingText)
        val txtRetry = requireChild<AppCompatTextView>(R.id.txtRetry)
        // The cast throws ClassCastException if the root element of fragment_remote is not a
        // ConstraintLayout.
        binding = FragmentRemoteBinding(
            root as ConstraintLayout,
            keyA,
            keyB,
            keyC,
            keyD,
            keyE,
            connectingCircle,
            icon,
            connectingText,
            txtRetry
        )
        return binding.root
    }
    /**
     * Listeners are attached after the view hierarchy exists. Each key gets one tap listener and
     * one long-press listener, and each listener receives this fragment plus an integer that is
     * passed through as written.
     */
    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.keyC.setOnClickListener(ActionClickListener(this, 1))
        binding.keyC.setOnLongClickListener(NorthHoldListener(this))
        binding.keyD.setOnClickListener(FragmentButtonClickListener(this, 2))
        binding.keyD.setOnLongClickListener(SouthHoldListener(this))
        binding.keyE.setOnClickListener(NavigationClickListener(this, 2))
        binding.keyE.setOnLongClickListener(WestHoldListener(this))
        binding.keyB.setOnClickListener(ClickDispatcher(this, 3))
        binding.keyB.setOnLongClickListener(EastHoldListener(this))
        binding.keyA.setOnClickListener(ScreenClickListener(this, 2))
        binding.keyA.setOnLongClickListener(CenterHoldListener(this))
        binding.txtRetry.setOnClickListener(FragmentClickHandler(this, 3))
        binding.retryAction.setOnClickListener(EventActionClickListener(this, 3))
        // lifecycleScope follows the fragment's lifecycle, not its view's, so this coroutine is
        // cancelled only when the fragment is destroyed.
        lifecycleScope.launch {setupObserversCoroutine(this@RemoteFragment)        }
    }

}
