/*
 * Runs a whole firmware upload through GattOperation and SmpBleManager against RemoteDevice and
 * checks what the device received. Each test builds an image and calls upgrade, which starts the
 * operation with its own handler thread and waits for a listener callback that ends it. The test
 * then inspects the event log and the device's flags. Listener callbacks arrive off the test
 * thread, so the log is a synchronized list and the end flag is volatile.
 */
package app.dfu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import org.robolectric.RuntimeEnvironment;
import app.smp.SmpBleManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import stubs.device.RemoteDevice;

/** The remote's firmware update over SMP, against the remote stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GattOperationTest {
    private RemoteDevice remote;
    /**
     * Records the listener callbacks in order; a callback that ends the upgrade adds its own entry
     * before setting ended.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean ended;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The Bluetooth connect and scan permissions are granted on the application before the
        // device and manager are created.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        remote = new RemoteDevice(app);
    }

    private void upgrade(byte[] image) throws Exception {
        // Gives the manager a looper of its own for its callbacks, separate from the test thread
        // that polls below.
        HandlerThread thread = new HandlerThread("dfu");
        thread.start();
        SmpBleManager manager = new SmpBleManager(RuntimeEnvironment.getApplication(), remote.device, new Handler(thread.getLooper()));
        GattOperation operation = new GattOperation(manager);
        operation.setListener(new DfuListener() {
            public void onUpgradeStarted(GattOperation o) { events.add("started"); }
            public void onStateChanged(GattOperation.State prev, GattOperation.State next) { events.add(next.name()); }
            public void onUpgradeProgress(int sent, long time, int size) { events.add("progress"); }
            public void onUpgradeCompleted() { events.add("completed"); ended = true; }
            public void onUpgradeFailed(GattOperation.State state, Throwable t) { events.add("failed in " + state); ended = true; }
            public void onUpgradeCanceled(GattOperation.State state) { events.add("canceled"); ended = true; }
        });
        operation.start(Collections.singletonList(image));
        // Polls up to 300 times at 50 ms, about 15 seconds, stopping once completed, failed or
        // canceled sets ended; the assertion message carries the events seen so far.
        for (int i = 0; i < 300 && !ended; i++) Thread.sleep(50);
        assertTrue("upgrade ended: " + events, ended);
    }

    @Test
    public void uploadsConfirmsAndResetsTheRemote() throws Exception {
        // A 5000-byte image wrapped by RemoteDevice.image must arrive byte for byte, with progress
        // reported, and the device must then be confirmed and reset.
        byte[] image = RemoteDevice.image(new byte[5000]);
        upgrade(image);
        assertTrue(events.toString(), events.contains("completed"));
        assertTrue(events.contains("progress"));
        assertArrayEquals(image, remote.received.toByteArray());
        assertTrue(remote.confirmed);
        assertTrue(remote.reset);
    }

    @Test
    public void aBrokenImageEndsInFailure() throws Exception {
        byte[] image = RemoteDevice.image(new byte[3000]);
        // Flipping the low bit of byte 100 corrupts the image, so the upgrade fails in
        // TRANSFERRING and the device is neither confirmed nor reset.
        image[100] ^= 1;
        upgrade(image);
        assertEquals("failed in TRANSFERRING", events.get(events.size() - 1));
        assertFalse(remote.confirmed);
        assertFalse(remote.reset);
    }

    @Test
    public void theFirstChunkNamesTheWholeImagesHash() throws Exception {
        byte[] image = RemoteDevice.image(new byte[5000]);
        upgrade(image);
        // The device keeps the hash named in the first chunk, which must equal the first three
        // bytes of the SHA-256 of the whole image.
        assertArrayEquals(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(image), 3), remote.sha);
    }
}
