/*
 * Drives HomeActivity's Reader tab against the backend replacement in three cases: deleting the
 * account, deleting it with a session the backend has revoked, and connecting the glasses object
 * in the background. Each test signs in its own user and then waits on an effect rather than for a
 * fixed time. That effect is one of three things: rows in the app's sol.db readables table, the
 * latest toast, or a launch of InitActivity taken from Robolectric's started-activity queue.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.appcompat.app.AlertDialog;
import app.prefs.PrefsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Reader tab's observers (glasses, session, sign-out) and its Delete account row, through HomeActivity and the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReaderObserversTest extends BackendTest {

    private static long readables(HomeActivity a) {
        // Opens sol.db read-only on its own connection. COUNT(*) always yields one row, so the row
        // is read without checking moveToFirst, and both resources close before the count returns.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("sol.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT COUNT(*) FROM readables", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Opens the Reader tab and confirms its Delete account row (with another session token, if given). */
    private static HomeActivity deleteAccount(String user, String token) throws Exception {
        HomeActivity a = TestAuth.home(backend, user);
        a.findViewById(R.id.navigation_reader).performClick();
        // Waiting for stored readables as well as the header means the later count of zero shows
        // that the deletion emptied a filled table.
        TestAuth.await(() -> readables(a) > 0 && TestAuth.shows(a.getWindow().getDecorView(), "Reader connected"));
        TestAuth.tapRow(a, "Delete account", 1);
        // The token replaces the stored auth value after the dialog opens and before it is
        // confirmed; a null token keeps the session that sign-in stored.
        if (token != null) new PrefsManager(a).getPrefs().edit().putString("auth", token).commit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return a;
    }

    /** Whether sign-out started the launcher again (other started activities, as the permission prompt, pass). */
    private static boolean startedInit(HomeActivity a) {
        // Each call takes one intent off the queue, so any launch read here is consumed; intents
        // without a component are passed over.
        for (android.content.Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(InitActivity.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void deletingTheAccountRemovesTheLocalDataAndSignsOut() throws Exception {
        HomeActivity a = deleteAccount("leaving-reader", null);
        TestAuth.await(() -> startedInit(a));
        assertTrue(backend.requests().contains("POST /accounts/delete/"));
        assertEquals(0, readables(a));
        assertFalse(new PrefsManager(a).isLoggedIn());
    }

    @Test
    public void aRevokedSessionShowsItsMessageAndKeepsTheData() throws Exception {
        HomeActivity a = deleteAccount("revoked-reader", "a-token-the-backend-revoked");
        // With the revoked token, the app shows the revoked-session toast, keeps the readables and
        // does not restart the launcher.
        TestAuth.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.session_revoked), ShadowToast.getTextOfLatestToast());
        assertTrue(readables(a) > 0);
        assertFalse(startedInit(a));
    }

    @Test
    public void theResumedTabConnectsTheGlassesInTheBackgroundAndShowsTheirFirmware() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        stubs.device.GlassesDevice glasses = new stubs.device.GlassesDevice(app);
        HomeActivity a = TestAuth.home(backend, "paired-reader");
        a.findViewById(R.id.navigation_reader).performClick();
        // advertise runs on every poll, because the tab's scan may start only after the first
        // poll.
        TestAuth.await(() -> {
            glasses.advertise();
            return TestAuth.shows(a.getWindow().getDecorView(), "Reader connected as 1.3.0");
        });
        assertTrue(TestAuth.shows(a.getWindow().getDecorView(), "Disconnect"));
    }
}
