package com.ixdebex.model.user

import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so decoding fails if either key is absent.
 */
@Serializable
data class AccountPreference(
    val key: String,
    val value: String
) {
    // Shorthand for the "timezone" preference
    constructor(value: String) : this("timezone", value)
}
