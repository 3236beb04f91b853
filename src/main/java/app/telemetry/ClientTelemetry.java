package app.telemetry;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

import android.app.Activity;
import android.content.Context;

public final class ClientTelemetry extends GoogleApi<TelemetryLoggingOptions> {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        TelemetryClientFactory telemetryClientFactory = new TelemetryClientFactory();
        // Each API gets its own fresh client key alongside the factory.
        API = new Api<>("ClientTelemetry.API", telemetryClientFactory, clientKey);
    }

    // Posts a call carrying the telemetry data to the API manager and returns its task.
    public final Task upload(TelemetryData data) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        Feature[] features = {zaf.zaa};
        // The telemetry data is captured in the call built here.
        builder.run(new TelemetryLogCall(data));
        TaskApiCall call = builder.setFeatures(features).setAutoResolveMissingFeatures(false).build();
        // The API manager runs the call once connected; a failure to connect fails the task.
        return doBestEffortWrite(call);
    }

    public ClientTelemetry(Context context, Activity activity, Api api, TelemetryLoggingOptions apiOptions, GoogleApi.Settings settings) {
        super(context, api, apiOptions, settings);
    }
}
