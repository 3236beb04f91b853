package app.smp;

import c9.m_2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;

public final class ReceiveCallback implements t9.b_2 {
    public final SmpBleManager manager;

    public ReceiveCallback(SmpBleManager smpBleManager) {
        this.manager = smpBleManager;
    }

    @Override
    public final void a(u9.a_2 data) {
        SmpBleManager smpBleManager = this.manager;
        m8.a_2 channels = smpBleManager.channels;
        byte[] bArr = data.g;
        // Data arriving before channels are set up, or after disconnect clears them, is dropped.
        if (bArr != null && channels != null) {
            // Decoding for the log happens only at verbose level, so the CBOR parse costs nothing
            // otherwise.
            if (smpBleManager.a() <= 4) {
                try {
                    String dump = String.valueOf(k8.c_2.a(bArr));
                    CBORFactory factory = B8.a_2.a;
                    // the first 8 bytes are the SMP header, the rest is CBOR
                    smpBleManager.b(4, "Received " + dump + " CBOR "
                            + new ObjectMapper(B8.a_2.a).readTree(bArr, 8, bArr.length - 8).toString());
                } catch (Exception e) {
                    // logging is best-effort
                }
            }
            // If the receive channel answers with m_2.b_2 the response was not queued, and this
            // throws rather than silently losing it.
            if (channels.d.k(bArr) instanceof m_2.b_2) {
                throw new IllegalStateException("Cannot receive response, receive channel buffer is full.");
            }
        }
    }
}
