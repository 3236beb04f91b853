/*
 * Client side of the telemetry binder interface, which turns a log call into a parcel sent over
 * the wrapped binder.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zaa;

public final class TelemetryServiceProxy extends zaa {
    public TelemetryServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    // Sends the data to the service in a one-way call (transaction 1).
    public final void log(TelemetryData data) throws RemoteException {
        Parcel parcel = zaa();
        // The leading 1 marks that a non-null parcelable follows, as the reading side expects.
        parcel.writeInt(1);
        data.writeToParcel(parcel, 0);
        zad(1, parcel);
    }
}
