/*
 * Checks the remote's screens. Keys pressed on the remote screen must show up as commands on the
 * glasses object, the info screen must show battery, build and the latest firmware, unpairing must
 * send its command, and a downloaded firmware zip must be carried through to the remote object's
 * reset. remoteInfo is the shared path for the first two tests: it connects, presses every key and
 * reaches the settings screen. The update-screen tests instead open RemoteUpdateFragment directly
 * with a file path and push UpdateState values into its view model's command channel.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import app.update.UpdateState;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import stubs.device.GlassesDevice;
import stubs.device.RemoteDevice;

/** The page-turner remote's screens through the glasses stand-in, then its firmware update with the remote stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest extends BackendTest {

    private Application app;
    private GlassesDevice glasses;

    /**
     * Must run first in each test: it sets app and glasses, which the other helpers read, and
     * creates the glasses object before the activity starts.
     */
    private Activity home(String who) throws Exception {
        app = RuntimeEnvironment.getApplication();
        glasses = new GlassesDevice(app);
        return TestAuth.home(backend.baseUrl(), who, false);
    }

    /** The remote screen connected through the glasses (its keys pressed), then the remote's info screen. */
    private NavController remoteInfo(Activity a) throws Exception {
        NavController nav = Navigation.findNavController(a, R.id.nav_host_fragment);
        nav.navigate(R.id.navigation_remote);
        // The keys exist before the connection is made, so enabling keyC is the later signal that
        // the remote screen is connected.
        TestAuth.await(() -> TestAuth.view(a, R.id.keyC) != null);
        TestAuth.await(() -> { // it connects through the glasses (the retry link, where shown, starts it again)
            if (TestAuth.shows(a, R.id.txtRetry, null)) TestAuth.view(a, R.id.txtRetry).performClick();
            glasses.advertise();
            return TestAuth.view(a, R.id.keyC).isEnabled();
        });
        // Five taps and one long press; containsAll ignores order and repeats, so the wait checks
        // only that every command arrived.
        for (int key : new int[] {R.id.keyA, R.id.keyB, R.id.keyC, R.id.keyD, R.id.keyE}) TestAuth.view(a, key).performClick();
        TestAuth.view(a, R.id.keyC).performLongClick();
        TestAuth.await(() -> glasses.commands.containsAll(
                List.of("remote=center", "remote=east", "remote=north", "remote=south", "remote=west", "remote=north_hold")));
        nav.navigate(R.id.nav_settings); // battery and build from the glasses, the latest firmware from the backend
        TestAuth.await(() -> TestAuth.shows(a, R.id.titleText, "87%") && TestAuth.shows(a, R.id.versionText, "v1.2.0")
                && TestAuth.shows(a, R.id.loadingText, a.getString(R.string.firmware_label, "2.1")));
        return nav;
    }

    @Test
    public void remoteKeysGoToTheGlassesItsInfoShowsAndItUnpairs() throws Exception {
        Activity a = home("remote-owner");
        remoteInfo(a);
        TestAuth.tap(a, R.id.primaryButton); // unpair
        TestAuth.await(() -> glasses.commands.contains("unpair-page-turner=1") && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.send_command_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firmwareDownloadsAndTheRemoteTakesTheUpdate() throws Exception {
        Activity a = home("remote-updater");
        NavController nav = remoteInfo(a);
        // The app's download request is read from the download manager's shadow; the wait ends
        // once at least one request is recorded.
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
        TestAuth.await(() -> dm.getRequestCount() > 0);
        // Starts from the request count and steps down until a request exists. For example, a
        // count of 2 tries id 2 first and falls back to id 1 if id 2 is absent.
        long id = dm.getRequestCount();
        while (dm.getRequest(id) == null) id--;
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(id));
        try (InputStream in = new URL(request.getUri().toString()).openStream()) { // the download manager fetches the zip
            // The destination's parent directory may not exist yet, so it is created before the
            // bytes are written.
            File to = new File(request.getDestination().getPath());
            to.getParentFile().mkdirs();
            Files.write(to.toPath(), in.readAllBytes());
        }
        // The status is set before the completion broadcast, so the receiver finds the download
        // finished when it looks up that id.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        RemoteDevice remote = new RemoteDevice(app);
        TestAuth.tap(a, R.id.secondaryButton); // the glasses free the remote, the app finds it and uploads the image
        // Allows up to 30 seconds and advertises the remote on every poll until it reports reset;
        // after that it must also have confirmed, and the glasses must have received the 30-second
        // disconnect.
        TestAuth.await(30_000, () -> { remote.advertise(); return remote.reset; });
        assertTrue(remote.confirmed && glasses.commands.contains("disconnect-pt-sec=30"));
        // Once the update ends, the app returns to the settings screen.
        TestAuth.await(() -> nav.getCurrentDestination().getId() == R.id.nav_settings);
    }

    /** The firmware update screen opened on a file, and its fragment. */
    private com.ixdebex.ui.remote.RemoteUpdateFragment updateScreen(Activity a, NavController nav) throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        // The update screen is opened with this path as its filePath argument.
        args.putString("filePath", new File(app.getFilesDir(), "remote_v1.1.0.zip").getPath());
        nav.navigate(R.id.firmwareInformationFragment, args);
        // The fragment is the primary navigation fragment of the nav host's child manager, and the
        // wait ends only when it has a view, so its binding can be read.
        androidx.fragment.app.FragmentManager host = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        TestAuth.await(() -> host.getPrimaryNavigationFragment() instanceof com.ixdebex.ui.remote.RemoteUpdateFragment
                && host.getPrimaryNavigationFragment().getView() != null);
        return (com.ixdebex.ui.remote.RemoteUpdateFragment) host.getPrimaryNavigationFragment();
    }

    @Test
    public void theUpdateScreenNamesTheRemote() throws Exception {
        Activity a = home("remote-namer");
        com.ixdebex.ui.remote.RemoteUpdateFragment f = updateScreen(a, Navigation.findNavController(a, R.id.nav_host_fragment));
        android.bluetooth.BluetoothDevice device = new RemoteDevice(app).device;
        // The name is set on the device's shadow so that the Preparing state can show it in
        // txtDevice.
        shadowOf(device).setName("Page turner");
        f.getFirmwareViewModel().getCommandChannel().setValue(new UpdateState.Preparing(device));
        TestAuth.await(() -> f.getBinding().getTxtDevice().isShown() && TestAuth.shows(f.getBinding().getTxtDevice(), "Page turner"));
    }

    @Test
    public void anUpdateThatCannotGoOnOffersToSeeWhy() throws Exception {
        Activity a = home("remote-asker");
        com.ixdebex.ui.remote.RemoteUpdateFragment f = updateScreen(a, Navigation.findNavController(a, R.id.nav_host_fragment));
        // Ready pushed straight into the command channel must bring up the see-why action.
        f.getFirmwareViewModel().getCommandChannel().setValue(UpdateState.Ready.INSTANCE);
        TestAuth.await(() -> f.getBinding().getTxtStateAction().isShown()
                && TestAuth.shows(f.getBinding().getTxtStateAction(), a.getString(R.string.see_why)));
    }

    @Test
    public void theUpdateScreenLeftForAnotherNoLongerWritesToItsOldView() throws Exception {
        Activity a = home("remote-leaver");
        NavController nav = Navigation.findNavController(a, R.id.nav_host_fragment);
        com.ixdebex.ui.remote.RemoteUpdateFragment f = updateScreen(a, nav);
        // The title view is kept so it can still be read after the fragment has dropped its view.
        android.widget.TextView title = f.getBinding().getTitle();
        nav.navigate(R.id.nav_settings); // the update screen stays on the back stack without its view
        TestAuth.await(() -> f.getView() == null);
        // A state pushed after the view is gone must not reach the kept title; runFor gives any
        // pending observer work a second to run before the check.
        f.getFirmwareViewModel().getCommandChannel().setValue(new UpdateState.Preparing(null));
        TestAuth.runFor(1000);
        assertTrue(title.getText().toString(), !a.getString(R.string.prepare_upgrade).contentEquals(title.getText()));
    }
}
