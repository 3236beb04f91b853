/*
 * Exercises the store tab, a store book's page and the subscription page. Before each test, a new
 * user is signed in, its token is kept for direct backend calls, and push and Play billing objects
 * are installed on the application before any activity starts. openBook opens HomeActivity as if
 * from a book-purchase notification and first destroys the activity it opened before, so only one
 * of its activities runs at a time. The tests then check button labels, status text, the backend's
 * request log and credits, and the flows, purchases, consumptions and acknowledgements that the
 * billing object records.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.billing.PlayBillingStandIn;
import stubs.fcm.FcmStandIn;

/** The store's book page and subscription page through HomeActivity, the backend replacement and Play's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreBookPageTest extends BackendTest {
    private PlayBillingStandIn play;
    /**
     * The last activity built, kept so that openBook can tear it down before building the next
     * one.
     */
    private org.robolectric.android.controller.ActivityController<HomeActivity> shown;
    private String token;

    @Before
    public void signIn() throws Exception {
        FcmStandIn.install(RuntimeEnvironment.getApplication());
        play = PlayBillingStandIn.install(RuntimeEnvironment.getApplication());
        // nanoTime in the user name gives each test its own backend account; the pairing-nag time
        // is set to the current time.
        token = TestAuth.signedIn(backend.baseUrl(), "store-" + System.nanoTime(),
                e -> e.putLong("nag_device_pairing", System.currentTimeMillis()));
    }

    /** HomeActivity opened from a notification's extras naming a store book: it shows that book's page. */
    private HomeActivity openBook(String id, String platform, String title, int button) throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("notification_type", "book_purchase_notification").putExtra("product_id", id)
                .putExtra("product_platform", platform).putExtra("title", title).putExtra("author_name", "Someone");
        if (shown != null) shown.pause().stop().destroy(); // its loads end with it
        shown = Robolectric.buildActivity(HomeActivity.class, push).setup();
        HomeActivity home = shown.get();
        // The title is awaited first, and the given button only after it.
        TestAuth.await(() -> text(home, R.id.titleText).equals(title));
        TestAuth.await(() -> home.findViewById(button).isShown()); // after the details, and Play's price where it sells
        return home;
    }

    private static String text(HomeActivity home, int id) {
        View v = home.findViewById(id);
        // Gives an empty string for a view that is missing, is not a TextView, or is not shown, so
        // waits can compare text without null checks.
        return v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : "";
    }

    private JSONObject credits() throws Exception {
        // Reads book-1001's catalog entry with the user's token; the test reads the user's credit
        // counts and subscription flag from it.
        return new JSONObject(TestAuth.get(backend.baseUrl() + "/store/catalog/google/book-1001", token));
    }

    @Test
    public void theStoreTabShowsSectionsAndBalanceSearchesOnceForTheTextAndClears() throws Exception {
        shown = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = shown.get();
        View root = home.getWindow().getDecorView();
        home.findViewById(R.id.navigation_store).performClick();
        TestAuth.await(() -> TestAuth.find(root, "Classics") != null && TestAuth.find(root, "Moby Dick") != null
                && text(home, R.id.solCredits).equals("Balance: 5.0"));
        // The number of catalog searches is taken before typing, so exactly one more must follow
        // the typed text once the debounce has passed.
        long searches = count("POST /store/catalog/");
        home.findViewById(R.id.searchIcon).performClick();
        ((TextView) home.findViewById(R.id.searchEditText)).setText("dra");
        TestAuth.await(() -> TestAuth.find(root, "Dracula") != null && TestAuth.find(root, "Moby Dick") == null);
        TestAuth.runFor(1000); // past the 300 ms debounce
        assertEquals(searches + 1, count("POST /store/catalog/"));
        home.findViewById(R.id.icClear).performClick();
        TestAuth.await(() -> TestAuth.find(root, "Moby Dick") != null);
        TestAuth.find(root, "Moby Dick").performClick();
        // A store item tapped after the search is cleared opens the book page.
        assertEquals(R.id.navigation_store_book, HomeJobsTest.nav(home).getCurrentDestination().getId());
    }

    @Test
    public void theBookPagesCollectorEndsWithItsView() throws Exception {
        HomeActivity moby = openBook("book-1001", "sindarin", "Moby Dick", R.id.actionButton);
        androidx.fragment.app.Fragment page = (androidx.fragment.app.Fragment) HomeJobsTest.shownFragment(moby);
        HomeJobsTest.overAndBack(moby, page);
        // After the page's view goes away and comes back, the jobs in the page's own scope must
        // reach zero.
        TestAuth.await(() -> HomeJobsTest.jobs(page) == 0, 10);
    }

    @Test
    public void theSubscriptionPagesObserversEndWithItsView() throws Exception {
        HomeActivity home = openBook("book-1002", "dewey", "Emma", R.id.subscribeButton);
        home.findViewById(R.id.subscribeButton).performClick();
        TestAuth.await(() -> HomeJobsTest.shownFragment(home) instanceof com.ixdebex.ui.store.StoreSubscriptionFragment);
        androidx.fragment.app.Fragment page = (androidx.fragment.app.Fragment) HomeJobsTest.shownFragment(home);
        HomeJobsTest.overAndBack(home, page);
        // Its own scope keeps only the billing query, which ends; the observers belong to the view's scope.
        TestAuth.await(() -> HomeJobsTest.jobs(page) == 0, 10);
    }

    @Test
    public void theStoreTabsCollectorEndsWithItsView() throws Exception {
        shown = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = shown.get();
        home.findViewById(R.id.navigation_store).performClick();
        TestAuth.await(() -> HomeJobsTest.shownFragment(home) instanceof com.ixdebex.ui.tabs.StoreFragment);
        androidx.fragment.app.Fragment store = (androidx.fragment.app.Fragment) HomeJobsTest.shownFragment(home);
        HomeJobsTest.assertCollectorsEndWithView(home, store);
    }

    @Test
    public void aDateWithAWesternOffsetShowsWhenTheBookIsAvailable() throws Exception {
        HomeActivity moby = openBook("book-1001", "sindarin", "Moby Dick", R.id.actionButton);
        com.ixdebex.ui.store.StoreBookFragment page = (com.ixdebex.ui.store.StoreBookFragment) HomeJobsTest.shownFragment(moby);
        // Binds the purchase state directly, using user details whose availability time carries a
        // negative offset.
        page.bindPurchaseState(new com.ixdebex.model.store.ModelStoreBook("book-1001", "sindarin", "book", "Moby Dick", null, null,
                null, java.util.List.of(), null, null, null, null,
                new com.ixdebex.model.store.ModelStoreBookUserDetails(false, false, "2030-01-01T09:00:00-0500", false)),
                billing.PurchaseEvents.SindarinPurchaseEvent.INSTANCE);
        // The status must show the hour exactly as written in that string.
        assertTrue(text(moby, R.id.statusText).startsWith("Available Tuesday, Jan 01 2030 at 9:00"));
    }

    @Test
    public void aBookOfTheAppIsBoughtWithTheSolBalance() throws Exception {
        HomeActivity moby = openBook("book-1001", "sindarin", "Moby Dick", R.id.actionButton);
        // For a book sold in the app, the label offers the balance with its dollar price.
        assertEquals("Buy with balance ($1.99)", text(moby, R.id.actionButton));
        moby.findViewById(R.id.actionButton).performClick();
        TestAuth.await(() -> text(moby, R.id.statusText).length() > 0); // owned
        // The balance of 500 credits less the book's 199 leaves 301.
        assertEquals(301, credits().getInt("remaining_sol_credits"));
    }

    @Test
    public void belowThePriceInCreditsPlaySellsTheBookOnlyWithATestsOwnPurchase() throws Exception {
        for (String id : new String[] {"book-1001", "book-1003"}) { // 199 + 199 of the 500 credits
            // Two purchases made directly on the backend leave 500 - 398 = 102 credits, below the
            // 199 price, so the next book is offered through Play.
            TestAuth.post(backend.baseUrl() + "/payments/google/book_purchase/", token, "{\"product_id\":\"" + id + "\"}");
        }
        HomeActivity last = openBook("book-1004", "sindarin", "The Time Machine", R.id.actionButton);
        assertEquals("Buy for $1.99", text(last, R.id.actionButton));
        last.findViewById(R.id.actionButton).performClick(); // Play unpaid: the flow ends cancelled
        TestAuth.await(() -> play.flows.size() == 1);
        // A cancelled flow consumes nothing.
        assertTrue(play.consumed.isEmpty());
        // The next flow is set to succeed for this product. The book is then owned, exactly one
        // purchase is consumed, and the backend lists the book in the user's library.
        play.purchaseNext("com.sindarin.ixdebex.book.199");
        last.findViewById(R.id.actionButton).performClick();
        TestAuth.await(() -> text(last, R.id.statusText).length() > 0); // owned
        assertEquals(1, play.consumed.size());
        assertTrue(new JSONObject(TestAuth.get(backend.baseUrl() + "/store/catalog/google/book-1004", token))
                .getJSONObject("book_detail").getJSONObject("user_detail").getBoolean("in_user_library"));
    }

    @Test
    public void theSubscriptionPageRefusesAShortReferralCodeAndRegistersAPlaySubscription() throws Exception {
        HomeActivity home = openBook("book-1002", "dewey", "Emma", R.id.subscribeButton);
        home.findViewById(R.id.subscribeButton).performClick();
        TestAuth.await(() -> home.findViewById(R.id.subscribe_button) != null);
        TestAuth.await(() -> text(home, R.id.subscribe_button).contains("$12.99")); // Play's price
        TextView code = home.findViewById(R.id.referral_input);
        // A five-digit code is refused with a toast before any flow starts, while a ten-digit code
        // gets through to Play.
        code.setText("12345");
        home.findViewById(R.id.subscribe_button).performClick();
        assertEquals(home.getString(2132018030), ShadowToast.getTextOfLatestToast());
        code.setText("1234567890");
        home.findViewById(R.id.subscribe_button).performClick(); // Play unpaid: nothing
        TestAuth.await(() -> play.flows.size() == 1);
        // While Play does not pay, no subscription request reaches the backend.
        assertFalse(backend.requests().contains("POST /payments/google/subscription/"));
        play.purchaseNext("com.sindarin.ixdebex.monthly.beta");
        home.findViewById(R.id.subscribe_button).performClick();
        TestAuth.await(() -> backend.requests().contains("POST /payments/google/subscription/"));
        // A subscription is acknowledged rather than consumed: there is one acknowledgement, and
        // the backend now reports an active subscription.
        assertEquals(1, play.acknowledged.size());
        assertTrue(credits().getBoolean("has_active_subscription"));

        // Opened again after subscribing, the page shows the action button instead of subscribe;
        // requesting the book leaves no subscription credits.
        HomeActivity emma = openBook("book-1002", "dewey", "Emma", R.id.actionButton); // subscribed: request it
        emma.findViewById(R.id.actionButton).performClick();
        TestAuth.await(() -> text(emma, R.id.statusText).length() > 0);
        assertEquals(0, credits().getInt("remaining_subscription_credits"));
        // Notification permission is granted before the notify request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        HomeActivity next = openBook("book-1005", "dewey", "Middlemarch", R.id.actionButton); // no credit left: notify
        assertEquals("Notify me when available", text(next, R.id.actionButton));
        next.findViewById(R.id.actionButton).performClick();
        // The status then says when the book becomes available, and the notify request must be in
        // the backend's log.
        TestAuth.await(() -> text(next, R.id.statusText).startsWith("Available "));
        assertTrue(backend.requests().contains("POST /store/purchase_notifications/"));
    }
}
