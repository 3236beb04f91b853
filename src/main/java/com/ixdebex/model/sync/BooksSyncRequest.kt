/*
 * Serializable request body for a book sync, carrying a serial number, the stored UUIDs and an
 * optional since-value for books.
 */
package com.ixdebex.model.sync

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class BooksSyncRequest(

    @SerialName("books_since")
    val booksSince: String? = null,

    @EncodeDefault
    @SerialName("sync_reason")
    val syncReason: Int = 5,

    @SerialName("stored_uuids")
    val storedUuids: List<String>,

    @SerialName("sn")
    val serialNumber: String
)
