/*
 * Robolectric tests of the attendance screen absensi against the server whose records atsys.server
 * exposes, with the local SQLite tables read through DataHelper. Each test logs in through
 * MainActivity, starts the screen with location permission and the automatic time zone on, then
 * feeds positions through the shadow LocationManager and presses buttons or boom menu entries.
 * Outcomes are read in three places: the latest AlertDialog or Toast, the rows the server
 * recorded, and the isupload column of the absensi and m3_supervisi tables. Distance rules are
 * tested with a point 0.018 degrees of latitude north of the school, 0.018 × 111194.9 m ≈ 2001.5 m
 * away.
 */
package com.garnelor.myapplication;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.garnelor.myapplication.database.DataHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.nightonke.boommenu.BoomMenuButton;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AbsensiTest {
    // Seeded school 20517001 (budi's) stands at latitude -7.8921, longitude 112.6652.
    private static final double LAT = -7.8921, LNG = 112.6652;

    @Rule
    public AtsysRule atsys = new AtsysRule();

    @Test
    public void checkInAtTheSchoolReachesTheServer() throws Exception {
        absensi a = open("budi", "rahasia", "356938035643809");
        // A GPS fix at the school's own coordinates, so the distance to the school is 0 m.
        fix(LocationManager.GPS_PROVIDER, LAT, LNG, false);
        a.findViewById(R.id.btnabsenmasuk).performClick();
        AtsysRule.await(() -> message().contains("berhasil dikirim ke server"));
        Map<String, String> rec = atsys.server.attendance().get(0);
        // One string joins user, school, check-in flag and coordinates; ismasuk true marks a
        // check-in, and the coordinates equal the fix exactly.
        assertEquals("198501012010011001 20517001 true -7.8921 112.6652", rec.get("uuser") + " " + rec.get("npsn")
                + " " + rec.get("ismasuk") + " " + rec.get("lat") + " " + rec.get("lng"));
        // Once the server accepts the row, its local copy is marked uploaded rather than left
        // pending.
        assertEquals("[uploaded]", column("select isupload from absensi").toString());
        assertTrue(text(a, R.id.txtmasuk).startsWith("Absen Masuk : "));
    }

    @Test
    public void checkInOutsideTheSchoolIsRefused() throws Exception {
        absensi a = open("budi", "rahasia", "356938035643809");
        fix(LocationManager.GPS_PROVIDER, LAT + 0.018, LNG, false); // 2 km north
        a.findViewById(R.id.btnabsenmasuk).performClick();
        // The refusal shows in txtlokasi before any request; after the wait, neither the server
        // nor the local table may hold a row.
        assertTrue(text(a, R.id.txtlokasi).contains("Pastikan Anda berada di lokasi sekolah"));
        idleAWhile();
        assertTrue(atsys.server.attendance().isEmpty());
        assertTrue(column("select no from absensi").isEmpty());
    }

    @Test
    public void checkOutAwayFromTheSchoolAfterACheckInIsRefused() throws Exception {
        absensi a = open("budi", "rahasia", "356938035643809");
        fix(LocationManager.GPS_PROVIDER, LAT, LNG, false);
        a.findViewById(R.id.btnabsenmasuk).performClick();
        AtsysRule.await(() -> message().contains("berhasil dikirim ke server"));
        a.findViewById(R.id.btnlokasi).performClick(); // asks for a new position
        fix(LocationManager.GPS_PROVIDER, LAT + 0.018, LNG, false); // 2 km north
        a.findViewById(R.id.btnabsenpulang).performClick();
        assertTrue(text(a, R.id.txtlokasi).contains("Pastikan Anda berada di lokasi sekolah"));
        idleAWhile();
        // Only the earlier check-in remains on the server and locally; the refused check-out adds
        // nothing to either.
        assertEquals(1, atsys.server.attendance().size());
        assertEquals(1, column("select no from absensi").size());
    }

    @Test
    public void checkInFromAnotherDeviceIsRefused() throws Exception {
        // The device id differs from the account's registered one; the dialog names the registered
        // id and nothing is sent.
        absensi a = open("budi", "rahasia", "490154203237518");
        fix(LocationManager.GPS_PROVIDER, LAT, LNG, false);
        a.findViewById(R.id.btnabsenmasuk).performClick();
        assertTrue(message().contains("device lain\nIMEI Device anda adalah 356938035643809"));
        idleAWhile();
        assertTrue(atsys.server.attendance().isEmpty());
    }

    @Test
    public void mockLocationIsRefusedAndGivesNoPosition() throws Exception {
        absensi a = open("budi", "rahasia", "356938035643809");
        fix(LocationManager.GPS_PROVIDER, LAT, LNG, true);
        // A mock fix is not taken as a position, so check-in finds no location and asks for one.
        assertTrue(text(a, R.id.txtposisi).contains("lokasi palsu"));
        a.findViewById(R.id.btnabsenmasuk).performClick();
        assertTrue(text(a, R.id.txtlokasi).contains("Pastikan Lokasi telah ditemukan"));
        // a real fix followed by a mock one: the fake check stops the check-in
        fix(LocationManager.GPS_PROVIDER, LAT, LNG, false);
        fix(LocationManager.GPS_PROVIDER, LAT, LNG, true);
        // A real fix came first, so a position exists, but the later mock fix still blocks
        // check-in, this time with a Toast instead of a dialog.
        a.findViewById(R.id.btnabsenmasuk).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("lokasi palsu"));
        idleAWhile();
        assertTrue(atsys.server.attendance().isEmpty());
    }

    @Test
    public void secondCheckInTheSameDayIsRefused() throws Exception {
        absensi a = open("budi", "rahasia", "356938035643809");
        fix(LocationManager.GPS_PROVIDER, LAT, LNG, false);
        // the boom menu's entries first need the automatic time zone
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
        // Boom entry 0 is check-in, as in BuildManager2's label order; with the automatic time
        // zone off it only shows the time zone warning.
        boom(a).clickButton(0);
        assertTrue(message().contains("Zona Waktu Otomatis"));
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        boom(a).clickButton(0);
        AtsysRule.await(() -> message().contains("berhasil dikirim ke server"));
        // A second check-in the same day is refused before sending, leaving one row on the server
        // and one locally.
        a.findViewById(R.id.btnabsenmasuk).performClick();
        assertTrue(message().startsWith("Anda sudah melakukan absen masuk hari ini"));
        idleAWhile();
        assertEquals(1, atsys.server.attendance().size());
        assertEquals(1, column("select no from absensi").size());
    }

    @Test
    public void checkOutAfterCheckInIsRecordedOnce() throws Exception {
        absensi a = open("budi", "rahasia", "356938035643809");
        fix(LocationManager.GPS_PROVIDER, LAT, LNG, false);
        a.findViewById(R.id.btnabsenmasuk).performClick();
        AtsysRule.await(() -> message().contains("berhasil dikirim ke server"));
        long second = System.currentTimeMillis() / 1000; // a local row's key is its yyyyMMddHHmmss
        // Waiting for the next wall-clock second stops the check-out from getting the same
        // yyyyMMddHHmmss key as the check-in, which two rows made within one second would share.
        AtsysRule.await(() -> System.currentTimeMillis() / 1000 > second);
        a.findViewById(R.id.btnabsenpulang).performClick();
        // The check-out reaches the server as a second record, with ismasuk false.
        AtsysRule.await(() -> atsys.server.attendance().size() == 2);
        assertEquals("false", atsys.server.attendance().get(1).get("ismasuk"));
        assertTrue(text(a, R.id.txtpulang).startsWith("Absen Pulang : "));
        // Boom entry 2 is check-out; after one check-out that entry is refused for the rest of the
        // day.
        boom(a).clickButton(2);
        assertTrue(message().startsWith("Anda sudah melakukan absen pulang hari ini"));
    }

    @Test
    public void aReplyWithoutTheServiceSeparatorsLeavesTheRowPending() throws Exception {
        absensi a = open("budi", "rahasia", "356938035643809");
        fix(LocationManager.GPS_PROVIDER, LAT, LNG, false);
        // While portal runs it answers with text lacking the separators the service's replies
        // carry, so the check-in reply is not read as success and the dialog offers a re-upload.
        HttpServer portal = AtsysRule.plainServer("Sign in to the network first", new AtomicInteger());
        try {
            a.findViewById(R.id.btnabsenmasuk).performClick();
            AtsysRule.await(() -> message().contains("upload ulang presensi"));
            a.findViewById(R.id.btnupload).performClick();
            // The manual upload meets the same reply; the wait ends when its progress dialog
            // pdclose has closed.
            AtsysRule.await(() -> !globalvar.pdclose.isShowing());
        } finally {
            // Stopping in finally closes the listener even when an await above fails.
            portal.stop(0);
        }
        // A reply that cannot be parsed must leave the row pending, not mark it uploaded.
        assertEquals("[pending]", column("select isupload from absensi").toString());
    }

    @Test
    public void closingTheScreenStopsItsLocationUpdates() {
        // The user type is set directly, since this test does not log in.
        globalvar.user_jenis_user = "PTK";
        AtsysRule.assertClosingStopsLocationUpdates(absensi.class);
    }

    @Test
    public void mapDrawsA375mCircleForEachSchoolAndTheMarker() throws Exception {
        // The pengawas account, whose schools give the circles drawn below.
        absensi a = open("joko", "pengawas", "356938035643811");
        GoogleMap map = map(a);
        // GSM is off at start: a network fix gives the position but does not ask the map
        fix(LocationManager.NETWORK_PROVIDER, -7.8967, 112.6098, false);
        assertTrue(text(a, R.id.txtposisi).startsWith("Lokasi Anda"));
        assertTrue(map.getCircles().isEmpty());
        // The GPS fix switches txtposisi to the GPS text and makes the map draw.
        fix(LocationManager.GPS_PROVIDER, -7.8967, 112.6098, false);
        assertTrue(text(a, R.id.txtposisi).startsWith("Lokasi GPS Hp"));
        List<String> circles = new ArrayList<>();
        for (CircleOptions c : map.getCircles()) circles.add(c.getCenter() + " " + c.getRadius());
        // Every circle has radius 375.0 m; they are listed by center and radius in drawing order,
        // and the middle one sits on the fix itself.
        assertEquals("[lat/lng: (-7.9012,112.6042) 375.0, lat/lng: (-7.8967,112.6098) 375.0, "
                + "lat/lng: (-7.9203,112.5811) 375.0]", circles.toString());
        // Exactly one marker is drawn, at the GPS position.
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(-7.8967, 112.6098), map.getMarkers().get(0).getPosition());
    }

    @Test
    public void uploadSendsPendingRowsWithTheirOwnDates() throws Exception {
        // Logs in without opening the screen, so the pending rows exist before absensi counts them
        // on start.
        login("joko", "pengawas", "356938035643811");
        SQLiteDatabase db = new DataHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // One pending check-in and one pending visit, in the tables' column order; each key
        // repeats the digits of its dd-MM-yyyy HH:mm:ss text.
        db.execSQL("insert into absensi values(20200803064500,'20517004','196912101994031004','true','-7.8967',"
                + "'112.6098','1','03-08-2020 06:45:00','pending','356938035643811','true')");
        db.execSQL("insert into m3_supervisi values(20200804091000,'20517004','20517003','04-08-2020 09:10:00',1,'pending','true')");
        absensi a = start();
        // On start the screen counts pending rows per table and shows the upload panel.
        assertEquals("Jumlah Absen (menunggu) : 1\nJumlah Kunjungan (menunggu) : 1", text(a, R.id.txtupload));
        assertEquals(View.VISIBLE, a.findViewById(R.id.LinearLayout).getVisibility());
        a.findViewById(R.id.btnupload).performClick();
        // Waits until the visit row is marked uploaded, then checks the check-in row as well.
        AtsysRule.await(() -> column("select isupload from m3_supervisi").toString().equals("[uploaded]"));
        assertEquals("[uploaded]", column("select isupload from absensi").toString());
        // The server gets the stored time reordered to yyyy-MM-dd HH:mm:ss with source upload, so
        // a late upload keeps the recorded time rather than the sending time.
        assertEquals("2020-08-03 06:45:00 upload", atsys.server.attendance().get(0).get("time") + " "
                + atsys.server.attendance().get(0).get("source"));
        assertEquals("2020-08-04 09:10:00 20517003", atsys.server.visits().get(0).get("time") + " "
                + atsys.server.visits().get(0).get("npsn_etc"));
        // With nothing left pending, the upload panel is hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.LinearLayout).getVisibility());
    }

    @Test
    public void visitIsForPengawasOnly() throws Exception {
        absensi a = open("budi", "rahasia", "356938035643809");
        // For a PTK user the visit button is hidden, and boom entry 1 only shows a dialog without
        // starting any activity.
        assertEquals(View.GONE, a.findViewById(R.id.btnvisit).getVisibility());
        boom(a).clickButton(1);
        assertTrue(message().contains("bukan pengawas"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Changing the user type and starting a new screen shows the button, and entry 1 then
        // opens visit.
        globalvar.user_jenis_user = "Pengawas";
        absensi b = start();
        assertEquals(View.VISIBLE, b.findViewById(R.id.btnvisit).getVisibility());
        boom(b).clickButton(1);
        assertEquals(visit.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void barcodeDetectionShowsTheScan() throws Exception {
        globalvar.user_jenis_user = "PTK";
        absensi a = start();
        Detector.Processor<Barcode> processor = null;
        for (Field f : Detector.class.getDeclaredFields()) {
            if (f.getType() == Detector.Processor.class) {
                f.setAccessible(true);
                // Detector keeps its Processor in a private field; reflection reads it so
                // detections can be fed without a camera, through an unchecked cast.
                processor = (Detector.Processor<Barcode>) f.get(a.bd);
            }
        }
        Barcode code = new Barcode();
        code.displayValue = "20517001";
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, code);
        processor.receiveDetections(new Detector.Detections<>(items, null, true));
        // The scan result is shown through the main thread, so the looper is idled before
        // txtResult is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hasil Scan : 20517001", text(a, R.id.txtResult));
    }

    @Test
    public void greatCircleInMetersOnKnownPoints() {
        absensi a = new absensi();
        // One degree on the 6371 km sphere is 2π × 6371000 / 360 ≈ 111194.9 m, the unit behind
        // each expected value; two equal points give 0.
        assertEquals(0.0, a.greatCircleInMeters(LAT, LNG, LNG, LAT), 1e-9);
        // 0.003 degrees of latitude are 333.6 m on the 6371 km sphere: inside the 371 m rule
        assertEquals(333.6, a.greatCircleInMeters(LAT, LNG, LNG, LAT + 0.003), 0.1);
        // arguments are (lat1, long1, long2, lat2): one degree of longitude on the equator
        assertEquals(111194.9, a.greatCircleInMeters(0, 0, 1, 0), 0.1);
        // 10 degrees of latitude are 1111.95 km
        assertEquals(1111949.3, a.greatCircleInMeters(0, 0, 0, 10), 0.1);
    }

    private static void login(String user, String pwd, String device) throws Exception {
        globalvar.user_currdevice2 = null;
        final MainActivity login = AtsysRule.startLogin(user, pwd, device);
        // Login ends by starting the next screen; that Intent is taken off the queue so later
        // getNextStartedActivity calls see only what absensi starts.
        AtsysRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
    }

    private static absensi open(String user, String pwd, String device) throws Exception {
        login(user, pwd, device);
        return start();
    }

    /** Starts the screen with the location permission and the automatic time zone on. */
    private static absensi start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        // setup drives create, start, post-create, resume and visible, so the screen is ready for
        // clicks.
        return Robolectric.buildActivity(absensi.class).setup().get();
    }

    private static void fix(String provider, double lat, double lng, boolean mock) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setMock(mock);
        // simulateLocation delivers the fix to registered listeners, and idling the main looper
        // runs what they posted before the test asserts.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GoogleMap map(absensi a) {
        // A one-element array lets the lambda store the map; it stays null if the getMapAsync
        // callback has not run after idling.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.g_map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static BoomMenuButton boom(absensi a) {
        return (BoomMenuButton) a.findViewById(R.id.bmb);
    }

    private static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string when no dialog has been shown, so contains checks fail instead
        // of throwing.
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    private static String text(absensi a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        // Collects the first column of every row as strings; an empty table gives an empty list.
        Cursor c = new DataHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) values.add(c.getString(0));
        c.close();
        return values;
    }

    /** Gives a wrongly sent request time to reach the stand-in. */
    private static void idleAWhile() throws Exception {
        // Waits 300 ms of wall-clock time, after which callers assert that nothing arrived.
        long end = System.currentTimeMillis() + 300;
        AtsysRule.await(() -> System.currentTimeMillis() > end);
    }
}
