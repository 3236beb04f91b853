package app.telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The remote call of ClientTelemetry.upload: logs the data through the connected service and
 * completes the task.
 */
public final class TelemetryLogCall implements RemoteCall<TelemetryServiceClient, TaskCompletionSource<Void>> {
    public final TelemetryData data;

    public TelemetryLogCall(TelemetryData data) {
        this.data = data;
    }

    @Override
    public final void accept(TelemetryServiceClient client, TaskCompletionSource<Void> taskSource) throws RemoteException {
        ((TelemetryServiceProxy) client.getService()).log(data);
        taskSource.setResult(null);
    }
}
