package app.billing

import com.android.billingclient.api.QueryProductDetailsParams

/**
 * A product details query (Play billing's QueryProductDetailsParams, built through the builders the
 * code uses); `params` is the query Play billing takes.
 */
class ProductDetailsQuery(builder: Builder) {
    val params: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        .setProductList(builder.products.map { it.product })
        .build()

    class Builder {
        var products: List<Product> = emptyList()
            private set

        fun setProductList(productList: List<Product>): Builder = apply { products = productList }
    }

    /** One product to query: its id and type ("inapp" or "subs"). */
    class Product(builder: Builder) {
        val product: QueryProductDetailsParams.Product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(checkNotNull(builder.productId) { "productId" })
            .setProductType(checkNotNull(builder.productType) { "productType" })
            .build()

        class Builder {
            var productId: String? = null
            var productType: String? = null

            fun build(): Product = Product(this)
        }
    }
}
