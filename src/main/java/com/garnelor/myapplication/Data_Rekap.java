/*
 * Pushes locally stored rows that are marked pending in the absensi and m3_supervisi tables to a
 * web service, and fetches an attendance summary for a chosen date range and filters into a list.
 * A Handler timer calls upload() every five seconds unless a run is already going. A run sends the
 * pending attendance rows one at a time, each HTTP callback sending the next, then does the same
 * for supervision rows, and only then clears isbusy. The upload chain shares the fields cursor, ci
 * and isbusy, and every response handler writes into the static hasil array. The summary path
 * reads both date fields and the three spinners, calls Get_Log_Rekap, and builds the list rows
 * from the second '|' field of the reply.
 */
package com.garnelor.myapplication;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnelor.myapplication.database.DataHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Also serves as the listener for the navigation drawer, so menu choices come back to
 * onNavigationItemSelected.
 */
public class Data_Rekap extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ListView lv,list,list_head,lvheader;
    ListAdapter adapter,adapter_title;
    private SearchView tcari;
    /**
     * Holds the last reply split on '|' and is overwritten by every response handler; showActivity
     * reads hasil[1] as left by the fRefresh reply just before it.
     */
    public static String[] hasil,hasil2,hasil3;
    DataHelper dbHelper;
    String[] daftar;
    TextView txtupload;
    /**
     * mylist gets one map per school row from showActivity, and that map is the SimpleAdapter's
     * data for lv.
     */
    ArrayList < HashMap < String, String >> mylist,mylist_title;
    Button btnrefresh;
    EditText ttgl1,ttgl2;
    Spinner cmbkecamatan,cmbstatus,cmbjenjang;
    LinearLayout fltbox;
    HashMap < String, String > map1,map2;
    Button btnflt,btnupload;
    /**
     * Tells the date listener, which both pickers share, which field to write: true for ttgl1,
     * false for ttgl2.
     */
    Boolean istgl=true;
    Boolean iscollapse=false;
    /**
     * Used for the pending-row queries, while dbHelper is used for the writes that mark rows
     * uploaded.
     */
    DataHelper dbcenter;
    Context context=this;
    private View mRootView;
    public LayoutInflater inflater;
    /**
     * Shared by the whole upload chain: upload, uploadvisit and RefreshList each close and replace
     * it, and the callbacks compare ci against its count.
     */
    protected Cursor cursor;
    DatePickerDialog.OnDateSetListener date;
    Calendar myCalendar = Calendar.getInstance();
    String dateFormat = "dd-MM-yyyy";
    /**
     * Same pattern as the text in both date fields; refresh_data depends on it when it splits that
     * text on '-'.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.GERMAN);
    Date c = Calendar.getInstance().getTime();
    SimpleDateFormat dfo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    String tgl = dfo.format(c);
    /**
     * Position in cursor of the row being sent; each callback increments it before it decides
     * whether to send another row.
     */
    int ci=0;
    /**
     * Set when a chain starts sending rows and cleared when the supervision stage finds nothing or
     * sends its last row; the timer and the upload button only start a run while it is false.
     */
    Boolean isbusy=false;
    /**
     * Created with the activity, so the runnable it posts runs on the thread that built the
     * activity.
     */
    Handler handler = new Handler();
    // Starts a pending upload when idle, then reschedules itself every five seconds
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            if (!isbusy) {
                upload();
            }
            handler.postDelayed(this, 5000);
        }
    };
    /**
     * Rebuilds the pending-count label after a stage has finished. For the user type "Pengawas" it
     * appends the pending supervision count, and it leaves cursor on that query; uploadvisit
     * closes it before it opens its own.
     */
    public void RefreshList() {
        ci=0;
        // Assumes cursor is open; it is only called from upload callbacks, after upload or
        // uploadvisit has set the cursor.
        cursor.close();
        cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM absensi WHERE isupload='pending'", null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        ci=0;
        txtupload.setText("Jumlah Absen (menunggu) : " + cursor.getCount());
        if (globalvar.user_jenis_user.equals("Pengawas")) {
            cursor.close();
            cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM m3_supervisi WHERE isupload='pending'", null);
            daftar = new String[cursor.getCount()];
            txtupload.setText(txtupload.getText()+"\nJumlah Kunjungan (menunggu) : " + cursor.getCount());
        }
    }
    /**
     * Entry point of one upload run, called by the timer and the button. It loads the pending
     * attendance rows and either starts the row loop or goes straight to the supervision stage.
     */
    public void upload()
        {
            if (cursor != null) cursor.close();
            cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM absensi WHERE isupload='pending'", null);
            daftar = new String[cursor.getCount()];
            cursor.moveToFirst();
            ci=0;
            // Marks the run busy before the first request so that a timer tick cannot start a
            // second chain over the same cursor.
            if (cursor.getCount()>0) {
                globalvar.Fmsg_loadingclose(this);
                isbusy=true;
                loopdata();
            }
            else{
                // With no attendance rows pending, the supervision stage runs at once; it clears
                // isbusy if it also finds nothing.
                uploadvisit();
            }
        }
    /**
     * Sends the row at position ci. Column 7 is reordered from day-month-year to year-month-day
     * while keeping the time part, e.g. "DD-MM-YYYY hh:mm:ss" becomes "YYYY-MM-DD hh:mm:ss".
     */
    public void loopdata() {
        cursor.moveToPosition(ci);
        // The value needs one space and at least two hyphens before that space, or the array
        // indexing throws; a null column throws on toString().
        String tgl=cursor.getString(7).toString().split("\\ ")[0].split("\\-")[2]+
                "-"+cursor.getString(7).toString().split("\\-")[1]+
                "-"+cursor.getString(7).toString().split("\\-")[0]
                + " " +cursor.getString(7).toString().split("\\ ")[1];
        FPush_Absen(cursor.getString(0).toString(), cursor.getString(1).toString(), cursor.getString(2).toString(),
                cursor.getString(3).toString(), cursor.getString(4).toString(), cursor.getString(5).toString(),
                cursor.getString(6).toString(), tgl, cursor.getString(8).toString(), cursor.getString(9).toString(), cursor.getString(10).toString());
    }
    /**
     * Sends one attendance row as query parameters of a GET with 60-second timeouts. The result
     * arrives in the callbacks, so the returned false says nothing about the upload.
     */
    private Boolean FPush_Absen(final String nomor, String npsn, String uuser, String ismasuk, String lat, String lng, String shift, String tgl, String isupload, String imei,String isarea) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);
        client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Absensi_Mobile_Upload"+
                "?nomor="+nomor+"&npsn="+globalvar.user_idsekolah+"&uuser="+globalvar.user_id+"&ismasuk="+ismasuk+"&lat="+lat+"&lng="+lng+"&shift="+globalvar.j_shift.toString()+ "&tgl=" + tgl +
                "&imei=" + imei+"&isarea="+isarea+"&nama="+globalvar.user_nama+"&versi="+getString(R.string.versi),
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        // The first line sizes an array that the next line replaces at once; hasil
                        // ends up as the plain '|' split.
                        hasil= new String[response.split("\\|").length-1];
                        hasil = response.split("\\|");
                        String status = globalvar.fpesan(hasil);
                        // A reply saying the row was stored, or that the server already has it,
                        // marks the row uploaded by its no column. Any other reply leaves it
                        // pending, so a later run sends it again.
                        if (status.contains("Sukses")||status.contains("Data sudah ada"))
                        {
                            db.execSQL("update absensi set isupload='uploaded' where no=" + nomor);
                        }
                        // Both success and failure move to the next row, so a row that fails does
                        // not block the rest of the batch.
                        ci++;
                        if (ci<cursor.getCount()){
                            loopdata();
                        }else{
                            ci=0;
                            globalvar.pdclose.dismiss();
                            RefreshList();
                            uploadvisit();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                        // On failure the row stays pending and the loop goes on exactly as it does
                        // on success.
                        ci++;
                        if (ci<cursor.getCount()){
                            loopdata();
                        }else{
                            ci=0;
                            globalvar.pdclose.dismiss();
                            RefreshList();
                            uploadvisit();
                        }
                    }
                });
        return false;
    }
    /**
     * Second stage of a run, reached from upload when no attendance rows are pending or from the
     * last attendance callback. It reloads cursor with pending supervision rows.
     */
    public void uploadvisit()
    {
        cursor.close();
        cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM m3_supervisi WHERE isupload='pending'", null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        ci=0;
        if (cursor.getCount()>0) {
            isbusy=true;
            globalvar.Fmsg_loadingclose(this);
            txtupload.setText("Jumlah Kunjungan (menunggu) : " + cursor.getCount());
            loopdatavisit();
        }
        else{
            // Nothing to send, so the run ends here and the next timer tick may start a new one.
            isbusy=false;
        }
    }
    /**
     * Sends the supervision row at ci, reordering the date in column 3 the same way loopdata does
     * for column 7.
     */
    public void loopdatavisit() {
        cursor.moveToPosition(ci);
        String tgl=cursor.getString(3).toString().split("\\ ")[0].split("\\-")[2]+
                "-"+cursor.getString(3).toString().split("\\-")[1]+
                "-"+cursor.getString(3).toString().split("\\-")[0]
                + " " +cursor.getString(3).toString().split("\\ ")[1];
        FPush_Visit(cursor.getString(0).toString(), cursor.getString(1).toString(), cursor.getString(2).toString(),
                tgl, cursor.getString(4).toString(), cursor.getString(5).toString(),
                cursor.getString(6).toString());
    }
    /**
     * Sends one supervision visit as a GET. Its callbacks follow the same rules as FPush_Absen:
     * mark the row uploaded on a matching reply, always move on, and end the run after the last
     * row.
     */
    private Boolean FPush_Visit(final String nomor, String npsn, String npsnetc, String tgl, String status, String isupload, String ismasuk) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);
        client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Supervisi_Mobile?npsn="+globalvar.user_idsekolah+"&npsn_etc="+npsnetc+"&uuser="+globalvar.user_id+"&ismasuk="+ismasuk+"&nama="+globalvar.user_nama+"&versi="+getString(R.string.versi)+
                        "&tgl=" + tgl,new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        hasil= new String[response.split("\\|").length-1];
                        hasil = response.split("\\|");
                        String status = globalvar.fpesan(hasil);
                        // Marks the visit uploaded when the reply has either text, using the row's
                        // no value.
                        if (status.contains("Sukses")||status.contains("Data sudah ada"))
                        {
                            db.execSQL("update m3_supervisi set isupload='uploaded' where no=" + nomor);
                        }
                        ci++;
                        if (ci<cursor.getCount()){
                            loopdatavisit();
                        }else{
                            globalvar.pdclose.dismiss();
                            ci=0;
                            RefreshList();
                            isbusy=false;
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                        // A failed visit stays pending for a later run.
                        ci++;
                        if (ci<cursor.getCount()){
                            loopdatavisit();
                        }else{
                            globalvar.pdclose.dismiss();
                            ci=0;
                            RefreshList();
                            isbusy=false;
                        }
                    }
                });
        return false;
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
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.profile) {
            Intent it = new Intent(this, profile.class);
            startActivity(it);
        } else if (id == R.id.myvideo) {
            Intent it = new Intent(this, youtube_play.class);
            startActivity(it);
        } else if (id == R.id.tutorial) {
            Intent it = new Intent(this, about.class);
            it.putExtra("mode", "tutorial");
            startActivity(it);
        } else if (id == R.id.tentang) {
            Intent it = new Intent(this, about.class);
            it.putExtra("mode","about");
            startActivity(it);
        } else if (id == R.id.eps) {
            Intent it = new Intent(this, eps.class);
            startActivity(it);
        } else if (id == R.id.keluar) {
            // Finishes the activity and then ends the whole process.
            finish();
            System.exit(0);
        }

        // Runs for every item except the exit item, which has already ended the process.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_rekap);
        NavigationView navigationView1 = (NavigationView) findViewById(R.id.nav_view);
        View headerView = navigationView1.getHeaderView(0);
        TextView tb_user = (TextView) headerView.findViewById(R.id.lbluser_name);
        tb_user.setText(globalvar.user_nama);
        ImageView img = (ImageView) headerView.findViewById(R.id.profile_image);
        // An empty photo name shows the placeholder drawable.
        if (globalvar.user_foto.equals("")) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.nouser));
        }
        else{
            // The photo is read from the omdikin folder on external storage. A missing file leaves
            // the header image as it is, and a decode error is caught and ignored.
            File sdcard = Environment.getExternalStorageDirectory();
            File imgFile = new File(sdcard+"/omdikin/"+globalvar.user_foto);
            if (imgFile.exists()) {
                try {
                    Bitmap thePic = BitmapFactory.decodeFile(sdcard+"/omdikin/"+globalvar.user_foto);
                    ByteArrayOutputStream blob = new ByteArrayOutputStream();
                    thePic.compress(Bitmap.CompressFormat.JPEG, 50, blob);
                    img.setImageBitmap(thePic);
                }catch (Exception ex)
                {}
            }
        }
        // Two helper instances: dbcenter is used for the queries and dbHelper for the uploaded
        // updates.
        dbcenter = new DataHelper(this);
        dbHelper = new DataHelper(this);
        txtupload =(TextView)findViewById(R.id.txtupload);
        btnupload=(Button)findViewById(R.id.btnupload);
        btnupload.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg) {
                // Skipped while a run is going, so a press cannot start a second chain over the
                // shared cursor.
                if (!isbusy) {
                    upload();
                }
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        fltbox = (LinearLayout)findViewById(R.id.fltbox);
        btnrefresh =(Button)findViewById(R.id.btnrefresh);
        btnrefresh.requestFocus();
        btnflt=(Button)findViewById(R.id.btnflt) ;
        btnflt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the filter box and swaps the arrow icon to match iscollapse.
                if (iscollapse==false) {
                    globalvar.Azicollapse(fltbox, 1000, 500);
                    iscollapse=true;
                    Drawable img = context.getResources().getDrawable( R.drawable.up );
                    int h = img.getIntrinsicHeight();
                    int w = img.getIntrinsicWidth();
                    // setCompoundDrawables draws with the drawable's own bounds, so they have to
                    // be set to its intrinsic size first.
                    img.setBounds( 0, 0, w, h );
                    btnflt.setCompoundDrawables(null, null,img, null );
                }else{
                    globalvar.Azicollapse(fltbox, 1000, 0);
                    iscollapse=false;
                    Drawable img = context.getResources().getDrawable( R.drawable.down );
                    int h = img.getIntrinsicHeight();
                    int w = img.getIntrinsicWidth();
                    img.setBounds( 0, 0, w, h );
                    btnflt.setCompoundDrawables(null, null,img, null );
                }
            }
        });
        // Called once at start with the same last argument, 0, as the collapse branch, which
        // matches iscollapse starting as false.
        globalvar.Azicollapse(fltbox, 10, 0);
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refresh_data();
            }
        });
        lv = (ListView) findViewById(R.id.grid);
        tcari = (SearchView) findViewById(R.id.txtcari);
        ttgl1 = (EditText) findViewById(R.id.tgl1);
        // Both fields start at today's date in dd-MM-yyyy.
        final String dateTime = sdf.format(System.currentTimeMillis());
        ttgl1.setText(dateTime);
        // One listener serves both pickers; updateDate uses istgl to pick the field that gets the
        // date.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDate();
            }
        };
        ttgl1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                istgl = true;
                // The dialog opens at the last date picked in either field, because both fields
                // share myCalendar, not at the date shown in this field.
                DatePickerDialog fromDate = new DatePickerDialog(context, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                fromDate.show();
            }
        });
        ttgl2 = (EditText) findViewById(R.id.tgl2);
        ttgl2.setText(dateTime);
        ttgl2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                istgl = false;
                DatePickerDialog toDate = new DatePickerDialog(context, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                toDate.show();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
        ttgl1.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        ttgl2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Needed for setFilterText, which the search box uses to filter the loaded rows on the
        // device.
        lv.setTextFilterEnabled(true);
        setSearchView();
        cmbjenjang = (Spinner) findViewById(R.id.cmbjenjang);
        List < String > listjenjang = new ArrayList < String > ();
        List < String > list = new ArrayList < String > ();
        listjenjang.add("Semua Jenjang");
        listjenjang.add("SD");
        listjenjang.add("SMP");
        listjenjang.add("SMA");
        // Creating adapter for spinner
        ArrayAdapter < String > dataAdapter = new ArrayAdapter < String > (this, R.layout.row_rekap, listjenjang);
        dataAdapter.setDropDownViewResource(R.layout.row_rekap_cmb);
        cmbjenjang.setAdapter(dataAdapter);
        list.add("Semua Status");
        list.add("Negeri");
        list.add("Swasta");
        cmbstatus = (Spinner) findViewById(R.id.cmbstatus);
        ArrayAdapter < String > dataAdapter2 = new ArrayAdapter < String > (this, R.layout.row_rekap, list);
        dataAdapter2.setDropDownViewResource(R.layout.row_rekap_cmb);
        cmbstatus.setAdapter(dataAdapter2);
        // Gives each spinner half the screen width with weight 1; both share this one LayoutParams
        // object.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        width = width / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        cmbstatus.setLayoutParams(layoutParams);
        cmbjenjang.setLayoutParams(layoutParams);
        cmbkecamatan = (Spinner) findViewById(R.id.cmbkecamatan);
        // Users of type "Pengawas" do not see the district spinner, but fRefresh still reads its
        // selection, so it is still filled.
        if (globalvar.user_jenis_user.equals("Pengawas")){
            cmbkecamatan.setVisibility(View.GONE);
        }
        // fRefresh refuses to run until this reply has put entries into the district spinner.
        fget_Kec();
        // With no key listener the date fields can only change through the picker, which keeps
        // their text in the dd-MM-yyyy form that refresh_data splits.
        ttgl1.setKeyListener(null);
        ttgl2.setKeyListener(null);
        // The first tick runs on the next loop pass, so pending rows start uploading soon after
        // the screen opens.
        handler.post(runnableCode);
    }
    @Override
    protected void onDestroy() {
        // Stops the five-second timer; without this it would keep posting itself after the
        // activity is gone.
        handler.removeCallbacks(runnableCode);
        super.onDestroy();
    }
    private void updateDate() {
        if (istgl.equals(true)) {
            ttgl1.setText(sdf.format(myCalendar.getTime()));
        } else {
            ttgl2.setText(sdf.format(myCalendar.getTime()));
        }
    }
    /**
     * Reorders each date field from dd-MM-yyyy to yyyy-MM-dd for the request, e.g. "DD-MM-YYYY"
     * becomes "YYYY-MM-DD". With no mobile or Wi-Fi connection it shows a message instead.
     */
    private void refresh_data() {
        if (getinet()) {
            globalvar.Fmsg_loading(this);
            fRefresh(ttgl1.getText().toString().split("-")[2] + "-" + ttgl1.getText().toString().split("-")[1] + "-" + ttgl1.getText().toString().split("-")[0], ttgl2.getText().toString().split("-")[2] + "-" + ttgl2.getText().toString().split("-")[1] + "-" + ttgl2.getText().toString().split("-")[0]);
        } else {
            if (globalvar.pd != null) globalvar.pd.dismiss();
            globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", this);
        }
    }
    /**
     * Typing filters the rows already in the list; submitting fetches the summary from the server
     * with the current filters.
     */
    private void setSearchView() {
        tcari.setIconifiedByDefault(false);
        tcari.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query removes the filter so every row shows again.
                if (TextUtils.isEmpty(newText)) {
                    lv.clearTextFilter();
                } else {
                    lv.setFilterText(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query){refresh_data();return true;}
        });
        tcari.setSubmitButtonEnabled(true);
    }
    /**
     * Asks the server for the summary; tgl1 and tgl2 must already be yyyy-MM-dd.
     */
    public void fRefresh(final String tgl1, String tgl2) {
        if (cmbkecamatan.getSelectedItem() == null) {
            // the district list has not come (yet): ask for it again and for another press
            globalvar.pd.dismiss();
            Toast.makeText(Data_Rekap.this,"Silahkan ulangi lagi...",Toast.LENGTH_SHORT).show();
            fget_Kec();
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);
        String kecamatan=cmbkecamatan.getSelectedItem().toString();
        // Joins the two spinner texts with '_', e.g. "Negeri" and "SMP" give "Negeri_SMP".
        String status=cmbstatus.getSelectedItem().toString()+"_"+cmbjenjang.getSelectedItem().toString();
        client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Get_Log_Rekap?status="+status+"&tgl1=" + tgl1 + "&tgl2=" + tgl2 +
                "&kec=" + kecamatan + "&jenis_user=" + globalvar.user_jenis_user, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                hasil= new String[response.split("\\|").length];
                hasil = response.split("\\|");
                if (hasil.length < 2) { onFailure(statusCode, headers, response, null); return; } // not the service's reply
                globalvar.pd.dismiss();
                // A second field equal to "false" means no summary for the chosen filters;
                // anything else is read as row data.
                if (hasil[1].equals("false")){
                    globalvar.finfo("Data Rekap Absensi","Tidak ditemukan data rekap absensi pada filter tanggal tersebut.",Data_Rekap.this);
                }else
                {
                    showActivity();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                globalvar.pd.dismiss();
                Toast.makeText(Data_Rekap.this,"Silahkan ulangi lagi...",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Builds one list row per school from hasil[1]. Records are split on '~' and fields on '`':
     * field 0 is the name, field 5 the day count, and fields 1 to 4 are counts whose percentages
     * are in fields 6 to 9.
     */
    public void showActivity()
    {
        mylist = new ArrayList < HashMap < String, String >> ();
        mylist_title = new ArrayList < HashMap < String, String >> ();
        hasil2= new String[hasil[1].split("\\~").length];
        hasil2 = hasil[1].split("\\~");
        for (int i = 0; i < hasil2.length; i++)
        {
            map2 = new HashMap < String, String > ();
            String nmsek=hasil2[i].split("\\`")[0];
            map2.put("nmsek",nmsek);
            String jmhari=hasil2[i].split("\\`")[5];
            map2.put("jmhari",jmhari);
            // For example, the fields "Name`10`2`1`0`12`83`17`8`0" give jm = "10(83%)" and jtm =
            // "2(17%)"; a record with fewer than ten fields throws here.
            String jm=hasil2[i].split("\\`")[1]+"("+hasil2[i].split("\\`")[6]+"%)";
            map2.put("jm",jm);
            String jtm=hasil2[i].split("\\`")[2]+"("+hasil2[i].split("\\`")[7]+"%)";
            map2.put("jtm",jtm);
            String jts=hasil2[i].split("\\`")[3]+"("+hasil2[i].split("\\`")[8]+"%)";
            map2.put("jts",jts);
            String ji=hasil2[i].split("\\`")[4]+"("+hasil2[i].split("\\`")[9]+"%)";
            map2.put("ji",ji);
            mylist.add(map2);
        }
        // If building the adapter throws, the error is ignored and the list keeps its previous
        // adapter.
        try {
            adapter = new SimpleAdapter(Data_Rekap.this, mylist, R.layout.row_absensi_rekap,
                    new String[]{"nmsek","jmhari","jm","jtm","jts","ji"}, new int[]{R.id.nmsek,R.id.jmhari, R.id.jm, R.id.jtm, R.id.jts, R.id.ji});
            lv.setAdapter(adapter);
        }catch (Exception ex){}
    }
    /**
     * Only connected mobile or Wi-Fi networks count; any other network type returns false.
     */
    public Boolean getinet() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        NetworkInfo netInfo2 = cm.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        if (netInfo2 != null && netInfo2.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }
    /**
     * Fills the district spinner from Get_Kecamatan. It runs at start and again from fRefresh when
     * no district is selected.
     */
    public void fget_Kec() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);
        client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Get_Kecamatan",
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        hasil= new String[response.split("\\|").length];
                        hasil = response.split("\\|");
                        if (hasil.length < 2) { onFailure(statusCode, headers, response, null); return; } // not the service's reply
                        // A "false" second field leaves the spinner as it was, so fRefresh keeps
                        // asking for another try.
                        if (hasil[1].equals("false")){
                            globalvar.finfo("Data Kecamatan","Tidak ditemukan data kecamatan.",Data_Rekap.this);
                        }else
                        {
                            List < String > list = new ArrayList < String > ();
                            // Users of type "Admin Kecamatan" get only their own district from
                            // globalvar.adm_kec, so the server list is not used.
                            if (globalvar.user_jenis_user.equals("Admin Kecamatan")) {
                                list.add("Kec. " + globalvar.adm_kec);
                            }else {
                                list.add("Semua Kecamatan");
                                // Overwrites the shared hasil with the '~' parts of the second
                                // field.
                                hasil=hasil[1].split("\\~");
                                // Skips the first and last '~' parts, e.g. parts [p0, p1, p2, p3]
                                // add only p1 and p2 after the leading "Semua Kecamatan" entry.
                                for (int i=1;i<hasil.length-1;i++ ){
                                    list.add(hasil[i].toString());
                                }
                            }
                            ArrayAdapter < String > dataAdapter = new ArrayAdapter < String > (Data_Rekap.this, R.layout.row_rekap, list);
                            dataAdapter.setDropDownViewResource(R.layout.row_rekap_cmb);
                            cmbkecamatan.setAdapter(dataAdapter);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                        // Only shows a toast; the spinner stays empty, and fRefresh asks for the
                        // list again on its next call.
                        Toast.makeText(Data_Rekap.this,"Silahkan ulangi lagi...",Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
