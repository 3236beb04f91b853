/*
 * Exposes firmware data from a FirmwareDao together with a loading flag: firmwareFlow is the flow
 * that loadLatest returns, obtained once at construction, and loadingFlow starts false.
 */
package app.readables.repo.javaforms;

import com.ixdebex.model.firmware.ModelFirmware;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.dao.FirmwareDao;
import app.network.ApiManager;

public final class FirmwareStateHolder {
    public final FirmwareDao localSource;
    public final ApiManager apiService;
    public final MutableStateFlow<Boolean> loadingFlow;
    public final StateFlow<Boolean> isLoading;
    public final Flow<ModelFirmware> firmwareFlow;

    public FirmwareStateHolder(FirmwareDao firmwareDao, ApiManager apiService) {
        this.localSource = firmwareDao;
        this.apiService = apiService;

        this.loadingFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        // isLoading is a read-only StateFlow view of loadingFlow, so only holders of loadingFlow
        // can change the flag that observers see.
        this.isLoading = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.loadingFlow);
        this.firmwareFlow = firmwareDao.loadLatest();
    }
}
