/*
 * Runs once the connection queued by SmpBleManager.sendRequest succeeds. It may first announce the
 * connection to observers, then checks the packet against the manager's size limit, and finally
 * hands the packet to the SMP session wrapped in a PacketSender.
 */
package app.smp;

import android.bluetooth.BluetoothDevice;

import java.util.Iterator;

import no.nordicsemi.android.ble.callback.SuccessCallback;

public final class SendRequestTask implements SuccessCallback {
    public final SmpBleManager manager;
    public final boolean checkListeners;
    public final byte[] payload;
    public final transport.ResponseListener callback;
    public final long timeout;
    public final Class responseType;

    public SendRequestTask(SmpBleManager smpBleManager, boolean checkListeners, byte[] packet, transport.ResponseListener listener, long timeout, Class type) {
        this.manager = smpBleManager;
        this.checkListeners = checkListeners;
        this.payload = packet;
        this.callback = listener;
        this.timeout = timeout;
        this.responseType = type;
    }

    @Override
    public final void onRequestCompleted(BluetoothDevice device) {
        // checkListeners holds whether the manager was already connected when the request was
        // built; when it was not, every registered observer gets onConnected. This runs under the
        // manager's monitor, the same lock that onServicesInvalidated takes.
        if (!this.checkListeners) {
            synchronized (manager) {
                Iterator iterator = manager.pendingListeners.iterator();
                while (iterator.hasNext()) {
                    ((transport.ConnectionObserver) iterator.next()).onConnected();
                }
            }
        }
        // A packet larger than the limit fails without being sent; for example, 300 bytes against
        // a limit of 244 (MTU 247) reports MtuException(300, 244).
        if (manager.mtu < this.payload.length) {
            this.callback.onError(new errors.MtuException(this.payload.length, manager.mtu));
        } else {
            SmpSession channels = manager.channels;
            PacketSender packetSender = new PacketSender(manager, this.payload, this.responseType, this.callback);
            if (!channels.send(new SmpSession.Outgoing(this.payload, this.timeout, packetSender))) {
                throw new IllegalStateException("Cannot send request, transmit channel buffer is full.");
            }
        }
    }
}
