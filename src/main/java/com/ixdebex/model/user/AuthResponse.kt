/*
 * Serializable response payload holding a single token string and no other fields.
 */
package com.ixdebex.model.user

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    val token: String
)
