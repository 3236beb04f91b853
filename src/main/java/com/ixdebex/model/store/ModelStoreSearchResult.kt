/*
 * Decodes a search reply whose JSON results array lists the matching store books.
 */
package com.ixdebex.model.store

import kotlinx.serialization.Serializable

@Serializable
data class ModelStoreSearchResult(
    val results: List<ModelStoreBook>
)
