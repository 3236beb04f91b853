/*
 * Keeps the onboarding newsletter screen in step with its view model while the fragment is at
 * least STARTED. The outer invoke suspends in repeatOnLifecycle, which runs the launch block each
 * time the lifecycle reaches STARTED and cancels it when it falls below. The launch block starts
 * four sibling coroutines, each collecting one flow with collectLatest, so a new emission cancels
 * any unfinished handling of the previous one. The newsletter and empty-state collectors share the
 * fragment's adapter: one adds subscribed uuids to selectedUuids, and the other reads that
 * selection to choose between the confirm and skip buttons.
 */
package app.onboarding.nav

import adapter.NewsletterAdapter
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import app.session.hideView
import app.session.showView
import com.ixdebex.model.recommendation.ModelNewsletter
import com.ixdebex.ui.onboading.NewslettersFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SetupObserversCoroutine(private val fragment: NewslettersFragment) {

    /**
     * Must be called from a coroutine, and it does not return until the fragment's lifecycle is
     * destroyed, so the caller's coroutine stays busy for the fragment's lifetime.
     */
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SetupObserversLaunchBlock(fragment).invoke(this)
        }
    }

    /**
     * The coroutine body launched inside `fragment.repeatOnLifecycle(STARTED)`. Four
     * independent `launch`-ed observations: newsletters list, events, loading,
     * empty state.
     */
    internal class SetupObserversLaunchBlock(private val fragment: NewslettersFragment) {

        /**
         * Each launch returns at once, so this call finishes immediately. The scope belongs to
         * repeatOnLifecycle, so all four collectors stop together when the fragment stops and
         * start fresh on the next start.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            scope.launch { CollectNewslettersCoroutine(fragment).invoke() }
            scope.launch { CollectEventsCoroutine(fragment).invoke() }
            scope.launch { CollectLoadingCoroutine(fragment).invoke() }
            scope.launch { CollectEmptyStateCoroutine(fragment).invoke() }
        }

        /**
         * Observes the newsletter list, preselects subscribed entries and updates
         * the adapter and the selection state.
         */
        internal class CollectNewslettersCoroutine(private val fragment: NewslettersFragment) {
            suspend operator fun invoke() {
                fragment.viewModel.combinedNewsletters.collectLatest { newsletters ->
                    ApplyNewslettersCoroutine(fragment).invoke(newsletters)
                }
            }

            internal class ApplyNewslettersCoroutine(
                private val fragment: NewslettersFragment
            ) {
                /**
                 * Uuids are only ever added to selectedUuids here, never removed. Selections from
                 * earlier lists therefore remain after a new list arrives.
                 */
                suspend operator fun invoke(newsletters: List<ModelNewsletter>) {
                    // Preselect the newsletters the user is already subscribed to.
                    with(fragment.adapter) adapter@{
                        selectedUuids.addAll(newsletters
                            .filter { it.isSubscribed }
                            .map { it.uuid })

                        // Apply the new list to the adapter
                        with(newsletters) {
                            // calculateDiff runs eagerly against the adapter's old contents, so it
                            // must finish before the clear and addAll below. The contents must
                            // then be replaced before dispatching, so that bind calls see the new
                            // data. For example, old [A, B] and new [B, C] produce a removal of A
                            // and an insertion of C.
                            val newsletterDiffUtilResult =
                                // Create the DiffUtil result
                                DiffUtil.calculateDiff(
                                    NewsletterAdapter.NewsletterDiffCallback(
                                        this@adapter.newsletters,
                                        this
                                    )
                                )
                            // Clear the current list and add the new items
                            this@adapter.newsletters.apply {
                                clear()
                                addAll(newsletters)
                            }
                            // Dispatch the updates
                            newsletterDiffUtilResult.dispatchUpdatesTo(this@adapter)
                        }

                        // The current selection decides whether anything is selected.
                        val hasSelection = selectedUuids.isNotEmpty()
                        // Reports true whenever any uuid is held, including selections kept from
                        // earlier emissions, and false only when the set is empty.
                        selectionListener.onSelectionChanged(hasSelection)
                    }
                }
            }
        }

        /**
         * Navigates forward on each emission of viewModel.subscriptionsFlow.
         */
        internal class CollectEventsCoroutine(private val fragment: NewslettersFragment) {
            suspend operator fun invoke() {
                // The emitted value is ignored, so every emission triggers one forward navigation.
                fragment.viewModel.subscriptionsFlow.collectLatest {
                    HandleEventCoroutine(fragment).invoke()
                }
            }

            internal class HandleEventCoroutine(private val fragment: NewslettersFragment) {
                suspend operator fun invoke() {
                    fragment.navigateForward()
                }
            }
        }

        /**
         * Shows the top loading indicator while loading and hides the list content.
         */
        internal class CollectLoadingCoroutine(private val fragment: NewslettersFragment) {
            suspend operator fun invoke() {
                // Each Boolean is treated as a loading flag.
                fragment.viewModel.newsletters.collectLatest { visible ->
                    ApplyLoadingStateCoroutine(fragment).invoke(visible)
                }
            }

            internal class ApplyLoadingStateCoroutine(private val fragment: NewslettersFragment) {
                suspend operator fun invoke(visible: Boolean) {
                    // The indicator and the list content always take opposite visibilities. For
                    // example, true shows the indicator and hides the list, and false does the
                    // reverse.
                    fragment.binding.topLoadingIndicator.visibility =
                        if (visible) View.VISIBLE else View.GONE
                    fragment.binding.listContent.visibility =
                        if (visible) View.GONE else View.VISIBLE
                }
            }
        }

        /**
         * Reflects the viewModel.subscriptions loading state in the loading indicator
         * and the confirm / skip buttons.
         */
        internal class CollectEmptyStateCoroutine(private val fragment: NewslettersFragment) {
            suspend operator fun invoke() {
                fragment.viewModel.subscriptions.collectLatest { visible ->
                    ApplyEmptyStateCoroutine(fragment).invoke(visible)
                }
            }

            internal class ApplyEmptyStateCoroutine(private val fragment: NewslettersFragment) {
                suspend operator fun invoke(visible: Boolean) {
                    // The loading indicator follows the flag in both branches below, but the
                    // settings branch ignores the flag for the buttons.
                    fragment.binding.loadingIndicator.visibility = if (visible) View.VISIBLE else View.GONE
                    if (fragment.navArgs.isFromSettings) {
                        // Opened from settings: show confirm, hide skip
                        fragment.binding.confirmButton.showView()
                        // In this branch the confirm button shows even while the loading indicator
                        // is visible.
                        fragment.binding.skipButton.hideView()
                    } else {
                        // Outside settings, both buttons are gone while the flag is true.
                        // Otherwise exactly one button shows, chosen from the selection as it
                        // stands at this emission. For example, with visible false and one
                        // selected uuid, confirm is VISIBLE and skip is GONE. With no selection,
                        // skip shows instead.
                        fragment.binding.confirmButton.visibility =
                            if (visible) View.GONE else {
                                if (fragment.adapter.selectedUuids.toSet().isNotEmpty())
                                    View.VISIBLE else View.GONE
                            }
                        fragment.binding.skipButton.visibility =
                            if (visible) View.GONE else {
                                if (fragment.adapter.selectedUuids.toSet().isEmpty())
                                    View.VISIBLE else View.GONE
                            }
                    }
                }
            }
        }
    }
}
