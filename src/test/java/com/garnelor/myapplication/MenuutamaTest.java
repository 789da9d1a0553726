/*
 * Robolectric tests for the menuutama activity. Every test first logs in through AtsysRule against
 * a local AtsysServer, then builds the menu and drives its boom menu, buttons and drawer, checking
 * which activity intent comes next. Other tests seed the app's SQLite tables through DataHelper
 * with rows whose isupload is "pending". They then poll with AtsysRule.await until the menu's
 * upload rounds have sent those rows and changed their status, and read what the server recorded.
 * Shared state lives in static globalvar fields (atsys_url, user_foto, pd, pdclose), which tests
 * overwrite to aim the app at a second server, a 404 path or a plain HTTP server.
 */
package com.garnelor.myapplication;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnelor.myapplication.database.DataHelper;
import com.nightonke.boommenu.BoomMenuButton;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import atsys.AtsysServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuutamaTest {
    /**
     * Supplies atsys.server, whose baseUrl(), attendance() and visits() the tests read; the static
     * helpers startLogin, await and plainServer come from the same class.
     */
    @Rule
    public AtsysRule atsys = new AtsysRule();

    private AtsysServer other; // a second stand-in, from another seed
    /**
     * Created lazily by db(), once per test instance.
     */
    private DataHelper data;
    /**
     * One Date per test, so the rows inserted and the values expected from the server are all
     * formatted from the same instant by at().
     */
    private final Date when = new Date(); // the pending rows' time
    /**
     * Static, so it keeps counting across the tests run in one class loader and each inserted row
     * gets a new "no", starting at 20200101070000 and rising by one per insert.
     */
    private static long nomor = 20200101070000L;

    /**
     * Stops the extra server that noNewsOnTheServerSaysSo starts. JUnit makes a fresh instance per
     * test, so in every other test other is null and this does nothing.
     */
    @After
    public void stopOther() {
        if (other != null) other.stop();
    }

    @Test
    public void boomEntriesOpenTheirScreensOrRefreshTheNews() throws Exception {
        menuutama menu = loggedInMenu();
        BoomMenuButton bmb = menu.findViewById(R.id.bmb);
        // Indexes match clickButton positions 0 to 6. Entries 1 and 2 both open Data_Rekap, and
        // null at 5 marks the entry that starts no activity but reloads the news, checked after
        // the loop.
        Class<?>[] screens = {absensi.class, Data_Rekap.class, Data_Rekap.class, videoupload_class.class,
                youtube_activity.class, null, datalocal.class};
        for (int i = 0; i < screens.length; i++) {
            // Opens the boom menu again before each click.
            bmb.boom();
            bmb.clickButton(i);
            if (screens[i] != null) {
                // started() takes the next started intent off the queue, so each entry is checked
                // against its own start only.
                assertEquals("entry " + i, screens[i].getName(), started(menu).getComponent().getClassName());
            }
        }
        AtsysRule.await(() -> news(menu).getAdapter() != null); // entry 5 refreshed the news
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        menuutama menu = loggedInMenu();
        // Paired by index with screens below; bvideo expects upload_video, while boom entry 3
        // expects videoupload_class.
        int[] buttons = {R.id.babsen, R.id.btugas, R.id.bkinerja, R.id.bvideo, R.id.bechannel};
        Class<?>[] screens = {absensi.class, Data_Rekap.class, Data_Rekap.class, upload_video.class,
                youtube_activity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(menu).getComponent().getClassName());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        menuutama menu = loggedInMenu();
        int[] items = {R.id.myvideo, R.id.profile, R.id.tutorial, R.id.tentang, R.id.logout, R.id.eps};
        Class<?>[] screens = {youtube_play.class, profile.class, about.class, about.class, MainActivity.class,
                eps.class};
        // Expected "mode" extra per item, null meaning none; tutorial and tentang both open about
        // and differ only by this extra.
        String[] modes = {null, null, "tutorial", "about", "logout", null};
        for (int i = 0; i < items.length; i++) {
            // Calls the listener directly with the item taken from the drawer's own menu, and
            // requires it to report the selection as handled.
            assertTrue(menu.onNavigationItemSelected(drawerItem(menu, items[i])));
            Intent intent = started(menu);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(modes[i], intent.getStringExtra("mode"));
        }
    }

    @Test
    public void keluarFinishesAndExits() throws Exception {
        menuutama menu = loggedInMenu();
        // Kept so the finally block can put the earlier manager back whatever happens.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // System.exit would end the test JVM
            // Allows every other permission, including the restore in finally; only exit is turned
            // into an exception.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            menu.onNavigationItemSelected(drawerItem(menu, R.id.keluar));
            fail("keluar did not exit");
        } catch (SecurityException e) {
            // The message carries the exit status, so this proves System.exit(0) was called.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // finish() must have run before the exit was reached.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void refreshShowsTheServersNewsAndTheHeaderShowsTheUser() throws Exception {
        menuutama menu = loggedInMenu();
        menu.findViewById(R.id.berefresh).performClick();
        AtsysRule.await(() -> news(menu).getAdapter() != null);
        ListView lv = news(menu);
        // Expects three news rows from the seeded server.
        assertEquals(3, lv.getAdapter().getCount());
        // Makes the ListView create its child rows without a layout pass, so getChildAt can return
        // row 1.
        shadowOf(lv).populateItems();
        View row = lv.getChildAt(1);
        assertEquals("Batas upload presensi pending setiap hari pukul 23.00", text(row.findViewById(R.id.title)));
        assertEquals("dibuat oleh : Admin Dinas", text(row.findViewById(R.id.author)));
        assertEquals("dibuat tgl : 2020-07-25", text(row.findViewById(R.id.tgl)));
        NavigationView nav = menu.findViewById(R.id.nav_view);
        assertEquals("Budi Santoso", text(nav.getHeaderView(0).findViewById(R.id.lbluser_name)));
        ImageView photo = nav.getHeaderView(0).findViewById(R.id.profile_image);
        // getCreatedFromResId identifies the resource a drawable came from; the header is expected
        // to show R.drawable.nouser here.
        assertEquals(R.drawable.nouser, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noNewsOnTheServerSaysSo() throws Exception {
        // Copies stubs/atsys-seed.txt without its "info|" lines, so the second server holds no
        // news.
        Path seed = Files.createTempFile("atsys-seed", ".txt");
        List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get("stubs/atsys-seed.txt")));
        lines.removeIf(l -> l.startsWith("info|"));
        Files.write(seed, lines);
        // Port 0 lets the server take any free port; baseUrl() then reports where it listens.
        other = AtsysServer.start(0, seed);
        globalvar.atsys_url = other.baseUrl();
        menuutama menu = loggedInMenu();
        menu.findViewById(R.id.berefresh).performClick();
        AtsysRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tidak ada info atau berita.", shadowOf(dialog).getMessage().toString());
        // With no news the list's adapter is never set.
        assertNull(news(menu).getAdapter());
    }

    @Test
    public void photoIsDownloadedFromTheServerIntoTheHeader() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 4x4 black RGB image as PNG bytes to store on the server.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        uploadFile("budi.png", png.toByteArray());
        menuutama menu = loggedInMenu();
        globalvar.user_foto = "budi.png"; // what the login sets for a user with this photo
        menu.findViewById(R.id.berefresh).performClick();
        // Where the menu is expected to save the downloaded photo on external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "omdikin/budi.png");
        ImageView photo = ((NavigationView) menu.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.profile_image);
        // Waits for both the saved file and the decoded bitmap in the header, since these may
        // complete at different times.
        AtsysRule.await(() -> saved.exists() && photo.getDrawable() instanceof BitmapDrawable);
        // The saved file must match the uploaded bytes exactly.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(saved.toPath()));
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void uploadSendsPendingRowsAndMarksThemUploaded() throws Exception {
        menuutama menu = loggedInMenu();
        pendingAttendance("true");
        pendingAttendance("true"); // the server then holds this one already: "Data sudah ada"
        pendingVisit();
        menu.findViewById(R.id.btnupload).performClick();
        AtsysRule.await(() -> pending("absensi") == 0 && pending("m3_supervisi") == 0);

        // The second, duplicate attendance row is not stored again, yet pending reached zero, so
        // it was still marked as done.
        assertEquals(1, atsys.server.attendance().size());
        Map<String, String> record = atsys.server.attendance().get(0);
        // The row's tgl was stored as dd-MM-yyyy HH:mm:ss and is expected on the server as
        // yyyy-MM-dd HH:mm:ss, with source "upload".
        assertEquals("198501012010011001 upload true " + at("yyyy-MM-dd HH:mm:ss"), record.get("uuser") + " "
                + record.get("source") + " " + record.get("ismasuk") + " " + record.get("time"));
        assertEquals(1, atsys.server.visits().size());
        Map<String, String> visit = atsys.server.visits().get(0);
        assertEquals("20517003 " + at("yyyy-MM-dd HH:mm:ss"), visit.get("npsn_etc") + " " + visit.get("time"));
        // txtmasuk shows the entry row's time in the stored dd-MM-yyyy form together with its
        // uploaded status.
        assertEquals("Absen Masuk : " + at("dd-MM-yyyy HH:mm:ss") + " / Status : uploaded",
                text(menu.findViewById(R.id.txtmasuk)));
    }

    @Test
    public void pendingRowsAreUploadedWhileTheMenuIsOpen() throws Exception {
        // Rows are inserted before the menu opens, so no button press can be what sends them.
        pendingAttendance("false");
        pendingVisit();
        menuutama menu = loggedInMenu();
        assertEquals("", text(menu.findViewById(R.id.txtupload))); // the menu computes no count
        // An upload round starts without Upload being pressed.
        AtsysRule.await(() -> pending("absensi") == 0 && pending("m3_supervisi") == 0);
        assertEquals("false", atsys.server.attendance().get(0).get("ismasuk"));
        // a row saved after a round with a visit goes on a later round, Upload unpressed
        pendingAttendance("true");
        AtsysRule.await(() -> {
            // Each poll moves the main looper's clock 5 seconds ahead, so the menu's scheduled
            // rounds get their turn to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return pending("absensi") == 0;
        });
        // The row from the later round joins the first one on the server.
        assertEquals(2, atsys.server.attendance().size());
    }

    @Test
    public void whenTheServerFailsRefreshAsksToRetryAndRowsStayPending() throws Exception {
        globalvar.pd = null; // only the login's own loading dialog (pdclose) has been opened so far
        menuutama menu = loggedInMenu();
        pendingAttendance("true");
        pendingAttendance("false");
        globalvar.atsys_url = atsys.server.baseUrl() + "/gone"; // every call answers 404
        menu.findViewById(R.id.berefresh).performClick();
        AtsysRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Silahkan ulangi lagi...", ShadowToast.getTextOfLatestToast());
        // After the failed refresh the login's loading dialog must be closed, not left open.
        assertFalse(globalvar.pdclose.isShowing());

        menu.findViewById(R.id.btnupload).performClick();
        // isbusy drops once the round has gone through every row.
        AtsysRule.await(() -> !menu.isbusy); // every row was tried
        // Both rows stay pending because each upload got a 404.
        assertEquals(2, pending("absensi"));
    }

    @Test
    public void aReplyWithoutSeparatorsLeavesTheRowsPendingAndTheRoundGoesOn() throws Exception {
        menuutama menu = loggedInMenu();
        pendingAttendance("true");
        pendingVisit();
        AtomicInteger hits = new AtomicInteger();
        HttpServer plain = AtsysRule.plainServer("OK", hits); // a 200 reply that is no ATSys reply
        try {
            menu.findViewById(R.id.berefresh).performClick(); // the news
            AtsysRule.await(() -> "Silahkan ulangi lagi...".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(globalvar.pdclose.isShowing());
            menu.findViewById(R.id.btnupload).performClick();
            // A count of three is the news request plus one request per pending row, so both rows
            // were tried before the round ended.
            AtsysRule.await(() -> hits.get() == 3 && !menu.isbusy); // the row, then the visit
            // A 200 reply without the expected separators does not mark a row as uploaded.
            assertEquals(1, pending("absensi"));
            assertEquals(1, pending("m3_supervisi"));
        } finally {
            plain.stop(0);
        }
    }

    @Test
    public void aClosedMenuStopsItsTimersAndItsUploadRounds() throws Exception {
        MainActivity login = AtsysRule.startLogin("budi", "rahasia", "356938035643809");
        AtsysRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // setup() runs the menu through create, start and resume, so its timers are scheduled
        // before it is closed.
        ActivityController<menuutama> controller = Robolectric.buildActivity(menuutama.class).setup();
        menuutama menu = controller.get();
        controller.pause().stop().destroy();
        // Both timers must be cancelled once the activity is destroyed.
        assertTrue(cancelled(menu.timerpecah));
        assertTrue(cancelled(menu.timerpecahoff));
        pendingAttendance("true");
        // A new pending row and 5 seconds of looper time would have started a round if any timer
        // still ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(menu.isbusy); // no round started
    }

    /**
     * Timer.schedule throws IllegalStateException once the timer has been cancelled. Otherwise a
     * no-op task is scheduled 60 seconds ahead and false is returned.
     */
    private static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() { public void run() { } }, 60000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /**
     * Waits until the login has started its next activity, meaning the login finished and set
     * globalvar, and only then builds the menu.
     */
    private static menuutama loggedInMenu() throws Exception {
        MainActivity login = AtsysRule.startLogin("budi", "rahasia", "356938035643809");
        AtsysRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(menuutama.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so repeated calls see successive
     * starts; a missing start fails the test.
     */
    private static Intent started(menuutama menu) {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    private static MenuItem drawerItem(menuutama menu, int id) {
        return ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(id);
    }

    private static ListView news(menuutama menu) {
        return menu.findViewById(R.id.grid);
    }

    /**
     * Opens the app's database through DataHelper on first use and reuses that helper after.
     */
    private SQLiteDatabase db() {
        if (data == null) data = new DataHelper(RuntimeEnvironment.getApplication());
        return data.getWritableDatabase();
    }

    /** A row as the attendance screen stores it: dates dd-MM-yyyy HH:mm:ss, isupload 'pending'. */
    private void pendingAttendance(String ismasuk) {
        // Column and value pairs; ismasuk is the only value that varies between calls.
        insertPending("absensi", "npsn", "20517001", "uuser", "198501012010011001", "ismasuk", ismasuk,
                "lat", "-7.8921", "lng", "112.6652", "shift", "1", "tgl", at("dd-MM-yyyy HH:mm:ss"),
                "imei", "356938035643809", "isarea", "true");
    }

    private void pendingVisit() {
        // npsn_etc 20517003 is the value the upload test expects back on the server.
        insertPending("m3_supervisi", "npsn", "20517001", "npsn_etc", "20517003",
                "tgl_waktu", at("dd-MM-yyyy HH:mm:ss"), "status", "1", "ismasuk", "true");
    }

    /**
     * Takes column and value pairs, so an odd count ends in an ArrayIndexOutOfBoundsException.
     * insertOrThrow throws instead of returning -1 when a row cannot be inserted.
     */
    private void insertPending(String table, String... columnsAndValues) {
        ContentValues v = new ContentValues();
        v.put("no", nomor++);
        v.put("isupload", "pending");
        for (int i = 0; i < columnsAndValues.length; i += 2) v.put(columnsAndValues[i], columnsAndValues[i + 1]);
        db().insertOrThrow(table, null, v);
    }

    /**
     * Counts the rows in the table whose isupload is still "pending".
     */
    private long pending(String table) {
        return DatabaseUtils.queryNumEntries(db(), table, "isupload=?", new String[] {"pending"});
    }

    /**
     * Formats the test's one shared instant with the given pattern, in the default locale and time
     * zone.
     */
    private String at(String pattern) {
        return new SimpleDateFormat(pattern).format(when);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Stores a file on the server the way the app's fileupload.php calls do (field uploaded_file). */
    private void uploadFile(String name, byte[] data) throws Exception {
        URL url = new URL(atsys.server.baseUrl() + "/ATSys/fileupload.php");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        // The fixed boundary "*****" must match the markers written to the body below.
        c.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
        try (OutputStream os = c.getOutputStream()) {
            // Opens the single form part named uploaded_file, carrying the given file name.
            os.write(("--*****\r\nContent-Disposition: form-data; name=\"uploaded_file\";filename=\"" + name
                    + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(data);
            // The closing boundary ends with "--", which marks the end of the multipart body.
            os.write("\r\n--*****--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; anything other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }
}
