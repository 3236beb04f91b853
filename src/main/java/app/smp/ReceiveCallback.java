package app.smp;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ReceiveCallback implements no.nordicsemi.android.ble.callback.DataReceivedCallback {
    public final SmpBleManager manager;

    public ReceiveCallback(SmpBleManager smpBleManager) {
        this.manager = smpBleManager;
    }

    @Override
    public final void onDataReceived(android.bluetooth.BluetoothDevice device, no.nordicsemi.android.ble.data.Data data) {
        SmpSession channels = manager.channels;
        byte[] packet = data.getValue();
        // Data arriving before channels are set up, or after disconnect clears them, is dropped.
        if (packet != null && channels != null) {
            // Decoding for the log happens only at verbose level, so the CBOR parse costs nothing
            // otherwise.
            if (manager.getMinLogPriority() <= 4) {
                try {
                    String dump = java.util.Arrays.toString(packet);
                    // the first 8 bytes are the SMP header, the rest is CBOR
                    manager.log(4, "Received " + dump + " CBOR "
                            + new ObjectMapper(cbor.CborSizes.factory).readTree(packet, 8, packet.length - 8).toString());
                } catch (Exception e) {
                    // logging is best-effort
                }
            }
            // If the receive channel does not take the response, this throws rather than silently
            // losing it.
            if (!channels.receive(packet)) {
                throw new IllegalStateException("Cannot receive response, receive channel buffer is full.");
            }
        }
    }
}
