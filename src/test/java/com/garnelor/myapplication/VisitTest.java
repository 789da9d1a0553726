package com.garnelor.myapplication;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    private static final String JOKO = "196912101994031004";

    @Rule
    public AtsysRule atsys = new AtsysRule();

    /** The seeded Pengawas logs in on his registered phone (3 supervised schools). */
    @Before
    public void logInAsPengawas() throws Exception {
        globalvar.user_id = null;
        globalvar.user_currdevice2 = null;
        MainActivity login = AtsysRule.startLogin("joko", "pengawas", "356938035643811");
        AtsysRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(JOKO, globalvar.user_id);
        assertEquals(3, (int) globalvar.user_jmlnpsn);
    }

    /** Opens the visit screen with location allowed and the phone at the given place. */
    private visit openAt(double latitude, double longitude, boolean mock) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        visit screen = Robolectric.buildActivity(visit.class).setup().get();
        moveTo(screen, latitude, longitude, mock);
        return screen;
    }

    private static void moveTo(visit screen, double latitude, double longitude, boolean mock) throws Exception {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        here.setMock(mock);
        LocationManager lm = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(here);
        AtsysRule.await(() -> true);
    }

    private static GoogleMap map(visit screen) throws Exception {
        SupportMapFragment fragment = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.g_map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        AtsysRule.await(() -> map[0] != null);
        return map[0];
    }

    private static String text(visit screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the server to hold n visits and the screen to show the reply. */
    private void awaitVisits(visit screen, int n) throws Exception {
        AtsysRule.await(() -> atsys.server.visits().size() == n && text(screen, R.id.txtlokasi).contains("Sukses"));
    }

    private static String uploadState(visit screen, String ismasuk) {
        try (Cursor c = new com.garnelor.myapplication.database.DataHelper(screen).getReadableDatabase()
                .rawQuery("SELECT npsn_etc, isupload FROM m3_supervisi WHERE ismasuk=?", new String[]{ismasuk})) {
            assertTrue(c.moveToFirst());
            return c.getString(0) + " " + c.getString(1);
        }
    }

    /** The primary key of a local visit row is its second (yyyyMMddHHmmss). */
    private static void nextSecond() throws InterruptedException {
        long s = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == s) {
            Thread.sleep(20);
        }
    }

    @Test
    public void mapShowsACirclePerSupervisedSchoolAndTheMarker() throws Exception {
        GoogleMap map = map(openAt(-7.9203, 112.5811, false));

        assertEquals(3, map.getCircles().size());
        assertEquals(new LatLng(-7.9012, 112.6042), map.getCircles().get(0).getCenter());
        assertEquals(new LatLng(-7.8967, 112.6098), map.getCircles().get(1).getCenter());
        assertEquals(new LatLng(-7.9203, 112.5811), map.getCircles().get(2).getCenter());
        assertEquals(0, map.getPolylines().size());
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(-7.9203, 112.5811), map.getMarkers().get(0).getPosition());
    }

    @Test
    public void withoutASchoolListTheMapShowsTheOwnSchoolAndALineFromThePosition() throws Exception {
        globalvar.user_jmlnpsn = 0;
        GoogleMap map = map(openAt(-7.8900, 112.6100, false));

        assertEquals(1, map.getCircles().size());
        assertEquals(new LatLng(-7.8967, 112.6098), map.getCircles().get(0).getCenter());   // own school
        assertEquals(1, map.getPolylines().size());
        assertEquals(List.of(new LatLng(-7.8900, 112.6100), new LatLng(-7.8967, 112.6098)),
                map.getPolylines().get(0).getPoints());
    }

    @Test
    public void visitInAtASupervisedSchoolReachesTheServerWithThatSchool() throws Exception {
        visit screen = openAt(-7.9203, 112.5811, false);   // SMP PGRI Dau, the third point
        screen.findViewById(R.id.btnabsenmasuk).performClick();
        awaitVisits(screen, 1);

        Map<String, String> v = atsys.server.visits().get(0);
        assertEquals(JOKO, v.get("uuser"));
        assertEquals("20517004", v.get("npsn"));
        assertEquals("20517005", v.get("npsn_etc"));
        assertEquals("true", v.get("ismasuk"));
        assertTrue(text(screen, R.id.txtmasuk).startsWith("Status Visit In : "));
        assertEquals("20517005 uploaded", uploadState(screen, "true"));
    }

    @Test
    public void visitOutAfterInIsHeldAndTodaysVisitsShowOnTheScreen() throws Exception {
        visit screen = openAt(-7.9012, 112.6042, false);   // SD Islam Karangploso, the first point
        screen.findViewById(R.id.btnabsenmasuk).performClick();
        awaitVisits(screen, 1);
        nextSecond();
        screen.findViewById(R.id.btnabsenpulang).performClick();
        awaitVisits(screen, 2);

        List<Map<String, String>> visits = atsys.server.visits();
        assertEquals("false", visits.get(1).get("ismasuk"));
        assertEquals("20517003", visits.get(1).get("npsn_etc"));
        assertTrue(text(screen, R.id.txtpulang).startsWith("Status Visit Out : "));
        assertEquals("20517003 uploaded", uploadState(screen, "false"));
        // FGet_Absen, run on the second press, lists today's visit in at this school.
        assertTrue(text(screen, R.id.txtmasuk).matches("Visit Masuk :\\d\\d-\\d\\d-\\d{4} [0-9:]{8} / uploaded"));
    }

    @Test
    public void visitOutAwayFromTheSchoolAfterAVisitInIsRefused() throws Exception {
        visit screen = openAt(-7.9203, 112.5811, false);
        screen.findViewById(R.id.btnabsenmasuk).performClick();
        awaitVisits(screen, 1);
        screen.findViewById(R.id.btnlokasi).performClick();   // asks for a new position
        moveTo(screen, -7.9023, 112.5811, false);   // 2 km north, over 2 km from every point
        screen.findViewById(R.id.btnabsenpulang).performClick();
        AtsysRule.await(() -> true);
        assertEquals("Maaf...\nPastikan Anda berada di lokasi sekolah.", text(screen, R.id.txtlokasi));
        assertEquals(1, atsys.server.visits().size());
    }

    @Test
    public void aReplyWithoutTheServiceSeparatorsLeavesTheVisitPending() throws Exception {
        visit screen = openAt(-7.9203, 112.5811, false);
        HttpServer portal = AtsysRule.plainServer("Sign in to the network first", new AtomicInteger());
        try {
            screen.findViewById(R.id.btnabsenmasuk).performClick();
            AtsysRule.await(() -> text(screen, R.id.txtlokasi).isEmpty());
        } finally {
            portal.stop(0);
        }
        assertEquals("20517005 pending", uploadState(screen, "true"));
    }

    @Test
    public void closingTheScreenStopsItsLocationUpdates() throws Exception {
        AtsysRule.assertClosingStopsLocationUpdates(visit.class);
    }

    @Test
    public void visitOnAnotherPhoneOrOutsideEverySchoolIsRefused() throws Exception {
        visit screen = openAt(-7.95, 112.65, false);   // some km from every point
        globalvar.user_currdevice1 = "356938035640000";
        screen.findViewById(R.id.btnabsenmasuk).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Maaf, anda tidak dapat melakukan absensi menggunakan device lain"));

        globalvar.user_currdevice1 = "356938035643811";
        screen.findViewById(R.id.btnabsenmasuk).performClick();
        AtsysRule.await(() -> true);
        assertEquals("Maaf...\nPastikan Anda berada di lokasi sekolah.", text(screen, R.id.txtlokasi));
        assertEquals(0, atsys.server.visits().size());
    }

    @Test
    public void mockLocationIsNotTakenAsThePosition() throws Exception {
        visit screen = openAt(-7.9203, 112.5811, true);
        assertTrue(text(screen, R.id.txtposisi).contains("lokasi palsu"));
        screen.findViewById(R.id.btnabsenmasuk).performClick();
        AtsysRule.await(() -> true);

        assertEquals("Maaf...\n Pastikan Lokasi telah ditemukan.", text(screen, R.id.txtlokasi));
        assertEquals(0, atsys.server.visits().size());
    }
}
