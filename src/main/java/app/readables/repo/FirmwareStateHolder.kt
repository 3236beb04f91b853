/*
 * Keeps the latest firmware in the local store and lets observers read it as a flow. refresh
 * fetches the firmware endpoint and writes any latestPtFirmware to the store. From there it
 * reaches firmwareFlow without being returned. The loading flag covers only the first fetch into
 * an empty store.
 */
package app.readables.repo

import app.dao.FirmwareDao
import app.network.ApiManager
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import com.ixdebex.model.firmware.ModelFirmwareResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FirmwareStateHolder(
    private val localSource: FirmwareDao,
    private val remoteSource: ApiManager,
) {

    private val loadingFlow = MutableStateFlow<Boolean>(false)
    val isLoading = loadingFlow.asStateFlow()
    val firmwareFlow = localSource.loadLatest()

    suspend fun refresh() {
        // Emptiness is checked before the request. A refresh with cached data therefore never
        // raises isLoading.
        val wasEmpty = localSource.isEmpty()
        if (wasEmpty) loadingFlow.value = true
        try {
            val response = remoteSource.getJson("${remoteSource.baseUrl}/firmware")
            // A failed request returns without touching the store, so the cached firmware stays as
            // it was.
            if (!response.isFailure) {
                val firmware = when (response) {
                    is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
                    is ApiResult.Success -> json.decodeFromString(ModelFirmwareResponse.serializer(), response.value)
                }.latestPtFirmware
                // A response with no latestPtFirmware leaves the store unchanged.
                if (firmware != null) {
                    localSource.insert(firmware)
                }
            }
        } finally {
            // This runs even when the request or decoding throws, so the flag never stays true
            // after an exception.
            if (wasEmpty) loadingFlow.value = false
        }
    }
}
