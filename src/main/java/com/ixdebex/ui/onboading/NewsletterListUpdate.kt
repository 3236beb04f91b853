package com.ixdebex.ui.onboading

import adapter.NewsletterAdapter
import androidx.recyclerview.widget.DiffUtil
import com.ixdebex.model.recommendation.ModelNewsletter

// The newsletter adapter's list update: the subscribed ones are selected, the rows change by a diff,
// then onCommitted runs.
fun NewsletterAdapter.submitList(items: List<ModelNewsletter>, onCommitted: () -> Unit) {
    selectedUuids.addAll(items.filter { it.isSubscribed }.map { it.uuid })
    val diff = DiffUtil.calculateDiff(NewsletterAdapter.NewsletterDiffCallback(newsletters, items))
    newsletters.clear()
    newsletters.addAll(items)
    diff.dispatchUpdatesTo(this)
    onCommitted()
}
