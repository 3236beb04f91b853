package app.smp;

import A6.Z_2;

import W4.o_2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;

import java.util.LinkedList;
import java.util.UUID;

import no.nordicsemi.android.ble.r_2;

public final class SmpBleManager extends no.nordicsemi.android.ble.b_2 {
    public static final P9.a_2 logger = P9.b_2.e(SmpBleManager.class);
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Largest payload one request may carry; 0 until an MTU or SMP buffer report sets it, and
     * reset to 0 on disconnect.
     */
    public int mtu;
    public boolean verbose;
    public m8.a_2 channels;
    public final H6.e_2 lock = new H6.e_2();
    public final int maxPayloadSize;
    public final byte[] smpHeader;
    public final LinkedList<k8.e_2> pendingListeners;
    public final Handler remoteHandler;
    public final BluetoothDevice bluetoothDevice;
    public final BleUuids uuids;

    static {
        UUID serviceUuid = BleUuids.SERVICE_UUID;
        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    }

    public SmpBleManager(Context context, BluetoothDevice bluetoothDevice, Handler handler) {
        super(context, handler);
        this.maxPayloadSize = 498;
        this.smpHeader = new byte[]{0, 0, 0, 1, 0, 0, -1, 6, -96};
        this.pendingListeners = new LinkedList<>();
        this.remoteHandler = handler;
        this.bluetoothDevice = bluetoothDevice;
        this.uuids = new BleUuids();
    }

    @Override
    public final int a() {
        // 4 when verbose, so callers that log only when a() <= 4 stay silent otherwise.
        return this.verbose ? 4 : 5;
    }

    @Override
    public final void b(int priority, String message) {
        // maps Android log priorities onto the logger's levels
        switch (priority) {
            case 3:
                logger.b(message);
                break;
            case 4:
                logger.h(message);
                break;
            case 5:
                logger.c(message);
                break;
            case 6:
            case 7:
                logger.a(message);
                break;
            default:
                logger.i(message);
                break;
        }
    }

    @Override
    public final void c() {
        m8.a_2 a_2Var = this.channels;
        if (a_2Var != null) {
            n8.b_2 cause = new n8.b_2();
            a_2Var.c.q(cause, false);
            a_2Var.d.q(cause, false);
        }
        this.channels = null;
        this.writeCharacteristic = null;
        this.notifyCharacteristic = null;
        // With the limit at 0, every non-empty request fails until a new limit is reported.
        this.mtu = 0;
        o_2 task = new o_2(this, 2);
        b.S(task);
    }

    public final <T extends v8.a_2> void sendRequest(byte[] bArr, long j, Class<T> cls, k8.b_2<T> b_2Var) {
        no.nordicsemi.android.ble.c_2 options = b;
        // The flag is read from the shared options when the request is built, not when it runs.
        boolean checkListeners = options.o;
        r_2 r_2Var = new r_2(this.bluetoothDevice);
        r_2Var.h(options);
        // The size check and queuing happen in SendRequestTask when the request executes, not
        // here.
        r_2Var.f = new SendRequestTask(this, checkListeners, bArr, b_2Var, j, cls);
        r_2Var.g = new Z_2(b_2Var, 5);
        r_2Var.u = 3;
        r_2Var.v = 500;
        r_2Var.a();
    }
}
