package com.ixdebex;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home shell through the app's DI: the Home tab fills from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends BackendTest {

    @Test
    public void homeTabShowsTheReadablesAndTheStoreRow() throws Exception {
        HomeActivity activity = TestAuth.home(backend, "home-reader");
        View root = activity.getWindow().getDecorView();
        TestAuth.await(() -> TestAuth.shows(root, "Book clubs") && TestAuth.shows(root, "Moby Dick"));
    }
}
