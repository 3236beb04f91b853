package t9;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.FailCallback;

/** Nordic BLE's FailCallback (a request's failure callback) under its short name: {@code c} gets the device and the failure status. */
public interface d_2 extends FailCallback {
    void c(BluetoothDevice device, int status);

    @Override
    default void onRequestFailed(BluetoothDevice device, int status) {
        c(device, status);
    }
}
