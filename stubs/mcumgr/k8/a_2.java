// mcumgr's McuManager (manager.McuManager) as the decompiled upload code uses it: its group (a), transport (b), upload MTU (c, set through c(int)) and packet builder a(...).
package k8;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cbor.CborSizes;
import manager.McuManager;

public class a_2 extends McuManager {
    public final int a;
    public final l8.g_2 b;
    /** The largest request an upload builds; starts at the SMP MTU the transport asks for. */
    public int c;

    public a_2(int group, l8.g_2 transport) {
        super(group, transport);
        this.a = group;
        this.b = transport;
        this.c = transport.maxPayloadSize;
    }

    /** Sets the upload MTU; false (and unchanged) when it is outside 20..1024. */
    public synchronized boolean c(int mtu) {
        if (mtu < 20 || mtu > 1024) {
            return false;
        }
        this.c = mtu;
        return true;
    }

    /**
     * The packet of one request: the 8-byte SMP header [op, flags, length, group, sequence, id]
     * followed by the payload in CBOR; a CoAP scheme carries the header in the map under "_h".
     */
    public static byte[] a(d_2 scheme, int op, int group, int id, Map<String, Object> payload) throws IOException {
        Map<String, Object> map = payload != null ? payload : new HashMap<>();
        if (scheme.c()) {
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
