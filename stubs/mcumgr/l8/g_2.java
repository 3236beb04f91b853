// mcumgr's BLE transport (app.smp.SmpBleManager) under the name the decompiled upload code sends through: d = send a request.
package l8;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import app.smp.SmpBleManager;
import responses.DeviceResponse;
import transport.ResponseListener;

public class g_2 extends SmpBleManager {
    public g_2(Context context, BluetoothDevice device, Handler handler) {
        super(context, device, handler);
    }

    public final <T extends DeviceResponse> void d(byte[] packet, long timeout, Class<T> type, ResponseListener listener) {
        sendRequest(packet, timeout, type, listener);
    }
}
