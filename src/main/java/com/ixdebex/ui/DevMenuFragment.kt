/*
 * Hosts the developer menu as a Compose screen inside a fragment, passing no server state or
 * service flow and handing back presses and navigation to action objects bound to this fragment.
 */
package com.ixdebex.ui

import app.events.DevMenuHiltFragment
import app.ui.compose.DevMenu
import app.viewmodel.FcmViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider

class DevMenuFragment : DevMenuHiltFragment() {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Obtains the view model from this fragment's store; the menu itself does not read it.
		val fcmViewModel: FcmViewModel = ViewModelProvider(this)[FcmViewModel::class.java]
		
		return ComposeView(requireContext()).apply {
			// The composition is disposed when the view's lifecycle ends, not the fragment's, so
			// it is released with the view while the fragment lives on.
			setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
			)
			setContent {
				DevMenu(
					serverState = null,
					serviceStartedFlow = null,
					onBackPressed = DevMenuBackPressedAction(this@DevMenuFragment),
					onNavigate = DevMenuNavigateAction(this@DevMenuFragment)
				)
			}
		}
	}
}
