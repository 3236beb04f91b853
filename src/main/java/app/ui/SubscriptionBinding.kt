package app.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.ixdebex.R

// View binding of the subscription screen (fragment_store_subscription); the fragment finds the views.
class SubscriptionBinding(
    val root: ConstraintLayout,
    val btnSubscribe: MaterialButton,
    val btnBack: AppCompatImageView,
    val inputText: TextInputEditText,
    val loadingIndicator: CircularProgressIndicator,
    val btnClose: AppCompatTextView,
    val btnRetry: AppCompatTextView,
    val txtRestore: AppCompatTextView,
    val btnLink: AppCompatTextView,
) {
    // The short pitch, and the longer text "tell me more" (btnClose) swaps in for it.
    val txtMoreAbout: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.text_subtitle)
    val txtTellMeMore: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.text_tell_me_more)

    // The names the billing observers use.
    val purchaseButton get() = btnSubscribe
    val referralCodeInput get() = inputText
}
