package app.telemetry;

import android.content.Context;
import android.os.Looper;

import j5.p_2;

public final class TelemetryClientFactory extends h5.a_2.a_3 {
    @Override
    public final h5.a_2.f_2 b(Context context, Looper looper, j5.c_2 settings, Object options, h5.d_2.a_2 connectionCallbacks, h5.d_2.b_2 failedListener) {
        // A non-null options object of another type throws ClassCastException here.
        return new TelemetryServiceClient(context, looper, settings, (p_2) options, connectionCallbacks, failedListener);
    }
}
