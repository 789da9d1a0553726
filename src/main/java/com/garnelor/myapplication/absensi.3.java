package com.garnelor.myapplication;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.garnelor.myapplication.database.DataHelper;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.vision.CameraSource;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Attendance screen: records check-in and check-out, tracks the device
 * location and uploads the records still pending.
 */
public class absensi extends AppCompatActivity
        implements OnMapReadyCallback {

    DataHelper dbHelper, dbcenter;
    protected Cursor cursor;
    TextView txtResult;
    TextView txtupload;
    private ProgressBar progressBar;
    private int progressStatus = 0;
    TextView txtprogress;
    LinearLayout ll;
    Date c = Calendar.getInstance().getTime();
    SimpleDateFormat dfo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    SimpleDateFormat dfi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dno = new SimpleDateFormat("yyyyMMddHHmmss");
    String tgl = dfo.format(c), tgli=dfi.format(c), no = dno.format(c);
    String lat, lng;
    LocationManager locationManager;
    Double lat_pos, lng_pos;
    TextView pos;
    TextView LocationText;
    Switch jgsm,jgps;
    TextView txtmasuk;
    SupportMapFragment mapFragment;
    Boolean  isarea=false,successgetLoc=false;
    String[] daftar;
    int ci=0;
    Boolean isbusy=false;

    // Sets the focus mode on the Camera object that CameraSource keeps in a private field.
    private static boolean cameraFocus(@NonNull CameraSource cameraSource,
                                       @NonNull String focusMode) {
        Field[] declaredFields = CameraSource.class.getDeclaredFields();

        for (Field field : declaredFields) {
            if (field.getType() == Camera.class) {
                field.setAccessible(true);
                try {
                    Camera camera = (Camera) field.get(cameraSource);
                    if (camera != null) {
                        Camera.Parameters params = camera.getParameters();
                        params.setFocusMode(focusMode);
                        camera.setParameters(params);
                        return true;
                    }

                    return false;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                break;
            }
        }

        return false;
    }
    Boolean isfake;
    private void getLocation() {
        try {
            if(getinet().equals(true)){

                LocationText.setText("Anda terhubung dengan koneksi internet");
            }
            else{
                LocationText.setText("Maaf...\n Anda tidak terhubung dengan internet");
                return;
            }
            pos.setText("Please Wait...\nOn Generating your location");
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean a=false,b=false;

            try {
                a = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }catch (Exception ex){}
            try {
                b = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }catch (Exception ex){}

            String gpsStatus="Tidak Tersedia",gsmStatus="Tidak Tersedia";
            if(a){
                gpsStatus="Tersedia";
            }else{
                gpsStatus="Tidak Tersedia";
            }
            if(b){
                gsmStatus="Tersedia";
            }else{
                gsmStatus="Tidak Tersedia";
            }
            if(this.jgsm.isChecked() && this.jgps.isChecked()){
                this.txtmasuk.setText("Hardware GPS : "+gpsStatus+"\nJaringan GSM : "+gsmStatus);
            }else if(this.jgsm.isChecked() && !this.jgps.isChecked()){
                this.txtmasuk.setText("Jaringan GSM : "+gsmStatus);
            }else if(this.jgps.isChecked() && !this.jgsm.isChecked()){
                this.txtmasuk.setText("Jaringan GPS : "+gpsStatus);

            }else if(!this.jgsm.isChecked() && !this.jgps.isChecked()){
                this.txtmasuk.setText("Mohon untuk memilih jaringan GPS,GSM atau keduanya.");
                return;
            }


            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    50, 20, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location loc) {
                            try {
                                if (loc.isFromMockProvider()) {
                                    isfake = true;
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                    Toast.makeText(absensi.this, pos.getText(),
                                            Toast.LENGTH_LONG).show();
                                    return;
                                } else
                                    isfake = false;
                            } catch (Exception ex) {
                                pos.setText("Fake GPS");
                                isfake = true;
                                Toast.makeText(absensi.this, pos.getText(),
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                            pos.setText("Lokasi Anda : " + "\n Latitude: " + loc.getLatitude() + "\n Longitude: " + loc.getLongitude());
                            lat = Double.toString(loc.getLatitude());
                            lat_pos = loc.getLatitude();
                            lng_pos = loc.getLongitude();

                            lng = Double.toString(loc.getLongitude());

                            try {
                                if (jgsm.isChecked() && jgps.isChecked()) {
                                    mapFragment.getMapAsync(absensi.this);
                                    successgetLoc = true;
                                } else if (jgsm.isChecked()) {
                                    mapFragment.getMapAsync(absensi.this);
                                    successgetLoc = true;
                                } else {
                                    successgetLoc = false;
                                }
                            } catch (Exception ex) {
                                globalvar.finfo("Error Get Location", ex.getMessage(), absensi.this);
                            }
                        }

                        @Override
                        public void onProviderDisabled(String s) {
                            Toast.makeText(getApplicationContext(),
                                    "Mohon untuk mengaktifkan 'Lokasi' pada perangkat smartphone anda / "+s, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProviderEnabled(String s) {

                        }

                        @Override
                        public void onStatusChanged(String s, int i, Bundle bundle) {

                        }
                    });
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    60 * 1000, 10, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location loc) {
                            try {
                                if (loc.isFromMockProvider()) {
                                    isfake = true;
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                    Toast.makeText(absensi.this, pos.getText(),
                                            Toast.LENGTH_LONG).show();
                                    return;
                                } else
                                    isfake = false;
                            } catch (Exception ex) {
                                pos.setText("Fake GPS");
                                isfake = true;
                                Toast.makeText(absensi.this, pos.getText(),
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                            pos.setText("Lokasi GPS Hp : " + "\n Lat: " + loc.getLatitude() + "\n Lng: " + loc.getLongitude());
                            lat = Double.toString(loc.getLatitude());
                            lat_pos = loc.getLatitude();
                            lng_pos = loc.getLongitude();
                            lng = Double.toString(loc.getLongitude());

                            try {
                                if (jgsm.isChecked() && jgps.isChecked()) {
                                    mapFragment.getMapAsync(absensi.this);
                                    successgetLoc = true;
                                    Toast.makeText(absensi.this, pos.getText(),
                                            Toast.LENGTH_SHORT).show();
                                } else if (jgps.isChecked()) {
                                    mapFragment.getMapAsync(absensi.this);
                                    successgetLoc = true;
                                    Toast.makeText(absensi.this, pos.getText(),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    successgetLoc = false;
                                }
                            } catch (Exception ex) {
                                globalvar.finfo("Error Get Location", ex.getMessage(), absensi.this);
                            }
                        }
                        @Override
                        public void onProviderDisabled(String s) {
                            Toast.makeText(getApplicationContext(),
                                    "Mohon untuk mengktifkan lokasi dan internet smartphone Anda / "+s, Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onProviderEnabled(String s) {}
                        @Override
                        public void onStatusChanged(String s, int i, Bundle bundle) {}
                    });

        } catch (SecurityException e) {
            txtResult.setText("Error : Pastikan terdapat koneksi internet dan Aktifkan GPS pada Smartphone Anda. \n" + e.getMessage());
        }
    }

    public void FGet_Absen() {
        SQLiteDatabase db = dbcenter.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM absensi WHERE tgl like '%" + tgl.substring(0, 10) + "%'", null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int cc = 0; cc < cursor.getCount(); cc++) {
            cursor.moveToPosition(cc);
            cursor.getString(3).toString().equals("true");
        }


    }

    public void FAbsen_Masuk() {

        FPush_Absen(true);
    }

    public void FAbsen_Pulang() {
        if(getinet().equals(true)){
            FPush_Absen(false);
        }else {
            LocationText.setText("Maaf, Anda tidak terhubung koneksi internet");
        }
    }
    public static String hasil[];
    private Boolean FPush_Absen(final Boolean ismasuk) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);
        String uuser = globalvar.user_id;
        c = Calendar.getInstance().getTime();
        tgl = dfo.format(c);
        tgli=dfi.format(c);
        no = dno.format(c);
        SQLiteDatabase db = dbcenter.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM absensi WHERE tgl like '%" + tgl.substring(0, 10) + "%'", null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        final Boolean isupload=false;
        no = dno.format(c);
        if (cursor.getCount() == 0) {
            if (ismasuk) {
                dbHelper.getWritableDatabase()
                        .execSQL("insert into absensi(no, npsn,uuser,ismasuk,lat,lng,shift,tgl,isupload,imei,isarea) values(?,?,?,?,?,?,?,?,'pending',?,?)",
                                new Object[]{Long.valueOf(no), String.valueOf(globalvar.user_idsekolah), String.valueOf(globalvar.user_id), ismasuk.toString(),
                                        String.valueOf(lat), String.valueOf(lng), globalvar.j_shift.toString(), tgl, String.valueOf(globalvar.user_currdevice1), String.valueOf(isarea)});
                globalvar.finfo("OmDikin", "Absensi masuk berhasil disimpan pada (" + tgl + ")", absensi.this);
            } else {
                dbHelper.getWritableDatabase()
                        .execSQL("insert into absensi(no, npsn,uuser,ismasuk,lat,lng,shift,tgl,isupload,imei,isarea) values(?,?,?,?,?,?,?,?,'pending',?,?)",
                                new Object[]{Long.valueOf(no), String.valueOf(globalvar.user_idsekolah), String.valueOf(globalvar.user_id), ismasuk.toString(),
                                        String.valueOf(lat), String.valueOf(lng), globalvar.j_shift.toString(), tgl, String.valueOf(globalvar.user_currdevice1), String.valueOf(isarea)});
                globalvar.finfo("OmDikin", "Absensi pulang berhasil disimpan pada (" + tgl + ")", absensi.this);

            }
            String tm_absen = "";
            tm_absen = tgl.toString().split("\\ ")[0].split("\\-")[2] + "-" + tgl.toString().split("\\-")[1] + "-" + tgl.split("\\-")[0] + " " + tgl.toString().split("\\ ")[1];
            client.get("http://attendance.example/ATSys/Service1.asmx/Insert_Absensi_Mobile?npsn=" + globalvar.user_idsekolah + "&uuser=" + uuser + "&ismasuk=" + ismasuk + "&lat=" + lat + "&lng=" + lng + "&shift=" + globalvar.j_shift.toString() + "&nama=" + globalvar.user_nama + "&versi=" + getString(R.string.versi), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    hasil = new String[responseString.split("\\|").length - 1];
                    hasil = responseString.split("\\|");
                    LocationText.setText(hasil[1].split("\\~")[1]);
                    if (LocationText.getText().toString().contains("Sukses")) {
                        SimpleDateFormat dno = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        dno.format(Calendar.getInstance().getTime());
                        tgl = dfo.format(c);
                        dbcenter.getReadableDatabase()
                                .execSQL("update absensi set isupload='uploaded' where no=" + no);
                        globalvar.finfo("Presensi", "Presensi anda telah berhasil dikirim ke server.", absensi.this);
                    }else if(LocationText.getText().toString().contains("sudah")){
                        globalvar.finfo("Presensi","Presensi anda sudah terekam pada server.",absensi.this);
                    }else if(LocationText.getText().toString().contains("custome ")){
                        globalvar.finfo("Presensi",LocationText.getText().toString().replace("custome ",""),absensi.this);

                    }else if(LocationText.getText().toString().contains("Silahkan")){
                        globalvar.finfo("Presensi","Silahkan update aplikasi versi terbaru di Google Playstore.",absensi.this);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.attendance"));
                        startActivity(browserIntent);
                    }else {
                        globalvar.finfo("Presensi","Mohon untuk upload ulang presensi diwaktu lain.",absensi.this);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    globalvar.finfo("Presensi","Mohon untuk upload ulang presensi diwaktu lain.",absensi.this);
                }
            });

            FGet_Absen();
        } else {
            cursor = db.rawQuery("SELECT * FROM absensi WHERE tgl like '%" + tgl.substring(0, 10) + "%' and ismasuk='" + ismasuk.toString() + "'", null);
            daftar = new String[cursor.getCount()];
            cursor.moveToFirst();
            if (cursor.getCount() == 0) {
                dbHelper.getWritableDatabase()
                        .execSQL("insert into absensi(no, npsn,uuser,ismasuk,lat,lng,shift,tgl,isupload,imei,isarea) values(?,?,?,?,?,?,?,?,'pending',?,?)",
                                new Object[]{Long.valueOf(no), String.valueOf(globalvar.user_idsekolah), String.valueOf(globalvar.user_id), ismasuk.toString(),
                                        String.valueOf(lat), String.valueOf(lng), globalvar.j_shift.toString(), tgl, String.valueOf(globalvar.user_currdevice1), String.valueOf(isarea)});
                if (ismasuk)
                    globalvar.finfo("OmDikin", "Absensi masuk berhasil disimpan pada (" + tgl + ")", absensi.this);
                else
                    globalvar.finfo("OmDikin", "Absensi pulang berhasil disimpan pada (" + tgl + ")", absensi.this);

                String tm_absen = "";
                tm_absen = tgl.toString().split("\\ ")[0].split("\\-")[2] + "-" + tgl.toString().split("\\-")[1] + "-" + tgl.split("\\-")[0] + " " + tgl.toString().split("\\ ")[1];
                client.get("http://attendance.example/ATSys/Service1.asmx/Insert_Absensi_Mobile?npsn=" + globalvar.user_idsekolah + "&uuser=" + uuser + "&ismasuk=" + ismasuk + "&lat=" + lat + "&lng=" + lng + "&shift=" + globalvar.j_shift.toString() + "&nama=" + globalvar.user_nama + "&versi=" + getString(R.string.versi), new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        hasil = new String[responseString.split("\\|").length - 1];
                        hasil = responseString.split("\\|");
                        LocationText.setText(hasil[1].split("\\~")[1]);
                        if (LocationText.getText().toString().contains("Sukses")) {
                            SimpleDateFormat dno = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                            dno.format(Calendar.getInstance().getTime());
                            tgl = dfo.format(c);
                            dbcenter.getReadableDatabase()
                                    .execSQL("update absensi set isupload='uploaded' where no=" + no);
                            globalvar.finfo("Presensi", "Presensi anda telah berhasil dikirim ke server.", absensi.this);

                        }else if(LocationText.getText().toString().contains("sudah")){
                            globalvar.finfo("Presensi","Presensi anda sudah terekam pada server.",absensi.this);
                        }else if(LocationText.getText().toString().contains("custome ")){
                            globalvar.finfo("Presensi",LocationText.getText().toString().replace("custome ",""),absensi.this);
                        }else if(LocationText.getText().toString().contains("Silahkan")){
                            globalvar.finfo("Presensi","Silahkan update aplikasi terbaru di Google Playstore.",absensi.this);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.attendance"));
                            startActivity(browserIntent);
                        }else {
                            globalvar.finfo("Presensi","Mohon untuk upload ulang presensi diwaktu lain.",absensi.this);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        globalvar.finfo("Presensi","Mohon untuk upload ulang presensi diwaktu lain.",absensi.this);
                    }
                });


                FGet_Absen();
            } else {
                if (ismasuk)
                    globalvar.finfo("OmDikin", "Anda sudah melakukan absen masuk hari ini pada (" + cursor.getString(7).toString() + ")", absensi.this);
                else
                    globalvar.finfo("OmDikin", "Anda sudah melakukan absen pulang hari ini pada (" + cursor.getString(7).toString() + ")", absensi.this);
            }
        }
        return false;
    }
    public Boolean getinet(){
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    public void RefreshList() {
        int jml = 0;
        ci=0;
        SQLiteDatabase db = dbcenter.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM absensi WHERE isupload='pending'", null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        ci=0;
        txtupload.setText("Jumlah Absen (menunggu) : " + cursor.getCount());

        progressStatus = 0;
        jml = cursor.getCount();
        progressBar.setProgress(progressStatus);
        if(globalvar.user_jenis_user.equals("Pengawas")){
            db = dbcenter.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM m3_supervisi WHERE isupload='pending'", null);
            daftar = new String[cursor.getCount()];
            jml+=cursor.getCount();
            txtupload.setText(txtupload.getText()+"\nJumlah Kunjungan (menunggu) : " + cursor.getCount());
        }
        if(jml>0){
            ll.setVisibility(View.VISIBLE);
        }else{
            ll.setVisibility(View.GONE);
        }
        txtprogress.setText("0/" + jml);
    }
    public void upload(){
        SQLiteDatabase db = dbcenter.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM absensi WHERE isupload='pending'", null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        ci=0;
        Toast.makeText(absensi.this,"jml pending : "+cursor.getCount(),Toast.LENGTH_SHORT).show();
        if(cursor.getCount()>0){
            globalvar.Fmsg_loadingclose(this);
            progressStatus = 0;
            ll.setVisibility(View.VISIBLE);
            txtprogress.setText("0/" + cursor.getCount());
            progressBar.setProgress(progressStatus);
            isbusy=true;
            loopdata();
        }else{
            ll.setVisibility(View.GONE);
            uploadvisit();
        }
    }

}
