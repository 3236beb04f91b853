/*
 * Tells the Play services client framework how to reach the client telemetry service: which action
 * starts it, which interface descriptor it answers to, and how to wrap the returned binder in a
 * TelemetryServiceProxy. The options given at construction are only checked for null when the
 * service request is built.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;

public final class TelemetryServiceClient extends GmsClient {
    public final TelemetryLoggingOptions config;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failedListener) {
        super(context, looper, 270, settings, connectionCallbacks, failedListener);
        this.config = options;
    }

    @Override
    public final int getMinApkVersion() {
        // Lowest Google Play services version the framework will accept for this client.
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        TelemetryServiceProxy proxy;
        if (iBinder == null) {
            proxy = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // A same-process implementation is used directly if it is already a
            // TelemetryServiceProxy; otherwise the binder is wrapped in a new proxy that uses the
            // same descriptor.
            proxy = localInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) localInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
        }
        return proxy;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zaf.zab;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        // Throws NullPointerException when no options were supplied; the options themselves add
        // nothing to the empty extras bundle.
        this.config.getClass();
        return new Bundle();
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor used in createServiceInterface().
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }
}
