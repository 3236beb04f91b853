/*
 * Handles the one notification that answers the SMP header written in SmpBleManager.initialize. It
 * decodes the buffer parameters and stores the buffer size as the manager's packet limit.
 */
package app.smp;

public final class ResponseCallback implements no.nordicsemi.android.ble.callback.DataReceivedCallback {
    public final SmpBleManager manager;

    public ResponseCallback(SmpBleManager smpBleManager) {
        this.manager = smpBleManager;
    }

    @Override
    public final void onDataReceived(android.bluetooth.BluetoothDevice device, no.nordicsemi.android.ble.data.Data data) {
        byte[] packet = data.getValue();
        // Replies of 14 bytes or fewer are ignored, which leaves the limit as MtuChangeCallback
        // set it.
        if (packet != null && packet.length > 14) {
            try {
                responses.ParamsResponse params = responses.DeviceResponse.decode(packet, responses.ParamsResponse.class);
                if (manager.getMinLogPriority() <= 4) {
                    manager.log(4, "SMP reassembly supported with buffer size: " + params.bufSize + " bytes and count: " + params.bufCount);
                }
                // Unlike MtuChangeCallback, this replaces the limit outright, so it can lower it
                // as well as raise it.
                manager.mtu = params.bufSize;
            } catch (Exception e) {
                // an unparsable response leaves the packet limit unchanged
            }
        }
    }
}
