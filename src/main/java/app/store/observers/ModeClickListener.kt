/*
 * Handles clicks for three unrelated screens, choosing the branch by mode and casting target and
 * extra to the types that branch needs. Mode 0 starts a Play Billing purchase for one product and
 * logs an analytics event. Mode 1 applies the Articles filter to the library popup. Any other mode
 * runs a home-screen action on an IntegrationAdapter's fragment. Arguments that do not match the
 * mode throw ClassCastException.
 */
package app.store.observers

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import adapter.IntegrationAdapter
import app.navigation.OpenDevicePairingAction
import app.viewmodel.pocketLoginCoroutine
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.ixdebex.R
import com.ixdebex.ui.store.StoreBookFragment
import com.ixdebex.ui.tabs.LibraryFragment
import home.HomeAction
import kotlinx.coroutines.launch

class ModeClickListener(
	private val mode: Int,
	private val target: Any,
	private val extra: Any,
) : View.OnClickListener {

	override fun onClick(view: View) {
		when (mode) {
			0 -> {
				val productDetails = target as ProductDetails
				val fragment = extra as StoreBookFragment

				// The billing flow receives a list holding exactly this one product.
				val productDetailsParamsList = listOf<BillingFlowParams.ProductDetailsParams>(
						BillingFlowParams.ProductDetailsParams.newBuilder()
								.setProductDetails(productDetails)
								.build()
				)

				val billingFlowParams = BillingFlowParams.newBuilder()
						.setProductDetailsParamsList(productDetailsParamsList)
						.build()

				// Launch the billing flow
				fragment.billingClient.launchBillingFlow(fragment.requireActivity(), billingFlowParams)
				// launchBillingFlow returns before the purchase finishes, so this event records
				// the click, not a completed purchase.
				fragment.analyticsManager.trackEvent(
						"In App Purchase Clicked",
						mapOf("productId" to fragment.book.productId)
				)
			}
			1 -> {
				val fragment = target as LibraryFragment
				val popupWindow = extra as PopupWindow
				fragment.applyFilter(popupWindow, app.library.FilterType.Articles)
			}
			else -> {
				// Every mode other than 0 and 1 lands here.
				val adapter = target as IntegrationAdapter
				val action = extra as HomeAction
				val fragment = adapter.fragment

				when (action) {
					HomeAction.Onboarding -> {
						val args = OpenDevicePairingAction()
						args.argumentMap.put("isOnboarding", false)
						fragment.findNavController().navigate(args)
					}
					HomeAction.Pocket -> {
						val viewModel = fragment.pocketViewModel
						val context = fragment.requireContext()
						// The login runs in viewModelScope, so it is cancelled when the view model
						// is cleared, not when the fragment's view goes away.
						viewModel.viewModelScope.launch {
							pocketLoginCoroutine(viewModel, context)
						}
					}
					HomeAction.Settings -> {
						val args = Bundle()
						val navController = fragment.findNavController()
						navController.navigate(R.id.nav_settings, args)
					}

					else -> {}
				}
			}
		}
	}
}
