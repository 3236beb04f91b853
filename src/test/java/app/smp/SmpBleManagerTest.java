/*
 * Sends SMP requests through SmpBleManager to a RemoteDevice, using an McuManager for the image
 * group, and blocks until each reply comes back. The send helper turns the callback API into a
 * blocking call. The test checks that a read returns the image state and that a request bigger
 * than the buffer the device reported fails locally with an MtuException.
 */
package app.smp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import errors.DeviceException;
import errors.MtuException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import manager.McuManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import responses.DeviceResponse;
import responses.ImageStateResponse;
import stubs.device.RemoteDevice;
import transport.ResponseListener;

/** SMP requests over the Nordic manager, against the remote stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmpBleManagerTest {

    /**
     * Both callbacks complete the same future, so the caller gets either a DeviceResponse or a
     * DeviceException and has to check its type. The 5000 passed to send and the 20-second wait
     * are separate limits, and get throws TimeoutException if neither callback fires in time.
     */
    private Object send(McuManager manager, int id, java.util.Map<String, Object> params) throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        manager.send(McuManager.OP_READ, id, params, 5000, ImageStateResponse.class, new ResponseListener() {
            public void onResponse(DeviceResponse response) { done.complete(response); }
            public void onError(DeviceException error) { done.complete(error); }
        });
        return done.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void readsTheImageStateAndRefusesRequestsPastTheDeviceBuffer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // BLUETOOTH_CONNECT is granted on the shadow application before the manager or the remote
        // device does any Bluetooth work.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        RemoteDevice remote = new RemoteDevice(app);
        // The manager's Handler runs on the looper of a separately started thread, not the test
        // thread, which sits blocked in done.get while a request is in flight.
        HandlerThread thread = new HandlerThread("smp");
        thread.start();
        SmpBleManager ble = new SmpBleManager(app, remote.device, new Handler(thread.getLooper()));
        McuManager images = new McuManager(McuManager.GROUP_IMAGE, ble);

        // Id 0 with null params is a plain read; the cast below assumes a response came back, so a
        // DeviceException would surface as a ClassCastException.
        Object state = send(images, 0, null);
        assertEquals("1.0.0", ((ImageStateResponse) state).images.get(0).version);
        // the remote reported a 1024-byte buffer: a bigger request fails before it is sent
        Object tooBig = send(images, 0, java.util.Map.of("data", new byte[2000]));
        assertTrue(String.valueOf(tooBig), tooBig instanceof MtuException);
        assertEquals(1024, ((MtuException) tooBig).mtu);
    }
}
