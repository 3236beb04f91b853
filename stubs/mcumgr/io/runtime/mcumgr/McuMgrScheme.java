// mcumgr's McuMgrScheme: how SMP packets travel (transport.Scheme); isCoap() tells the CoAP schemes, whose header goes inside the CBOR map.
package io.runtime.mcumgr;

import transport.Scheme;

public enum McuMgrScheme {
    BLE(Scheme.BLE), COAP_BLE(Scheme.COAP_BLE), COAP_UDP(Scheme.COAP_UDP);

    public final Scheme scheme;

    McuMgrScheme(Scheme scheme) {
        this.scheme = scheme;
    }

    public boolean isCoap() {
        return scheme != Scheme.BLE;
    }
}
