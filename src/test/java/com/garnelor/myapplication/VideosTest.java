/*
 * Robolectric tests of the video screens, each run against the ATSys server that AtsysRule starts
 * for that test. They cover picking a video through a content provider, filling in and checking
 * the upload form, the file upload and the record call after it, the list of a user's videos,
 * playing one, and the back rule of the live-streaming tab. The helpers work through the real
 * views. pickVideo writes a 12345-byte file, registers its duration with ShadowMediaPlayer and
 * answers the chooser with a document Uri that the Media provider resolves to that file. Results
 * are read back through atsys.server. It starts with one video, so a successful upload brings the
 * count to two and a refused one leaves it at one.
 */
package com.garnelor.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * Each test gets a new server, and globalvar.atsys_url is pointed at it again, so a test that
     * sends the URL elsewhere does not affect the next one.
     */
    @Rule
    public AtsysRule atsys = new AtsysRule();

    /** Answers the picker's document Uri (column 0 "video:<id>") and MediaStore's _ID query (its _data path, for a numeric _ID). */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric builds a separate provider instance for each authority
         * registered below, and pickVideo must set the file that every instance returns.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A null selection is the lookup of the document Uri itself. The one row's document_id
            // is the decoded last path segment, so ".../document/video%3A19" yields "video:19".
            if (selection == null) {
                MatrixCursor c = new MatrixCursor(new String[] {"document_id"});
                c.addRow(new Object[] {uri.getLastPathSegment()});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA});
            // Only an all-digit argument gets a row. So "19" returns the picked file's path, while
            // an argument such as "Movies/Pecahan.mp4" returns an empty cursor.
            if (args[0].matches("\\d+")) c.addRow(new Object[] {args[0], path});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void loggedInAsBudi() {
        globalvar.user_id = "198501012010011001";
        globalvar.user_nama = "Budi Santoso";
        globalvar.user_foto = "";
        Robolectric.setupContentProvider(Media.class, "com.android.providers.media.documents");
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @Test
    public void uploadedVideoIsStoredAndListedInMyVideos() throws Exception {
        upload_video activity = Robolectric.buildActivity(upload_video.class).setup().get();
        // "Pecahan Kelas 5.mp4" has 19 characters, so the Uri ends in video%3A19. 135000 ms shows
        // as 2 min, 15 sec, and the 12345-byte file shows as 0 MB.
        pickVideo(activity, activity.getWindow().getDecorView(), "Pecahan Kelas 5.mp4", 135000);
        assertTrue(text(activity, R.id.textView).startsWith("Nama Video : Pecahan Kelas 5.mp4\nDurasi : 2 min, 15 sec\nUkuran Video : 0 MB"));
        fillForm(activity.getWindow().getDecorView(), "Pecahan & Desimal");
        activity.findViewById(R.id.buttonUpload).performClick();
        // A second video on the server is not enough on its own. The emptied textView shows the
        // screen has finished handling the reply, so the checks below see the settled state.
        AtsysRule.await(() -> atsys.server.videos().size() == 2 && text(activity, R.id.textView).isEmpty());

        // Index 1 is the new record after the seed's one. jenjang and tingkat come from the boxes
        // fillForm ticks, and nmfile must equal the name shown in textViewResponse.
        Map<String, String> v = atsys.server.videos().get(1);
        assertEquals("Pecahan & Desimal", v.get("judul"));
        assertEquals("SD", v.get("jenjang"));
        assertEquals("kelas 5", v.get("tingkat"));
        assertEquals("Bab 3 Desimal", v.get("bab"));
        assertEquals(v.get("nmfile"), text(activity, R.id.textViewResponse));
        // The server's stored copy must have all 12345 bytes that pickVideo wrote.
        assertEquals(12345, atsys.server.file(v.get("nmfile")).length);
        assertFalse(((CheckBox) activity.findViewById(R.id.chkaccept)).isChecked());
        assertEquals("Upload Video berhasil.", dialogMessage());

        // The list screen loads from the server, so a set adapter means the reply has arrived. Row
        // 0 is the new upload, not yet verified.
        youtube_play list = Robolectric.buildActivity(youtube_play.class).setup().get();
        ListView lv = list.findViewById(R.id.grid);
        AtsysRule.await(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        String row = lv.getItemAtPosition(0).toString();
        assertTrue(row, row.contains("title=Pecahan & Desimal") && row.contains("Belum diverifikasi oleh admin"));
    }

    @Test
    public void secondTabFormUploadsToo() throws Exception {
        videoupload_class activity = Robolectric.buildActivity(videoupload_class.class).setup().get();
        // Selecting tab 1 brings up video_aktivitas, which page then finds by its exact class
        // name.
        activity.tab_layout.getTabAt(1).select();
        Fragment page = page(activity, "video_aktivitas");
        pickVideo(activity, page.getView(), "Kegiatan Pramuka.mp4", 240000);
        fillForm(page.getView(), "Kegiatan Pramuka");
        page.getView().findViewById(R.id.buttonUpload).performClick();
        // Held in a local so the lambda gets an effectively final reference to the form.
        View form = page.getView();
        AtsysRule.await(() -> atsys.server.videos().size() == 2
                && ((TextView) form.findViewById(R.id.textView)).getText().length() == 0);
        assertEquals("Kegiatan Pramuka", atsys.server.videos().get(1).get("judul"));
        assertEquals("Bab 3 Desimal", atsys.server.videos().get(1).get("bab"));
    }

    @Test
    public void eachMissingFieldIsRefusedWithItsToast() throws Exception {
        upload_video activity = Robolectric.buildActivity(upload_video.class).setup().get();
        View upload = activity.findViewById(R.id.buttonUpload);
        // The toasts are in the order the form reports its gaps. Each press shows only the first
        // gap, and the loop then fills just that one, so the next press must show the next toast.
        String[] toasts = {
                "Mohon memberikan judul pada video anda.",
                "Mohon memberikan keterangan mata pelajaran video yang akan anda upload.",
                "Mohon memberikan keterangan bab mata pelajaran video yang akan anda upload.",
                "Mohon memberikan keterangan video yang akan anda upload.",
                "Anda wajib menentukan target jenjang pendidikan konten video.",
                "Anda wajib menentukan target tingkat jenjang pendidikan konten video.",
                "Anda wajib menyetujui kebijakan kami\nCentang pada pilihan Saya paham dan menyetujui.",
                "Maaf, Mohon untuk memilih video pembelajaran.",
                "Maaf, Durasi video pembelajaran yang akan anda upload terlalu singat\nMohon untuk membuat video pembelajaran yang lebih lama dan menarik."};
        // fills[i] closes the gap of toast i for the first seven. At i 7 a 119000 ms (1 min 59
        // sec) video gets past the no-video toast, and at i 8 that video must be refused as too
        // short.
        int[] fills = {R.id.txtvnama, R.id.txtvmapel, R.id.txtvbab, R.id.txtvdeskripsi, R.id.chksd, R.id.chkj1, R.id.chkaccept};
        for (int i = 0; i < toasts.length; i++) {
            upload.performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // EditTexts are given text; the level, grade and accept boxes are clicked instead.
            if (i < fills.length && activity.findViewById(fills[i]) instanceof EditText) {
                ((EditText) activity.findViewById(fills[i])).setText("x");
            } else if (i < fills.length) {
                activity.findViewById(fills[i]).performClick();
            } else if (i == fills.length) {
                pickVideo(activity, activity.getWindow().getDecorView(), "pendek.mp4", 119000);
            }
        }
        // No press reached the server, so only the seed's video is there.
        assertEquals(1, atsys.server.videos().size());
    }

    @Test
    public void gradesFourToSixShowOnlyWithSdOrNoLevel() {
        upload_video activity = Robolectric.buildActivity(upload_video.class).setup().get();
        View j4 = activity.findViewById(R.id.chkj4);
        // Traced: SMP alone hides grade 4. Adding SD shows it. With SD off and SMA on beside SMP
        // it hides again. With every level off it shows.
        activity.findViewById(R.id.chksmp).performClick();
        assertEquals(View.INVISIBLE, j4.getVisibility());
        activity.findViewById(R.id.chksd).performClick();
        assertEquals(View.VISIBLE, j4.getVisibility());
        activity.findViewById(R.id.chksd).performClick();
        activity.findViewById(R.id.chksma).performClick();
        assertEquals(View.INVISIBLE, j4.getVisibility());
        activity.findViewById(R.id.chksmp).performClick();
        activity.findViewById(R.id.chksma).performClick();
        assertEquals(View.VISIBLE, j4.getVisibility());
    }

    @Test
    public void refusedRecordAndFailedFileUploadAreReported() throws Exception {
        // With this user id the record is refused: no second video appears and the failure dialog
        // is shown.
        globalvar.user_id = "000000000000000000";
        upload_video activity = Robolectric.buildActivity(upload_video.class).setup().get();
        pickVideo(activity, activity.getWindow().getDecorView(), "Pecahan.mp4", 135000);
        fillForm(activity.getWindow().getDecorView(), "Pecahan");
        activity.findViewById(R.id.buttonUpload).performClick();
        AtsysRule.await(() -> "Video gagal diupload.".equals(dialogMessage()));
        assertEquals(1, atsys.server.videos().size());

        int calls = atsys.server.calls().size();
        // Port 1 on loopback is closed, so the file upload fails with "Upload failed". The
        // unchanged call count shows no record request followed.
        globalvar.atsys_url = "http://127.0.0.1:1";
        activity.findViewById(R.id.buttonUpload).performClick();
        AtsysRule.await(() -> "Upload failed".equals(text(activity, R.id.textViewResponse)));
        assertEquals(calls, atsys.server.calls().size());
    }

    @Test
    public void failedRecordClosesTheLoadingDialog() throws Exception {
        upload_video activity = Robolectric.buildActivity(upload_video.class).setup().get();
        pickVideo(activity, activity.getWindow().getDecorView(), "Pecahan.mp4", 135000);
        fillForm(activity.getWindow().getDecorView(), "Pecahan");
        activity.findViewById(R.id.buttonUpload).performClick();
        // failTheRecordCall lets the file upload reach the server before breaking the URL, so only
        // the record request fails. globalvar.pd is the loading dialog that must end up closed.
        failTheRecordCall();
        // String.valueOf turns a missing dialog into "null", so the check stays false instead of
        // throwing until a dialog exists.
        AtsysRule.await(() -> String.valueOf(dialogMessage()).startsWith("Video gagal diupload."));
        assertFalse(globalvar.pd.isShowing());
    }

    @Test
    public void aRecordReplyThatIsNotTheServicesClosesTheLoadingDialog() throws Exception {
        upload_video activity = Robolectric.buildActivity(upload_video.class).setup().get();
        pickVideo(activity, activity.getWindow().getDecorView(), "Pecahan.mp4", 135000);
        fillForm(activity.getWindow().getDecorView(), "Pecahan");
        activity.findViewById(R.id.buttonUpload).performClick();
        failTheRecordCall();
        // plainServer repoints the URL just after failTheRecordCall. A record request made after
        // that gets a 200 reply whose text is not the service's answer.
        HttpServer portal = AtsysRule.plainServer("Sign in to the network first", new AtomicInteger());
        try {
            AtsysRule.await(() -> String.valueOf(dialogMessage()).startsWith("Video gagal diupload."));
            assertFalse(globalvar.pd.isShowing());
        } finally {
            portal.stop(0);
        }
    }

    @Test
    public void failedRecordOnTheTabFormClosesTheLoadingDialog() throws Exception {
        videoupload_class activity = Robolectric.buildActivity(videoupload_class.class).setup().get();
        // The same failure, through the first tab's form.
        View form = page(activity, "video_pembelajaran").getView();
        pickVideo(activity, form, "Pecahan.mp4", 135000);
        fillForm(form, "Pecahan");
        form.findViewById(R.id.buttonUpload).performClick();
        failTheRecordCall();
        AtsysRule.await(() -> String.valueOf(dialogMessage()).startsWith("Video gagal diupload."));
        assertFalse(globalvar.pd.isShowing());
    }

    @Test
    public void videoThePlayerCannotOpenIsRefusedAsTooShort() throws Exception {
        String tooShort = "Maaf, Durasi video pembelajaran yang akan anda upload terlalu singat\nMohon untuk membuat video pembelajaran yang lebih lama dan menarik.";
        videoupload_class tabs = Robolectric.buildActivity(videoupload_class.class).setup().get();
        View form = page(tabs, "video_pembelajaran").getView();
        // -1 makes ShadowMediaPlayer throw for this source. The duration then reads 0 min, 0 sec,
        // and both the tab form and the plain screen refuse the upload as too short.
        pickVideo(tabs, form, "Rusak.mp4", -1);
        assertTrue(((TextView) form.findViewById(R.id.textView)).getText().toString().contains("Durasi : 0 min, 0 sec"));
        fillForm(form, "Rusak");
        form.findViewById(R.id.buttonUpload).performClick();
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast());

        upload_video activity = Robolectric.buildActivity(upload_video.class).setup().get();
        pickVideo(activity, activity.getWindow().getDecorView(), "Rusak.mp4", -1);
        fillForm(activity.getWindow().getDecorView(), "Rusak");
        activity.findViewById(R.id.buttonUpload).performClick();
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast());
        // Neither refused form added a video.
        assertEquals(1, atsys.server.videos().size());
    }

    @Test
    public void fileManagerVideoWithNoMediaStoreRowCountsAsNonePicked() throws Exception {
        // A file-manager document whose id is not a number finds no Media row, so the pick leaves
        // textView empty, as if no video were chosen.
        Robolectric.setupContentProvider(Media.class, "com.android.externalstorage.documents");
        upload_video activity = Robolectric.buildActivity(upload_video.class).setup().get();
        pick(activity, activity.getWindow().getDecorView(),
                Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMovies%2FPecahan.mp4"));
        assertEquals("", text(activity, R.id.textView));
    }

    @Test
    public void cloudVideoIsNotTakenForTheMediaStoreVideoWithItsId() throws Exception {
        Robolectric.setupContentProvider(Media.class, "com.example.cloud");
        // Media would return this other file for the numeric id "7". The empty textView asserts
        // that a document from another provider is not taken for the MediaStore row with that id.
        Media.path = "/storage/emulated/0/Movies/Lain.mp4";
        videoupload_class activity = Robolectric.buildActivity(videoupload_class.class).setup().get();
        View form = page(activity, "video_pembelajaran").getView();
        pick(activity, form, Uri.parse("content://com.example.cloud/document/7"));
        assertEquals("", ((TextView) form.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void returnHomeLeavesTheUploadScreen() {
        upload_video activity = Robolectric.buildActivity(upload_video.class).setup().get();
        // button finds the view by the text it shows anywhere in the window.
        AtsysRule.button(activity, "Kembali").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void verifiedRowPlaysItsVideoId() throws Exception {
        youtube_play activity = Robolectric.buildActivity(youtube_play.class).setup().get();
        ListView lv = activity.findViewById(R.id.grid);
        AtsysRule.await(() -> lv.getAdapter() != null);
        // Row 0 of the seed list is verified and carries its video id, and clicking it must start
        // the player on that id.
        assertTrue(lv.getItemAtPosition(0).toString().contains("[videoID : M7lc1UVf-VE]"));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        YouTubePlayerView player = activity.findViewById(R.id.youtube_player);
        AtsysRule.await(player::isPlaying);
        assertEquals("M7lc1UVf-VE", player.getVideoId());
    }

    @Test
    public void userWithoutVideosIsTold() throws Exception {
        // A user id with no videos on the server gets this dialog instead of a list.
        globalvar.user_id = "199003152015042002";
        Robolectric.buildActivity(youtube_play.class).setup();
        AtsysRule.await(() -> "Anda belum pernah upload video pembelajaran.".equals(dialogMessage()));
    }

    @Test
    public void failedListRefreshClosesTheLoadingDialogAndSaysSo() throws Exception {
        // First a closed port, then a server answering plain text; each failure must toast and
        // close globalvar.pd.
        globalvar.atsys_url = "http://127.0.0.1:1";
        Robolectric.buildActivity(youtube_play.class).setup();
        AtsysRule.await(() -> "Silahkan ulangi lagi...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(globalvar.pd.isShowing());
        // Reset so the second await cannot match the toast left by the first screen.
        ShadowToast.reset();
        HttpServer portal = AtsysRule.plainServer("Sign in to the network first", new AtomicInteger());
        try {
            Robolectric.buildActivity(youtube_play.class).setup();
            AtsysRule.await(() -> "Silahkan ulangi lagi...".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(globalvar.pd.isShowing());
        } finally {
            portal.stop(0);
        }
    }

    @Test
    public void backIsRefusedOnTheLiveStreamingTab() {
        youtube_activity activity = Robolectric.buildActivity(youtube_activity.class).setup().get();
        // On the live-streaming tab (index 1) back is refused with a toast; on tab 0 it finishes
        // the screen.
        activity.tab_layout.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Maaf, pastikan anda sudah menekan tombol leave (saat menjadi Viewer/Publisher) atau pindah ke TAB CHANNEL untuk keluar.",
                ShadowToast.getTextOfLatestToast());
        activity.tab_layout.getTabAt(0).select();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Presses the form's Pilih button and answers the chooser with a video of the given length (-1: one the player cannot open). */
    private void pickVideo(Activity activity, View form, String name, int durationMs) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The 12345-byte length is what the 0 MB display and the stored-file check rely on.
        Files.write(f.toPath(), new byte[12345]);
        Media.path = f.getAbsolutePath();
        // The id is the name's length. For example, "Pecahan.mp4" gives video%3A11, which Media
        // turns into document_id "video:11" and, for "11", the row holding this file's path.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/video%3A" + name.length());
        if (durationMs < 0) {
            // The duration or the failure is registered for a DataSource made from this context
            // and Uri.
            ShadowMediaPlayer.addException(DataSource.toDataSource(activity, uri), new IOException("not a video"));
        } else {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        }
        pick(activity, form, uri);
    }

    private static void pick(Activity activity, View form, Uri uri) {
        form.findViewById(R.id.buttonChoose).performClick();
        // The Pilih click starts the chooser for a result. The test takes that request and answers
        // it with RESULT_OK and the Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Lets the file upload through, then points the app at a closed port so the record call fails. */
    private void failTheRecordCall() throws Exception {
        // Waits up to 500 × 20 ms, about 10 s, for fileupload.php to appear among the server's
        // calls. After that, requests the app builds, the record call included, go to the closed
        // port.
        for (int i = 0; i < 500 && !atsys.server.calls().contains("fileupload.php"); i++) Thread.sleep(20);
        globalvar.atsys_url = "http://127.0.0.1:1";
    }

    private static Fragment page(videoupload_class activity, String name) {
        // Idling the main looper lets pending fragment transactions finish, so the pager's
        // fragments are attached.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // getSimpleName must match exactly, so "video_pembelajaran" does not match its
            // subclass video_aktivitas. If several match, the last one wins.
            if (f.getClass().getSimpleName().equals(name)) page = f;
        }
        assertNotNull(page);
        return page;
    }

    private static void fillForm(View form, String title) {
        ((EditText) form.findViewById(R.id.txtvnama)).setText(title);
        ((EditText) form.findViewById(R.id.txtvdeskripsi)).setText("Pecahan desimal sehari-hari");
        ((EditText) form.findViewById(R.id.txtvmapel)).setText("Matematika");
        ((EditText) form.findViewById(R.id.txtvbab)).setText("Bab 3 Desimal");
        // Ticking SD and grade 5 gives jenjang "SD" and tingkat "kelas 5" on the server, and
        // chkaccept must be ticked for the form to pass.
        form.findViewById(R.id.chksd).performClick();
        form.findViewById(R.id.chkj5).performClick();
        form.findViewById(R.id.chkaccept).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // The latest AlertDialog shown in this test, or null when none has been.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }
}
