/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 checks a referral code and starts a
 * subscription purchase through the billing client for the ProductDetails in payload. Any other
 * kind applies the library sort-order filter using the PopupWindow in payload. Owner and payload
 * must match the kind, because both are cast without checks and a mismatch throws
 * ClassCastException on click.
 */
package app.store.observers

import com.ixdebex.R
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.library.FilterType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.ixdebex.ui.store.StoreSubscriptionFragment
import com.ixdebex.ui.tabs.LibraryFragment

class ActionClickListener(
  val owner: Fragment,
  val payload: Any,
  val kind: Int,
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val fragment = owner as StoreSubscriptionFragment
        val productDetails = payload as ProductDetails

        val binding = fragment.binding
        val referralCode = binding.referralCodeInput.text.toString()
        // The code must be all digits and at least 10 characters long, so "123456789" (9 digits)
        // and "12345abcde" are both rejected, and an empty field fails the length check.
        val isValidLength = TextUtils.isDigitsOnly(referralCode) && referralCode.length >= 10
        if (!isValidLength) {
          Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.referral_code_invalid),
            Toast.LENGTH_LONG,
          ).show()
          return
        }

        // This is set before the offer check, so the referral code is recorded even when the
        // purchase stops at the missing-offer return below.
        fragment.purchaseSource = referralCode

        // Only the first subscription offer is used; if there are no offers, the event is logged
        // and the click ends before loading is shown.
        val offerToken =
          productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
            ?: run {
              fragment.analyticsManager.logEvent("Subscription Purchase Invalid Offer Token", null)

              return
            }
        fragment.showLoading()

        val productDetailsParam = BillingFlowParams.ProductDetailsParams.newBuilder()
          .setOfferToken(offerToken)
          .setProductDetails(productDetails)
          .build()

        val billingFlowParams = BillingFlowParams.newBuilder()
          .setProductDetailsParamsList(listOf(productDetailsParam))
          .build()

        fragment.billingClient.launchBillingFlow(fragment.requireActivity(), billingFlowParams)
        fragment.analyticsManager.logEvent("Subscription Purchase Clicked", null)
      }

      else -> {
        val fragment = owner as LibraryFragment
        val popupWindow = payload as PopupWindow
        fragment.applyFilter(popupWindow, FilterType.LibrarySortOrder)
      }
    }
  }
}
