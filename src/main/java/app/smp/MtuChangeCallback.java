package app.smp;

public final class MtuChangeCallback implements no.nordicsemi.android.ble.callback.MtuCallback {
    public final SmpBleManager manager;

    public MtuChangeCallback(SmpBleManager smpBleManager) {
        this.manager = smpBleManager;
    }

    @Override
    public final void onMtuChanged(android.bluetooth.BluetoothDevice device, int mtu) {
        // This callback never lowers the limit: MTU 23 gives 20, which does not replace a larger
        // stored value.
        // 3 bytes of the MTU are taken by the ATT header
        manager.mtu = Math.max(mtu - 3, manager.mtu);
    }
}
