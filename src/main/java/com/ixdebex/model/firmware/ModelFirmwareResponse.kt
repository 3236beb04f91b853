/*
 * Holds the newest glasses firmware and newest pt firmware from a JSON response, either possibly
 * null.
 */
package com.ixdebex.model.firmware

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelFirmwareResponse(
    @SerialName("latest_glasses_firmware")
    val latestGlassesFirmware: ModelFirmware?,
    @SerialName("latest_pt_firmware")
    val latestPtFirmware: ModelFirmware?,
)
