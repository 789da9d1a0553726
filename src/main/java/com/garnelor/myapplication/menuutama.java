/*
 * Runs the main menu screen: it wires a navigation drawer, a radial boom menu and shortcut buttons
 * that open other activities, and shows today's check-in and check-out lines and a server-fetched
 * info list. In the background, a Handler loop started in onCreate calls upload every 5 seconds
 * unless isbusy is set. upload sends pending absensi rows one HTTP request at a time, then hands
 * off to uploadvisit for pending m3_supervisi rows, and only that second stage clears isbusy. Both
 * stages share one cursor and the index ci, and each request's callback moves to the next row, so
 * only one upload request is in flight at a time. Two Timers swap the boom menu's foreground icon
 * and animation, and onDestroy stops them and the Handler loop.
 */
package com.garnelor.myapplication;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.garnelor.myapplication.database.DataHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.OnBoomListenerAdapter;

import cz.msebera.android.httpclient.Header;

import fr.rolandl.carousel.Carousel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import tyrantgit.explosionfield.ExplosionField;

public class menuutama extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    String[] daftar;
    /**
     * Holds the last server reply split on "|". The upload callbacks and fRefresh_Info write it,
     * and showInfo reads it. Because it is static, every instance of this activity shares it.
     */
    public static String[] hasil;
    Menu menu;
    ListView ListView01;
    ListAdapter adapter;
    Button btrefresh_info;
    Button btnupload, btnasync,btnrefresh,bechannel,bvideo;
    FloatingActionButton arc_absensi,arc_edu,arc_kinerja,arc_log,arc_upload;
    /**
     * One cursor is reused in turn by RefreshList, upload and uploadvisit, and each closes the
     * previous one before replacing it. The HTTP callbacks read its row count, so the upload chain
     * relies on nothing else swapping it mid-run.
     */
    protected Cursor cursor;
    DataHelper dbHelper,dbcenter;
    TextView txtupload,txtjarak,txtinet,txtserver,txtinfo,txtmasuk,txtpulang;
    Date c = Calendar.getInstance().getTime();
    SimpleDateFormat dfo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    /**
     * tgl is formatted once, when the activity object is built, so RefreshList keeps matching the
     * day the screen was created even if it stays open into the next day.
     */
    String tgl = dfo.format(c);
    public Animation myAnim,animbounce;
    /**
     * Fills the check-in and check-out labels from today's absensi rows. A column 3 value of
     * "true" marks a check-in row and any other value a check-out row. Each label shows column 7
     * and the status in column 8. When a day has several rows of one kind, the last one read wins,
     * because each row overwrites the label.
     */
    public void RefreshList() {
        ci=0;
        cursor.close();
        // The first 10 characters of tgl are its dd-MM-yyyy part, so the LIKE matches rows from
        // that day at any stored time.
        cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM absensi WHERE tgl like '%" + tgl.substring(0,10) + "%'", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            if(cursor.getString(3).toString().equals("true")){
                txtmasuk.setText("Absen Masuk : " +cursor.getString(7).toString() + " / Status : " + cursor.getString(8).toString());
            } else {
                txtpulang.setText("Absen Pulang : " +cursor.getString(7).toString() + " / Status : " + cursor.getString(8).toString());
            }
        }

    }

    /**
     * Position in the current cursor of the row being uploaded. It is reset to 0 before each stage
     * and advanced by one in every success and failure callback.
     */
    int ci=0;
    /**
     * Starts one upload pass. If absensi holds pending rows, it marks the activity busy and sends
     * the first one; otherwise it goes straight to the supervision rows. Either way, uploadvisit
     * runs at the end of every pass.
     */
    public void upload(){
        if (cursor != null) cursor.close();
        cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM absensi WHERE isupload='pending'",  null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        ci=0;
        if(cursor.getCount()>0){
            isbusy=true;
            loopdata();
        } else {
            uploadvisit();
        }
    }

    /**
     * Sends the row at position ci. The next row is sent only from this request's callback, which
     * keeps the requests strictly one after another.
     */
    public void loopdata(){
        cursor.moveToPosition(ci);
        // reorder the stored dd-MM-yyyy date into yyyy-MM-dd, keeping the time part
        String tgl_absen=cursor.getString(7).toString().split("\\ ")[0].split("\\-")[2] + "-" + cursor.getString(7).toString().split("\\-")[1] + "-" + cursor.getString(7).toString().split("\\-")[0] + " " + cursor.getString(7).toString().split("\\ ")[1];
        // To build tgl_absen, the code first splits on the space to isolate dd-MM-yyyy, whose
        // third dash field is the year alone. Splitting the whole string on dashes still gives the
        // day at index 0 and the month at index 1, and the time comes from the part after the
        // space. The result is yyyy-MM-dd HH:mm:ss.
        FPush_Absen(cursor.getString(0).toString(),cursor.getString(1).toString(),cursor.getString(2).toString(),cursor.getString(3).toString(),cursor.getString(4).toString(),cursor.getString(5).toString(),cursor.getString(6).toString(),tgl_absen,cursor.getString(8).toString(),cursor.getString(9).toString(),cursor.getString(10).toString());
    }

    /**
     * Sends one attendance row as a GET query to the Insert_Absensi_Mobile_Upload service. The
     * school id, user id, shift and user name in the URL come from globalvar; the row supplies the
     * number, ismasuk, coordinates, reordered date, imei and isarea. The method returns false at
     * once, before any response arrives, so the outcome is handled only in the callbacks.
     */
    private Boolean FPush_Absen(final String nomor, String npsn, String uuser, final String ismasuk, String lat, String lng, String shift,String tgl,String isupload,String imei,String isarea) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AsyncHttpClient client = new AsyncHttpClient();
        // All three limits are 60000 ms, so a stalled request can hold the chain, and isbusy, for
        // about a minute before onFailure moves on.
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);
        client.get(
                globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Absensi_Mobile_Upload?nomor="+nomor + "&npsn=" + globalvar.user_idsekolah + "&uuser=" + globalvar.user_id + "&ismasuk=" + ismasuk + "&lat=" + lat + "&lng=" + lng + "&shift=" + globalvar.j_shift.toString() + "&tgl=" + tgl + "&imei=" + imei + "&isarea=" + isarea + "&nama=" + globalvar.user_nama + "&versi=" + getString(R.string.versi),
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        hasil = new String[response.split("\\|").length-1];
                        hasil = response.split("\\|");
                        String pesan = globalvar.fpesan(hasil);
                        // The local row is marked 'uploaded' only when the message built by
                        // globalvar.fpesan contains either of the two accepted texts. Any other
                        // reply leaves the row 'pending', so the next pass sends it again.
                        if(pesan.contains("Sukses") || pesan.contains("Data sudah ada")){
                            db.execSQL("update absensi set isupload='uploaded' where no=" + nomor);
                        }
                        // ci is advanced here rather than before the request, so the next row
                        // starts only after this reply. At the end, RefreshList must run before
                        // uploadvisit, because uploadvisit closes the cursor that RefreshList
                        // leaves open and replaces it.
                        ci=ci+1;
                        if(ci<cursor.getCount()){
                            loopdata();
                        } else {
                            ci=0;
                            RefreshList();
                            uploadvisit();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                        // A failed request still moves on to the next row, so one bad row cannot
                        // stall the pass. The row stays 'pending' and is retried on a later pass.
                        ci=ci+1;
                        if(ci<cursor.getCount()){
                            loopdata();
                        } else {
                            ci=0;
                            RefreshList();
                            uploadvisit();
                        }
                    }
                });
        return false;
    }

    /**
     * Second stage of a pass: loads pending m3_supervisi rows into the shared cursor and sends
     * them one at a time. With none pending, it clears isbusy right away, which ends the pass.
     */
    public void uploadvisit(){
        // The cursor is closed here without a null check. This works because both callers, upload
        // and the end of the absensi chain after RefreshList, assign the cursor before this runs.
        cursor.close();
        cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM m3_supervisi WHERE isupload='pending'", null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        ci=0;
        if(cursor.getCount()>0){
            isbusy=true;
            loopdatavisit();
        } else {
            isbusy=false;
        }
    }

    /**
     * Steps through rows the same way as loopdata, but takes the date from column 3 (tgl_waktu)
     * and reorders it the same way into yyyy-MM-dd HH:mm:ss.
     */
    public void loopdatavisit(){
        cursor.moveToPosition(ci);
        // reorder the stored dd-MM-yyyy date into yyyy-MM-dd, keeping the time part
        String tgl_visit=cursor.getString(3).toString().split("\\ ")[0].split("\\-")[2] + "-" + cursor.getString(3).toString().split("\\-")[1] + "-" + cursor.getString(3).toString().split("\\-")[0] + " " + cursor.getString(3).toString().split("\\ ")[1];
        FPush_Visit(cursor.getString(0).toString(),cursor.getString(1).toString(),cursor.getString(2).toString(),tgl_visit,cursor.getString(4).toString(),cursor.getString(5).toString(),cursor.getString(6).toString());
    }

    /**
     * Sends one supervision row to Insert_Supervisi_Mobile. The school id, user id and name come
     * from globalvar; the row supplies npsn_etc, ismasuk and the reordered date. Like FPush_Absen,
     * it returns false immediately and the callbacks drive the rest.
     */
    private Boolean FPush_Visit(final String nomor, String npsn, String npsnetc, String tgl, String status, String isupload, final String ismasuk) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);
        client.get(
                globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Supervisi_Mobile?npsn=" + globalvar.user_idsekolah + "&npsn_etc=" + npsnetc + "&uuser=" + globalvar.user_id + "&ismasuk=" + ismasuk + "&nama=" + globalvar.user_nama + "&versi=" + getString(R.string.versi) + "&tgl=" + tgl,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        hasil = new String[response.split("\\|").length-1];
                        hasil = response.split("\\|");
                        String pesan = globalvar.fpesan(hasil);
                        if(pesan.contains("Sukses") || pesan.contains("Data sudah ada")){
                            db.execSQL("update m3_supervisi set isupload='uploaded' where no=" + nomor);
                        }
                        ci=ci+1;
                        if(ci<cursor.getCount()){
                            loopdatavisit();
                        } else {
                            // The last supervision row has been answered, so the pass is over.
                            // Clearing isbusy lets the next Handler tick or button press start a
                            // new pass.
                            ci=0;
                            isbusy=false;
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                        ci=ci+1;
                        if(ci<cursor.getCount()){
                            loopdatavisit();
                        } else {
                            ci=0;
                            isbusy=false;
                        }
                    }
                });
        return false;
    }

    private void FPush_Server(){
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps each drawer item to an activity. The tutorial and about items open the same about
     * screen with a different mode extra, and logout opens MainActivity with mode logout. The
     * drawer is closed whichever item was picked.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.myvideo) {
            startActivity(new Intent(this,youtube_play.class));
        } else if (id == R.id.profile) {
            startActivity(new Intent(this,profile.class));
        } else if (id == R.id.tutorial) {
            Intent i = new Intent(this, about.class);
            i.putExtra("mode", "tutorial");
            startActivity(i);
        } else if (id == R.id.tentang) {
            Intent i = new Intent(this, about.class);
            i.putExtra("mode", "about");
            startActivity(i);
        } else if (id == R.id.logout) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("mode", "logout");
            startActivity(i);
        } else if (id == R.id.keluar) {
            // Calling System.exit after finish ends the whole process, not just this screen.
            this.finish();
            System.exit(0);
        } else if (id == R.id.eps) {
            startActivity(new Intent(this,eps.class));
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network is CONNECTED; other network types
     * are not checked.
     */
    public Boolean getinet() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                .getState().equals(NetworkInfo.State.CONNECTED)
                ||
                connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState().equals(NetworkInfo.State.CONNECTED);
    }

    ListView lv;
    BoomMenuButton bmb3;
    ImageView profile_image;
    private Carousel carousel;
    /**
     * Binds views, prepares the database helpers and menus, then starts the icon timers and the
     * upload loop. The loop's first run uses dbcenter, dbHelper and the labels assigned here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuutama);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View hView =  navigationView.getHeaderView(0);
        TextView nav_user = (TextView)hView.findViewById(R.id.lbluser_name);
        txtmasuk=(TextView)findViewById(R.id.txtmasuk);
        txtpulang=(TextView)findViewById(R.id.txtpulang);
        nav_user.setText(globalvar.user_nama);
        profile_image=(ImageView)hView.findViewById(R.id.profile_image);
        // Two helpers wrap the same DataHelper class: dbcenter serves the queries, and dbHelper
        // serves the update statements in the upload callbacks.
        dbcenter = new DataHelper(this);
        dbHelper = new DataHelper(this);
        // Creates the supervision table if it is missing, so uploadvisit's query finds it even
        // before any visit has been stored.
        dbcenter.getReadableDatabase().execSQL("CREATE TABLE IF NOT EXISTS m3_supervisi(no integer primary key, npsn text null, npsn_etc text null, tgl_waktu text null, status integer null, isupload text null, ismasuk text null);");
        txtupload=(TextView)findViewById(R.id.txtupload);
        btnupload=(Button) findViewById(R.id.btnupload);
        btnupload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The manual upload button checks the same isbusy flag as the timed loop, so
                // pressing it during a pass does nothing.
                if(!isbusy){
                    upload();
                }
            }
        });
        bmb3 = (BoomMenuButton) findViewById(R.id.bmb);
        bmb3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bmb3.startAnimation(animbounce);
                }
            }
        });
        // Adds one text-outside-circle button per slot of the configured piece layout. The click
        // handler below acts on indexes 0 to 6 and ignores any others.
        for (int i = 0; i < bmb3.getPiecePlaceEnum().pieceNumber(); i++) {
            TextOutsideCircleButton.Builder builder = BuildManager.getTextOutsideCircleButtonBuilder();
            bmb3.addBuilder(builder);
        }
        bmb3.setOnBoomListener(new OnBoomListenerAdapter() {
            @Override
            public void onClicked(int index, BoomButton boomButton) {
                switch (index) {
                    case 0: {
                        Intent i= new Intent(menuutama.this,absensi.class);
                        startActivity(i);
                    }
                    break;
                    case 1: {
                        // Every user type, including unlisted ones, opens Data_Rekap here.
                        switch (globalvar.user_jenis_user) {
                            case "PTK": {
                                Intent i= new Intent(menuutama.this,Data_Rekap.class);
                                startActivity(i);
                            }
                            break;
                            case "Admin Sekolah": {
                                Intent i= new Intent(menuutama.this,Data_Rekap.class);
                                startActivity(i);
                            }
                            break;
                            default: {
                                Intent i= new Intent(menuutama.this,Data_Rekap.class);
                                startActivity(i);
                            }
                            break;
                        }
                    }
                    break;
                    case 2: {
                        Intent i= new Intent(menuutama.this,Data_Rekap.class);
                        startActivity(i);
                    }
                    break;
                    case 3:{
                        Intent i= new Intent(menuutama.this,videoupload_class.class);
                        startActivity(i);
                    }
                    break;
                    case 4:{
                        Intent i= new Intent(menuutama.this,youtube_activity.class);
                        startActivity(i);
                    }
                    break;
                    // Index 5 reloads the info list instead of opening a screen.
                    case 5: {
                        fRefresh_Info();
                    }
                    break;
                    case 6: {
                        Intent i= new Intent(menuutama.this,datalocal.class);
                        startActivity(i);
                    }
                    break;
                }
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView iconlist = (NavigationView) findViewById(R.id.nav_view);
        iconlist.setNavigationItemSelectedListener(this);
        iconlist.setItemIconTintList(null);

        btabsen= (Button) findViewById(R.id.babsen);
        bttugas= (Button) findViewById(R.id.btugas);
        btkinerja= (Button) findViewById(R.id.bkinerja);
        bvideo= (Button) findViewById(R.id.bvideo);
        bvideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                call_video();
            }
        });
        bechannel= (Button) findViewById(R.id.bechannel);
        bechannel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                call_channel();
            }
        });
        btrefresh_info= (Button) findViewById(R.id.berefresh);
        btrefresh_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                fRefresh_Info();
            }
        });

        myAnim = AnimationUtils.loadAnimation(this, R.anim.shakeit);
        animbounce = AnimationUtils.loadAnimation(this, R.anim.animbounce);

        bmb3.startAnimation(animbounce);
        btabsen.startAnimation(animbounce);
        bttugas.startAnimation(animbounce);
        bvideo.startAnimation(animbounce);
        bechannel.startAnimation(animbounce);

        btkinerja.setAnimation(myAnim);
        btkinerja.startAnimation(myAnim);
        lv = (ListView) findViewById(R.id.grid);

        // Both timers run their tasks on background threads, so the tasks go through runOnUiThread
        // before touching the boom button.
        timerpecah = new Timer();
        timerpecahoff = new Timer();

        // First swap happens at 30 s, then every 5 s: a bounce plus the logo_menu icon.
        timerpecah.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 30000, 5000);

        // Starts at 10 s and repeats every 5 s, setting the shake animation and the logo_menu2
        // icon. The two icons are set by independent timers with no ordering between them.
        timerpecahoff.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethodshow();
            }
        }, 10000, 5000);
        // Runs the first upload check right after onCreate; after that, runnableCode reposts
        // itself.
        handler.post(runnableCode);
    }

    /**
     * Cancelling both timers and removing the pending Runnable stops work that would otherwise
     * keep touching this activity's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        timerpecah.cancel();
        timerpecahoff.cancel();
        handler.removeCallbacks(runnableCode);
        super.onDestroy();
    }
    private void TimerMethod(){
        this.runOnUiThread(Timer_Tick);
    }

    private void TimerMethodshow(){
        this.runOnUiThread(Timer_Tickshow);
    }

    public void call_video(){
        Intent i= new Intent(this,upload_video.class);
        startActivity(i);
    }

    public void call_channel(){
        Intent i= new Intent(this,youtube_activity.class);
        startActivity(i);
    }
    Button btkinerja,bttugas,btabsen;
    public void fkinerja(View view){
        Intent i= new Intent(this,Data_Rekap.class);
        startActivity(i);
    }

    public void oninforefresh(View view){
        fRefresh_Info();
    }

    public void fabsen(View view){
        Intent i= new Intent(this,absensi.class);
        startActivity(i);
    }

    public void ftugas(View view){
        Intent i= new Intent(this,Data_Rekap.class);
        startActivity(i);
    }

    public void fvideo(View view){
        Intent i= new Intent(this,youtube_activity.class);
        startActivity(i);
    }

    /**
     * Requests the Get_info service. globalvar.Fmsg_loadingclose is called first, and both
     * callbacks dismiss globalvar.pdclose. A reply whose second field is exactly "false" gets the
     * no-info dialog; any other reply is parsed by showInfo through hasil.
     */
    public void fRefresh_Info(){
        globalvar.Fmsg_loadingclose(menuutama.this);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);
        client.get(
                globalvar.atsys_url + "/ATSys/Service1.asmx/Get_info",
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        hasil = new String[response.split("\\|").length];
                        hasil = response.split("\\|");
                        if (hasil.length < 2) { onFailure(statusCode, headers, response, null); return; } // not the service's reply
                        globalvar.pdclose.dismiss();
                        if(hasil[1].equals("false")){
                            globalvar.finfo("Info", "Tidak ada info atau berita.", menuutama.this);
                        } else {
                            showInfo();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                        globalvar.pdclose.dismiss();
                        Toast.makeText(menuutama.this, "Silahkan ulangi lagi...", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private ExplosionField EF;
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2;
    /**
     * Rebuilds the info list from hasil, then loads the profile picture. It must run right after
     * fRefresh_Info sets hasil, because the upload callbacks overwrite the same static array.
     */
    public void showInfo(){
        globalvar.pdclose.dismiss();
        mylist = new ArrayList<HashMap<String, String>>();
        // Fields 1 to length-2 hold the entries, so the first and last pipe fields are skipped.
        // Each field may hold several entries split by "~", and each entry is split by "`" into
        // title, author and date. For example, hasil = {"h", "T1`A1`D1~T2`A2`D2", "end"} yields
        // two rows.
        for(int i=1;i<hasil.length-1;i++){
            for(int a=0;a<=hasil[i].split("\\~").length-1;a++){
                String title=hasil[i].split("\\~")[a].split("`")[0];
                String author=hasil[i].split("\\~")[a].split("`")[1];
                String tgl=hasil[i].split("\\~")[a].split("`")[2];
                map2 = new HashMap<String, String>();
                map2.put("title", title);
                map2.put("author", "dibuat oleh : "+author);
                map2.put("tgl", "dibuat tgl : "+tgl);
                mylist.add(map2);
            }
        }
        // Any adapter failure is caught and dropped, leaving the list as it was.
        try {
            adapter = new SimpleAdapter(menuutama.this, mylist, R.layout.info_row, new String[]{"title", "author", "tgl"}, new int[]{R.id.title, R.id.author, R.id.tgl});
            lv.setAdapter(adapter);
        } catch (Exception r){

        }
        // An empty user_foto gets the built-in nouser picture. Otherwise the photo is read from
        // the omdikin folder on external storage, and downloaded there first if the file is
        // missing.
        if (globalvar.user_foto.equals("")) {
            profile_image.setImageDrawable(getResources().getDrawable(R.drawable.nouser));
        } else {
            File extstore = Environment.getExternalStorageDirectory();
            File file = new File(extstore.getPath() + "/omdikin/" + globalvar.user_foto);
            if (file.exists()) {
                try {
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 50, bs);
                    profile_image.setImageBitmap(bmp);
                } catch (Exception e) {

                }
            } else {
                // After a successful download, DownloadingIMG calls fRefresh_Info again. That
                // leads back here, where the file now exists, so the download is not repeated.
                new DownloadingIMG().execute();
            }
        }
    }

    /**
     * Walks the view tree depth-first and resets scale and alpha to 1 on leaf views only;
     * ViewGroups themselves keep their own scale and alpha.
     */
    private void FG_reset(View layout_bg) {
        if (layout_bg instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) layout_bg;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                FG_reset(viewGroup.getChildAt(i));
            }
        } else {
            layout_bg.setScaleX(1);
            layout_bg.setScaleY(1);
            layout_bg.setAlpha(1f);
        }
    }

    /**
     * Downloads the user's photo from the server's files folder into the omdikin folder on
     * external storage, off the UI thread. outputFile stays null on a non-200 reply or any
     * exception, and onPostExecute uses that to tell success from failure.
     */
    private class DownloadingIMG extends AsyncTask<Void, Void, Void> {
        File outputFile = null, fotoStorage=null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            globalvar.Fmsg_loadingclose(menuutama.this);
        }

        @Override
        protected void onPostExecute(Void result) {
            globalvar.pdclose.dismiss();
            try {
                if(outputFile != null){
                    Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/omdikin/" + globalvar.user_foto);
                    profile_image.setImageBitmap(bmp);
                    fRefresh_Info();
                }else {
                    globalvar.finfo("Download Failed","foto profile gagal diunduh",menuutama.this);
                }
            } catch (Exception e) {
                Toast.makeText(menuutama.this, "ERRORRR : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        /**
         * Copies the response body to the file in 1024-byte chunks until read returns -1. The
         * try-with-resources closes both streams even when the copy throws.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                URL url = new URL(globalvar.atsys_url + "/ATSys/files/" + globalvar.user_foto);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    globalvar.pdclose.dismiss();
                    return null;
                }
                // mkdirs creates the omdikin folder, and any missing parents, on first use.
                fotoStorage = new File(Environment.getExternalStorageDirectory().getPath() + "/omdikin/");
                if (!fotoStorage.exists()) {
                    fotoStorage.mkdirs();
                }
                outputFile = new File(fotoStorage + "/" + globalvar.user_foto);//Create Output file in Main File
                if (!outputFile.exists()) {
                    outputFile.createNewFile();//Create New File if not present
                }
                //Close all connection after doing task, also when it fails
                try (FileOutputStream fos = new FileOutputStream(outputFile);//Get OutputStream for NewFile Location
                     InputStream is = c.getInputStream()) {//Get InputStream for connection
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);//Write new file
                    }
                }
            } catch (Exception e) {
                globalvar.pdclose.dismiss();
                e.printStackTrace();
                outputFile = null;
            }
            return null;
        }
    }

    /**
     * Runs on the UI thread through TimerMethod: bounces the boom button and shows the logo_menu
     * foreground.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            bmb3.startAnimation(animbounce);
            bmb3.setForeground(getResources().getDrawable(R.drawable.logo_menu));
        }
    };

    /**
     * Runs on the UI thread through TimerMethodshow: assigns the shake animation and shows the
     * logo_menu2 foreground.
     */
    private Runnable Timer_Tickshow = new Runnable() {
        public void run() {
            bmb3.setAnimation(myAnim);
            bmb3.setForeground(getResources().getDrawable(R.drawable.logo_menu2));
        }
    };

    /**
     * True from the start of an upload pass until the last supervision callback, or until
     * uploadvisit finds nothing pending. Both the Handler loop and the upload button skip upload
     * while it is set.
     */
    Boolean isbusy=false;
    /**
     * Only timerpecahoff gets a Timer here; onCreate assigns fresh Timers to both before
     * scheduling.
     */
    Timer timerpecah,timerpecahoff = new Timer();
    Handler handler = new Handler();
    /**
     * Upload heartbeat: starts a pass when none is running, then reposts itself every 5 s until
     * onDestroy removes it.
     */
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            if(!isbusy){
                upload();
            }
            // The repost happens whether or not a pass started, so a running pass is simply
            // checked again 5 seconds later.
            handler.postDelayed(this, 5000);
        }
    };
}
