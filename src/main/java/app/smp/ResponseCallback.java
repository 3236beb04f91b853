package app.smp;

public final class ResponseCallback implements t9.b_2 {
    public final SmpBleManager manager;

    public ResponseCallback(SmpBleManager smpBleManager) {
        this.manager = smpBleManager;
    }

    @Override
    public final void a(u9.a_2 data) {
        SmpBleManager smpBleManager = this.manager;
        byte[] bArr = data.g;
        // Responses of 14 bytes or fewer are ignored and leave the limit as it is.
        if (bArr != null && bArr.length > 14) {
            try {
                w8.a_2 params = (w8.a_2) v8.a_2.a(bArr, w8.a_2.class);
                if (smpBleManager.a() <= 4) {
                    smpBleManager.b(4, "SMP reassembly supported with buffer size: " + params.bufSize + " bytes and count: " + params.bufCount);
                }
                // The reported buffer size replaces the limit outright, even if smaller than the
                // MTU-derived one.
                smpBleManager.mtu = params.bufSize;
            } catch (Exception e) {
                // an unparsable response leaves the packet limit unchanged
            }
        }
    }
}
