/*
 * Tests the login screen MainActivity against the server that AtsysRule starts, or against a
 * plain-text server or a second server with another version line. AtsysRule.startLogin fixes the
 * permission and device id, types the credentials and clicks Login. Each test then waits on the
 * main looper for the next started activity or the latest alert, and checks what was kept in the
 * UserData preferences. Other tests cover the screen lifecycle without a login: repeating timers
 * cancelled on destroy, forwarding from a saved session unless the intent asks to log out, and the
 * link buttons.
 */
package com.garnelor.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import atsys.AtsysServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public AtsysRule atsys = new AtsysRule();

    @Test
    public void startsWithTheLoginForm() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.txtid) instanceof EditText);
        assertTrue(activity.findViewById(R.id.txtpwd) instanceof EditText);
        assertNotNull(AtsysRule.button(activity, "Login"));
    }

    @Test
    public void seededUserLogsInToTheMenu() throws Exception {
        // startLogin grants READ_PHONE_STATE and sets the device id before the screen is built, so
        // the login reads that id.
        final MainActivity activity = AtsysRule.startLogin("budi", "rahasia", "356938035643809");
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        AtsysRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(menuutama.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("198501012010011001", globalvar.user_id);
        // The login stored the device id that was set on the telephony service.
        assertEquals("356938035643809", globalvar.user_currdevice1);
        // The username kept in UserData is what lets a later start forward straight to the menu.
        assertEquals("budi", RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("user_name", null));
    }

    @Test
    public void passwordIsNotKeptOnThePhone() throws Exception {
        final MainActivity activity = AtsysRule.startLogin("budi", "rahasia", "356938035643809");
        AtsysRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNull(RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("user_pwd", null));
    }

    @Test
    public void repeatingTimersAreCancelledWhenTheScreenIsDestroyed() {
        // setup runs the screen through create, start and resume, which starts its timers.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        controller.pause().stop().destroy();
        // Timer.schedule throws IllegalStateException once a timer is cancelled, so a schedule
        // that succeeds means onDestroy left that timer running.
        for (Timer timer : new Timer[] {activity.timerpecah, activity.timerpecahoff}) {
            try {
                timer.schedule(new TimerTask() { public void run() { } }, 0);
                fail("timer still running after onDestroy");
            } catch (IllegalStateException cancelled) {
            }
        }
    }

    @Test
    public void defaultCredentialsOpenTheProfileWithAWarning() throws Exception {
        // Here the password is the same as the username; this login must take the
        // default-credential path.
        final MainActivity activity = AtsysRule.startLogin("198807072019031006", "198807072019031006", "1");
        AtsysRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(profile.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The warning alert is expected on top of the profile screen that was just started.
        assertDialog("Pemberitahuan Penting", "Pastikan anda mengganti username dan password default.");
    }

    @Test
    public void wrongPasswordShowsLoginFailedAndStays() throws Exception {
        final MainActivity activity = AtsysRule.startLogin("budi", "salah", "356938035643809");
        AtsysRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertDialog("Login Failed", null);
        // No screen was started after the failed login.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed login saves no username.
        assertNull(RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("user_name", null));
    }

    @Test
    public void aReplyThatIsNotTheServicesAsksToTryAgain() throws Exception {
        // plainServer repoints globalvar.atsys_url at itself, so the login request receives plain
        // text.
        HttpServer portal = AtsysRule.plainServer("Sign in to the network first", new AtomicInteger());
        try {
            MainActivity activity = AtsysRule.startLogin("budi", "rahasia", "356938035643809");
            AtsysRule.await(() -> "Silahkan ulangi lagi...".equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog pdclose must be closed again after the unusable reply.
            assertFalse(globalvar.pdclose.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            portal.stop(0);
        }
    }

    @Test
    public void loginWithoutAConnectionSaysSoAndStays() {
        globalvar.pdclose = null;   // a fresh start has opened no loading dialog
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With mobile and wifi info removed, the screen finds no connection before it sends any
        // request.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        MainActivity activity = AtsysRule.startLogin("budi", "rahasia", "356938035643809");
        // No await is needed: the alert is raised inside the Login click itself.
        assertDialog("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // An empty call log shows that no request reached the server.
        assertTrue(atsys.server.calls().isEmpty());
    }

    @Test
    public void anotherServerVersionShowsTheUpdateNotice() throws Exception {
        // A temporary copy of the seed differs only in its version line, so the login meets a
        // server version other than the app's.
        Path seed = Files.createTempFile("atsys-seed", ".txt");
        Files.writeString(seed, Files.readString(Paths.get("stubs/atsys-seed.txt")).replace("version|1.0", "version|9.9"));
        // A second server starts on a free port; the rule's server keeps running, but the app is
        // pointed away from it.
        AtsysServer other = AtsysServer.start(0, seed);
        try {
            globalvar.atsys_url = other.baseUrl();
            final MainActivity activity = AtsysRule.startLogin("budi", "rahasia", "356938035643809");
            AtsysRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            // The started intent is a VIEW of the store page, not one of the app's screens.
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
            assertDialog("New Version is available", null);
            // That was the only intent started; the login did not continue to the menu.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // The finally block stops the server and deletes the temporary seed even when an
            // assertion fails.
            other.stop();
            Files.delete(seed);
        }
    }

    @Test
    public void savedSessionForwardsToTheMenuUnlessLoggingOut() throws Exception {
        final MainActivity first = AtsysRule.startLogin("budi", "rahasia", "356938035643809");
        // getNextStartedActivity takes the first screen's intent off the queue; the session is
        // saved in UserData by now.
        AtsysRule.await(() -> shadowOf(first).getNextStartedActivity() != null);

        // A new instance built with the saved preferences forwards to the menu during setup, with
        // no await, and fills in the saved username.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(menuutama.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("budi", ((EditText) again.findViewById(R.id.txtid)).getText().toString());

        // The extra mode=logout keeps the screen open despite the saved session.
        Intent logout = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mode", "logout");
        MainActivity out = Robolectric.buildActivity(MainActivity.class, logout).setup().get();
        assertNull(shadowOf(out).getNextStartedActivity());
    }

    @Test
    public void linkOpensThePortalAndPublicOpensTheChannel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.txtlink).performClick();
        Intent portal = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertEquals("http://portal.example:8084/", portal.getDataString());

        // AtsysRule.button finds the button by its visible text by walking the decor view.
        AtsysRule.button(activity, "Publik").performClick();
        assertEquals(youtube_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * assertDialog checks the title of the latest alert, and its message only when one is given,
     * since some tests check the title alone.
     */
    private static void assertDialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        if (message != null) {
            assertEquals(message, shadowOf(dialog).getMessage().toString());
        }
    }
}
