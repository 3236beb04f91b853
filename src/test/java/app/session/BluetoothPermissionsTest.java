/*
 * Checks under Robolectric that getMissingPermissions leaves out a Bluetooth permission the app
 * already holds.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Bluetooth permissions the app still lacks (Android 12 and later). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothPermissionsTest {

    @Test
    public void aGrantedPermissionIsNotMissing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        // With only BLUETOOTH_SCAN granted, the result must be exactly the one-element list
        // holding BLUETOOTH_CONNECT.
        assertEquals(List.of(Manifest.permission.BLUETOOTH_CONNECT), BluetoothPermissions.INSTANCE.getMissingPermissions(app));
    }
}
