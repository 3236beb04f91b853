// Part of the Intercom stand-in (see Intercom.java): the messenger's realtime connection. Intercom's servers cannot
// be reached, so it only keeps whether it is meant to be connected.
package io.intercom.android.sdk;

public class NexusWrapper {
    private volatile boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnectNow() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The posted disconnect. */
    public static void runPostedDisconnect(NexusWrapper nexus) {
        nexus.disconnectNow();
    }
}
