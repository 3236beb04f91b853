// Stand-in for a Bluetooth LE device, played over Robolectric's Bluetooth shadows: it advertises one
// service to the app's scans, and once the app connects it offers its GATT services, answers the
// app's writes with notifications and acknowledges each request as a device does.
package stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothGatt;

public abstract class BlePeripheral {
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public final BluetoothDevice device;
    public final UUID advertised;
    public boolean on = true;
    public BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private final Handler handler;
    private final List<BluetoothGattService> services = new ArrayList<>();

    protected BlePeripheral(Context context, String address, UUID advertised) {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        this.device = adapter.getRemoteDevice(address);
        this.advertised = advertised;
        HandlerThread thread = new HandlerThread("device-" + address);
        thread.start();
        handler = new Handler(thread.getLooper());
        Shadows.shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** A characteristic with a notification descriptor as its first descriptor. */
    protected BluetoothGattService service(UUID uuid, UUID... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID c : characteristics) {
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(c,
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            ch.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(ch);
        }
        services.add(service);
        return service;
    }

    /** The device answers a write of the app to one of its characteristics. */
    protected abstract void onWrite(BluetoothGattCharacteristic characteristic, byte[] value);

    /** The value a read of this characteristic returns. */
    protected byte[] onRead(BluetoothGattCharacteristic characteristic) {
        return characteristic.getValue();
    }

    /** Sends a notification of this characteristic to the app. */
    protected void notifyApp(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGatt g = gatt;
        handler.post(() -> {
            characteristic.setValue(value);
            app.onCharacteristicChanged(g, characteristic, value);
        });
    }

    /** Shows this device to every running scan of the app whose filters it matches (none: all), if it is on. */
    public void advertise() {
        if (!on) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (org.robolectric.shadows.ShadowBluetoothLeScanner.ScanParams scan : Shadows.shadowOf(adapter.getBluetoothLeScanner()).getActiveScans()) {
            ScanResult result = scanResult();
            if (scan.scanCallback() != null && (scan.scanFilters() == null || scan.scanFilters().isEmpty()
                    || scan.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                // The callback type is always 1, all matches, whatever callback type or report
                // delay the scan's settings asked for; results come once per advertise call, not
                // repeatedly as a real adapter reports a device it keeps hearing.
                scan.scanCallback().onScanResult(1, result);
            }
        }
    }

    private ScanResult scanResult() {
        // advertising data: flags, then the complete list of 128-bit service UUIDs
        byte[] uuid = new byte[16];
        java.nio.ByteBuffer.wrap(uuid).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .putLong(advertised.getLeastSignificantBits()).putLong(advertised.getMostSignificantBits());
        byte[] record = new byte[3 + 2 + 16];
        record[0] = 2; record[1] = 1; record[2] = 6; record[3] = 17; record[4] = 7;
        System.arraycopy(uuid, 0, record, 5, 16);
        try {
            Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
            parse.setAccessible(true);
            // RSSI is fixed at -50 and the timestamp comes from System.nanoTime, whereas Android
            // stamps scan results with elapsed realtime since boot.
            return new ScanResult(device, (ScanRecord) parse.invoke(null, record), -50, System.nanoTime());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void connected(BluetoothGatt gatt) {
        // A device that is off ignores the connect entirely: the app gets no connection state
        // change, not even a failure.
        if (!on) return;
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = Shadows.shadowOf(gatt);
        for (BluetoothGattService s : services) {
            shadow.addDiscoverableService(s);
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) shadow.allowCharacteristicNotification(c);
        }
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { app.onConnectionStateChange(g, status, state); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { app.onServicesDiscovered(g, status); }
            @Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) { app.onMtuChanged(g, mtu, status); }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { app.onDescriptorWrite(g, d, status); }
            @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                byte[] v = onRead(c);
                c.setValue(v);
                app.onCharacteristicRead(g, c, v, status);
            }
            @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                onCharacteristicRead(g, c, c.getValue(), status);
            }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue().clone();
                // the device takes the value before the app hears that it was written
                onWrite(c, value);
                app.onCharacteristicWrite(g, c, status);
            }
        });
        handler.post(() -> shadow.notifyConnection(device.getAddress()));
    }
}
