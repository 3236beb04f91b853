package app.upload;

import java.util.concurrent.ExecutorService;

/**
 * Manager which carries an {@link ExecutorService}
 */
public class ExecutorTransport extends k8.a_2  {
    /**
     * The executor service of this manager
     */
    public ExecutorService executor;

    /**
     * Creates a new manager
     *
     * @param mtu the MTU of this manager
     * @param ble the transport to send packets to
     */
    public ExecutorTransport(int mtu, l8.g_2 ble) {
        // The executor is not set here and stays null until assigned after construction.
        super(mtu, ble);
    }
}
