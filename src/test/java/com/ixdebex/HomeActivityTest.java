package com.ixdebex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.prefs.PrefsManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;
import stubs.fcm.FcmStandIn;

/** The home shell through the app's DI: the Home tab fills from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("sol.api.url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void homeTabShowsTheReadablesAndTheStoreRow() throws Exception {
        FcmStandIn.install(RuntimeEnvironment.getApplication());
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        String token = TestAuth.signIn(backend.baseUrl(), "home-reader");
        prefs.getPrefs().edit().putString("auth", token).putString("user", TestAuth.get(backend.baseUrl() + "/user/", token))
                .putLong("nag_device_pairing", System.currentTimeMillis()).commit();

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestAuth.await(() -> shows(root, "Book clubs") && shows(root, "Moby Dick"));
    }
}
