/*
 * Serializable request body holding one access token under the JSON key access_token.
 */
package com.ixdebex.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthRequest(
    @SerialName("access_token") val accessToken: String
)
