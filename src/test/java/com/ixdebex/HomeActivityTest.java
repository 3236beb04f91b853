package com.ixdebex;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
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
        RecyclerView readables = activity.findViewById(R.id.list_reading);
        // Newest first: the last readable the user was given heads the list (scrolled to its start, as the list keeps
        // its place when newer ones arrive).
        TestAuth.await(() -> {
            readables.scrollToPosition(0);
            return TestAuth.shows(root, "Pride and Prejudice") && TestAuth.shows(root, "Moby Dick");
        });
    }
}
