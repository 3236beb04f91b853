/*
 * Describes an uploaded file record that kotlinx.serialization reads from JSON and that Android
 * can pass between components through the generated Parcelable code.
 */
package com.ixdebex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only size and fileType have no defaults, so decoding fails when the JSON lacks "size" or
 * "filetype"; other absent keys become null.
 */
@Parcelize
@Serializable
data class ModelFile(
    val uuid: String? = null,
    val name: String? = null,
    val size: Int,
    @SerialName("filetype")
    val fileType: String,
    @SerialName("uploaded_at")
    val uploadedAt: String? = null,
    @SerialName("sha_hash")
    val shaHash: String? = null,
    val file: String? = null,
    @SerialName("file_original")
    val fileOriginal: String? = null,
    @SerialName("file_proxied")
    val fileProxied: String? = null
) : Parcelable
