package app.smp;

import android.bluetooth.BluetoothGattCharacteristic;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;

public final class PacketSender implements SmpSession.Transaction {
    public final SmpBleManager manager;
    public final byte[] payload;
    public final Class responseType;
    public final transport.ResponseListener callback;

    public PacketSender(SmpBleManager smpBleManager, byte[] bArr, Class cls, transport.ResponseListener b_2Var) {
        this.manager = smpBleManager;
        this.payload = bArr;
        this.responseType = cls;
        this.callback = b_2Var;
    }

    /**
     * Decodes the reply as responseType: rc 0 reports success, any other rc an error built from
     * that code, and a decode failure is reported as r8.c_2.
     */
    @Override
    public final void a(byte[] data) {
        transport.ResponseListener b_2Var = this.callback;
        try {
            responses.DeviceResponse response = responses.DeviceResponse.decode(data, this.responseType);
            if (response.rc == 0) {
                b_2Var.onResponse(response);
            } else {
                b_2Var.onError(new errors.ErrorResponseException(status.ResponseCode.fromRc(response.rc)));
            }
        } catch (Exception e) {
            b_2Var.onError(new errors.DeviceException(e));
        }
    }

    /**
     * r8.c_2 is passed through unchanged, h_2 is wrapped in r8.d_2, anything else in r8.c_2, so
     * the callback always receives one of these types.
     */
    @Override
    public final void b(Throwable th) {
        transport.ResponseListener b_2Var = this.callback;
        if (th instanceof errors.DeviceException) {
            b_2Var.onError((errors.DeviceException) th);
        } else if (th instanceof java.util.concurrent.TimeoutException) {
            b_2Var.onError(new errors.TimeoutException(th));
        } else {
            b_2Var.onError(new errors.DeviceException(th));
        }
    }

    /**
     * Sends the whole payload in one write to the write characteristic.
     */
    public final void c() {
        SmpBleManager smpBleManager = this.manager;
        byte[] bArr = this.payload;
        if (smpBleManager.getMinLogPriority() <= 4) {
            // Payloads shorter than 8 bytes make readTree throw inside this try, so only the log
            // line is skipped.
            try {
                int length = bArr.length;
                String dump = java.util.Arrays.toString(bArr);
                CBORFactory factory = cbor.CborSizes.factory;
                // the first 8 bytes are the SMP header, the rest is CBOR
                smpBleManager.log(4, "Sending (" + length + " bytes) " + dump + " CBOR "
                        + new ObjectMapper(cbor.CborSizes.factory).readTree(bArr, 8, bArr.length - 8).toString());
            } catch (Exception e) {
                // logging is best-effort
            }
        }
        BluetoothGattCharacteristic characteristic = smpBleManager.writeCharacteristic;
        // A null payload is written with length 0.
        smpBleManager.write(characteristic, bArr != null ? bArr : new byte[0]);
    }
}
