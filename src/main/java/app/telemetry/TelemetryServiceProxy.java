package app.telemetry;

import android.os.IBinder;

/**
 * Wraps a remote binder together with its interface descriptor string.
 */
public final class TelemetryServiceProxy extends v5.a_2 {
    public TelemetryServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
