/*
 * Tests the datalocal screen, which lists the attendance rows saved in the local absensi table and
 * uploads the pending ones to the server that AtsysRule starts. save inserts rows the way the
 * check-in screen does. The list shows the later row first, each item as "tgl / Absen Masuk or
 * Absen Pulang / Status : isupload". The upload tests build today's and yesterday's dates from the
 * device calendar, because only today's pending rows are sent. One test points the app at a
 * plain-text server to check the error path.
 */
package com.garnelor.myapplication;

import android.widget.ListView;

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


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatalocalTest {
    @Rule
    public AtsysRule atsys = new AtsysRule();

    /** As budi's login. */
    @Before
    public void loggedIn() {
        // The globals are static and rewritten before each test; save reads user_idsekolah and
        // user_id from them.
        globalvar.user_id = "198501012010011001";
        globalvar.user_nama = "Budi Santoso";
        globalvar.user_idsekolah = "20517001";
        globalvar.user_jenis_user = "PTK";
        globalvar.user_foto = "";
        globalvar.j_shift = "1";
    }

    @Test
    public void listsTheLocalRowsAndListsThemAgainOnRefresh() {
        save("20200803065000", "true", "03-08-2020 06:50:00", "uploaded");
        datalocal activity = Robolectric.buildActivity(datalocal.class).setup().get();
        ListView list = activity.findViewById(R.id.ListView01);
        // The list is filled from the database during setup without any request, so no await is
        // needed here.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("03-08-2020 06:50:00 / Absen Masuk / Status : uploaded", list.getAdapter().getItem(0));
        save("20200803140500", "false", "03-08-2020 14:05:00", "pending");
        // Refresh reads the table again, and the new pending row comes first.
        activity.findViewById(R.id.btnrefresh).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("03-08-2020 14:05:00 / Absen Pulang / Status : pending", list.getAdapter().getItem(0));
    }

    @Test
    public void uploadSendsTodaysPendingRowWithItsDateAndMarksItUploaded() throws Exception {
        Calendar day = Calendar.getInstance();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
        String todayIso = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // From here on, day holds yesterday; today and todayIso were formatted before the shift.
        day.add(Calendar.DATE, -1);
        String yesterday = new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
        // nomor a moment before tgl, so a date lost on the way would show in the time the server keeps
        save(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + "064459", "true",
                today + " 06:45:00", "pending");
        // This pending row is dated yesterday and must remain unsent.
        save(new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + "070000", "true",
                yesterday + " 07:00:00", "pending");
        datalocal activity = Robolectric.buildActivity(datalocal.class).setup().get();
        ListView list = activity.findViewById(R.id.ListView01);
        activity.findViewById(R.id.btnasync).performClick();
        // Item 0 is today's row, and its status changes to uploaded only after the upload
        // succeeds.
        AtsysRule.await(() -> list.getAdapter().getItem(0).toString().endsWith("Status : uploaded"));
        List<Map<String, String>> held = atsys.server.attendance();
        assertEquals(1, held.size());
        // Worked example: the row key ends in 064459 while tgl says 06:45:00, so a stored 06:45:00
        // shows the time was taken from tgl and converted to yyyy-MM-dd.
        assertEquals(todayIso + " 06:45:00", held.get(0).get("time"));
        assertEquals("198501012010011001", held.get(0).get("uuser"));
        // Yesterday's row keeps its pending status.
        assertEquals(yesterday + " 07:00:00 / Absen Masuk / Status : pending", list.getAdapter().getItem(1));
    }

    @Test
    public void aReplyWithoutSeparatorsSaysSoAndGoesOnToTheNextRow() throws Exception {
        String day = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        save(day + "064500", "true", today + " 06:45:00", "pending");
        save(day + "140500", "false", today + " 14:05:00", "pending");
        AtomicInteger hits = new AtomicInteger();
        // The reply "OK" comes with status 200 but is not a service reply; hits counts the
        // requests.
        HttpServer plain = AtsysRule.plainServer("OK", hits); // a 200 reply that is no ATSys reply
        try {
            datalocal activity = Robolectric.buildActivity(datalocal.class).setup().get();
            activity.findViewById(R.id.btnasync).performClick();
            // Two hits show that the failure on the first row did not stop the attempt on the
            // second.
            AtsysRule.await(() -> hits.get() == 2 && !globalvar.pd.isShowing());
            assertEquals("Something happened at server side...\nPlease try again in a few a minutes.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ListView list = activity.findViewById(R.id.ListView01);
            // Neither row is marked uploaded after the unusable replies.
            assertEquals(today + " 14:05:00 / Absen Pulang / Status : pending", list.getAdapter().getItem(0));
            assertEquals(today + " 06:45:00 / Absen Masuk / Status : pending", list.getAdapter().getItem(1));
        } finally {
            plain.stop(0);
        }
    }

    /** A row as the check-in screen saves it. */
    private static void save(String no, String ismasuk, String tgl, String isupload) {
        // All eleven columns are bound here, isupload included, so a test can save rows already
        // marked uploaded.
        new DataHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "insert into absensi(no,npsn,uuser,ismasuk,lat,lng,shift,tgl,isupload,imei,isarea) values(?,?,?,?,?,?,?,?,?,?,?)",
                new Object[] {Long.valueOf(no), globalvar.user_idsekolah, globalvar.user_id, ismasuk,
                        "-7.8921", "112.6652", "1", tgl, isupload, "356938035643809", "true"});
    }
}
