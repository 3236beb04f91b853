/*
 * Shows one readable passed in through navigation arguments: its title, authors, highlight count,
 * cover, a read toggle, a favorite toggle and an optional link to its external source.
 * onCreateView obtains the view model and inflates the binding, then onViewCreated fills every
 * view once from the args snapshot. Click handling and observer setup live in separate objects
 * that each receive this fragment. The view model, args and binding are public members.
 */
package com.ixdebex.ui

import com.ixdebex.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import databinding.FragmentReadableBinding
import app.session.hideView
import app.session.showView
import kotlinx.coroutines.launch
import app.events.ActionClickListener
import app.events.MultiClickListener
import app.events.ReadableClickListener
import app.events.ReadableFragmentArgs
import app.events.ReadableHiltFragment
import app.events.SetupObserversCoroutine
import app.viewmodel.ReadableViewModel
import com.ixdebex.model.readables.isFavorite
import com.ixdebex.model.readables.isRead
import com.ixdebex.model.readables.numHighlights
import com.ixdebex.model.readables.url

class ReadableFragment : ReadableHiltFragment() {
    /**
     * Assigned in onCreateView, so reading it before that throws.
     */
    lateinit var viewModel: ReadableViewModel
    val args: ReadableFragmentArgs by navArgs()
    /**
     * Alias for args that returns the same lazily parsed navigation arguments.
     */
    val navArgs get() = args

    lateinit var binding: FragmentReadableBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment's view model store, so the same instance is returned across
        // configuration changes.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[ReadableViewModel::class]
        binding = FragmentReadableBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val readable = args.readableBase.readable
        val isRead = args.readableBase.isRead
        val isFavorite = args.readableBase.isFavorite
        val numHighlights = args.readableBase.numHighlights
        with(binding) {
            titleText.text = readable.title
            // Authors with null or empty names are dropped. A null list hides the view through the
            // elvis branch. A list that is empty after filtering still sets the text, but
            // isVisible false hides it.
            readable.authors
                ?.filter { !it.name.isNullOrEmpty() }
                ?.map { it.name }
                ?.let {
                    authorText.text = getString(R.string.readable_authors, it.joinToString(", "))
                    authorText.isVisible = it.isNotEmpty()
                }
                ?: authorText.hideView()

            // Only positive counts are formatted, and the view is hidden below for zero or
            // negative counts.
            if (numHighlights > 0) {
                val text = root.context.getString(R.string.readable_highlights, numHighlights)
                highlightsText.text = text
            }

            highlightsText.isVisible = numHighlights > 0
            // Only the first cover image is used, and a null or empty url falls back to the
            // launcher icon.
            readable.coverImages
                .firstOrNull()
                ?.url
                .takeUnless { it.isNullOrEmpty() }
                ?.let { coverUrl ->
                    // Cover is loaded at 220dp, converted to pixels
                    val request = ImageRequest.Builder(root.context)
                        .data(coverUrl)
                        .target(coverImage)
                        .size(
                            (root.context.resources.displayMetrics.density * 220f + 0.5f).toInt(),
                            (220f * root.context.resources.displayMetrics.density + 0.5f).toInt()
                        )
                        .build()

                    // The request is enqueued, so the image loads asynchronously into coverImage.
                    // Adding 0.5 rounds the size to the nearest pixel: at density 2.75, 220 * 2.75
                    // + 0.5 = 605.5, which truncates to 605.
                    root.context.imageLoader.enqueue(request)
                }
                ?: coverImage.load(R.mipmap.ic_launcher)

            // The label offers the opposite of the current read state, so a readable that is
            // already read shows the mark-unread text.
            favoriteButton.text = getString(
                if (isRead) R.string.readable_mark_unread
                else R.string.readable_mark_read
            )

            val readableType = readable.readableType
            // Only these three types get a source label. Any other type maps to null, and the
            // button then keeps whatever visibility the layout gives it.
            val readableExternalSourceName = when (readableType) {
                "email_article" -> "email newsletter"
                "book" -> "bookstore"
                "pocket_article" -> "Pocket"
                else -> null
            }
            readableExternalSourceName?.let {
                externalSourceButton.text = getString(R.string.readable_open_source, it)
                externalSourceButton.showView()
            }

            // The icon and the listener both take the favorite flag from the navigation arguments,
            // not from later state.
            actionButton.load(if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outline)
            actionButton.setOnClickListener(
                ReadableClickListener(this@ReadableFragment, isFavorite)
            )
            backButton.setOnClickListener(MultiClickListener(this@ReadableFragment, 0))
            favoriteButton.setOnClickListener(ActionClickListener(this@ReadableFragment, 0))
            // Runs in the view's lifecycleScope, so the observers are cancelled when the
            // view is destroyed.
            with(viewLifecycleOwner.lifecycleScope) {
                // Launched on every onViewCreated, so a recreated view starts a fresh set of
                // observers.
                launch(block = SetupObserversCoroutine(this@ReadableFragment, null))
            }
        }
    }
}
