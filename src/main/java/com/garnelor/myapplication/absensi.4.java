package com.garnelor.myapplication;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnelor.myapplication.database.DataHelper;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class absensi extends AppCompatActivity implements OnMapReadyCallback {

    protected Cursor cursor;
    DataHelper dbHelper;
    LinearLayout ll;
    TextView txtupload;
    String tgl = dfo.format(c);
    public static String[] hasil;
    int ci = 0;
    DataHelper dbcenter;
    Boolean isbusy = false;
    TextView txtprogress;
    private ProgressBar progressBar;
    private int progressStatus = 0;

    public void loopdata() {
        cursor.moveToPosition(ci);
        String tgl_pr = cursor.getString(7).toString();

        // yyyy-MM-dd HH:mm -> dd-MM-yyyy HH:mm
        String tgl_ = tgl_pr.split("\\ ")[0].split("\\-")[2] + "-" + tgl_pr.split("\\-")[1] + "-" + tgl_pr.split("\\-")[0] + " " + tgl_pr.split("\\ ")[1];
        // Mengirim absen
        FPush_Absen(cursor.getString(0).toString(),
                cursor.getString(1).toString(),
                cursor.getString(2).toString(),
                cursor.getString(3).toString(),
                cursor.getString(4).toString(),
                cursor.getString(5).toString(),
                cursor.getString(6).toString(),
                tgl_,
                cursor.getString(8).toString(),
                cursor.getString(9).toString(),
                cursor.getString(10).toString());

        progressStatus++;
        txtprogress.setText(progressStatus + " dari " + cursor.getCount());
        progressBar.setProgress(progressStatus);
    }

    private Boolean FPush_Absen(final String nomor, String nama, String npsn_etc, String ismasuk,
                                String lat, String lng, String catatan, String tgl, String jam,
                                String imei, final String isarea) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);
        String user_id = globalvar.user_id;

        String url = "http://pendidikan.malangkab.go.id/ATSys/Service1.asmx/Insert_Absensi_Mobile_Upload";
        RequestParams params = new RequestParams();
        params.put("nomor", nomor);
        params.put("npsn", String.valueOf(globalvar.user_idsekolah));
        params.put("uuser", String.valueOf(user_id));
        params.put("ismasuk", ismasuk);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("shift", globalvar.j_shift.toString());
        params.put("tgl", tgl);
        params.put("imei", imei);
        params.put("isarea", isarea);
        params.put("nama", String.valueOf(globalvar.user_nama));
        params.put("versi", getString(R.string.versi));


        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hasil = new String[responseString.split("\\|").length - 1];
                hasil = responseString.split("\\|");
                if (hasil[1].split("\\~")[1].contains("Sukses") || (hasil[1].split("\\~")[1].contains("sudah"))) {
                    new SimpleDateFormat("dd-MM-yyyy HH:mm").format(Calendar.getInstance().getTime());
                    db.execSQL("update absensi set isupload='uploaded' where no=" + nomor);
                }
                ci = ci + 1;
                if (ci < cursor.getCount()) {
                    loopdata();
                } else {
                    ci = 0;
                    uploadvisit();
                    globalvar.pdclose.dismiss();
                    RefreshList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ci = ci + 1;
                if (ci < cursor.getCount()) {
                    loopdata();
                } else {
                    ci = 0;
                    RefreshList();
                    uploadvisit();
                }
            }
        });
        return false;
    }

    // UPLOAD KUNJUNGAN SUPERVISOR
    String[] daftar;

    public void uploadvisit() {
        cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM m3_supervisi WHERE isupload='pending'", null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        ci = 0;

        if (cursor.getCount() > 0) {
            globalvar.Fmsg_loadingclose(absensi.this);

            progressStatus = 0;
            txtprogress.setText("0 dari " + cursor.getCount());
            progressBar.setProgress(progressStatus);
            ll.setVisibility(View.VISIBLE);
            txtupload.setText("Jumlah Kunjungan (menunggu) : " + cursor.getCount());

            loopdatavisit();
        } else {
            ll.setVisibility(View.GONE);
            isbusy = false;

        }
    }

    public void loopdatavisit() {
        cursor.moveToPosition(ci);

        String tgl = cursor.getString(3).toString();
        tgl = tgl.split("\\ ")[0].split("\\-")[2] + "-" +
                tgl.split("\\-")[1] + "-" +
                tgl.split("\\-")[0] + " " +
                tgl.split("\\ ")[1];

        FPush_Visit(cursor.getString(0).toString(), //nomor
                cursor.getString(1).toString(),//nama
                cursor.getString(2).toString(),//npsn_etc
                absensi.this.tgl, //tgl
                cursor.getString(4).toString(),//catatan
                cursor.getString(5).toString(),//keterangan
                cursor.getString(6).toString()//ismasuk
        );

        progressStatus++;
        txtprogress.setText(progressStatus + " dari " + cursor.getCount());
        progressBar.setProgress(progressStatus);
    }

    private Boolean FPush_Visit(final String nomor, String nama, String npsn_etc, String tanggal, String
            catatan, String keterangan, String ismasuk) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);
        String user_id = globalvar.user_id;

        String url = "http://pendidikan.malangkab.go.id/ATSys/Service1.asmx/Insert_Supervisi_Mobile";
        RequestParams params = new RequestParams();
        params.put("npsn", String.valueOf(globalvar.user_idsekolah));
        params.put("npsn_etc", npsn_etc);
        params.put("uuser", String.valueOf(user_id));
        params.put("ismasuk", ismasuk);
        params.put("nama", String.valueOf(globalvar.user_nama));
        params.put("versi", getString(R.string.versi));
        params.put("tgl", tanggal);

        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hasil = new String[responseString.split("\\|").length - 1];
                hasil = responseString.split("\\|");
                if (hasil[1].split("\\~")[1].contains("Sukses") || (hasil[1].split("\\~")[1].contains("sudah"))) {
                    new SimpleDateFormat("dd-MM-yyyy HH:mm").format(Calendar.getInstance().getTime());
                    db.execSQL("update m3_supervisi set isupload='uploaded' where no=" + nomor);
                }
                ci = ci + 1;
                if (ci < cursor.getCount()) {
                    loopdatavisit();
                } else {
                    globalvar.pdclose.dismiss();
                    ci = 0;
                    RefreshList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ci = ci + 1;
                if (ci < cursor.getCount()) {
                    loopdatavisit();
                } else {
                    ci = 0;
                    RefreshList();
                }
            }
        });
        return false;
    }

    public final boolean Timezone(final Context context) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0)
                : android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0)) == 1;
    }

}
