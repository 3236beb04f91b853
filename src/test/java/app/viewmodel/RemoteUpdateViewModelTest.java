/*
 * Builds a DFU zip holding a manifest and an image made from 5000 zero bytes.
 * RemoteUpdateViewModel then scans for a RemoteDevice, connects with the zip's path and runs the
 * update until its view state is Installed. The device must end up holding exactly the image
 * bytes, and must be both confirmed and reset.
 */
package app.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import androidx.lifecycle.ViewModelKt;
import app.update.UpdateState;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.device.RemoteDevice;

/** The remote's firmware update from a downloaded DFU zip, against the remote stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteUpdateViewModelTest {

    @Test
    public void findsTheRemoteUploadsTheZipsImageAndTheRemoteInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        RemoteDevice remote = new RemoteDevice(app);
        byte[] image = RemoteDevice.image(new byte[5000]);
        File zip = new File(app.getFilesDir(), "remote_v1.1.0.zip");
        // The image is stored under app_update.bin, next to a manifest.json that holds an empty
        // JSON object.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("manifest.json"));
            out.write("{}".getBytes());
            out.putNextEntry(new ZipEntry("app_update.bin"));
            out.write(image);
        }
        RemoteUpdateViewModel vm = new RemoteUpdateViewModel(app);

        // the scan finds the remote and the screen hands it back with the file
        Deferred<Object> found = BuildersKt.async(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, c) -> FlowKt.first(vm.getEventFlow(), c));
        vm.startScan(app);
        // The remote advertises again on every poll until the scan reports it.
        ImprovViewModelTest.await(() -> {
            remote.advertise();
            return found.isCompleted();
        });
        // The scan's first event is the BluetoothDevice, handed back as the screen would hand it,
        // together with the zip's path.
        vm.connectDevice(app, (BluetoothDevice) found.getCompleted(), zip.getPath());
        ImprovViewModelTest.await(() -> vm.getViewScope().getValue() instanceof UpdateState.Installed);
        // Every byte of the image must arrive unchanged and in order.
        assertArrayEquals(image, remote.received.toByteArray());
        assertTrue(remote.confirmed && remote.reset);
    }
}
