package com.garnelor.myapplication;

import android.app.AlertDialog;
import android.database.Cursor;
import android.location.LocationManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnelor.myapplication.database.DataHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class visit extends AppCompatActivity implements OnMapReadyCallback {

    protected Cursor cursor;
    DataHelper dbcenter;
    Boolean ismasuk, ispulang, isfake;
    private GoogleMap mMap;
    Double lat_pos, lng_pos;
    String[] daftar;
    TextView pos;
    Button btnflt;
    Button ap;
    Button am;
    public static String[] hasil;
    SurfaceView sv;
    BarcodeDetector bd;
    CameraSource cs;
    Button btnlokasi;
    View dialogView;
    AlertDialog.Builder dialog;
    LayoutInflater inflater;
    TextView txtmasuk;
    TextView txtpulang;
    Spinner cmbnpsn;
    TextView ttgl;
    int tinggi;
    static double PI_RAD = Math.PI / 180.0;
    /**
     * The instant is taken once, when the activity object is built, so tgl, tgli and no always
     * describe the same moment.
     */
    Date c = Calendar.getInstance().getTime();
    SimpleDateFormat dfo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    SimpleDateFormat dfi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dno = new SimpleDateFormat("yyyyMMddHHmmss");
    String tgl = dfo.format(c);
    String curr_npsn = "";
    DataHelper dbHelper;
    String tgli = dfi.format(c);
    String no = dno.format(c);
    Boolean isarea = false;
    Boolean successgetLoc = false;

    double la;
    double ln;

    //gps operation
    LocationManager locationManager;
    SupportMapFragment mapFragment;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 1000 * 60 * 1 ms is one minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    TextView LocationText;
    TextView txtResult;
    int reqcampermission = 1001;
    String lat;
    String lng;
    Boolean isscan = false;
    String scannpsn = "";
    public Animation animbounce;
    Boolean iscollapse = false;

    // The latitudes are the first and last arguments; the result is the distance
    // in kilometres modulo 1000, multiplied by 1000.
    public double greatCircleInKilometers(double lat1, double long1, double long2, double lat2) {
        // Haversine formula with a mean Earth radius of 6371 km, so bkm is in kilometres. Two
        // points one degree of latitude apart on the same meridian give about 111.19 km.
        double bkm = 6371 * 2 * Math.asin(Math.sqrt(Math.sin(Math.toRadians(lat2 - lat1) / 2) * Math.sin(Math.toRadians(lat2 - lat1) / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(Math.toRadians(long2 - long1) / 2) * Math.sin(Math.toRadians(long2 - long1) / 2)));

        DecimalFormat df = new DecimalFormat("####");
        Double dkm = bkm / 1;

        // "####" rounds to a whole number before parsing, so the string always holds an integer.
        int kilometer = Integer.valueOf(df.format(dkm));
        // Only distances under 1000 km come back whole: 111.19 km returns about 111195, while
        // 1234.5 km wraps to 234500.
        double d1 = dkm % 1000;
        int meter = Integer.valueOf(df.format(d1));
        return d1 * 1000;
    }
}
