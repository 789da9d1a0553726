/*
 * Robolectric tests for the profile activity. Each test logs in through AtsysRule, records which
 * activity the login started, then builds profile and waits for the school field to fill and the
 * loading dialog to close. Tests then edit the credential fields and press save, or press the
 * photo button and return a camera or gallery result. Checks cover the AtsysServer's stored user,
 * files and call log, the drawer header image, toasts and dialogs. Gallery picks are answered by
 * the nested MediaProvider, registered for the "media" authority, which returns whatever path was
 * put in its static field just before.
 */
package com.garnelor.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Used as both username and password to log in as an account still on its defaults; such a
     * login starts profile directly, as the second test checks.
     */
    private static final String DEFAULT_ID = "198807072019031006";
    /**
     * Device id used for default logins and set on the telephony service before the device buttons
     * are pressed.
     */
    private static final String PHONE = "356938035649999";

    @Rule
    public AtsysRule atsys = new AtsysRule();
    /**
     * Class name of the activity the login started, set by openProfile.
     */
    private String landedOn;

    @Test
    public void showsDetailsAndFillsOnlyAnEmptyDeviceField() throws Exception {
        profile screen = openProfile("budi", "rahasia", "356938035643809");
        assertEquals("SD Negeri 1 Singosari", text(screen, R.id.txtsekolah));
        assertEquals("budi", text(screen, R.id.txtuuser));
        assertEquals("rahasia", text(screen, R.id.txtpwd));
        // "nothing" marks an empty device field.
        assertEquals("nothing", text(screen, R.id.txtdevice2));

        setPhone(PHONE);
        screen.findViewById(R.id.btndevice1).performClick();
        screen.findViewById(R.id.btndevice2).performClick();
        // device1 already held a value and keeps it; only the empty device2 takes the phone id.
        assertEquals("356938035643809", text(screen, R.id.txtdevice1));
        assertEquals(PHONE, text(screen, R.id.txtdevice2));
    }

    @Test
    public void defaultUserChangesCredentialsAndLogsInWithTheNewOnes() throws Exception {
        profile screen = openProfile(DEFAULT_ID, DEFAULT_ID, PHONE);
        assertEquals(profile.class.getName(), landedOn);
        assertEquals("nothing", text(screen, R.id.txtdevice1));
        // Fills the empty device1 with the phone id, which the server must hold after saving.
        screen.findViewById(R.id.btndevice1).performClick();
        ((EditText) screen.findViewById(R.id.txtuuser)).setText("dewi");
        ((EditText) screen.findViewById(R.id.txtpwd)).setText("dewi2020");
        screen.findViewById(R.id.btnsimpan).performClick();
        AtsysRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // Saving the new credentials ends with a logout back to MainActivity.
        Intent logout = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        assertEquals("logout", logout.getStringExtra("mode"));
        assertEquals("dewi", atsys.server.user(DEFAULT_ID).get("username"));
        assertEquals(PHONE, atsys.server.user(DEFAULT_ID).get("device1"));

        // Logs in again from the logout intent, this time with the new credentials, and must reach
        // menuutama.
        MainActivity login = login(logout, "dewi", "dewi2020");
        AtsysRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(menuutama.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The old default credentials must now fail with a "Login Failed" dialog.
        login(logout, DEFAULT_ID, DEFAULT_ID);
        AtsysRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Login Failed".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    @Test
    public void usernameTakenByAnotherUserIsRefused() throws Exception {
        // The new username "budi" already belongs to another user, so the server must refuse it.
        profile screen = openProfile(DEFAULT_ID, DEFAULT_ID, PHONE);
        ((EditText) screen.findViewById(R.id.txtuuser)).setText("budi");
        ((EditText) screen.findViewById(R.id.txtpwd)).setText("baru123");
        screen.findViewById(R.id.btnsimpan).performClick();
        AtsysRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Data profile gagal diupdate"));
        // The server row keeps its old username, and no logout is started.
        assertEquals(DEFAULT_ID, atsys.server.user(DEFAULT_ID).get("username"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void defaultPasswordIsRefusedBeforeAnythingIsSent() throws Exception {
        // Only the username changes, so the password stays the default one.
        profile screen = openProfile(DEFAULT_ID, DEFAULT_ID, PHONE);
        ((EditText) screen.findViewById(R.id.txtuuser)).setText("dewi");
        screen.findViewById(R.id.btnsimpan).performClick();
        AtsysRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Maaf, username dan password"));
        assertEquals(DEFAULT_ID, atsys.server.user(DEFAULT_ID).get("username"));
        // The refusal happens in the app: the server's call log has no Update_UserPWD.
        assertFalse(atsys.server.calls().contains("Update_UserPWD"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aReplyThatIsNotTheServicesAsksToTryAgain() throws Exception {
        profile screen = openProfile("budi", "rahasia", "356938035643809");
        // A plain server answering 200 with text that is not a service reply.
        HttpServer portal = AtsysRule.plainServer("Sign in to the network first", new AtomicInteger());
        try {
            ((EditText) screen.findViewById(R.id.txtpwd)).setText("baru123");
            screen.findViewById(R.id.btnsimpan).performClick();
            AtsysRule.await(() -> "Silahkan ulangi lagi...".equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog must be closed after the bad reply.
            assertFalse(globalvar.pd.isShowing());
        } finally {
            portal.stop(0);
        }
    }

    @Test
    public void galleryUploadWithoutAConnectionSaysSo() throws Exception {
        profile screen = openProfile(DEFAULT_ID, DEFAULT_ID, PHONE);
        // Points uploads at port 1 of the local host; the test expects the upload to fail with
        // this toast.
        globalvar.atsys_url = "http://127.0.0.1:1";
        pickFromGallery(screen, "pick.png");
        AtsysRule.await(() -> "Cannot Read/Write File!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photoNameRefusedByTheServerClosesTheLoadingDialog() throws Exception {
        profile screen = openProfile(DEFAULT_ID, DEFAULT_ID, PHONE);
        pickFromGallery(screen, "pick");   // no extension: the server refuses the name built from it
        AtsysRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Failed".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The refusal must also close the loading dialog.
        assertFalse(globalvar.pd.isShowing());
    }

    @Test
    public void connectionCheckWorksWithoutAMobileRadio() throws Exception {
        profile screen = openProfile(DEFAULT_ID, DEFAULT_ID, PHONE);
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No mobile network info at all, only a connected Wi-Fi network; getinet must still report
        // a connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(screen.getinet());
    }

    @Test
    public void galleryPhotoIsStoredByTheServerAndShown() throws Exception {
        profile screen = openProfile(DEFAULT_ID, DEFAULT_ID, PHONE);
        // Writes a 13x7 PNG under DCIM so the header size later shows it was this image.
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/pick.png");
        picked.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(13, 7, BufferedImage.TYPE_INT_RGB), "png", picked);
        // Set before the provider is registered, so its query answers this file's path.
        MediaProvider.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(MediaProvider.class, "media");

        // Item 1 is the gallery, which is opened through a chooser.
        Intent picker = choose(screen, 1);
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // The id in the URI does not matter; MediaProvider answers the same path for any query.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // Done once the header shows the 13x7 image and the loading dialog has closed.
        AtsysRule.await(() -> shownSize(screen).equals("13x7") && !globalvar.pd.isShowing());
        String name = atsys.server.user(DEFAULT_ID).get("photo");
        // The server names the photo after the user id and keeps the .png extension.
        assertTrue(name.startsWith("profile_" + DEFAULT_ID + "_") && name.endsWith(".png"));
        assertEquals(name, globalvar.user_foto);
        // The server holds the picked file unchanged, and the local omdikin copy matches the
        // server's file.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), atsys.server.file(name));
        File local = new File(Environment.getExternalStorageDirectory(), "omdikin/" + name);
        assertArrayEquals(atsys.server.file(name), Files.readAllBytes(local.toPath()));
    }

    @Test
    public void cameraPhotoIsStoredByTheServerAndShown() throws Exception {
        profile screen = openProfile(DEFAULT_ID, DEFAULT_ID, PHONE);
        Intent camera = choose(screen, 0);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // A camera result carries its 11x9 bitmap in the "data" extra.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(11, 9, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, result);

        // Read right after the result is delivered; the name must already be set by then for the
        // waits below.
        String name = globalvar.user_foto;
        // The server's call log shows the header's download of the new file before the dialog
        // closes.
        AtsysRule.await(() -> atsys.server.calls().contains("files/" + name) && !globalvar.pd.isShowing());
        AtsysRule.await(() -> shownSize(screen).equals("11x9"));
        assertEquals(name, atsys.server.user(DEFAULT_ID).get("photo"));
        File local = new File(Environment.getExternalStorageDirectory(), "omdikin/" + name);
        assertArrayEquals(atsys.server.file(name), Files.readAllBytes(local.toPath()));
    }

    /** Logs in on the given phone and opens the profile screen the way the drawer or a default login does. */
    private profile openProfile(String user, String pwd, String phone) throws Exception {
        MainActivity login = AtsysRule.startLogin(user, pwd, phone);
        AtsysRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Kept for tests that check where a default login lands.
        landedOn = shadowOf(login).getNextStartedActivity().getComponent().getClassName();
        profile screen = Robolectric.buildActivity(profile.class).setup().get();
        // The school field is empty until the profile data arrives, so this waits for the load to
        // finish.
        AtsysRule.await(() -> !text(screen, R.id.txtsekolah).isEmpty() && !globalvar.pd.isShowing());
        return screen;
    }

    /** Puts a 13x7 PNG at DCIM/name and returns it from the gallery picker. */
    private static void pickFromGallery(profile screen, String name) throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        picked.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(13, 7, BufferedImage.TYPE_INT_RGB), "png", picked);
        MediaProvider.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Item 1 picks the gallery; the returned URI is answered by MediaProvider.
        shadowOf(screen).receiveResult(choose(screen, 1), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    private static MainActivity login(Intent intent, String user, String pwd) {
        // Built from the logout intent, so the login screen starts as it would after a logout,
        // then the given credentials are submitted.
        MainActivity login = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.txtid)).setText(user);
        ((EditText) login.findViewById(R.id.txtpwd)).setText(pwd);
        AtsysRule.button(login, "Login").performClick();
        return login;
    }

    /** Presses the photo button, picks the source item (0 camera, 1 gallery) and returns the intent started for a result. */
    private static Intent choose(profile screen, int item) {
        // The photo button is found by its label string, then the source dialog it opens is used.
        AtsysRule.button(screen, screen.getString(R.string.btn_foto)).performClick();
        AlertDialog sources = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sources).clickOnItem(item);
        // Removes the started-for-result intent from the queue and returns it, so receiveResult
        // can answer it.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static void setPhone(String id) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the id the telephony service reports to the app.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The size of the photo in the drawer header, e.g. "13x7". */
    private static String shownSize(profile screen) {
        ImageView header = ((NavigationView) screen.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.profile_image);
        // Returns "" while the header holds no bitmap yet, so await can keep polling.
        if (!(header.getDrawable() instanceof BitmapDrawable)) {
            return "";
        }
        Bitmap b = ((BitmapDrawable) header.getDrawable()).getBitmap();
        return b == null ? "" : b.getWidth() + "x" + b.getHeight();
    }

    /** The gallery's MediaStore: answers the picked image's DATA column. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; tests set it before
         * setupContentProvider.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection and selection and always returns one row whose _data column
         * is the set path.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            c.addRow(new Object[] {path});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are no-ops; the screen only reads from this provider.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
