/*
 * Serializable record of a rank, its out_of count, total minutes and a week_of string.
 */
package com.ixdebex.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so decoding still succeeds when a key is missing.
 */
@Serializable
data class ModelSeldaRen(
    val rank: Int? = null,
    @SerialName("out_of") val outOf: Int? = null,
    @SerialName("total_minutes") val totalMinutes: Int? = null,
    @SerialName("week_of") val weekOf: String? = null
)
