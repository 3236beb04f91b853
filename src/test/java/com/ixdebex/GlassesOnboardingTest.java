/*
 * Drives glasses onboarding end to end under Robolectric. A user is signed in against the
 * inherited test backend, and a GlassesDevice is steered through its power flag, advertising,
 * network map and the commands it records. Each step taps a view by id, then polls with
 * TestAuth.await until the screen shows what the next step needs, so the flow advances only as
 * fast as the UI does. Results are checked in the preferences the app writes, in the backend's
 * user record and in the commands the glasses received. pairedToWifiSetup repeats the pairing
 * steps that the Wi-Fi scan tests start from.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import app.prefs.PrefsManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.device.GlassesDevice;

/** Onboarding from the home screen's pairing nag, against the glasses stand-in and the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class GlassesOnboardingTest extends BackendTest {
    /**
     * One application is shared by the preferences and every GlassesDevice, so the test reads the
     * same "auth" and "paired_device_serial" values the app writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = new PrefsManager(app);

    @Test
    public void scanTimesOutThenFindsBindsSetsUpWifiAndCompletesOnboarding() throws Exception {
        GlassesDevice glasses = new GlassesDevice(app);
        // Powered off, the first scan finds nothing and must run into its timeout, which is why
        // the next wait allows 30_000 instead of the default.
        glasses.on = false;
        Activity a = TestAuth.home(backend.baseUrl(), "glasses-owner", true);
        // The stored token is read right after sign-in so the backend can later be queried as this
        // user and matched against what the glasses receive.
        String token = prefs.getPrefs().getString("auth", null);
        TestAuth.tap(a, R.id.video_button); // Bluetooth allowed: the pairing screen scans at once
        TestAuth.await(30_000, () -> TestAuth.shows(a, R.id.txtStatus, a.getString(2132017368))); // the scan's timeout state

        // Powered on only now, so the glasses are found by the retry's scan and not by the first
        // one.
        glasses.on = true;
        TestAuth.tap(a, R.id.txtRetry);
        // advertise() runs inside the polled condition, so the glasses keep advertising on every
        // check until the pairing screen lists them.
        TestAuth.await(() -> { glasses.advertise(); return TestAuth.shows(a, R.id.btnConfirm, a.getString(R.string.onboarding_hint_available)); });
        TestAuth.tap(a, R.id.btnConfirm); // the LED blinked: bind to the user
        // Both conditions are polled together, so the assertions below run only once the serial
        // has been stored.
        TestAuth.await(() -> TestAuth.shows(a, R.id.btnConfirm, a.getString(R.string.get_started))
                && prefs.getPrefs().getString("paired_device_serial", null) != null);
        assertEquals("SN-0042", prefs.getPrefs().getString("paired_device_serial", null));
        // The BLE key comes from the backend's user record so it can be matched with the "auth="
        // command the app sent; containsAll checks that the three commands are present, not their
        // order.
        String bleAuth = new JSONObject(TestAuth.get(backend.baseUrl() + "/user/", token)).getString("ble_auth_key");
        assertTrue(glasses.commands.toString(), glasses.commands.containsAll(java.util.List.of("blink-led", "auth=" + bleAuth, "device-serial")));

        TestAuth.tap(a, R.id.btnConfirm); // Wi-Fi setup lists the glasses' networks
        TestAuth.await(() -> TestAuth.shows(a, R.id.text_network, "Home"));
        View row = TestAuth.view(a, R.id.text_network);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick(); // the network "Home"
        TestAuth.await(() -> TestAuth.view(a, R.id.password) != null);
        ((EditText) TestAuth.view(a, R.id.password)).setText("wrong-pass");
        TestAuth.tap(a, R.id.connectButton);
        // Also waits for the connect button to be enabled again so the second password is not
        // submitted while the first attempt is still running.
        TestAuth.await(() -> TestAuth.shows(a, R.id.message, a.getString(R.string.onboading_wifi_setup_failure)) && TestAuth.view(a, R.id.connectButton).isEnabled());
        assertNull(glasses.joined); // refused: the dialog stays for another try
        ((EditText) TestAuth.view(a, R.id.password)).setText("secret123");
        TestAuth.tap(a, R.id.connectButton);
        // The password field being gone shows that the dialog closed after the accepted join.
        TestAuth.await(() -> TestAuth.shows(a, R.id.button, a.getString(R.string.action_continue)) && TestAuth.view(a, R.id.password) == null);
        assertEquals("Home", glasses.joined);
        // After joining, the app sends the user's auth token to the glasses as "token=" plus the
        // token.
        assertTrue(glasses.commands.contains("token=" + token));

        TestAuth.tap(a, R.id.button); // on to the newsletters, then the end of onboarding (the glasses are paired)
        TestAuth.tap(a, R.id.btnAction);
        // The controller is looked up once and polled below for the destination the taps lead to.
        androidx.navigation.NavController nav = androidx.navigation.Navigation.findNavController(a, R.id.nav_host_fragment);
        TestAuth.await(() -> nav.getCurrentDestination().getId() == R.id.navigation_onboarding_completed);
        // On the completed screen this id is the button that leads home.
        TestAuth.tap(a, R.id.video_button);
        TestAuth.await(() -> nav.getCurrentDestination().getId() == R.id.navigation_home);
    }

    @Test
    public void skipGoesToNewslettersWhoseChangesAreSentThenHome() throws Exception {
        // Nothing sets up GlassesDevice here, so the pairing screen is left through its skip
        // button.
        Activity a = TestAuth.home(backend.baseUrl(), "newsletter-reader", true);
        String token = prefs.getPrefs().getString("auth", null);
        JSONArray all = new JSONObject(TestAuth.get(backend.baseUrl() + "/recommendations/newsletters/?page_size=20", token)).getJSONArray("results");
        // Subscribing to the first newsletter through the backend before the screen opens makes
        // that row start switched on, so its toggle below unsubscribes.
        TestAuth.post(backend.baseUrl() + "/recommendations/newsletters/subscribe/", token,
                new JSONObject().put("subscriptions", new JSONArray().put(all.getJSONObject(0).getJSONObject("newsletter_publisher").getString("uuid"))));
        TestAuth.tap(a, R.id.video_button);
        TestAuth.tap(a, R.id.btnAction); // skip pairing
        // Waits until the list has one row per newsletter from the first page of 20.
        TestAuth.await(() -> TestAuth.view(a, R.id.list) != null && ((android.view.ViewGroup) TestAuth.view(a, R.id.list)).getChildCount() == all.length());
        View list = TestAuth.view(a, R.id.list);
        ((android.view.ViewGroup) list).getChildAt(0).findViewById(R.id.image_toggle).performClick(); // unsubscribe the first
        ((android.view.ViewGroup) list).getChildAt(2).findViewById(R.id.image_toggle).performClick(); // subscribe the third
        TestAuth.tap(a, R.id.btnAction);
        String third = all.getJSONObject(2).getJSONObject("newsletter_publisher").getString("uuid");
        // The check passes only after the screen's changes reach the backend: the first newsletter
        // gone and the third added leave a count of 1 with the third's uuid. The \b keeps a count
        // like 12 from matching, (?s) lets . cross line breaks, and a failed request counts as not
        // yet.
        TestAuth.await(() -> {
            try {
                return TestAuth.get(backend.baseUrl() + "/recommendations/newsletters/subscriptions/?page_size=20", token)
                        .matches("(?s).*\"count\":1\\b.*" + third + ".*");
            } catch (Exception e) {
                return false;
            }
        });
        // not paired: onboarding ends at Home
        TestAuth.await(() -> androidx.navigation.Navigation.findNavController(a, R.id.nav_host_fragment).getCurrentDestination().getId() == R.id.navigation_home);
    }

    @Test
    public void newslettersAndWifiActionsWithUnsetFlagsReadTheFalseDefault() {
        // Each supplier builds a fresh action with none of its arguments set.
        java.util.List<java.util.function.Supplier<Object>> actions = java.util.List.of(app.events.ActionHiddenToNewsletters::new,
                app.onboarding.nav.ActionNavigatePairGlassesToNewsletters::new, app.onboarding.nav.ActionNavigateWifiSetupToNewslettersDirections::new,
                app.onboarding.nav.ActionNavigateWifiSetupCompleteToNewslettersDirections::new, app.onboarding.nav.ActionNavigateWifiSetupToWifiSetupCompleteDirections::new);
        for (java.util.function.Supplier<Object> action : actions) {
            // Two separate instances must be equal and hash alike, so equality goes by argument
            // values and not by identity.
            Object one = action.get(), other = action.get();
            assertEquals(one, other);
            assertEquals(one.hashCode(), other.hashCode());
            // The optional isDevMenu part lets one pattern fit both the actions that carry that
            // flag and those that only carry isOnboarding.
            assertTrue(one.toString(), one.toString().matches(".*\\{isOnboarding=false(, isDevMenu=false)?}"));
        }
        app.onboarding.nav.ActionNavigatePairGlassesToNewsletters skip = new app.onboarding.nav.ActionNavigatePairGlassesToNewsletters();
        // The arguments map can be written directly; the new value must show in toString while the
        // unset isDevMenu keeps its false default.
        skip.arguments.put("isOnboarding", true); // as the pairing screen's skip makes it
        assertTrue(skip.toString(), skip.toString().endsWith("{isOnboarding=true, isDevMenu=false}"));
    }

    @Test
    public void aRescanAfterTheNetworksWereListedTimesOutWhenTheGlassesAnswerNothing() throws Exception {
        GlassesDevice glasses = new GlassesDevice(app);
        // The Wi-Fi scan has started by the time this returns, and GlassesDevice still lists its
        // default networks.
        Activity a = pairedToWifiSetup(glasses, "rescan-owner");
        TestAuth.await(() -> TestAuth.shows(a, R.id.text_network, "Home"));
        // The 30-second wait covers the time after which the screen offers a rescan because no
        // network was picked.
        TestAuth.await(30_000, () -> TestAuth.shows(a, R.id.txtRescan, null)); // shown when no network was picked in time
        // With no networks left, the rescan gets no answer and has to end in its timeout.
        glasses.networks.clear();
        TestAuth.tap(a, R.id.txtRescan);
        // While scanning, the image is shown and the list hidden; at the timeout the list is shown
        // again and the image hidden.
        TestAuth.await(() -> TestAuth.view(a, R.id.img).isShown() && !TestAuth.view(a, R.id.listWifi).isShown()); // scanning
        TestAuth.await(30_000, () -> TestAuth.view(a, R.id.listWifi).isShown() && !TestAuth.view(a, R.id.img).isShown()); // the scan's timeout
    }

    @Test
    public void networksFoundAfterAnEmptyScanChangeTheFootersMessage() throws Exception {
        GlassesDevice glasses = new GlassesDevice(app);
        // Cleared before pairing, so the very first Wi-Fi scan returns nothing and the footer
        // shows the empty message.
        glasses.networks.clear();
        Activity a = pairedToWifiSetup(glasses, "footer-owner");
        TestAuth.await(30_000, () -> TestAuth.shows(a, R.id.message, a.getString(R.string.format_library_empty))); // the scan's timeout
        // The network is added with its password only after the empty scan, so only the rescan can
        // find it.
        glasses.networks.put("Home", "secret123");
        TestAuth.tap(a, R.id.txtRescan);
        TestAuth.await(() -> TestAuth.shows(a, R.id.text_network, "Home"));
        TestAuth.await(() -> TestAuth.shows(a, R.id.message, a.getString(R.string.format_networks_refresh)));
    }

    /** Home's pairing nag, pairing with the glasses and the Wi-Fi setup that follows (its scan started). */
    private Activity pairedToWifiSetup(GlassesDevice glasses, String who) throws Exception {
        // Returns right after the second confirm tap; callers wait for the scan results
        // themselves.
        Activity a = TestAuth.home(backend.baseUrl(), who, true);
        TestAuth.tap(a, R.id.video_button);
        TestAuth.await(() -> { glasses.advertise(); return TestAuth.shows(a, R.id.btnConfirm, a.getString(R.string.onboarding_hint_available)); });
        TestAuth.tap(a, R.id.btnConfirm);
        TestAuth.await(() -> TestAuth.shows(a, R.id.btnConfirm, a.getString(R.string.get_started)));
        TestAuth.tap(a, R.id.btnConfirm);
        return a;
    }
}
