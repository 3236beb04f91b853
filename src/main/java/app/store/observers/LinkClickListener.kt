package app.store.observers

import android.view.View
import com.ixdebex.ui.store.StoreSubscriptionFragment
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment
import util.openUrl

/**
 * mode picks the receiver type: 0 is StoreSubscriptionFragment, 1 is IntercomCarouselActivity, and
 * any other value is ArticleFragment.
 */
class LinkClickListener(
    private val receiver: Any,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val context = (receiver as StoreSubscriptionFragment).requireContext()
                // A failure to open the link is ignored.
                openUrl(
                        context = context,
                        url = "https://reader-store.example/terms-and-conditions",
                        errorCallback = {}
                )
            }
			1 -> {
				IntercomCarouselActivity.i(receiver as IntercomCarouselActivity, v)
			}
			else -> {
				ArticleFragment.l(receiver as ArticleFragment, v)
			}

		}
    }
}
