package com.ixdebex.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without a default must appear in the JSON; timezone, seldaRenName and
 * acceptNotifications may be absent and then stay null.
 */
@Serializable
data class ModelUser(
    val username: String,
    val email: String,

    @SerialName("is_staff")
    val isStaff: Boolean,
    val uuid: String,

    @SerialName("is_pocket_connected")
    val isPocketConnected: Boolean,

    @SerialName("ble_auth_key")
    val bleAuth: String,
    val timezone: String? = null,

    @SerialName("seldaren_name")
    val seldaRenName: String? = null,

    @SerialName("seldaren")
    val seldaRen: ModelSeldaRen,

    @SerialName("accepts_notifications")
    val acceptNotifications: Boolean? = null,
)
