package app.smp;

import android.bluetooth.BluetoothGattCharacteristic;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class PacketSender implements SmpSession.Transaction {
    public final SmpBleManager manager;
    public final byte[] payload;
    public final Class responseType;
    public final transport.ResponseListener callback;

    public PacketSender(SmpBleManager smpBleManager, byte[] packet, Class type, transport.ResponseListener listener) {
        this.manager = smpBleManager;
        this.payload = packet;
        this.responseType = type;
        this.callback = listener;
    }

    /**
     * Decodes the reply as responseType: rc 0 reports success, any other rc an error built from
     * that code, and a decode failure is reported as errors.DeviceException.
     */
    @Override
    public final void onReply(byte[] data) {
        transport.ResponseListener listener = this.callback;
        try {
            responses.DeviceResponse response = responses.DeviceResponse.decode(data, this.responseType);
            if (response.rc == 0) {
                listener.onResponse(response);
            } else {
                listener.onError(new errors.ErrorResponseException(status.ResponseCode.fromRc(response.rc)));
            }
        } catch (Exception e) {
            listener.onError(new errors.DeviceException(e));
        }
    }

    /**
     * errors.DeviceException is passed through unchanged, a timeout is wrapped in
     * errors.TimeoutException, anything else in errors.DeviceException, so the callback always
     * receives one of these types.
     */
    @Override
    public final void onFailure(Throwable error) {
        transport.ResponseListener listener = this.callback;
        if (error instanceof errors.DeviceException) {
            listener.onError((errors.DeviceException) error);
        } else if (error instanceof java.util.concurrent.TimeoutException) {
            listener.onError(new errors.TimeoutException(error));
        } else {
            listener.onError(new errors.DeviceException(error));
        }
    }

    /**
     * Sends the whole payload in one write to the write characteristic.
     */
    public final void send() {
        byte[] packet = this.payload;
        if (manager.getMinLogPriority() <= 4) {
            // Payloads shorter than 8 bytes make readTree throw inside this try, so only the log
            // line is skipped.
            try {
                int length = packet.length;
                String dump = java.util.Arrays.toString(packet);
                // the first 8 bytes are the SMP header, the rest is CBOR
                manager.log(4, "Sending (" + length + " bytes) " + dump + " CBOR "
                        + new ObjectMapper(cbor.CborSizes.factory).readTree(packet, 8, packet.length - 8).toString());
            } catch (Exception e) {
                // logging is best-effort
            }
        }
        BluetoothGattCharacteristic characteristic = manager.writeCharacteristic;
        // A null payload is written with length 0.
        manager.write(characteristic, packet != null ? packet : new byte[0]);
    }
}
