/*
 * Serializable request body that carries a list of key-value account preferences.
 */
package com.ixdebex.model.user

import kotlinx.serialization.Serializable

@Serializable
data class AccountPreferenceRequest(
    val preferences: List<AccountPreference>
)
