/*
 * Drives the recap screen Data_Rekap against the ATSys server that AtsysRule starts for each test.
 * It covers the district spinner, the recap grid with its filters and search, district limits by
 * user role, and the upload of pending attendance rows from the local database, including failed
 * and non-service replies and the offline case. loggedIn writes the login globals first. Most
 * tests then call start, which returns once the district reply has filled the spinner; tests where
 * that reply must fail build the screen directly. Records reach the server in two ways: live
 * through checkIn, at a fixed server clock, or from the local database through savePending and the
 * screen's upload. Replies arrive on the main looper, so every wait goes through AtsysRule.await.
 */
package com.garnelor.myapplication;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnelor.myapplication.database.DataHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataRekapTest {
    /**
     * Before each test the rule starts a fresh server and points globalvar.atsys_url at it.
     * Afterwards it dismisses shown dialogs and stops the server, so held records and the call log
     * never carry over from one test to the next.
     */
    @Rule
    public AtsysRule atsys = new AtsysRule();

    /** As a login of an admin outside the four named roles (the stand-in shows such a role all schools). */
    @Before
    public void loggedIn() {
        // The globalvar fields are static and outlive a test, so they are rewritten before every
        // test. Tests that need another role overwrite some of them after this method has run.
        globalvar.user_id = "197805202005011003";
        globalvar.user_nama = "Admin Dinas";
        globalvar.user_idsekolah = "20517002";
        globalvar.user_jenis_user = "Admin Dinas";
        globalvar.adm_kec = "admin";
        globalvar.user_foto = "";
        globalvar.j_shift = "1";
    }

    @Test
    public void refreshListsTheRecapOfTheHeldCheckIns() throws Exception {
        // Each call fixes the server clock first, so all three records fall on the same day at the
        // given hour and minute.
        checkIn("198501012010011001", "true", 6, 50);   // budi, SD Negeri 1 Singosari, on time
        checkIn("199003152015042002", "true", 7, 20);   // sari, SD Islam Karangploso, late
        checkIn("199003152015042002", "false", 14, 5);  // sari checks out
        // start returns only once the district spinner has an adapter, so the spinner checks below
        // do not race the district reply.
        Data_Rekap activity = start();
        Spinner kec = activity.findViewById(R.id.cmbkecamatan);
        assertEquals("Semua Kecamatan", kec.getItemAtPosition(0));
        assertEquals("Dau", kec.getItemAtPosition(3));
        // DatePickerDialog counts months from zero, so month 7 shows as 08 in the field, as the
        // next two assertions check.
        pickDate(activity, R.id.tgl1, 2020, 7, 3);
        pickDate(activity, R.id.tgl2, 2020, 7, 3);
        assertEquals("03-08-2020", ((EditText) activity.findViewById(R.id.tgl1)).getText().toString());
        assertEquals("03-08-2020", ((EditText) activity.findViewById(R.id.tgl2)).getText().toString());
        ((Spinner) activity.findViewById(R.id.cmbjenjang)).setSelection(1);   // SD
        // refresh waits for the grid to get an adapter, so the counts below are read after the
        // recap reply has been applied.
        ListView lv = refresh(activity);
        // There are two rows, one for each school with a check-in at the level chosen above; the
        // check-out adds no row of its own.
        assertEquals(2, lv.getAdapter().getCount());
        // row joins the six texts with '|': the school name, a count, then four counts, each
        // followed by a percentage in brackets.
        assertEquals("SD Negeri 1 Singosari|1|1(100%)|0(0%)|0(0%)|0(0%)", row(lv, 0));
        assertEquals("SD Islam Karangploso|1|0(0%)|1(100%)|0(0%)|1(100%)", row(lv, 1));
        // calls() records the service names the server received, which shows the rows came from a
        // recap request.
        assertTrue(atsys.server.calls().contains("Get_Log_Rekap"));

        ((SearchView) activity.findViewById(R.id.txtcari)).setQuery("Islam", false);
        // setQuery with submit false only changes the text, so the narrowing to one row comes from
        // the screen's own handling of the query; await gives it time to reach the adapter.
        AtsysRule.await(() -> lv.getAdapter().getCount() == 1);
        assertTrue(row(lv, 0).startsWith("SD Islam Karangploso|"));
    }

    @Test
    public void noSchoolMatchedGivesTheNoDataMessage() throws Exception {
        Data_Rekap activity = start();
        ((Spinner) activity.findViewById(R.id.cmbstatus)).setSelection(2);   // Swasta
        ((Spinner) activity.findViewById(R.id.cmbjenjang)).setSelection(3);  // SMA
        // This clicks directly instead of using refresh, because refresh waits for an adapter that
        // is never set when nothing matches.
        activity.findViewById(R.id.btnrefresh).performClick();
        AtsysRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Tidak ditemukan data rekap absensi"));
        // A null adapter shows the screen leaves the grid unset rather than filling it with an
        // empty list.
        assertEquals(null, ((ListView) activity.findViewById(R.id.grid)).getAdapter());
    }

    @Test
    public void adminKecamatanGetsOnlyItsOwnKecamatan() throws Exception {
        // This overrides the role set by loggedIn; adm_kec then names the one district this admin
        // gets.
        globalvar.user_jenis_user = "Admin Kecamatan";
        globalvar.adm_kec = "Singosari";
        Data_Rekap activity = start();
        Spinner kec = activity.findViewById(R.id.cmbkecamatan);
        // The spinner holds a single entry, already selected, whose text is adm_kec with a "Kec. "
        // prefix.
        assertEquals(1, kec.getCount());
        assertEquals("Kec. Singosari", kec.getSelectedItem());
        ListView lv = refresh(activity);
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(row(lv, 0).startsWith("SD Negeri 1 Singosari|"));
        assertTrue(row(lv, 1).startsWith("SMP Negeri 1 Singosari|"));
    }

    @Test
    public void pengawasHasNoKecamatanFilter() throws Exception {
        globalvar.user_jenis_user = "Pengawas";
        Data_Rekap activity = start();
        // This role hides the district spinner with GONE, so it takes no layout space either.
        assertEquals(View.GONE, activity.findViewById(R.id.cmbkecamatan).getVisibility());
    }

    @Test
    public void pendingRowsAreUploadedWithTheirDateAndTheCountShown() throws Exception {
        // These switch to a PTK user at their own school; savePending reads them, so they must be
        // set before it is called.
        globalvar.user_id = "198501012010011001";
        globalvar.user_idsekolah = "20517001";
        globalvar.user_jenis_user = "PTK";
        // The row key is the same moment as tgl, written as yyyyMMddHHmmss, while tgl keeps the
        // dd-MM-yyyy form the screen stores.
        savePending("20200803071000", "true", "03-08-2020 07:10:00");
        // The row is saved before the screen starts, so it is already pending when the automatic
        // upload first runs.
        Data_Rekap activity = start();   // the auto-upload sends the row pending at start
        AtsysRule.await(() -> atsys.server.attendance().size() == 1);
        // This row is saved after the first round has sent the other one, so only the button press
        // can send it.
        savePending("20200803141500", "false", "03-08-2020 14:15:00");
        activity.findViewById(R.id.btnupload).performClick();
        AtsysRule.await(() -> atsys.server.attendance().size() == 2);
        TextView count = activity.findViewById(R.id.txtupload);
        // The pending count shows 0 once the screen has marked both rows as uploaded.
        AtsysRule.await(() -> count.getText().toString().equals("Jumlah Absen (menunggu) : 0"));
        List<Map<String, String>> held = atsys.server.attendance();
        // The server keeps time as yyyy-MM-dd HH:mm:ss. Each row's dd-MM-yyyy date must therefore
        // have been converted and sent, and the list order matches the upload order.
        assertEquals("2020-08-03 07:10:00", held.get(0).get("time"));
        assertEquals("2020-08-03 14:15:00", held.get(1).get("time"));
    }

    @Test
    public void autoUploadGoesOnAfterARoundWithAVisit() throws Exception {
        globalvar.user_id = "198501012010011001";
        globalvar.user_idsekolah = "20517001";
        globalvar.user_jenis_user = "PTK";
        savePending("20200803071000", "true", "03-08-2020 07:10:00");
        // A pending visit row is written straight into m3_supervisi, so the first automatic round
        // also has a visit to send.
        new DataHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "insert into m3_supervisi values(20200803090000,'20517001','20517003','03-08-2020 09:00:00',1,'pending','true')");
        start();
        // The visit reaching the server marks the end of the first round.
        AtsysRule.await(() -> atsys.server.visits().size() == 1);
        // A row saved after that round can only arrive through a later automatic round.
        savePending("20200803141500", "false", "03-08-2020 14:15:00");
        AtsysRule.await(() -> {
            // idleFor moves the looper clock forward five seconds on each pass and runs any
            // delayed tasks that fall due. Without it, a delayed upload round would never run
            // under the paused main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return atsys.server.attendance().size() == 2;
        });
    }

    @Test
    public void aSecondUploadPressWhileOneRunsSendsEachRowOnce() throws Exception {
        globalvar.user_id = "198501012010011001";
        globalvar.user_idsekolah = "20517001";
        globalvar.user_jenis_user = "PTK";
        Data_Rekap activity = start();
        // The rows are saved after start has settled, so only the two presses below can upload
        // them.
        savePending("20200803071000", "true", "03-08-2020 07:10:00");
        savePending("20200803141500", "false", "03-08-2020 14:15:00");
        activity.findViewById(R.id.btnupload).performClick();
        // The looper is not idled between the clicks, so the second press lands while the first
        // round is still in progress.
        activity.findViewById(R.id.btnupload).performClick();
        TextView count = activity.findViewById(R.id.txtupload);
        // isbusy false means the round is over, so no late send can still change the call count.
        AtsysRule.await(() -> count.getText().toString().equals("Jumlah Absen (menunggu) : 0") && !activity.isbusy);
        // Exactly two upload calls means each row was sent once; a second, overlapping round would
        // have pushed the count above two.
        assertEquals(2, Collections.frequency(atsys.server.calls(), "Insert_Absensi_Mobile_Upload"));
    }

    @Test
    public void aFailedUploadRoundClosesItsLoadingDialog() throws Exception {
        globalvar.user_jenis_user = "PTK";
        savePending("20200803071000", "true", "03-08-2020 07:10:00");
        // pdclose is static. Clearing it lets the await below see only a dialog opened by this
        // screen's round.
        globalvar.pdclose = null;
        // The added path makes every request miss the service routes.
        globalvar.atsys_url = atsys.server.baseUrl() + "/gone"; // every call answers 404
        // The screen is built directly rather than through start, because the district spinner
        // never fills here.
        Data_Rekap activity = Robolectric.buildActivity(Data_Rekap.class).setup().get();
        // This waits for the upload round to open its loading dialog and then finish.
        AtsysRule.await(() -> globalvar.pdclose != null && !activity.isbusy);
        // Even a round whose every call fails must dismiss its loading dialog.
        assertFalse(globalvar.pdclose.isShowing());
    }

    @Test
    public void refreshBeforeTheDistrictListCameAsksAgainAndThenWorks() throws Exception {
        globalvar.atsys_url = atsys.server.baseUrl() + "/gone"; // the district list does not come
        Data_Rekap activity = Robolectric.buildActivity(Data_Rekap.class).setup().get();
        // A failed district request ends in the retry toast.
        AtsysRule.await(() -> "Silahkan ulangi lagi...".equals(ShadowToast.getTextOfLatestToast()));
        // reset clears the latest toast, so the next check can only see a new one.
        ShadowToast.reset();
        globalvar.atsys_url = atsys.server.baseUrl();
        activity.findViewById(R.id.btnrefresh).performClick();
        // The toast is checked right after the click with no await, so it comes straight from the
        // click while the district list is still missing.
        assertEquals("Silahkan ulangi lagi...", ShadowToast.getTextOfLatestToast());
        assertFalse(globalvar.pd.isShowing());
        Spinner kec = activity.findViewById(R.id.cmbkecamatan);
        // The spinner now fills from the restored URL, which shows the same click also asked for
        // the districts again.
        AtsysRule.await(() -> kec.getAdapter() != null);
        activity.findViewById(R.id.btnrefresh).performClick();
        // With the districts in place, a second refresh reaches the recap call.
        AtsysRule.await(() -> atsys.server.calls().contains("Get_Log_Rekap"));
    }

    @Test
    public void aReplyThatIsNotTheServicesAsksToTryAgain() throws Exception {
        // The districts load from the real server before plainServer moves the URL away.
        Data_Rekap activity = start();
        // plainServer repoints globalvar.atsys_url at itself, so every later request gets a 200
        // plain-text reply that is not a service reply.
        HttpServer portal = AtsysRule.plainServer("Sign in to the network first", new AtomicInteger());
        try {
            activity.findViewById(R.id.btnrefresh).performClick(); // the recap
            AtsysRule.await(() -> "Silahkan ulangi lagi...".equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog must be closed again after the unusable reply.
            assertFalse(globalvar.pd.isShowing());
            ShadowToast.reset();
            // A second instance of the screen is built so that its district request also meets the
            // plain reply.
            Robolectric.buildActivity(Data_Rekap.class).setup(); // the district list
            AtsysRule.await(() -> "Silahkan ulangi lagi...".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The server is stopped at once, whatever the outcome; the rule's after step stops
            // only its own server.
            portal.stop(0);
        }
    }

    @Test
    public void refreshOfflineSaysSo() throws Exception {
        Data_Rekap activity = start();
        globalvar.pd = null; // no loading dialog opened so far (the login opens pdclose)
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both mobile and wifi info removed, the connectivity check finds no network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        activity.findViewById(R.id.btnrefresh).performClick();
        // No await is needed: the alert is raised inside the click itself.
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private Data_Rekap start() throws Exception {
        Data_Rekap activity = Robolectric.buildActivity(Data_Rekap.class).setup().get();
        Spinner kec = activity.findViewById(R.id.cmbkecamatan);
        AtsysRule.await(() -> kec.getAdapter() != null);
        return activity;
    }

    private ListView refresh(Data_Rekap activity) throws Exception {
        ListView lv = activity.findViewById(R.id.grid);
        activity.findViewById(R.id.btnrefresh).performClick();
        AtsysRule.await(() -> lv.getAdapter() != null);
        return lv;
    }

    /**
     * pickDate opens the field's picker, sets the date and presses OK; idling the looper then runs
     * the posted callbacks that write the text into the field.
     */
    private static void pickDate(Data_Rekap activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        // The cast assumes the field click opens a DatePickerDialog and that no other dialog is
        // shown after it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a recap row shows, joined by '|'. */
    private static String row(ListView lv, int i) {
        // Passing a null convertView makes the adapter build a fresh row view, which can be read
        // without any list layout pass.
        View v = lv.getAdapter().getView(i, null, lv);
        StringBuilder sb = new StringBuilder();
        // The order of these ids fixes the column order of the strings the tests compare.
        for (int id : new int[] {R.id.nmsek, R.id.jmhari, R.id.jm, R.id.jtm, R.id.jts, R.id.ji}) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) v.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /** A live check-in or check-out on 3 August 2020 at the given time, sent to the stand-in by HTTP. */
    private void checkIn(String uuser, String ismasuk, int hour, int minute) throws Exception {
        // The same system zone builds the instant and the clock, so the server sees the given
        // local hour and minute wherever the tests run.
        ZoneId zone = ZoneId.systemDefault();
        atsys.server.setClock(Clock.fixed(LocalDateTime.of(2020, 8, 3, hour, minute).atZone(zone).toInstant(), zone));
        HttpURLConnection c = (HttpURLConnection) new URL(atsys.server.baseUrl()
                + "/ATSys/Service1.asmx/Insert_Absensi_Mobile?uuser=" + uuser + "&ismasuk=" + ismasuk + "&versi=1.0")
                .openConnection();
        try (InputStream in = c.getInputStream()) {
            // The whole reply is read as UTF-8 and must contain Sukses, or the test fails here,
            // before the screen is involved.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Sukses"));
        }
    }

    /** A row as the check-in screen saves it when it cannot send it. */
    private static void savePending(String no, String ismasuk, String tgl) {
        // Values are bound to the placeholders, and isupload is written as the literal 'pending',
        // so this screen's upload will pick the row up.
        new DataHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "insert into absensi(no,npsn,uuser,ismasuk,lat,lng,shift,tgl,isupload,imei,isarea) values(?,?,?,?,?,?,?,?,'pending',?,?)",
                new Object[] {Long.valueOf(no), globalvar.user_idsekolah, globalvar.user_id, ismasuk,
                        "-7.8921", "112.6652", "1", tgl, "356938035643809", "true"});
    }
}
