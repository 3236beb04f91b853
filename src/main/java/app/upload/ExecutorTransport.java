package app.upload;

import java.util.concurrent.ExecutorService;

import app.smp.SmpBleManager;
import io.runtime.mcumgr.UploadManager;

/**
 * Manager which carries an {@link ExecutorService}
 */
public class ExecutorTransport extends UploadManager  {
    /**
     * The executor service of this manager
     */
    public ExecutorService executor;

    /**
     * Creates a new manager
     *
     * @param group the command group of this manager
     * @param ble the transport to send packets to
     */
    public ExecutorTransport(int group, SmpBleManager ble) {
        // The executor is not set here and stays null until assigned after construction.
        super(group, ble);
    }
}
