/*
 * Implements several unrelated callback interfaces in one class, each reading the untyped fields
 * target and payload as the types that callback needs. An instance therefore works only for the
 * callback it was built for, since the other casts throw. As a TrackChooser candidate factory, it
 * finds the smallest format area that nearly fills the display bounds and flags formats within it.
 * As a billing callback, it logs a consumed purchase and queries product details, handing the
 * answer to PurchaseAcknowledgeListener. As a component factory it traces creation, and as a task
 * listener it finishes an intent.
 */
package app.store.observers

import android.content.Intent
import android.graphics.Point
import android.os.Trace
import app.billing.ProductDetailsQuery
import com.google.common.collect.ImmutableList
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import app.media.FormatGroup
import app.mediautil.MediaMath
import app.messaging.IntentTaskService
import app.tracks.TrackChooser

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ixdebex.ui.store.StoreBookFragment

class MultiTypeHandler
    (
    val target: Any,
    val payload: Any,
) : OnCompleteListener<Any?>, ComponentFactory<Any?>, TrackChooser.Candidate.Factory {
    override fun createCandidates(
        chunkWidth: Int,
        types: FormatGroup,
        previousHeights: IntArray
    ): ImmutableList<TrackChooser.VideoCandidate> {
        // payload must be an IntArray in which chunkWidth is a valid index.
        val currentHeights = payload as IntArray
        val chunkHeight = currentHeights[chunkWidth]
        val layoutConfig = target as TrackChooser.Constraints
        // Stays Int.MAX_VALUE when either bound is unlimited or no format qualifies, which later
        // marks every format as small.
        var maxArea = Int.MAX_VALUE
        val parentWidth = layoutConfig.maxWidth
        if (parentWidth != Int.MAX_VALUE) {
            val parentHeight = layoutConfig.maxHeight
            if (parentHeight != Int.MAX_VALUE) {
                for (index in 0 until types.length) {
                    val type = types.formats[index]
                    // Formats with unknown dimensions can't be fitted, so they are left out of the
                    // limit.
                    if (type.width <= 0 || type.height <= 0) {

                        continue
                    }

                    // Swap the bounds when the orientation may change and differs from the format's
                    val scaledHeight: Int
                    val scaledWidth: Int
                    // For example, a 1920x1080 format in 1080x1920 bounds swaps them, so it is
                    // fitted against 1920 wide by 1080 high.
                    if (layoutConfig.orientationMayChange && ((type.width > type.height) != (parentWidth > parentHeight))) {
                        scaledHeight = parentWidth

                        scaledWidth = parentHeight
                    } else {
                        scaledHeight = parentHeight
                        scaledWidth = parentWidth
                    }

                    // Largest size with the format's aspect ratio that fits in the bounds
                    val targetSize = if (type.width * scaledHeight < type.height * scaledWidth) {

                        // Consider height as primary
                        Point(MediaMath.divide(type.width * scaledHeight, type.height), scaledHeight)
                    } else {

                        // Consider width as primary
                        Point(scaledWidth, MediaMath.divide(type.height * scaledWidth, type.width))
                    }


                    // Keep the smallest format that nearly fills the bounds
                    if (type.width >= (targetSize.x.times(0.98f)).toInt()
                        && type.height >= (targetSize.y.times(0.98f)).toInt()
                    ) {
                        // Reached only when both sides reach 98% of the fitted size, truncated. A
                        // 1280x720 format in 1920x1080 bounds fits to 1920x1080; 1280 is below
                        // 1881, so it is not counted. A 1920x1080 format would count with area
                        // 2073600.
                        val area = type.width.times(type.height)
                        if (area < maxArea) {
                            maxArea = area
                        }
                    }
                }
            }
        }
        // One candidate per format in format order, each taking previousHeights[i], so
        // previousHeights needs at least types.length entries.
        return ImmutableList.builder<TrackChooser.VideoCandidate>().apply {
            for (i in 0 until types.length) {
                val type = types.formats[i]
                // Once a limit exists, a pixelCount of -1 never counts as small.
                val imageArea: Int = type.pixelCount

                // Within bounds when no limit was found or the format is no larger than it
                val isSmall = maxArea == Int.MAX_VALUE
                        || (imageArea != -1 && imageArea <= maxArea)

                add(
                    TrackChooser.VideoCandidate(
                        chunkWidth,
                        types,
                        i,
                        layoutConfig,
                        previousHeights[i],
                        chunkHeight,
                        isSmall
                    )
                )
            }
        }.build()
    }

    // target must be a StoreBookFragment and payload the consumed Purchase; any response code
    // other than 0 ends here without logging or querying.
    fun onPurchaseConsumed(billingResult: BillingResult, token: String) {
        val fragment = target as StoreBookFragment
        val purchase = payload as Purchase
        if (billingResult.responseCode == 0) {
            fragment.analyticsManager.logEvent(
                "In App Purchase Billing Consumed",
                mapOf(
                    "productId" to fragment.book.productId,
                    "orderId" to (purchase.orderId ?: "")
                )
            )
            // The query names one fixed in-app product id; fragment.book.productId appears only in
            // the logged events.
            val queryBuilder = ProductDetailsQuery.Builder()
            val productBuilder = ProductDetailsQuery.Product.Builder()
            productBuilder.productId = "com.sindarin.ixdebex.book.199"
            productBuilder.productType = "inapp"
            queryBuilder.setProductList(ImmutableList.of(productBuilder.build()))
            val query = ProductDetailsQuery(queryBuilder)
            fragment.analyticsManager.logEvent(
                "In App Purchase Billing Product Details Query Async",
                mapOf("productId" to fragment.book.productId)
            )
            // The answer continues the flow in PurchaseAcknowledgeListener with the same fragment
            // and purchase.
            fragment.billingClient.queryProductDetails(query, PurchaseAcknowledgeListener(fragment, purchase))
        }
    }

    // target is the trace section name and payload the Component whose own factory builds the
    // instance; finally ends the section even when creation throws.
    override fun create(token: ComponentContainer): Any? {
        val tag = target as String
        val closure = payload as Component<*>
        try {
            Trace.beginSection(tag)
            return closure.factory.create(token)
        } finally {
            Trace.endSection()
        }
    }

    // Finishes the payload Intent on the IntentTaskService in target, whatever the task's outcome.
    override fun onComplete(event: Task<Any?>) {
        val listener = target as IntentTaskService
        val filter = payload as Intent
        listener.finishIntent(filter)
    }
}
