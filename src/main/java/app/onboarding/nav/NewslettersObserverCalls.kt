package app.onboarding.nav

import adapter.NewsletterAdapter
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import app.onboarding.nav.SetupObserversCoroutine.SetupObserversLaunchBlock.CollectLoadingCoroutine.ApplyLoadingStateCoroutine
import app.ui.NewslettersBinding
import app.viewmodel.RecommendationsViewModel
import com.google.android.material.button.MaterialButton
import com.ixdebex.R
import com.ixdebex.model.recommendation.ModelNewsletter

// The newsletters screen's members under the names its observers (SetupObserversCoroutine) use.

/** The recommended newsletters with isSubscribed set from the user's subscriptions. */
val RecommendationsViewModel.combinedNewsletters get() = newsletters

/** The indicator above the list, shown while no list is there yet. */
val NewslettersBinding.topLoadingIndicator: View get() = ViewCompat.requireViewById(root, R.id.topLoadingIndicator)

/** The box around the list. */
val NewslettersBinding.listContent: View get() = ViewCompat.requireViewById(root, R.id.listContent)

/** The button that subscribes to the selection and goes on. */
val NewslettersBinding.confirmButton: MaterialButton get() = btnAction

/** The link that goes on without subscribing. */
val NewslettersBinding.skipButton: AppCompatTextView get() = txtSkip

/** Opened from the app's settings: neither the onboarding run nor the dev menu. */
val NewslettersFragmentArgs.isFromSettings get() = !isOnboarding && !isDevMenu

/** Told whether any newsletter is selected. */
fun interface SelectionListener {
    fun onSelectionChanged(hasSelection: Boolean)
}

/** The screen's controls follow the selection: confirm with one, skip without. */
val NewsletterAdapter.selectionListener get() = SelectionListener { fragment.updateControls(it) }

/**
 * The list itself in place of the loading flag: while no newsletter has come, the indicator shows
 * in place of the list.
 */
internal suspend operator fun ApplyLoadingStateCoroutine.invoke(newsletters: List<ModelNewsletter>) =
    invoke(newsletters.isEmpty())
