package com.ixdebex.model.recommendation

import kotlinx.serialization.Serializable

/**
 * With default Json settings, image has no default, so its key must appear, even as null.
 */
@Serializable
data class ModelNewsletter(
    val uuid: String,
    val name: String,
    val email: String,
    val description: String,
    val image: String?,
) {
    // Declared outside the constructor so it is left out of equals, hashCode and toString
    var isSubscribed: Boolean = false
}
