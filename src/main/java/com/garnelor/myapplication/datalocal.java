/*
 * Shows the attendance records stored locally in the absensi table and uploads today's pending
 * ones to the server, one HTTP request at a time. upload opens a cursor over the pending rows and
 * resets ci. loopdata then sends the row at position ci through FPush_Absen, and each response
 * callback advances ci and calls loopdata again until the cursor is used up, after which
 * RefreshList redraws the list. The cursor and ci are shared across these asynchronous callbacks,
 * so starting a second upload mid-run would close and replace the cursor the chain is reading. A
 * navigation drawer links to the app's other screens.
 */
package com.garnelor.myapplication;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garnelor.myapplication.database.DataHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class datalocal extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Two helpers over the same database: dbcenter is used for the reads in upload and
     * RefreshList, and dbHelper for the write that marks a row uploaded.
     */
    DataHelper dbcenter;
    protected Cursor cursor;
    TextView txtinfo;
    DataHelper dbHelper;
    ListView ListView01;
    Button btnasync, btnrefresh;
    String[] daftar;
    Menu menu;
    Date c = Calendar.getInstance().getTime();
    SimpleDateFormat dfo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    /**
     * This is formatted once, when the activity instance is created, so upload filters by the day
     * the screen was opened, not the day the button is pressed.
     */
    String tgl = dfo.format(c);
    /**
     * Static and public, so the last server reply, split on '|', stays reachable from other
     * classes after this activity ends.
     */
    public static String[] hasil;
    /**
     * Position in cursor of the row currently being uploaded; after upload resets it, only the
     * response callbacks move it forward.
     */
    int ci=0;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is already closed does the
        // activity handle back normally.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each menu item starts its own screen; the about screen serves both tutorial and about,
        // told apart by the mode extra.
        if (id == R.id.profile) {
            Intent uslIntent = new Intent(datalocal.this, profile.class);
            startActivity(uslIntent);
        } else if (id == R.id.myvideo) {
            Intent uslIntent = new Intent(datalocal.this, youtube_play.class);
            startActivity(uslIntent);
        } else if (id == R.id.tutorial) {
            Intent uslIntent = new Intent(datalocal.this, about.class);
            uslIntent.putExtra("mode", "tutorial");
            startActivity(uslIntent);
        } else if (id == R.id.tentang) {
            Intent uslIntent = new Intent(datalocal.this, about.class);
            uslIntent.putExtra("mode", "about");
            startActivity(uslIntent);
        } else if (id == R.id.logout) {
            Intent uslIntent = new Intent(datalocal.this, MainActivity.class);
            uslIntent.putExtra("mode", "logout");
            startActivity(uslIntent);
        } else if (id == R.id.keluar) {
            // finish closes this screen, and System.exit then ends the whole process.
            finish();
            System.exit(0);
        }
        // The drawer is closed for every item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datalocal);

        Toolbar toolbar = findViewById(R.id.toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list lets the menu icons keep their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        dbcenter = new DataHelper(this);
        dbHelper = new DataHelper(this);
        txtinfo=findViewById(R.id.txtinfo);
        ListView01=findViewById(R.id.ListView01);
        txtinfo.setText("KETENTUAN PENGAKUAN ABSEN DARI DATA SMARTPHONE"
                + "\n1.Data absen akan terhitung jika anda berada pada radius <= 100 Meter / didalam lingkaran kuning sekolah."
                + "\n2.Imei yang anda gunakan sama dengan Imei yang telah terdaftar pada Server SchoolSys."
                + "\n3.Anda harus melakukan upload data pada hari/tanggal yang sama."
                + "\n4.Data tidak akan menimpa jika sudah ada data yang tersimpan dari sumber lain."
                + "\n5.Anda memahami dan bertanggung jawab dengan data yang akan anda upload.");
        btnasync = findViewById(R.id.btnasync);
        btnasync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The catch covers only the first row, since later rows are sent from HTTP
                // callbacks outside this try. With no pending rows, reading position 0 of the
                // empty cursor throws, and the list is just refreshed.
                try{
                    upload();
                } catch (Exception e) {
                    RefreshList();
                }
            }
        });

        btnrefresh = findViewById(R.id.btnrefresh);
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RefreshList();
            }
        });
        RefreshList();
    }

    public void upload()
    {
        SQLiteDatabase db = dbcenter.getReadableDatabase();
        if (cursor != null) cursor.close();
        // tgl.substring(0,10) is the dd-MM-yyyy part of the timestamp, so LIKE matches every row
        // whose tgl contains that day and that is still marked pending.
        cursor = db.rawQuery("SELECT * FROM absensi WHERE tgl like '%" + tgl.substring(0,10) +"%' and isupload='pending'",null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        // Start again from the first row; the callbacks advance ci from here.
        ci=0;
        loopdata();
    }

    public void loopdata()
    {
        // Sends the row at position ci, passing its columns by position to FPush_Absen's
        // parameters.
        cursor.moveToPosition(ci);
        FPush_Absen(    cursor.getString(0).toString(),cursor.getString(1).toString(),  cursor.getString(2).toString(),
                        cursor.getString(3).toString(), cursor.getString(4).toString(), cursor.getString(5).toString(),
                        cursor.getString(6).toString(), cursor.getString(7).toString(), cursor.getString(7).toString(),
                        cursor.getString(9).toString(), cursor.getString(10).toString());
    }

    /**
     * Sends one record as a GET query to the Insert_Absensi_Mobile_Upload service, with 30-second
     * connect and response timeouts. The school id, user id and shift in the query come from
     * globalvar rather than from the row. Each callback moves on to the next row whatever the
     * outcome, so a row that fails stays pending and is sent again on the next upload.
     */
    private Boolean FPush_Absen(final String nomor, String npsn, String uuser, final String ismasuk, final String lat, final String lng, String shift, String keterangan, final String tgl, final String imei, final String isarea)
    {
        globalvar.Fmsg_loading(this);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        client.setConnectTimeout(30000);
        client.setResponseTimeout(30000);
        client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Absensi_Mobile_Upload?" +
                "nomor="+ nomor +
                "&npsn="+ globalvar.user_idsekolah +
                "&uuser="+ globalvar.user_id +
                "&ismasuk="+ ismasuk +
                "&lat="+ lat +
                "&lng="+ lng +
                "&shift=" +globalvar.j_shift.toString() +
                "&tgl="+ tgl +
                "&imei=" +imei +
                "&isarea=" +isarea
                , new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        hasil = new String[(s.split("\\|").length-1)];
                        hasil = s.split("\\|");
                        String pesan = globalvar.fpesan(hasil);
                        globalvar.pd.dismiss();
                        // Only a reply whose message contains Sukses marks the row as uploaded,
                        // matched on its no column.
                        if ((pesan.contains("Sukses"))) {
                            SimpleDateFormat dfo = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                            String F_tgl = (dfo.format(Calendar.getInstance().getTime()));
                            db.execSQL("update absensi set isupload='uploaded' where no=" + nomor);
                        }
                        else
                        {
                            globalvar.pd.dismiss();
                            globalvar.finfo("Upload Attendance Data", "Something happened at server side..."
                                            + "\nPlease try again in a few a minutes.",
                                    datalocal.this);
                        }
                        ci = ci+1;
                        // Once the last row has been answered, ci is reset and the list is redrawn
                        // to show the new statuses.
                        if(ci<cursor.getCount()){
                            loopdata();
                        }else{
                            ci=0;
                            RefreshList();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        globalvar.pd.dismiss();
                        globalvar.finfo("Upload Attendance Data", "Something happened at server side..."
                                        + "\nPlease try again in a few a minutes.",
                                datalocal.this);
                        // A network failure or error status is handled like a rejected row: the
                        // row stays pending and the chain goes on.
                        ci = ci+1;
                        if(ci<cursor.getCount()){
                            loopdata();
                        }else{
                            ci=0;
                            RefreshList();
                        }
                    }
                });
        return  false;
    }

    /**
     * Rebuilds the whole list from every row, highest no first.
     */
    public void RefreshList()
    {
        Cursor rows = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM absensi ORDER BY no DESC", null);
        String[] baris = new String[rows.getCount()];
        for (int i = 0; i < rows.getCount(); i++) {
            rows.moveToPosition(i);
            // Each entry shows column 7, then Absen Masuk when column 3 is the string true and
            // Absen Pulang otherwise, then column 8 as the status.
            baris[i] = rows.getString(7) + (rows.getString(3).equals("true") ? " / Absen Masuk" : " / Absen Pulang") + " / Status : " + rows.getString(8);
        }
        // The cursor can be closed here because its values are already copied into baris.
        rows.close();
        ListView01.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, baris));
    }
}
