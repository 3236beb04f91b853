package com.ixdebex;

import android.view.View;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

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

    @Test
    public void homeTabShowsTheReadablesAndTheStoreRow() throws Exception {
        HomeActivity activity = TestAuth.home(backend, "home-reader");
        View root = activity.getWindow().getDecorView();
        TestAuth.await(() -> TestAuth.shows(root, "Book clubs") && TestAuth.shows(root, "Moby Dick"));
    }
}
