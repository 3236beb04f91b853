/*
 * Shows a list of newsletters from RecommendationsViewModel and decides where to go when the user
 * continues or skips. onViewCreated wires both buttons to navigateForward, then collects the view
 * model's events while the view exists. Newsletters events fill the adapter, and Loading events
 * toggle the spinner; both end in updateControls. The isDevMenu and isOnboarding navigation args
 * steer both button visibility and destination.
 */
package com.ixdebex.ui.onboading

import com.ixdebex.R
import adapter.NewsletterAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.NewslettersBinding
import kotlinx.coroutines.launch
import app.onboarding.nav.ActionClickListener
import app.onboarding.nav.NewslettersFragmentArgs
import app.onboarding.nav.NewslettersFragmentBase
import app.session.consumeBackPress
import app.session.hideView
import app.session.showView
import app.viewmodel.RecommendationsViewModel
import app.viewmodel.loadNewsletters
import viewmodel.RecsMessage

class NewslettersFragment : NewslettersFragmentBase() {

    lateinit var viewModel: RecommendationsViewModel
    lateinit var binding: NewslettersBinding
    lateinit var adapter: NewsletterAdapter

    val navArgs: NewslettersFragmentArgs by navArgs()

    /**
     * Only an onboarding run whose prefsManager reports onboarding completed reaches the
     * onboarding-completed screen. Every other case outside the dev menu goes home; for example,
     * isOnboarding=true with onboarding not completed falls through to the last branch.
     */
    fun navigateForward() {
        if (navArgs.isDevMenu) {
            // Opened from the dev menu: simply go back
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else if (!navArgs.isOnboarding || viewModel.prefsManager.isOnboardingCompleted) {
            if (navArgs.isOnboarding) {
                findNavController().navigate(R.id.action_navigation_newsletters_to_navigation_onboarding_completed, Bundle(), null)
            } else {
                findNavController().navigate(R.id.action_navigation_newsletters_to_navigation_home, Bundle(), null)
            }
        } else {
            findNavController().navigate(R.id.action_navigation_newsletters_to_navigation_home, Bundle(), null)
        }
    }

    /**
     * Each branch leaves at least one way forward. With onboarding or items, skip shows for an
     * empty list and action shows otherwise. Outside onboarding with an empty list, only action is
     * shown.
     */
    fun updateControls(hasItems: Boolean) {
        if (navArgs.isOnboarding || hasItems) {
            binding.txtSkip.isVisible = !hasItems
            binding.btnAction.isVisible = hasItems
        } else {
            hideView(binding.txtSkip)
            showView(binding.btnAction)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so this instance is shared with other fragments of that
        // activity; it must be set before onViewCreated reads it.
        viewModel = ViewModelProvider(requireActivity())[RecommendationsViewModel::class.java]
        return NewslettersBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (navArgs.isOnboarding) consumeBackPress()

        binding.txtTitle.text = getString(R.string.newsletters_title)
        binding.txtSubtitle.text = getString(R.string.newsletters_subtitle)

        binding.list.adapter = NewsletterAdapter(this).also { adapter = it }
        binding.btnAction.text = getString(R.string.action_continue)

        binding.txtSkip.setOnClickListener { navigateForward() }
        binding.btnAction.setOnClickListener { ActionClickListener(this, 0).onClick(it); navigateForward() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection keeps running while the fragment is stopped and ends only when its
            // view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is RecsMessage.Newsletters -> {
                            val hasItems = event.items.isNotEmpty()
                            // hasItems is read from this event, and the controls change inside
                            // submitList's callback rather than right away.
                            adapter.submitList(event.items) { updateControls(hasItems) }
                        }

                        is RecsMessage.Loading -> {
                            binding.loadingIndicator.isVisible = event.show
                            // While loading, the action button shows and skip hides whatever the
                            // list holds, until the next Newsletters event sets them from the real
                            // count.
                            updateControls(true)
                        }

                        else -> Unit
                    }
                }
            }
        }

        // Runs on the fragment's lifecycleScope rather than the view's; results come back through
        // the events collector above.
        lifecycleScope.launch { viewModel.loadNewsletters() }
    }
}
