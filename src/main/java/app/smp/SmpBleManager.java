/*
 * Manages the BLE link to one SMP device. Once the service's characteristic is found, initialize
 * opens an SmpSession, negotiates the MTU, enables notifications and asks the device for its
 * buffer size. sendRequest connects, with retries, and hands off to SendRequestTask, which queues
 * a PacketSender on the session. PacketSender writes through write(), and ReceiveCallback feeds
 * notifications back into the session. When services are invalidated, the session and cached state
 * are cleared and observers are told of the disconnect.
 */
package app.smp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;

import java.util.LinkedList;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmpBleManager extends no.nordicsemi.android.ble.BleManager {
    public static final Logger logger = LoggerFactory.getLogger(SmpBleManager.class);
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Largest packet in bytes that SendRequestTask lets through; it is 0 until MtuChangeCallback
     * or ResponseCallback sets it, and is reset to 0 on disconnect.
     */
    public int mtu;
    public boolean verbose;
    /**
     * Created in initialize and set to null when services are invalidated; while it is null,
     * ReceiveCallback drops notifications.
     */
    public SmpSession channels;
    public final Object lock = new Object();
    public final int maxPayloadSize;
    public final byte[] smpHeader;
    public final LinkedList<transport.ConnectionObserver> pendingListeners;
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
        // Written once in initialize to draw the buffer-size reply that ResponseCallback handles.
        this.smpHeader = new byte[]{0, 0, 0, 1, 0, 0, -1, 6, -96};
        this.pendingListeners = new LinkedList<>();
        this.remoteHandler = handler;
        this.bluetoothDevice = bluetoothDevice;
        this.uuids = new BleUuids();
    }

    @Override
    public final int getMinLogPriority() {
        // 4 and 5 are Android's INFO and WARN priorities. The packet dumps in PacketSender and
        // ReceiveCallback check for 4 or lower, so they are produced only when verbose is set.
        return this.verbose ? 4 : 5;
    }

    @Override
    public final void log(int priority, String message) {
        // maps Android log priorities onto the logger's levels
        switch (priority) {
            case 3:
                logger.debug(message);
                break;
            case 4:
                logger.info(message);
                break;
            case 5:
                logger.warn(message);
                break;
            case 6:
            case 7:
                logger.error(message);
                break;
            default:
                logger.trace(message);
                break;
        }
    }

    @Override
    protected final void onServicesInvalidated() {
        SmpSession session = this.channels;
        if (session != null) {
            // Closing first lets pending transactions fail with DisconnectedException before the
            // session reference is dropped.
            session.close(new errors.DisconnectedException());
        }
        this.channels = null;
        this.writeCharacteristic = null;
        this.notifyCharacteristic = null;
        this.mtu = 0;
        // Observers are told on the library's callback thread while holding the same monitor that
        // SendRequestTask uses to announce connections.
        runOnCallbackThread(() -> {
            synchronized (this) {
                for (transport.ConnectionObserver observer : pendingListeners) observer.onDisconnected();
            }
        });
    }

    public final <T extends responses.DeviceResponse> void sendRequest(byte[] packet, long timeout, Class<T> type, transport.ResponseListener listener) {
        // The flag is read when the request is built, not when it runs.
        boolean checkListeners = isConnected();
        // The request task runs only after a successful connect. A failed attempt is retried up to
        // 3 times, 500 ms apart, before the listener gets a DeviceException carrying the status.
        connect(this.bluetoothDevice)
                .done(new SendRequestTask(this, checkListeners, packet, listener, timeout, type))
                .fail((device, status) -> listener.onError(new errors.DeviceException("Connection failed: " + status)))
                .retry(3, 500)
                .enqueue();
    }

    @Override
    protected final boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(BleUuids.SERVICE_UUID);
        // One characteristic serves both writes and notifications; a missing service or
        // characteristic makes this return false.
        writeCharacteristic = service == null ? null : service.getCharacteristic(BleUuids.CHARACTERISTIC_UUID);
        notifyCharacteristic = writeCharacteristic;
        return writeCharacteristic != null;
    }

    /** Opens the SMP session once the SMP characteristic is found: MTU, notifications, buffer size. */
    @Override
    protected final void initialize() {
        channels = new SmpSession();
        requestMtu(maxPayloadSize).with(new MtuChangeCallback(this)).enqueue();
        setNotificationCallback(notifyCharacteristic).with(new ReceiveCallback(this));
        enableNotifications(notifyCharacteristic).enqueue();
        // The header write triggers the wait, and the next notification goes to ResponseCallback.
        // If none arrives within 1000 ms, the limit stays as the MTU exchange set it.
        waitForNotification(notifyCharacteristic)
                .trigger(writeCharacteristic(writeCharacteristic, smpHeader, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE))
                .with(new ResponseCallback(this))
                .timeout(1000)
                .enqueue();
    }

    /** Writes one SMP packet, split to the MTU. */
    final void write(BluetoothGattCharacteristic characteristic, byte[] data) {
        writeCharacteristic(characteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE).split().enqueue();
    }
}
