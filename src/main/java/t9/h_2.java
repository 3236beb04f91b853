package t9;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.SuccessCallback;

/** Nordic BLE's SuccessCallback (a request's done callback) under its short name: {@code b} runs when the request completed. */
public interface h_2 extends SuccessCallback {
    void b();

    @Override
    default void onRequestCompleted(BluetoothDevice device) {
        b();
    }
}
