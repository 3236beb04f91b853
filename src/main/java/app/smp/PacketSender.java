package app.smp;

import G.U_2;

import android.bluetooth.BluetoothGattCharacteristic;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;

import m8.h_2;

import no.nordicsemi.android.ble.L_2;

public final class PacketSender implements m8.f_2 {
    public final SmpBleManager manager;
    public final byte[] payload;
    public final Class responseType;
    public final k8.b_2 callback;

    public PacketSender(SmpBleManager smpBleManager, byte[] bArr, Class cls, k8.b_2 b_2Var) {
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
        k8.b_2 b_2Var = this.callback;
        try {
            v8.a_2 response = v8.a_2.a(data, this.responseType);
            if (response.rc == 0) {
                b_2Var.b(response);
            } else {
                b_2Var.a(new r8.b_2(U_2.a(response.rc)));
            }
        } catch (Exception e) {
            b_2Var.a(new r8.c_2(e));
        }
    }

    /**
     * r8.c_2 is passed through unchanged, h_2 is wrapped in r8.d_2, anything else in r8.c_2, so
     * the callback always receives one of these types.
     */
    @Override
    public final void b(Throwable th) {
        k8.b_2 b_2Var = this.callback;
        if (th instanceof r8.c_2) {
            b_2Var.a((r8.c_2) th);
        } else if (th instanceof h_2) {
            b_2Var.a(new r8.d_2(th));
        } else {
            b_2Var.a(new r8.c_2(th));
        }
    }

    /**
     * Sends the whole payload in one write to the write characteristic.
     */
    public final void c() {
        SmpBleManager smpBleManager = this.manager;
        byte[] bArr = this.payload;
        if (smpBleManager.a() <= 4) {
            // Payloads shorter than 8 bytes make readTree throw inside this try, so only the log
            // line is skipped.
            try {
                int length = bArr.length;
                String dump = String.valueOf(k8.c_2.a(bArr));
                CBORFactory factory = B8.a_2.a;
                // the first 8 bytes are the SMP header, the rest is CBOR
                smpBleManager.b(4, "Sending (" + length + " bytes) " + dump + " CBOR "
                        + new ObjectMapper(B8.a_2.a).readTree(bArr, 8, bArr.length - 8).toString());
            } catch (Exception e) {
                // logging is best-effort
            }
        }
        BluetoothGattCharacteristic characteristic = smpBleManager.writeCharacteristic;
        // A null payload is written with length 0.
        L_2 writeRequest = new L_2(characteristic, bArr, bArr != null ? bArr.length : 0);
        writeRequest.i(smpBleManager.b);
        writeRequest.p = L_2.w;
        writeRequest.a();
    }
}
