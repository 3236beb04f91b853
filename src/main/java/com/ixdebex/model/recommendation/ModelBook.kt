/*
 * Serializable book summary carrying its uuid, title, cover images and authors.
 */
package com.ixdebex.model.recommendation

import com.ixdebex.model.ModelAuthor
import com.ixdebex.model.readables.ModelCoverImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelBook(
    val uuid: String,
    val title: String,
    @SerialName("cover_images") val coverImages: List<ModelCoverImage>,
    val authors: List<ModelAuthor>
)
