package app.smp;

import c9.m_2;

import java.util.Iterator;

import t9.h_2;

public final class SendRequestTask implements h_2 {
    public final SmpBleManager manager;
    public final boolean checkListeners;
    public final byte[] payload;
    public final k8.b_2 callback;
    public final long sequenceNumber;
    public final Class responseType;

    public SendRequestTask(SmpBleManager smpBleManager, boolean z, byte[] bArr, k8.b_2 b_2Var, long j, Class cls) {
        this.manager = smpBleManager;
        this.checkListeners = z;
        this.payload = bArr;
        this.callback = b_2Var;
        this.sequenceNumber = j;
        this.responseType = cls;
    }

    @Override
    public final void b() {
        SmpBleManager smpBleManager = this.manager;
        if (!this.checkListeners) {
            synchronized (smpBleManager) {
                Iterator iterator = smpBleManager.pendingListeners.iterator();
                while (iterator.hasNext()) {
                    ((k8.e_2) iterator.next()).getClass();
                }
            }
        }
        // A payload longer than the current limit fails through the callback with both sizes and
        // is never queued; after disconnect the limit is 0, so every non-empty payload fails here.
        if (smpBleManager.mtu < this.payload.length) {
            this.callback.a(new r8.a_2(this.payload.length, smpBleManager.mtu));
        } else {
            m8.a_2 channels = smpBleManager.channels;
            PacketSender packetSender = new PacketSender(smpBleManager, this.payload, this.responseType, this.callback);
            // The request is queued with its sequence number and the sender that turns its reply
            // into a callback; a full transmit buffer throws.
            if (channels.c.k(new m8.a_2.b_2(this.payload, this.sequenceNumber, packetSender)) instanceof m_2.b_2) {
                throw new IllegalStateException("Cannot send request, transmit channel buffer is full.");
            }
        }
    }
}
