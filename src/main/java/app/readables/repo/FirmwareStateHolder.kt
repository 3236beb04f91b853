package app.readables.repo

import app.network.ApiManager
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import com.ixdebex.model.firmware.ModelFirmwareResponse
import kotlinx.coroutines.flow.MutableStateFlow

class FirmwareStateHolder(
    private val remoteSource: FirmwareStore,
    private val localSource: ApiManager,
) {

    private val loadingFlow = MutableStateFlow<Boolean>(false)

    suspend fun refresh() {
        // Loading is shown only when nothing is stored yet; refreshing over existing data stays
        // silent.
        val wasEmpty = remoteSource.isEmpty()
        if (wasEmpty) loadingFlow.value = true
        val response = localSource.getJson("${localSource.baseUrl}/firmware")
        if (!response.isFailure) {
            val fw = when (response) {
                is ApiResult.Undecodable -> throw IllegalStateException("Cannot decode api response content")
                is ApiResult.Success -> json.decodeFromString(ModelFirmwareResponse.serializer(), response.body)
                else -> throw NoWhenBranchMatchedException()
            }.firmware
            // A failed request or null firmware leaves the stored value unchanged.
            if (fw != null) {
                remoteSource.save(fw)
            }
        }
        if (wasEmpty) loadingFlow.value = false
    }
}
