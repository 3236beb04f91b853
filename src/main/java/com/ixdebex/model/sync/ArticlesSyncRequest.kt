/*
 * Serializable request body for an article sync, carrying a serial number, the stored UUIDs and an
 * optional since-value for articles.
 */
package com.ixdebex.model.sync

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class ArticlesSyncRequest(

    @SerialName("articles_since")
    val articlesSince: String? = null,

    @EncodeDefault
    @SerialName("sync_reason")
    val syncReason: Int = 5,

    @SerialName("stored_uuids")
    val storedUuids: List<String>,

    @SerialName("sn")
    val serialNumber: String
)
