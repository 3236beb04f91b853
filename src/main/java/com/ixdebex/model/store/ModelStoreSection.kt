/*
 * Describes one store section decoded from JSON, with its books in results and a link to more
 * results in nextUrl.
 */
package com.ixdebex.model.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing nextUrl or date_modified keys decode as null; any other missing key makes decoding fail.
 */
@Serializable
data class ModelStoreSection(
    val slug: String,
    val title: String,
    val description: String,
    @SerialName("show_book_titles")
    val showBookTitles: Boolean,
    val count: Int,
    @SerialName("next")
    val nextUrl: String? = null,
    val results: List<ModelStoreBook>,
    @SerialName("date_modified")
    val dateModified: String? = null,
)
