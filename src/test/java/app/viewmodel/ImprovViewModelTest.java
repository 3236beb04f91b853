/*
 * Drives ImprovViewModel on Robolectric's main looper against a GlassesDevice. connected() seeds
 * prefs with an auth token and a user whose BLE key is "k-1", starts a pairing scan, and keeps the
 * device advertising until the connection flow shows Enabled(true). The first test then pairs,
 * collects the networks the device lists and sends credentials. The second reads values the device
 * reports, then sends a remote hold and an unpair. Every check polls through await, which other
 * view-model tests reuse.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import app.analytics.AnalyticsManager;
import app.improv.ConnectionState;
import app.improv.HoldDirection;
import app.improv.ImprovNetworkListState;
import app.improv.ImprovScannedNetwork;
import app.improv.ImprovState;
import app.improv.RemoteCommand;
import app.prefs.PrefsManager;
import androidx.lifecycle.ViewModelKt;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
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
import stubs.device.GlassesDevice;

/** Pairing the glasses over Bluetooth LE and handing them Wi-Fi credentials, against the glasses stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImprovViewModelTest {

    /** Lets the main looper run the view models' coroutines until the condition holds (also for other view-model tests). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // A 15 second deadline: once it passes the loop fails the test, so a condition that never
        // holds does not hang the run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // Idling runs the tasks queued on the main looper, where the view model's coroutines
            // resume under Robolectric; without it the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            // The short sleep gives work on other threads time to post back before the next check.
            Thread.sleep(20);
        }
    }

    /**
     * Set by connected(); the tests read the commands the device received and the network it
     * joined.
     */
    private GlassesDevice glasses;
    private PrefsManager prefs;

    /** A view model connected to the glasses stand-in, their services found. */
    private ImprovViewModel connected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        glasses = new GlassesDevice(app);
        prefs = new PrefsManager(app);
        // The token stored as "auth" is the one expected later as "token=token-1", and the user's
        // ble_auth_key is expected as "auth=k-1". commit() writes synchronously, so the values are
        // in place before the view model is built.
        prefs.getPrefs().edit().putString("auth", "token-1").putString("user", "{\"username\":\"ann\",\"email\":\"a@b.c\","
                + "\"is_staff\":false,\"uuid\":\"u-1\",\"is_pocket_connected\":false,\"ble_auth_key\":\"k-1\",\"seldaren\":{}}").commit();
        ImprovViewModel vm = new ImprovViewModel(app, prefs, new AnalyticsManager());
        vm.startScan(app, RemoteCommand.Pairing);
        // The device advertises again on every poll, so the scan sees it whenever it starts
        // listening.
        await(() -> {
            glasses.advertise();
            return new ImprovState.Enabled(true).equals(vm.getConnectionStateFlow().getValue());
        });
        return vm;
    }

    @Test
    public void pairsTheGlassesListsTheirNetworksAndTheyJoinOne() throws Exception {
        ImprovViewModel vm = connected();
        // Pairing must finish, and is seen as the serial saved in prefs, before the network steps
        // begin.
        BindToUserKt.bindToUser(vm);
        await(() -> "SN-0042".equals(prefs.getPrefs().getString("paired_device_serial", null)));
        assertTrue(glasses.commands.toString(), glasses.commands.contains("auth=k-1"));

        // the glasses list the networks they see
        Deferred<Object> found = BuildersKt.async(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> FlowKt.first(vm.getEventsFlow(), (event, c2) -> event instanceof ImprovNetworkListState.NetworksFound, c));
        // Idling first lets the async collector subscribe to the events flow before the Wi-Fi scan
        // starts, so an early NetworksFound event is not missed.
        shadowOf(Looper.getMainLooper()).idle();
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ImprovScanWifiCoroutineKt.scanForWifi(vm, c));
        await(found::isCompleted);
        // The device lists Home first and Cafe second, and the order is checked.
        assertEquals("[Home, Cafe]", ((ImprovNetworkListState.NetworksFound) found.getCompleted()).getNetworks().stream()
                .map(ImprovScannedNetwork::getSsid).collect(Collectors.toList()).toString());

        vm.setWifiCredentials("Home", "secret123");
        // the glasses joined and took the backend token: the credentials are accepted
        await(() -> vm.getScanStatusFlow().getValue() == ConnectionState.Failed);
        assertEquals("Home", glasses.joined);
        assertTrue(glasses.commands.contains("token=token-1"));
    }

    @Test
    public void readsTheRemotesStateThroughTheGlassesAndPassesItsKeys() throws Exception {
        ImprovViewModel vm = connected();
        // Both tasks report through the view model's flows, and the wait needs all three values:
        // "87" on the credentials flow, "1.2.0" on the SSID flow and "1.3.0" on the error state
        // flow.
        ImprovTasksKt.getPageTurnerStats(vm);
        ImprovTasksKt.getFirmwareVersion(vm);
        await(() -> "87".equals(vm.getCredentialsFlow().getValue()) && "1.2.0".equals(vm.getSsidStateFlow().getValue())
                && "1.3.0".equals(vm.getErrorStateFlow().getValue()));
        // The hold direction reaches the device as "remote=north_hold" and the unpair as
        // "unpair-page-turner=1". Both are awaited because they arrive asynchronously.
        vm.sendRemoteCommand(HoldDirection.NORTH_HOLD);
        ImprovTasksKt.unpairRemote(vm);
        await(() -> glasses.commands.contains("remote=north_hold") && glasses.commands.contains("unpair-page-turner=1"));
    }
}
