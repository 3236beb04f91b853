package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import j5.f_2;
import j5.p_2;

public final class TelemetryServiceClient extends f_2 {
    public final p_2 config;

    public TelemetryServiceClient(Context context, Looper looper, j5.c_2 settings, p_2 options, h5.d_2.a_2 connectionCallbacks, h5.d_2.b_2 failedListener) {
        super(context, looper, 270, settings, connectionCallbacks, failedListener);
        this.config = options;
    }

    @Override
    public final int l() {
        return 203400000;
    }

    @Override
    public final IInterface q(IBinder iBinder) {
        TelemetryServiceProxy proxy;
        // A null binder yields a null interface.
        if (iBinder == null) {
            proxy = null;
        } else {
            // queryLocalInterface returns the local object when the binder lives in this process;
            // otherwise a new proxy wraps the remote binder.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            proxy = localInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) localInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
        }
        return proxy;
    }

    @Override
    public final g5.c_2[] s() {
        return v5.f_2.b;
    }

    @Override
    public final Bundle t() {
        // Throws NullPointerException when config is null; the options add nothing, so the bundle
        // is always empty.
        this.config.getClass();
        return new Bundle();
    }

    @Override
    public final String v() {
        // Must match the descriptor used in q().
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String w() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean x() {
        return true;
    }
}
