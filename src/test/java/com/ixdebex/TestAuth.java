package com.ixdebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: a user signed in at the backend replacement, and waiting for background work. */
final class TestAuth {
    private TestAuth() {}

    static String signIn(String base, String idToken) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/accounts/register-by-token/google-oauth2").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(new JSONObject().put("access_token", idToken).toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(read(c)).getString("token");
    }

    static String get(String url, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Authorization", "Token " + token);
        return read(c);
    }

    static String post(String url, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Token " + token);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper and its clock (frames, delays) until the condition holds (at most 30 s: the first screen a cold JVM opens loads for long). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        await(30_000, condition);
    }

    /** Like await, for up to the given seconds (a slow, shared machine). */
    static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        await(seconds * 1000L, condition);
    }

    static String post(String url, String token, JSONObject body) throws Exception {
        return post(url, token, body.toString());
    }

    /** await, for work that takes longer (a scan's timeout). */
    static void await(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper and its clock for this long: for checks that something does not happen. */
    static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * The person answers the app's pending permission request (the system dialog) for all its permissions; the
     * answer takes the system's way back, so the activity may ask again.
     */
    static void answerPermissions(android.app.Activity a, boolean grant) {
        android.content.Intent request = null;
        for (android.content.Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) request = i;
        }
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (grant) shadowOf(a.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? 0 : -1);
        shadowOf(a).receiveResult(request, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Taps the row of the screen's menu list (R.id.recyclerView) showing the text, scrolled into view, the given number of times. */
    static void tapRow(Activity a, String text, int taps) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int position = i;
            await(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (shows(row, text)) {
                for (int t = 0; t < taps; t++) row.performClick();
                await(() -> true);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The shown view with exactly this text, or its nearest clickable parent (what a tap on the text reaches); null if none. */
    static android.view.View find(android.view.View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            android.view.View c = v;
            while (!c.isClickable() && c.getParent() instanceof android.view.View) c = (android.view.View) c.getParent();
            return c;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** HomeActivity through the app's DI with a user signed in at the backend (the pairing nag just shown). */
    static HomeActivity home(stubs.backend.BackendServer backend, String user) throws Exception {
        return home(backend.baseUrl(), user, false, false);
    }

    /** Signs the user in at the backend and stores what the app keeps of it ("auth", "user") with the caller's additions; returns the token. */
    static String signedIn(String base, String who, Consumer<SharedPreferences.Editor> more) throws Exception {
        String token = signIn(base, who);
        SharedPreferences.Editor e = new app.prefs.PrefsManager(org.robolectric.RuntimeEnvironment.getApplication()).getPrefs().edit()
                .putString("auth", token).putString("user", get(base + "/user/", token));
        more.accept(e);
        e.commit();
        return token;
    }

    /** Home with a signed-in user; more adds to the stored prefs (e.g. when the pairing nag was last shown). */
    static org.robolectric.android.controller.ActivityController<HomeActivity> open(String base, String who,
            Consumer<SharedPreferences.Editor> more) throws Exception {
        stubs.fcm.FcmStandIn.install(org.robolectric.RuntimeEnvironment.getApplication());
        signedIn(base, who, more);
        return org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Whether the view or one of its children is a text view showing the text. */
    static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
    /** A view of the screen, or of the dialog shown over it. */
    static View view(Activity a, int id) {
        View v = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(id) : null;
        return v != null ? v : a.findViewById(id);
    }

    static boolean shows(Activity a, int id, String text) {
        View v = view(a, id);
        return v != null && v.isShown() && (text == null || text.contentEquals(((TextView) v).getText()));
    }

    static void tap(Activity a, int id) throws Exception {
        TestAuth.await(() -> shows(a, id, null));
        view(a, id).performClick();
    }

    /** HomeActivity for a signed-in user allowed Bluetooth; without the pairing nag's time set, Home opens pairing. */
    static Activity home(String base, String who, boolean pairingNag) throws Exception {
        return home(base, who, pairingNag, true);
    }

    private static HomeActivity home(String base, String who, boolean pairingNag, boolean bluetooth) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        if (bluetooth) shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        return open(base, who, e -> e.putLong("nag_device_pairing", pairingNag ? 0 : System.currentTimeMillis())).get();
    }
}
