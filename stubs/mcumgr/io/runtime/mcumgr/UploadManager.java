// mcumgr's McuManager (manager.McuManager) as the upload code of app/upload uses it: its group, transport, upload MTU (set through setUploadMtu) and packet builder buildPacket(...).
package io.runtime.mcumgr;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.smp.SmpBleManager;
import cbor.CborSizes;
import manager.McuManager;

public class UploadManager extends McuManager {
    public final int group;
    public final SmpBleManager transport;
    /** The largest request an upload builds; starts at the SMP MTU the transport asks for. */
    public int uploadMtu;

    public UploadManager(int group, SmpBleManager transport) {
        super(group, transport);
        this.group = group;
        this.transport = transport;
        this.uploadMtu = transport.maxPayloadSize;
    }

    /** Sets the upload MTU; false (and unchanged) when it is outside 20..1024. */
    public synchronized boolean setUploadMtu(int mtu) {
        if (mtu < 20 || mtu > 1024) {
            return false;
        }
        this.uploadMtu = mtu;
        return true;
    }

    /**
     * The packet of one request: the 8-byte SMP header [op, flags, length, group, sequence, id]
     * followed by the payload in CBOR; a CoAP scheme carries the header in the map under "_h".
     */
    public static byte[] buildPacket(McuMgrScheme scheme, int op, int group, int id, Map<String, Object> payload) throws IOException {
        Map<String, Object> map = payload != null ? payload : new HashMap<>();
        if (scheme.isCoap()) {
            Map<String, Object> coap = new HashMap<>(map);
            coap.put("_h", header(op, 0, group, id));
            return CborSizes.mapper.writeValueAsBytes(coap);
        }
        byte[] body = CborSizes.mapper.writeValueAsBytes(map);
        byte[] header = header(op, body.length, group, id);
        byte[] packet = new byte[header.length + body.length];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(body, 0, packet, header.length, body.length);
        return packet;
    }

    private static byte[] header(int op, int length, int group, int id) {
        return new byte[]{(byte) op, 0, (byte) (length >> 8), (byte) length, (byte) (group >> 8), (byte) group, 0, (byte) id};
    }
}
