package com.garnelor.myapplication;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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
import java.util.Locale;

public class visit extends AppCompatActivity implements OnMapReadyCallback {

    public static String hasil[];
    LocationManager locationManager;
    TextView txtResult, pos, LocationText, txtmasuk, txtpulang;
    Double lat_pos, lng_pos;
    String lat, lng;
    String curr_npsn = "";
    Boolean isfake;
    SupportMapFragment mapFragment;

    Date c = Calendar.getInstance().getTime();
    SimpleDateFormat dfo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    String tgl = dfo.format(c);

    SimpleDateFormat dfi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String tgli = dfi.format(c);
    SimpleDateFormat dno = new SimpleDateFormat("yyyyMMddHHmmss");
    String no = dno.format(c);

    Boolean successgetLoc = false;

    // Reaches the Camera held privately by CameraSource through reflection to set its focus mode.
    private static boolean cameraFocus(
            @NonNull CameraSource cameraSource,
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

    private void getLocation() {

        try {
            Boolean isconnect = getinet();
            if (!isconnect.equals(true)) {
                LocationText.setText("Maaf...\n Anda tidak terhubung dengan internet");
                return;
            }
            LocationText.setText("Anda terhubung dengan koneksi internet");
            pos.setText("Please Wait...\n" + "On Generating your location");

            // Get Location Manager and check for GPS & Network location services
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Is GPS Enabled
            boolean isgpsOn = false, isNetworkOn = false;

            try {
                isgpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
            }

            // Is Network Enabled
            try {
                isNetworkOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
            }

            Toast.makeText(visit.this, "GPS : " + isgpsOn + " / NETWORK : " + isNetworkOn, Toast.LENGTH_LONG).show();

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 50,
                    1, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            try {
                                if (location.isFromMockProvider()) {
                                    isfake = true;
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses kunjungan.\nTerima Kasih...");
                                    Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    isfake = false;
                                }
                            } catch (Exception ex) {
                                pos.setText("Fake GPS");
                                isfake = true;
                                Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_LONG).show();
                                return;
                            }

                            pos.setText("Lokasi GPS Hardware : \n Latitude: " + location.getLatitude() + "\n Longitude: " + location.getLongitude());
                            lat = Double.toString(location.getLatitude());
                            lat_pos = location.getLatitude();
                            lng_pos = location.getLongitude();
                            lng = Double.toString(location.getLongitude());

                            Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
                            try {
                                gcd.getFromLocation(location.getLatitude(),
                                        location.getLongitude(), 1);
                                mapFragment.getMapAsync(visit.this);
                                successgetLoc = true;
                                Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                globalvar.finfo("Error Get Location",e.getMessage(), visit.this);
                            }
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                            Toast.makeText(getApplicationContext(), "Please Enable GPS and Internet / " + provider,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onStatusChanged(String provider,
                                                    int status, Bundle extras) {

                        }
                    });

            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    60000, 10,
                    new LocationListener() {

                        @Override
                        public void onLocationChanged(Location location) {
                            try {
                                if (location.isFromMockProvider()) {
                                    isfake = true;
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses kunjungan.\nTerima Kasih...");
                                    Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    isfake = false;
                                }
                            } catch (Exception ex) {
                                pos.setText("Fake GPS");
                                isfake = true;
                                Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_LONG).show();
                                return;
                            }

                            if (successgetLoc == true) {
                                return;
                            }
                            pos.setText("Lokasi GPS Hardware : \n Latitude: " + location.getLatitude() + "\n Longitude: " + location.getLongitude());
                            Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_SHORT).show();

                            lat = Double.toString(location.getLatitude());
                            lat_pos = location.getLatitude();
                            lng_pos = location.getLongitude();
                            lng = Double.toString(location.getLongitude());

                            Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
                            try {
                                gcd.getFromLocation(location.getLatitude(),
                                        location.getLongitude(), 1);
                                mapFragment.getMapAsync(visit.this);
                                successgetLoc = true;
                                Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                globalvar.finfo("Error Get Location",e.getMessage(), visit.this);
                            }
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                            Toast.makeText(getApplicationContext(), "Please Enable GPS and Internet / " + provider,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onStatusChanged(String provider, int status,
                                                    Bundle extras) {
                        }
                    });

        } catch (SecurityException se) {
            txtResult.setText("Error : Pastikan terdapat koneksi internet dan Aktifkan GPS pada Smartphone Anda. \n" + se.getMessage());
        }
    }

    protected Cursor cursor;
    DataHelper dbHelper;
    DataHelper dbcenter;
    String[] daftar;

    public void FGet_Absen() {
        SQLiteDatabase db = dbcenter.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM m3_supervisi WHERE tgl_waktu like ? and npsn_etc=?",
                new String[]{"%" + tgl.substring(0, 10) + "%", String.valueOf(curr_npsn)});

        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        txtmasuk.setText("Visit In :");
        txtpulang.setText("Visit Out :");
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            if (cursor.getString(6).toString().equals("true")) {
                txtmasuk.setText("Visit Masuk :" + cursor.getString(3).toString() + " / " + cursor.getString(5).toString());
            } else {
                txtpulang.setText("Visit Pulang :" + cursor.getString(3).toString() + " / " + cursor.getString(5).toString());

            }
        }
    }

    public void FAbsen_Masuk() {
        FPush_Absen(true);
    }

    public void FAbsen_Pulang() {
        if (getinet().equals(true)) {
            FPush_Absen(false);
        } else {
            LocationText.setText("Maaf, Anda tidak terhubung koneksi internet");
        }

    }

    private Boolean FPush_Absen(final Boolean ismasuk) {
        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        client.setConnectTimeout(30000);
        client.setResponseTimeout(30000);

        final String user_id = globalvar.user_id;

        c = Calendar.getInstance().getTime();

        tgl = dfo.format(c);
        tgli = dfi.format(c);
        no = dno.format(c);

        SQLiteDatabase db = dbcenter.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM m3_supervisi WHERE tgl_waktu like ? and npsn_etc=?",
                new String[]{"%" + tgl.substring(0, 10) + "%", String.valueOf(curr_npsn)});

        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();

        Boolean fs = false;
        if (cursor.getCount() == 0) {
            dbHelper.getWritableDatabase().execSQL("insert into m3_supervisi(no, npsn,npsn_etc,tgl_waktu,status,isupload,ismasuk) values(?,?,?,?,0,'pending',?)",
                    new Object[]{Long.parseLong(no), String.valueOf(globalvar.user_idsekolah), String.valueOf(curr_npsn), tgl, String.valueOf(ismasuk)});

            if (ismasuk) {
                globalvar.finfo("OmDikin", "Kunjungan masuk berhasil disimpan.", this);
            } else {
                globalvar.finfo("OmDikin", "Kunjungan selesai berhasil disimpan.", this);
            }

            client.get("http://school-service.example/ATSys/Service1.asmx/Insert_Supervisi_Mobile?npsn="
                            + globalvar.user_idsekolah + "&npsn_etc=" + curr_npsn + "&uuser=" + user_id + "&ismasuk=" + ismasuk + "&nama=" + globalvar.user_nama
                            + "&versi=" + getString(R.string.versi)
                            + "&tgl=" + tgl,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String response) {
                            visit.hasil = new String[response.split("\\|").length - 1];
                            hasil = response.split("\\|");
                            LocationText.setText(hasil[1].split("\\~")[1]);
                            globalvar.pdclose.dismiss();
                            if (LocationText.getText().toString().contains("Sukses") || LocationText.getText().toString().contains("Data sudah ada")) {
                                SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

                                String strdate = mdformat.format(Calendar.getInstance().getTime());

                                if (ismasuk) {
                                    txtmasuk.setText("Status Visit In : " + strdate.toString());
                                } else {
                                    txtpulang.setText("Status Visit Out : " + strdate.toString());
                                }

                                tgl = dfo.format(c);
                                no = dno.format(c);
                                dbcenter.getReadableDatabase().execSQL("update m3_supervisi set isupload='uploaded' where no=" + no);
                            } else {
                                globalvar.pdclose.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String errorResponse, Throwable e) {
                            globalvar.pdclose.dismiss();
                        }
                    });


            FGet_Absen();
            fs = true;
        } else {

            db = dbcenter.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM m3_supervisi WHERE tgl_waktu like ? and npsn_etc=? and ismasuk=?",
                    new String[]{"%" + tgl.substring(0, 10) + "%", String.valueOf(curr_npsn), ismasuk.toString()});

            daftar = new String[cursor.getCount()];
            cursor.moveToFirst();

            if (cursor.getCount() == 0) {
                dbHelper.getWritableDatabase().execSQL("insert into m3_supervisi(no, npsn,npsn_etc,tgl_waktu,status,isupload,ismasuk) values(?,?,?,?,0,'pending',?)",
                        new Object[]{Long.parseLong(no), String.valueOf(globalvar.user_idsekolah), String.valueOf(curr_npsn), tgl, String.valueOf(ismasuk)});
                if (ismasuk) {
                    globalvar.finfo("OmDikin", "Kunjungan masuk berhasil disimpan.", this);

                } else {
                    globalvar.finfo("OmDikin", "Kunjungan selesai berhasil disimpan.", this);

                }
            } else {
                globalvar.finfo("OmDikin", "Kunjungan masuk dan selesai sudah tersimpan.", this);

            }

            client.get("http://school-service.example/ATSys/Service1.asmx/Insert_Supervisi_Mobile?npsn="
                            + globalvar.user_idsekolah + "&npsn_etc=" + curr_npsn + "&uuser=" + user_id + "&ismasuk=" + ismasuk + "&nama=" + globalvar.user_nama
                            + "&versi=" + getString(R.string.versi)
                            + "&tgl=" + tgl,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String response) {
                            hasil = new String[response.split("\\|").length - 1];
                            hasil = response.split("\\|");
                            LocationText.setText(hasil[1].split("\\~")[1]);

                            globalvar.pdclose.dismiss();
                            if (LocationText.getText().toString().contains("Sukses") || LocationText.getText().toString().contains("Data sudah ada")) {
                                SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

                                String strdate = mdformat.format(Calendar.getInstance().getTime());

                                if (ismasuk) {
                                    txtmasuk.setText("Status Visit In : " + strdate.toString());
                                } else {
                                    txtpulang.setText("Status Visit Out : " + strdate.toString());
                                }

                                tgl = dfo.format(c);
                                no = dno.format(c);
                                dbcenter.getReadableDatabase().execSQL("update m3_supervisi set isupload='uploaded' where no=" + no);
                            } else {
                                globalvar.pdclose.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String errorResponse, Throwable e) {
                            globalvar.pdclose.dismiss();

                        }
                    });


            FGet_Absen();
            fs = false;
        }
        return false;
    }

    public Boolean getinet() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // network type 0 is mobile data, 1 is wifi; either may be missing on a device
        NetworkInfo mobileInfo = connec.getNetworkInfo(0);
        NetworkInfo wifiInfo = connec.getNetworkInfo(1);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else {
            return false;
        }
    }
}
