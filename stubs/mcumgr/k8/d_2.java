// mcumgr's McuMgrScheme: how SMP packets travel (transport.Scheme); c() tells the CoAP schemes, whose header goes inside the CBOR map.
package k8;

import transport.Scheme;

public enum d_2 {
    BLE(Scheme.BLE), COAP_BLE(Scheme.COAP_BLE), COAP_UDP(Scheme.COAP_UDP);

    public final Scheme a;

    d_2(Scheme scheme) {
        this.a = scheme;
    }

    public boolean c() {
        return a != Scheme.BLE;
    }
}
