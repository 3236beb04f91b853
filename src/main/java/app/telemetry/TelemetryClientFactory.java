/*
 * Builds the TelemetryServiceClient for the ClientTelemetry API, passing the framework's context,
 * looper, settings and callbacks straight through.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

public final class TelemetryClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failedListener) {
        // The options are cast to TelemetryLoggingOptions, so any other options type throws
        // ClassCastException here.
        return new TelemetryServiceClient(context, looper, settings, (TelemetryLoggingOptions) options, connectionCallbacks, failedListener);
    }
}
