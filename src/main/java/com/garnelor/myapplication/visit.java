/*
 * Records the start and end of a visit to a school point. Location listeners fill the shared
 * fields lat, lng, lat_pos and lng_pos, and each accepted reading asks the map fragment for
 * onMapReady, which runs drawlocation and then FGet_Absen to refresh the in and out labels. The
 * two visit buttons parse those same strings, compare them with one stored point or with numbered
 * points 1 to 100 in globalvar, and leave the matching point in curr_npsn. FPush_Absen then writes
 * a row for curr_npsn into m3_supervisi and sends the same values over HTTP, marking the row
 * uploaded when the reply reports success.
 */
package com.garnelor.myapplication;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnelor.myapplication.database.DataHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Activity that shows a Google map and repaints its overlays in drawlocation. As an
 * OnMapReadyCallback it is the receiver for the GoogleMap instance.
 *
 * <p>Attendance screen for a visit. It reads the device position, checks it against one or more
 * stored school coordinates, and sends an arrival or departure request through FAbsen_Masuk or
 * FAbsen_Pulang. It also runs a barcode scanner in a collapsible camera preview and shows the
 * current position on a map.
 */
public class visit extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Holds the most recent m3_supervisi query. FGet_Absen and FPush_Absen each replace it, so
     * after a push it holds whichever query ran last, usually the one from the FGet_Absen call
     * that ends FPush_Absen.
     */
    protected Cursor cursor;
    /**
     * dbcenter and dbHelper are both built from this activity in onCreate. Reads and the
     * upload-status update go through dbcenter, while the two insert statements in FPush_Absen go
     * through dbHelper.
     */
    DataHelper dbcenter;
    /**
     * FPush_Absen declares a parameter that is also named ismasuk, so inside that method and its
     * response handlers the name means the argument, not this field. Both location listeners write
     * isfake from isFromMockProvider, and the four button paths read it before any request is
     * made. It starts false in onCreate and describes only the latest location reading.
     */
    Boolean ismasuk, ispulang, isfake;
    /**
     * Assigned only in onMapReady. drawlocation calls clear and addCircle on it without a null
     * check, so drawlocation may only run after the map callback has delivered the instance.
     */
    private GoogleMap mMap;
    /**
     * lat_pos: Boxed, and null until assigned. drawlocation unboxes both this and lng_pos, so both must be
     * set before it runs.
     */
    Double lat_pos, lng_pos;
    /**
     * Resized to the row count of each m3_supervisi query in FGet_Absen and FPush_Absen; its
     * elements are left null.
     */
    String[] daftar;
    /**
     * Shows either the coordinates of the latest reading or the mock-location warning. onMapReady
     * uses its current text as the marker title, so the title shows whatever the listener wrote
     * just before it called getMapAsync.
     */
    TextView pos;
    /**
     * Opens and closes the camera preview. Its right-hand icon switches between the up and down
     * drawables so that it matches iscollapse.
     */
    Button btnflt;
    /**
     * ap starts the departure path, which ends in FAbsen_Pulang, and am starts the arrival path,
     * which ends in FAbsen_Masuk. onCreate starts the bounce animation on both.
     */
    Button ap;
    Button am;
    /**
     * Static, so every instance of this activity shares one array. Each successful HTTP reply
     * replaces it with the reply split on the pipe character, and globalvar.fpesan then turns it
     * into the status text.
     */
    public static String[] hasil;
    /**
     * Surface for the CameraSource preview. Its height is driven through globalvar.Azicollapse,
     * with 0 passed to close it and tinggi passed to open it.
     */
    SurfaceView sv;
    BarcodeDetector bd;
    /**
     * Built in onCreate over bd, so every frame the camera delivers goes to bd's processor. It is
     * started in surfaceCreated and stopped in surfaceDestroyed.
     */
    CameraSource cs;
    /**
     * Lets the user run getLocation again, for example after granting the location permission that
     * the first call in onCreate lacked.
     */
    Button btnlokasi;
    View dialogView;
    AlertDialog.Builder dialog;
    LayoutInflater inflater;
    TextView txtmasuk;
    TextView txtpulang;
    Spinner cmbnpsn;
    /**
     * Heading that shows the date, fixed once when onCreate runs.
     */
    TextView ttgl;
    /**
     * Screen height in pixels, read once in onCreate. It is the open height handed to
     * globalvar.Azicollapse; 0 is handed over to close the preview.
     */
    int tinggi;
    /**
     * Degrees-to-radians factor, π/180 ≈ 0.0174533. greatCircleInMeters converts with
     * Math.toRadians instead, which applies the same factor.
     */
    static double PI_RAD = Math.PI / 180.0;
    /**
     * The instant is taken when the activity object is built and again by FPush_Absen, so tgl,
     * tgli and no always describe the same moment.
     */
    Date c = Calendar.getInstance().getTime();
    /**
     * Day-first pattern. The first ten characters of its output are the dd-MM-yyyy date, which
     * FGet_Absen and FPush_Absen wrap in % signs for their LIKE match on tgl_waktu.
     */
    SimpleDateFormat dfo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    /**
     * Year-first form of the same instant, kept in tgli.
     */
    SimpleDateFormat dfi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Fourteen digits with no separators, running from year down to second, so the text fits in a
     * long and grows with time. FPush_Absen parses it with Long.parseLong as the row key no and
     * later matches it in the upload update. Two pushes within the same second produce the same
     * key.
     */
    SimpleDateFormat dno = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * FGet_Absen takes its date from this string only. An activity left open past midnight
     * therefore keeps querying the earlier day until a push refreshes tgl.
     */
    String tgl = dfo.format(c);
    /**
     * The point that the next read or write concerns. drawlocation leaves it at the last point it
     * loops over. Each button press leaves it at the first point within range or, if none is, at
     * the last point tried. FGet_Absen and FPush_Absen both filter npsn_etc by it.
     */
    String curr_npsn = "";
    DataHelper dbHelper;
    /**
     * Refreshed together with tgl and no in FPush_Absen.
     */
    String tgli = dfi.format(c);
    String no = dno.format(c);
    /**
     * Each button press sets it back to false before scanning, so a result from an earlier press
     * never carries over.
     */
    Boolean isarea = false;
    /**
     * Either listener sets it true once getMapAsync has been called without an exception. Nothing
     * in this class sets it back, so from then on the GPS listener stops updating the position
     * while the network listener keeps doing so.
     */
    Boolean successgetLoc = false;

    /**
     * la receives the parsed user_lat string of the point under test and ln the parsed user_lng
     * string. The buttons pass la to greatCircleInMeters as long2 and ln as lat2.
     */
    double la;
    double ln;

    //gps operation
    LocationManager locationManager;
    /**
     * Kept as fields so removeLocationUpdates can unregister the exact instances that getLocation
     * registered. They stay null until the first getLocation call gets past its connectivity
     * check.
     */
    LocationListener netListener, gpsListener;
    /**
     * Found in onCreate before getLocation runs, because the listeners call getMapAsync on it
     * after every accepted reading.
     */
    SupportMapFragment mapFragment;
    /**
     * GPS updates need at least 10 metres of movement and 60000 ms (1000 × 60 × 1) between them.
     * The network request uses 50 ms and 1 metre instead.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    /**
     * Status line for connectivity, range and request results. The HTTP success handlers overwrite
     * it with the server's message.
     */
    TextView LocationText;
    /**
     * Shows the last scanned code. When location registration throws SecurityException, it shows
     * that error text instead.
     */
    TextView txtResult;
    /**
     * Request code passed with the camera permission request in surfaceCreated.
     */
    int reqcampermission = 1001;
    /**
     * Empty until a location reading arrives. The buttons treat an empty lat or lng as no reading
     * yet, and otherwise parse them back with Double.parseDouble. Both must therefore always hold
     * Double.toString output or be empty.
     */
    String lat;
    String lng;
    /**
     * Becomes true after a scan result has been posted to the UI, and false whenever a frame with
     * no barcodes is processed. The false write happens on the detector thread and the true write
     * on the main thread.
     */
    Boolean isscan = false;
    /**
     * Display value of the first barcode in the latest frame that had one.
     */
    String scannpsn = "";
    public Animation animbounce;
    /**
     * False while the preview is closed. The toggle button and the scan handler keep it in step
     * with the last Azicollapse call.
     */
    Boolean iscollapse = false;

    // The latitudes are the first and last arguments; the result is the distance
    // in kilometres multiplied by 1000, i.e. in metres.
    public double greatCircleInMeters(double lat1, double long1, double long2, double lat2) {
        // Haversine formula on a sphere of radius 6371 km: a = sin²(Δlat/2) +
        // cos(lat1)·cos(lat2)·sin²(Δlong/2); 2·asin(√a) is the central angle in radians, and
        // multiplying by 6371 gives kilometres. For two points on the equator 0.001° of longitude
        // apart, sin(Δ/2) ≈ 8.727e-6, the angle is about 1.745e-5 radians and bkm ≈ 0.1112 km.
        double bkm = 6371 * 2 * Math.asin(Math.sqrt(Math.sin(Math.toRadians(lat2 - lat1) / 2) * Math.sin(Math.toRadians(lat2 - lat1) / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(Math.toRadians(long2 - long1) / 2) * Math.sin(Math.toRadians(long2 - long1) / 2)));

        // The pattern has no decimal places, so formatting rounds to whole kilometres with
        // half-even rounding: 0.1112 formats as "0" and 2.5 as "2".
        DecimalFormat df = new DecimalFormat("####");
        // Dividing by 1 leaves the value unchanged and boxes it into a Double.
        Double dkm = bkm / 1;

        // The rounded count is parsed into kilometer. The value returned below is built from dkm,
        // so callers see the unrounded distance.
        int kilometer = Integer.valueOf(df.format(dkm));
        // 111.19 km returns about 111195, and 1234.5 km returns 1234500.
        return dkm * 1000;
    }

    /**
     * Rebuilds every overlay for the current position. It clears the map, then draws one filled
     * circle per stored point, or a single circle plus a red line from the device to that point.
     * Finally it calls FGet_Absen for the curr_npsn it leaves behind. It is called from
     * onMapReady, which adds the position marker after it returns.
     */
    public void drawlocation()
    {
        // The device position is built latitude first from lat_pos and lng_pos. The stored points
        // below are built from their lng string first and their lat string second.
        LatLng tempat_sekarang = new LatLng(lat_pos, lng_pos);
        // clear also removes the marker left by the previous onMapReady. onMapReady adds a new one
        // after this method returns, so each accepted reading leaves one marker on the map.
        mMap.clear();

        // A positive user_jmlnpsn selects the numbered points. Zero or a negative count falls back
        // to the single point in user_lat, user_lng and user_idsekolah.
        if(globalvar.user_jmlnpsn>0)
        {
            // Every pass from i = 0 to 99 replaces this starting value, so it never reaches the
            // map. It is still parsed, though, so user_lng and user_lat must hold numbers even
            // when numbered points are in use; otherwise parseDouble throws and FGet_Absen never
            // runs.
            LatLng Tempat = new LatLng(Double.parseDouble(globalvar.user_lng),Double.parseDouble(globalvar.user_lat));
            // One pass per stored point, with i running from 0 to user_jmlnpsn − 1. Index i reads
            // the fields with suffix i + 1, so a count of 3 draws points 1, 2 and 3.
            for(int i=0;i<globalvar.user_jmlnpsn;i++) {
                // Each case sets curr_npsn as well as the centre. When the loop ends, curr_npsn
                // names the last point drawn, and that is the point FGet_Absen reports.
                switch (i) {
                    case 0:
                        curr_npsn = globalvar.user_npsn1;
                        // The parsed lng string goes in as the LatLng latitude and the lat string
                        // as its longitude. This matches the buttons, which pass ln as lat2 to
                        // greatCircleInMeters. Every case uses the same order.
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng1), Double.parseDouble(globalvar.user_lat1));
                        break;
                    case 1:
                        curr_npsn = globalvar.user_npsn2;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng2), Double.parseDouble(globalvar.user_lat2));
                        break;
                    case 2:
                        curr_npsn = globalvar.user_npsn3;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng3), Double.parseDouble(globalvar.user_lat3));
                        break;
                    case 3:
                        curr_npsn = globalvar.user_npsn4;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng4), Double.parseDouble(globalvar.user_lat4));
                        break;
                    case 4:
                        curr_npsn = globalvar.user_npsn5;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng5), Double.parseDouble(globalvar.user_lat5));
                        break;
                    case 5:
                        curr_npsn = globalvar.user_npsn6;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng6), Double.parseDouble(globalvar.user_lat6));
                        break;
                    case 6:
                        curr_npsn = globalvar.user_npsn7;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng7), Double.parseDouble(globalvar.user_lat7));
                        break;
                    case 7:
                        curr_npsn = globalvar.user_npsn8;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng8), Double.parseDouble(globalvar.user_lat8));
                        break;
                    case 8:
                        curr_npsn = globalvar.user_npsn9;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng9), Double.parseDouble(globalvar.user_lat9));
                        break;
                    case 9:
                        curr_npsn = globalvar.user_npsn10;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng10), Double.parseDouble(globalvar.user_lat10));
                        break;
                    case 10:
                        curr_npsn = globalvar.user_npsn11;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng11), Double.parseDouble(globalvar.user_lat11));
                        break;
                    case 11:
                        curr_npsn = globalvar.user_npsn12;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng12), Double.parseDouble(globalvar.user_lat12));
                        break;
                    case 12:
                        curr_npsn = globalvar.user_npsn13;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng13), Double.parseDouble(globalvar.user_lat13));
                        break;
                    case 13:
                        curr_npsn = globalvar.user_npsn14;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng14), Double.parseDouble(globalvar.user_lat14));
                        break;
                    case 14:
                        curr_npsn = globalvar.user_npsn15;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng15), Double.parseDouble(globalvar.user_lat15));
                        break;
                    case 15:
                        curr_npsn = globalvar.user_npsn16;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng16), Double.parseDouble(globalvar.user_lat16));
                        break;
                    case 16:
                        curr_npsn = globalvar.user_npsn17;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng17), Double.parseDouble(globalvar.user_lat17));
                        break;
                    case 17:
                        curr_npsn = globalvar.user_npsn18;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng18), Double.parseDouble(globalvar.user_lat18));
                        break;
                    case 18:
                        curr_npsn = globalvar.user_npsn19;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng19), Double.parseDouble(globalvar.user_lat19));
                        break;
                    case 19:
                        curr_npsn = globalvar.user_npsn20;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng20), Double.parseDouble(globalvar.user_lat20));
                        break;
                    case 20:
                        curr_npsn = globalvar.user_npsn21;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng21), Double.parseDouble(globalvar.user_lat21));
                        break;
                    case 21:
                        curr_npsn = globalvar.user_npsn22;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng22), Double.parseDouble(globalvar.user_lat22));
                        break;
                    case 22:
                        curr_npsn = globalvar.user_npsn23;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng23), Double.parseDouble(globalvar.user_lat23));
                        break;
                    case 23:
                        curr_npsn = globalvar.user_npsn24;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng24), Double.parseDouble(globalvar.user_lat24));
                        break;
                    case 24:
                        curr_npsn = globalvar.user_npsn25;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng25), Double.parseDouble(globalvar.user_lat25));
                        break;
                    case 25:
                        curr_npsn = globalvar.user_npsn26;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng26), Double.parseDouble(globalvar.user_lat26));
                        break;
                    case 26:
                        curr_npsn = globalvar.user_npsn27;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng27), Double.parseDouble(globalvar.user_lat27));
                        break;
                    case 27:
                        curr_npsn = globalvar.user_npsn28;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng28), Double.parseDouble(globalvar.user_lat28));
                        break;
                    case 28:
                        curr_npsn = globalvar.user_npsn29;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng29), Double.parseDouble(globalvar.user_lat29));
                        break;
                    case 29:
                        curr_npsn = globalvar.user_npsn30;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng30), Double.parseDouble(globalvar.user_lat30));
                        break;
                    case 30:
                        curr_npsn = globalvar.user_npsn31;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng31), Double.parseDouble(globalvar.user_lat31));
                        break;
                    case 31:
                        curr_npsn = globalvar.user_npsn32;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng32), Double.parseDouble(globalvar.user_lat32));
                        break;
                    case 32:
                        curr_npsn = globalvar.user_npsn33;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng33), Double.parseDouble(globalvar.user_lat33));
                        break;
                    case 33:
                        curr_npsn = globalvar.user_npsn34;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng34), Double.parseDouble(globalvar.user_lat34));
                        break;
                    case 34:
                        curr_npsn = globalvar.user_npsn35;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng35), Double.parseDouble(globalvar.user_lat35));
                        break;
                    case 35:
                        curr_npsn = globalvar.user_npsn36;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng36), Double.parseDouble(globalvar.user_lat36));
                        break;
                    case 36:
                        curr_npsn = globalvar.user_npsn37;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng37), Double.parseDouble(globalvar.user_lat37));
                        break;
                    case 37:
                        curr_npsn = globalvar.user_npsn38;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng38), Double.parseDouble(globalvar.user_lat38));
                        break;
                    case 38:
                        curr_npsn = globalvar.user_npsn39;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng39), Double.parseDouble(globalvar.user_lat39));
                        break;
                    case 39:
                        curr_npsn = globalvar.user_npsn40;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng40), Double.parseDouble(globalvar.user_lat40));
                        break;
                    case 40:
                        curr_npsn = globalvar.user_npsn41;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng41), Double.parseDouble(globalvar.user_lat41));
                        break;
                    case 41:
                        curr_npsn = globalvar.user_npsn42;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng42), Double.parseDouble(globalvar.user_lat42));
                        break;
                    case 42:
                        curr_npsn = globalvar.user_npsn43;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng43), Double.parseDouble(globalvar.user_lat43));
                        break;
                    case 43:
                        curr_npsn = globalvar.user_npsn44;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng44), Double.parseDouble(globalvar.user_lat44));
                        break;
                    case 44:
                        curr_npsn = globalvar.user_npsn45;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng45), Double.parseDouble(globalvar.user_lat45));
                        break;
                    case 45:
                        curr_npsn = globalvar.user_npsn46;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng46), Double.parseDouble(globalvar.user_lat46));
                        break;
                    case 46:
                        curr_npsn = globalvar.user_npsn47;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng47), Double.parseDouble(globalvar.user_lat47));
                        break;
                    case 47:
                        curr_npsn = globalvar.user_npsn48;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng48), Double.parseDouble(globalvar.user_lat48));
                        break;
                    case 48:
                        curr_npsn = globalvar.user_npsn49;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng49), Double.parseDouble(globalvar.user_lat49));
                        break;
                    case 49:
                        curr_npsn = globalvar.user_npsn50;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng50), Double.parseDouble(globalvar.user_lat50));
                        break;
                    case 50:
                        curr_npsn = globalvar.user_npsn51;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng51), Double.parseDouble(globalvar.user_lat51));
                        break;
                    case 51:
                        curr_npsn = globalvar.user_npsn52;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng52), Double.parseDouble(globalvar.user_lat52));
                        break;
                    case 52:
                        curr_npsn = globalvar.user_npsn53;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng53), Double.parseDouble(globalvar.user_lat53));
                        break;
                    case 53:
                        curr_npsn = globalvar.user_npsn54;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng54), Double.parseDouble(globalvar.user_lat54));
                        break;
                    case 54:
                        curr_npsn = globalvar.user_npsn55;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng55), Double.parseDouble(globalvar.user_lat55));
                        break;
                    case 55:
                        curr_npsn = globalvar.user_npsn56;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng56), Double.parseDouble(globalvar.user_lat56));
                        break;
                    case 56:
                        curr_npsn = globalvar.user_npsn57;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng57), Double.parseDouble(globalvar.user_lat57));
                        break;
                    case 57:
                        curr_npsn = globalvar.user_npsn58;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng58), Double.parseDouble(globalvar.user_lat58));
                        break;
                    case 58:
                        curr_npsn = globalvar.user_npsn59;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng59), Double.parseDouble(globalvar.user_lat59));
                        break;
                    case 59:
                        curr_npsn = globalvar.user_npsn60;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng60), Double.parseDouble(globalvar.user_lat60));
                        break;
                    case 60:
                        curr_npsn = globalvar.user_npsn61;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng61), Double.parseDouble(globalvar.user_lat61));
                        break;
                    case 61:
                        curr_npsn = globalvar.user_npsn62;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng62), Double.parseDouble(globalvar.user_lat62));
                        break;
                    case 62:
                        curr_npsn = globalvar.user_npsn63;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng63), Double.parseDouble(globalvar.user_lat63));
                        break;
                    case 63:
                        curr_npsn = globalvar.user_npsn64;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng64), Double.parseDouble(globalvar.user_lat64));
                        break;
                    case 64:
                        curr_npsn = globalvar.user_npsn65;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng65), Double.parseDouble(globalvar.user_lat65));
                        break;
                    case 65:
                        curr_npsn = globalvar.user_npsn66;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng66), Double.parseDouble(globalvar.user_lat66));
                        break;
                    case 66:
                        curr_npsn = globalvar.user_npsn67;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng67), Double.parseDouble(globalvar.user_lat67));
                        break;
                    case 67:
                        curr_npsn = globalvar.user_npsn68;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng68), Double.parseDouble(globalvar.user_lat68));
                        break;
                    case 68:
                        curr_npsn = globalvar.user_npsn69;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng69), Double.parseDouble(globalvar.user_lat69));
                        break;
                    case 69:
                        curr_npsn = globalvar.user_npsn70;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng70), Double.parseDouble(globalvar.user_lat70));
                        break;
                    case 70:
                        curr_npsn = globalvar.user_npsn71;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng71), Double.parseDouble(globalvar.user_lat71));
                        break;
                    case 71:
                        curr_npsn = globalvar.user_npsn72;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng72), Double.parseDouble(globalvar.user_lat72));
                        break;
                    case 72:
                        curr_npsn = globalvar.user_npsn73;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng73), Double.parseDouble(globalvar.user_lat73));
                        break;
                    case 73:
                        curr_npsn = globalvar.user_npsn74;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng74), Double.parseDouble(globalvar.user_lat74));
                        break;
                    case 74:
                        curr_npsn = globalvar.user_npsn75;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng75), Double.parseDouble(globalvar.user_lat75));
                        break;
                    case 75:
                        curr_npsn = globalvar.user_npsn76;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng76), Double.parseDouble(globalvar.user_lat76));
                        break;
                    case 76:
                        curr_npsn = globalvar.user_npsn77;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng77), Double.parseDouble(globalvar.user_lat77));
                        break;
                    case 77:
                        curr_npsn = globalvar.user_npsn78;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng78), Double.parseDouble(globalvar.user_lat78));
                        break;
                    case 78:
                        curr_npsn = globalvar.user_npsn79;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng79), Double.parseDouble(globalvar.user_lat79));
                        break;
                    case 79:
                        curr_npsn = globalvar.user_npsn80;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng80), Double.parseDouble(globalvar.user_lat80));
                        break;
                    case 80:
                        curr_npsn = globalvar.user_npsn81;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng81), Double.parseDouble(globalvar.user_lat81));
                        break;
                    case 81:
                        curr_npsn = globalvar.user_npsn82;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng82), Double.parseDouble(globalvar.user_lat82));
                        break;
                    case 82:
                        curr_npsn = globalvar.user_npsn83;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng83), Double.parseDouble(globalvar.user_lat83));
                        break;
                    case 83:
                        curr_npsn = globalvar.user_npsn84;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng84), Double.parseDouble(globalvar.user_lat84));
                        break;
                    case 84:
                        curr_npsn = globalvar.user_npsn85;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng85), Double.parseDouble(globalvar.user_lat85));
                        break;
                    case 85:
                        curr_npsn = globalvar.user_npsn86;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng86), Double.parseDouble(globalvar.user_lat86));
                        break;
                    case 86:
                        curr_npsn = globalvar.user_npsn87;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng87), Double.parseDouble(globalvar.user_lat87));
                        break;
                    case 87:
                        curr_npsn = globalvar.user_npsn88;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng88), Double.parseDouble(globalvar.user_lat88));
                        break;
                    case 88:
                        curr_npsn = globalvar.user_npsn89;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng89), Double.parseDouble(globalvar.user_lat89));
                        break;
                    case 89:
                        curr_npsn = globalvar.user_npsn90;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng90), Double.parseDouble(globalvar.user_lat90));
                        break;
                    case 90:
                        curr_npsn = globalvar.user_npsn91;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng91), Double.parseDouble(globalvar.user_lat91));
                        break;
                    case 91:
                        curr_npsn = globalvar.user_npsn92;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng92), Double.parseDouble(globalvar.user_lat92));
                        break;
                    case 92:
                        curr_npsn = globalvar.user_npsn93;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng93), Double.parseDouble(globalvar.user_lat93));
                        break;
                    case 93:
                        curr_npsn = globalvar.user_npsn94;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng94), Double.parseDouble(globalvar.user_lat94));
                        break;
                    case 94:
                        curr_npsn = globalvar.user_npsn95;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng95), Double.parseDouble(globalvar.user_lat95));
                        break;
                    case 95:
                        curr_npsn = globalvar.user_npsn96;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng96), Double.parseDouble(globalvar.user_lat96));
                        break;
                    case 96:
                        curr_npsn = globalvar.user_npsn97;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng97), Double.parseDouble(globalvar.user_lat97));
                        break;
                    case 97:
                        curr_npsn = globalvar.user_npsn98;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng98), Double.parseDouble(globalvar.user_lat98));
                        break;
                    case 98:
                        curr_npsn = globalvar.user_npsn99;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng99), Double.parseDouble(globalvar.user_lat99));
                        break;
                    case 99:
                        // Point 100 is the last one with a case. With a count above 100, the
                        // passes for i of 100 or more match no case, so curr_npsn and Tempat stay
                        // at point 100 and its circle is drawn again.
                        curr_npsn = globalvar.user_npsn100;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng100), Double.parseDouble(globalvar.user_lat100));
                        break;
                }

                // A new CircleOptions is made on each pass, so n points give n circles. Each
                // circle is added before the next pass overwrites Tempat.
                CircleOptions circle = new CircleOptions();
                circle.center(Tempat);
                // The drawn radius is 375 metres, while the buttons accept a distance of at most
                // 371. A computed distance of 373 m therefore lies inside the drawn circle yet
                // fails the button check.
                circle.radius(375);
                // Color.YELLOW is fully opaque, so the fill hides the map tiles under each circle.
                // The green outline is 4 pixels wide.
                circle.fillColor(Color.YELLOW);
                circle.strokeColor(Color.GREEN);
                circle.strokeWidth(4);

                mMap.addCircle(circle);
            }
        }
        else
        {
            // With no numbered points, curr_npsn takes user_idsekolah, and FGet_Absen filters
            // npsn_etc by that value.
            curr_npsn = globalvar.user_idsekolah;
            // Same lng-first order as the numbered points.
            LatLng Tempat = new LatLng(Double.parseDouble(globalvar.user_lng), Double.parseDouble(globalvar.user_lat));

            CircleOptions circle = new CircleOptions();
            circle.center(Tempat);
            circle.radius(375);
            circle.fillColor(Color.YELLOW);
            circle.strokeColor(Color.GREEN);
            circle.strokeWidth(4);

            mMap.addCircle(circle);

            // Only the single-point case draws a line, running from the device position to the
            // point.
            PolylineOptions line = new PolylineOptions();
            line.add(tempat_sekarang);
            line.add(Tempat);
            line.color(Color.RED);
            // geodesic makes the line follow the great circle between its ends rather than a
            // straight line on the projected map. The round cap applies only to the start, which
            // is the device position, and the width of 20 is in screen pixels.
            line.geodesic(true);
            line.startCap(new RoundCap());
            line.width(20);
            line.jointType(JointType.BEVEL);
            mMap.addPolyline(line);
        }

        // Runs after the overlays, with curr_npsn as left above: the single point's id, or the
        // last numbered point drawn.
        FGet_Absen();
    }

    /**
     * Runs on the main thread after each getMapAsync from a location listener. Those listeners
     * assign lat_pos and lng_pos before calling getMapAsync, so unboxing them here does not meet a
     * null.
     */
    @Override
    public void onMapReady(GoogleMap googleMap){
        mMap = googleMap;
        LatLng current = new LatLng(lat_pos,lng_pos);

        drawlocation();

        // The marker is added after drawlocation has cleared the map; if it were added earlier,
        // the clear would remove it.
        mMap.addMarker(new MarkerOptions().position(current).title(pos.getText().toString()));
        // Zoom level 15 centres the view on the device. The preference bounds set below keep later
        // user zooming between 5 and 20.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current,15));
        mMap.setMaxZoomPreference(20);
        mMap.setMinZoomPreference(5);
    }

    /**
     * Reads the screen height, builds both DataHelpers, inflates the layout, and wires the
     * buttons, the scanner and the location permission request. It ends with a first getLocation
     * call. The view lookups must follow setContentView. LocationText and mapFragment must be set
     * before that final getLocation, which writes to the first and whose listeners use the second.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // heightPixels is the display height in pixels, reused as the open height of the preview.
        tinggi = displayMetrics.heightPixels ;

        // lat and lng start empty, so the buttons report that no position exists until a listener
        // fills them.
        lat="";lng="";isarea=false;
        dbHelper = new DataHelper(this);
        dbcenter = new DataHelper(this);
        ismasuk=false;ispulang=false;
        // The assignments above touch no views, so they can precede super.onCreate. setContentView
        // must come before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);

        isfake=false;
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Formats the current date with the default locale. The heading set below keeps this date
        // for as long as the activity lives.
        String myDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        ttgl = findViewById(R.id.txttgl); pos=findViewById(R.id.txtposisi);
        btnflt = findViewById(R.id.btnflt);ttgl.setText("Kunjungan Pada Tanggal/Hari : "+myDate);

        btnlokasi =findViewById(R.id.btnlokasi);
        // Each press shows a toast and re-runs getLocation, which unregisters the previous
        // listeners before it registers new ones.
        btnlokasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(visit.this,"Wait a second...",Toast.LENGTH_LONG).show();
                getLocation();
            }
        });

        am=findViewById(R.id.btnabsenmasuk);ap=findViewById(R.id.btnabsenpulang);
        // One Animation instance is started on both buttons.
        animbounce = AnimationUtils.loadAnimation(this,R.anim.animbounce);
        am.startAnimation(animbounce);ap.startAnimation(animbounce);

        // Arrival button. In order, it checks the device id, that a position exists, that the
        // position is within 371 m of a stored point and that it is not a mock location. It then
        // calls FAbsen_Masuk if a connection exists. lat, lng and isfake come from the latest
        // reading, and the globalvar fields are read afresh on each press.
        am.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isarea = false;

                // When user_currdevice2 is null, only user_currdevice1 is compared with
                // user_device1. When it is set, the branch further down accepts a match on either.
                // user_currdevice1 must not be null, because equals is called on it.
                if (globalvar.user_currdevice2 == null)
                {
                    if(globalvar.user_currdevice1.equals(globalvar.user_device1))
                    {

                        // An empty lat or lng means no reading has arrived since onCreate, so no
                        // distance is computed.
                        if (lat.equals("") || lng.equals("")) {
                            LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                        } else {
                            if (globalvar.user_jmlnpsn > 0) {
                                // Tries the points in index order and stops at the first one
                                // within range. curr_npsn is left at that point, which FPush_Absen
                                // then records. When no point is in range, the loop runs to the
                                // end and curr_npsn holds the last point tried.
                                for (int i = 0; i < globalvar.user_jmlnpsn; i++) {

                                    switch (i)
                                    {
                                        // Index i reads the globalvar fields with suffix i + 1, as
                                        // in drawlocation. With a count above 100, la, ln and
                                        // curr_npsn stay at point 100 for the later passes.
                                        case 0 :  curr_npsn=globalvar.user_npsn1;ln=Double.parseDouble(globalvar.user_lng1);la=Double.parseDouble(globalvar.user_lat1);break;
                                        case 1 :  curr_npsn=globalvar.user_npsn2;ln=Double.parseDouble(globalvar.user_lng2);la=Double.parseDouble(globalvar.user_lat2);break;
                                        case 2 :  curr_npsn=globalvar.user_npsn3;ln=Double.parseDouble(globalvar.user_lng3);la=Double.parseDouble(globalvar.user_lat3);break;
                                        case 3 :  curr_npsn=globalvar.user_npsn4;ln=Double.parseDouble(globalvar.user_lng4);la=Double.parseDouble(globalvar.user_lat4);break;
                                        case 4 :  curr_npsn=globalvar.user_npsn5;ln=Double.parseDouble(globalvar.user_lng5);la=Double.parseDouble(globalvar.user_lat5);break;
                                        case 5 :  curr_npsn=globalvar.user_npsn6;ln=Double.parseDouble(globalvar.user_lng6);la=Double.parseDouble(globalvar.user_lat6);break;
                                        case 6 :  curr_npsn=globalvar.user_npsn7;ln=Double.parseDouble(globalvar.user_lng7);la=Double.parseDouble(globalvar.user_lat7);break;
                                        case 7 :  curr_npsn=globalvar.user_npsn8;ln=Double.parseDouble(globalvar.user_lng8);la=Double.parseDouble(globalvar.user_lat8);break;
                                        case 8 :  curr_npsn=globalvar.user_npsn9;ln=Double.parseDouble(globalvar.user_lng9);la=Double.parseDouble(globalvar.user_lat9);break;
                                        case 9 :  curr_npsn=globalvar.user_npsn10;ln=Double.parseDouble(globalvar.user_lng10);la=Double.parseDouble(globalvar.user_lat10);break;
                                        case 10 :  curr_npsn=globalvar.user_npsn11;ln=Double.parseDouble(globalvar.user_lng11);la=Double.parseDouble(globalvar.user_lat11);break;
                                        case 11 :  curr_npsn=globalvar.user_npsn12;ln=Double.parseDouble(globalvar.user_lng12);la=Double.parseDouble(globalvar.user_lat12);break;
                                        case 12 :  curr_npsn=globalvar.user_npsn13;ln=Double.parseDouble(globalvar.user_lng13);la=Double.parseDouble(globalvar.user_lat13);break;
                                        case 13 :  curr_npsn=globalvar.user_npsn14;ln=Double.parseDouble(globalvar.user_lng14);la=Double.parseDouble(globalvar.user_lat14);break;
                                        case 14 :  curr_npsn=globalvar.user_npsn15;ln=Double.parseDouble(globalvar.user_lng15);la=Double.parseDouble(globalvar.user_lat15);break;
                                        case 15 :  curr_npsn=globalvar.user_npsn16;ln=Double.parseDouble(globalvar.user_lng16);la=Double.parseDouble(globalvar.user_lat16);break;
                                        case 16 :  curr_npsn=globalvar.user_npsn17;ln=Double.parseDouble(globalvar.user_lng17);la=Double.parseDouble(globalvar.user_lat17);break;
                                        case 17 :  curr_npsn=globalvar.user_npsn18;ln=Double.parseDouble(globalvar.user_lng18);la=Double.parseDouble(globalvar.user_lat18);break;
                                        case 18 :  curr_npsn=globalvar.user_npsn19;ln=Double.parseDouble(globalvar.user_lng19);la=Double.parseDouble(globalvar.user_lat19);break;
                                        case 19 :  curr_npsn=globalvar.user_npsn20;ln=Double.parseDouble(globalvar.user_lng20);la=Double.parseDouble(globalvar.user_lat20);break;
                                        case 20 :  curr_npsn=globalvar.user_npsn21;ln=Double.parseDouble(globalvar.user_lng21);la=Double.parseDouble(globalvar.user_lat21);break;
                                        case 21 :  curr_npsn=globalvar.user_npsn22;ln=Double.parseDouble(globalvar.user_lng22);la=Double.parseDouble(globalvar.user_lat22);break;
                                        case 22 :  curr_npsn=globalvar.user_npsn23;ln=Double.parseDouble(globalvar.user_lng23);la=Double.parseDouble(globalvar.user_lat23);break;
                                        case 23 :  curr_npsn=globalvar.user_npsn24;ln=Double.parseDouble(globalvar.user_lng24);la=Double.parseDouble(globalvar.user_lat24);break;
                                        case 24 :  curr_npsn=globalvar.user_npsn25;ln=Double.parseDouble(globalvar.user_lng25);la=Double.parseDouble(globalvar.user_lat25);break;
                                        case 25 :  curr_npsn=globalvar.user_npsn26;ln=Double.parseDouble(globalvar.user_lng26);la=Double.parseDouble(globalvar.user_lat26);break;
                                        case 26 :  curr_npsn=globalvar.user_npsn27;ln=Double.parseDouble(globalvar.user_lng27);la=Double.parseDouble(globalvar.user_lat27);break;
                                        case 27 :  curr_npsn=globalvar.user_npsn28;ln=Double.parseDouble(globalvar.user_lng28);la=Double.parseDouble(globalvar.user_lat28);break;
                                        case 28 :  curr_npsn=globalvar.user_npsn29;ln=Double.parseDouble(globalvar.user_lng29);la=Double.parseDouble(globalvar.user_lat29);break;
                                        case 29 :  curr_npsn=globalvar.user_npsn30;ln=Double.parseDouble(globalvar.user_lng30);la=Double.parseDouble(globalvar.user_lat30);break;
                                        case 30 :  curr_npsn=globalvar.user_npsn31;ln=Double.parseDouble(globalvar.user_lng31);la=Double.parseDouble(globalvar.user_lat31);break;
                                        case 31 :  curr_npsn=globalvar.user_npsn32;ln=Double.parseDouble(globalvar.user_lng32);la=Double.parseDouble(globalvar.user_lat32);break;
                                        case 32 :  curr_npsn=globalvar.user_npsn33;ln=Double.parseDouble(globalvar.user_lng33);la=Double.parseDouble(globalvar.user_lat33);break;
                                        case 33 :  curr_npsn=globalvar.user_npsn34;ln=Double.parseDouble(globalvar.user_lng34);la=Double.parseDouble(globalvar.user_lat34);break;
                                        case 34 :  curr_npsn=globalvar.user_npsn35;ln=Double.parseDouble(globalvar.user_lng35);la=Double.parseDouble(globalvar.user_lat35);break;
                                        case 35 :  curr_npsn=globalvar.user_npsn36;ln=Double.parseDouble(globalvar.user_lng36);la=Double.parseDouble(globalvar.user_lat36);break;
                                        case 36 :  curr_npsn=globalvar.user_npsn37;ln=Double.parseDouble(globalvar.user_lng37);la=Double.parseDouble(globalvar.user_lat37);break;
                                        case 37 :  curr_npsn=globalvar.user_npsn38;ln=Double.parseDouble(globalvar.user_lng38);la=Double.parseDouble(globalvar.user_lat38);break;
                                        case 38 :  curr_npsn=globalvar.user_npsn39;ln=Double.parseDouble(globalvar.user_lng39);la=Double.parseDouble(globalvar.user_lat39);break;
                                        case 39 :  curr_npsn=globalvar.user_npsn40;ln=Double.parseDouble(globalvar.user_lng40);la=Double.parseDouble(globalvar.user_lat40);break;
                                        case 40 :  curr_npsn=globalvar.user_npsn41;ln=Double.parseDouble(globalvar.user_lng41);la=Double.parseDouble(globalvar.user_lat41);break;
                                        case 41 :  curr_npsn=globalvar.user_npsn42;ln=Double.parseDouble(globalvar.user_lng42);la=Double.parseDouble(globalvar.user_lat42);break;
                                        case 42 :  curr_npsn=globalvar.user_npsn43;ln=Double.parseDouble(globalvar.user_lng43);la=Double.parseDouble(globalvar.user_lat43);break;
                                        case 43 :  curr_npsn=globalvar.user_npsn44;ln=Double.parseDouble(globalvar.user_lng44);la=Double.parseDouble(globalvar.user_lat44);break;
                                        case 44 :  curr_npsn=globalvar.user_npsn45;ln=Double.parseDouble(globalvar.user_lng45);la=Double.parseDouble(globalvar.user_lat45);break;
                                        case 45 :  curr_npsn=globalvar.user_npsn46;ln=Double.parseDouble(globalvar.user_lng46);la=Double.parseDouble(globalvar.user_lat46);break;
                                        case 46 :  curr_npsn=globalvar.user_npsn47;ln=Double.parseDouble(globalvar.user_lng47);la=Double.parseDouble(globalvar.user_lat47);break;
                                        case 47 :  curr_npsn=globalvar.user_npsn48;ln=Double.parseDouble(globalvar.user_lng48);la=Double.parseDouble(globalvar.user_lat48);break;
                                        case 48 :  curr_npsn=globalvar.user_npsn49;ln=Double.parseDouble(globalvar.user_lng49);la=Double.parseDouble(globalvar.user_lat49);break;
                                        case 49 :  curr_npsn=globalvar.user_npsn50;ln=Double.parseDouble(globalvar.user_lng50);la=Double.parseDouble(globalvar.user_lat50);break;
                                        case 50 :  curr_npsn=globalvar.user_npsn51;ln=Double.parseDouble(globalvar.user_lng51);la=Double.parseDouble(globalvar.user_lat51);break;
                                        case 51 :  curr_npsn=globalvar.user_npsn52;ln=Double.parseDouble(globalvar.user_lng52);la=Double.parseDouble(globalvar.user_lat52);break;
                                        case 52 :  curr_npsn=globalvar.user_npsn53;ln=Double.parseDouble(globalvar.user_lng53);la=Double.parseDouble(globalvar.user_lat53);break;
                                        case 53 :  curr_npsn=globalvar.user_npsn54;ln=Double.parseDouble(globalvar.user_lng54);la=Double.parseDouble(globalvar.user_lat54);break;
                                        case 54 :  curr_npsn=globalvar.user_npsn55;ln=Double.parseDouble(globalvar.user_lng55);la=Double.parseDouble(globalvar.user_lat55);break;
                                        case 55 :  curr_npsn=globalvar.user_npsn56;ln=Double.parseDouble(globalvar.user_lng56);la=Double.parseDouble(globalvar.user_lat56);break;
                                        case 56 :  curr_npsn=globalvar.user_npsn57;ln=Double.parseDouble(globalvar.user_lng57);la=Double.parseDouble(globalvar.user_lat57);break;
                                        case 57 :  curr_npsn=globalvar.user_npsn58;ln=Double.parseDouble(globalvar.user_lng58);la=Double.parseDouble(globalvar.user_lat58);break;
                                        case 58 :  curr_npsn=globalvar.user_npsn59;ln=Double.parseDouble(globalvar.user_lng59);la=Double.parseDouble(globalvar.user_lat59);break;
                                        case 59 :  curr_npsn=globalvar.user_npsn60;ln=Double.parseDouble(globalvar.user_lng60);la=Double.parseDouble(globalvar.user_lat60);break;
                                        case 60 :  curr_npsn=globalvar.user_npsn61;ln=Double.parseDouble(globalvar.user_lng61);la=Double.parseDouble(globalvar.user_lat61);break;
                                        case 61 :  curr_npsn=globalvar.user_npsn62;ln=Double.parseDouble(globalvar.user_lng62);la=Double.parseDouble(globalvar.user_lat62);break;
                                        case 62 :  curr_npsn=globalvar.user_npsn63;ln=Double.parseDouble(globalvar.user_lng63);la=Double.parseDouble(globalvar.user_lat63);break;
                                        case 63 :  curr_npsn=globalvar.user_npsn64;ln=Double.parseDouble(globalvar.user_lng64);la=Double.parseDouble(globalvar.user_lat64);break;
                                        case 64 :  curr_npsn=globalvar.user_npsn65;ln=Double.parseDouble(globalvar.user_lng65);la=Double.parseDouble(globalvar.user_lat65);break;
                                        case 65 :  curr_npsn=globalvar.user_npsn66;ln=Double.parseDouble(globalvar.user_lng66);la=Double.parseDouble(globalvar.user_lat66);break;
                                        case 66 :  curr_npsn=globalvar.user_npsn67;ln=Double.parseDouble(globalvar.user_lng67);la=Double.parseDouble(globalvar.user_lat67);break;
                                        case 67 :  curr_npsn=globalvar.user_npsn68;ln=Double.parseDouble(globalvar.user_lng68);la=Double.parseDouble(globalvar.user_lat68);break;
                                        case 68 :  curr_npsn=globalvar.user_npsn69;ln=Double.parseDouble(globalvar.user_lng69);la=Double.parseDouble(globalvar.user_lat69);break;
                                        case 69 :  curr_npsn=globalvar.user_npsn70;ln=Double.parseDouble(globalvar.user_lng70);la=Double.parseDouble(globalvar.user_lat70);break;
                                        case 70 :  curr_npsn=globalvar.user_npsn71;ln=Double.parseDouble(globalvar.user_lng71);la=Double.parseDouble(globalvar.user_lat71);break;
                                        case 71 :  curr_npsn=globalvar.user_npsn72;ln=Double.parseDouble(globalvar.user_lng72);la=Double.parseDouble(globalvar.user_lat72);break;
                                        case 72 :  curr_npsn=globalvar.user_npsn73;ln=Double.parseDouble(globalvar.user_lng73);la=Double.parseDouble(globalvar.user_lat73);break;
                                        case 73 :  curr_npsn=globalvar.user_npsn74;ln=Double.parseDouble(globalvar.user_lng74);la=Double.parseDouble(globalvar.user_lat74);break;
                                        case 74 :  curr_npsn=globalvar.user_npsn75;ln=Double.parseDouble(globalvar.user_lng75);la=Double.parseDouble(globalvar.user_lat75);break;
                                        case 75 :  curr_npsn=globalvar.user_npsn76;ln=Double.parseDouble(globalvar.user_lng76);la=Double.parseDouble(globalvar.user_lat76);break;
                                        case 76 :  curr_npsn=globalvar.user_npsn77;ln=Double.parseDouble(globalvar.user_lng77);la=Double.parseDouble(globalvar.user_lat77);break;
                                        case 77 :  curr_npsn=globalvar.user_npsn78;ln=Double.parseDouble(globalvar.user_lng78);la=Double.parseDouble(globalvar.user_lat78);break;
                                        case 78 :  curr_npsn=globalvar.user_npsn79;ln=Double.parseDouble(globalvar.user_lng79);la=Double.parseDouble(globalvar.user_lat79);break;
                                        case 79 :  curr_npsn=globalvar.user_npsn80;ln=Double.parseDouble(globalvar.user_lng80);la=Double.parseDouble(globalvar.user_lat80);break;
                                        case 80 :  curr_npsn=globalvar.user_npsn81;ln=Double.parseDouble(globalvar.user_lng81);la=Double.parseDouble(globalvar.user_lat81);break;
                                        case 81 :  curr_npsn=globalvar.user_npsn82;ln=Double.parseDouble(globalvar.user_lng82);la=Double.parseDouble(globalvar.user_lat82);break;
                                        case 82 :  curr_npsn=globalvar.user_npsn83;ln=Double.parseDouble(globalvar.user_lng83);la=Double.parseDouble(globalvar.user_lat83);break;
                                        case 83 :  curr_npsn=globalvar.user_npsn84;ln=Double.parseDouble(globalvar.user_lng84);la=Double.parseDouble(globalvar.user_lat84);break;
                                        case 84 :  curr_npsn=globalvar.user_npsn85;ln=Double.parseDouble(globalvar.user_lng85);la=Double.parseDouble(globalvar.user_lat85);break;
                                        case 85 :  curr_npsn=globalvar.user_npsn86;ln=Double.parseDouble(globalvar.user_lng86);la=Double.parseDouble(globalvar.user_lat86);break;
                                        case 86 :  curr_npsn=globalvar.user_npsn87;ln=Double.parseDouble(globalvar.user_lng87);la=Double.parseDouble(globalvar.user_lat87);break;
                                        case 87 :  curr_npsn=globalvar.user_npsn88;ln=Double.parseDouble(globalvar.user_lng88);la=Double.parseDouble(globalvar.user_lat88);break;
                                        case 88 :  curr_npsn=globalvar.user_npsn89;ln=Double.parseDouble(globalvar.user_lng89);la=Double.parseDouble(globalvar.user_lat89);break;
                                        case 89 :  curr_npsn=globalvar.user_npsn90;ln=Double.parseDouble(globalvar.user_lng90);la=Double.parseDouble(globalvar.user_lat90);break;
                                        case 90 :  curr_npsn=globalvar.user_npsn91;ln=Double.parseDouble(globalvar.user_lng91);la=Double.parseDouble(globalvar.user_lat91);break;
                                        case 91 :  curr_npsn=globalvar.user_npsn92;ln=Double.parseDouble(globalvar.user_lng92);la=Double.parseDouble(globalvar.user_lat92);break;
                                        case 92 :  curr_npsn=globalvar.user_npsn93;ln=Double.parseDouble(globalvar.user_lng93);la=Double.parseDouble(globalvar.user_lat93);break;
                                        case 93 :  curr_npsn=globalvar.user_npsn94;ln=Double.parseDouble(globalvar.user_lng94);la=Double.parseDouble(globalvar.user_lat94);break;
                                        case 94 :  curr_npsn=globalvar.user_npsn95;ln=Double.parseDouble(globalvar.user_lng95);la=Double.parseDouble(globalvar.user_lat95);break;
                                        case 95 :  curr_npsn=globalvar.user_npsn96;ln=Double.parseDouble(globalvar.user_lng96);la=Double.parseDouble(globalvar.user_lat96);break;
                                        case 96 :  curr_npsn=globalvar.user_npsn97;ln=Double.parseDouble(globalvar.user_lng97);la=Double.parseDouble(globalvar.user_lat97);break;
                                        case 97 :  curr_npsn=globalvar.user_npsn98;ln=Double.parseDouble(globalvar.user_lng98);la=Double.parseDouble(globalvar.user_lat98);break;
                                        case 98 :  curr_npsn=globalvar.user_npsn99;ln=Double.parseDouble(globalvar.user_lng99);la=Double.parseDouble(globalvar.user_lat99);break;
                                        case 99 :  curr_npsn=globalvar.user_npsn100;ln=Double.parseDouble(globalvar.user_lng100);la=Double.parseDouble(globalvar.user_lat100);break;
                                    }

                                    // The user's position comes from the lat and lng strings, and
                                    // the school's position comes from la and ln, which go in as
                                    // long2 and lat2. Swapping ln and la
                                    // here would measure against a different point with no error
                                    // raised.
                                    Double distance=greatCircleInMeters(Double.parseDouble(lat),Double.parseDouble(lng),la,ln);
                                    // Inclusive threshold. 371 m is about 0.00334° of arc on the
                                    // 6371 km sphere (371 / 111195). A computed distance of 333.6
                                    // m, which is 0.003° of arc, passes; 378 m, which is 0.0034°,
                                    // does not.
                                    if(distance <= 371)
                                    {
                                        isarea = true;
                                        // Leaving the loop here keeps curr_npsn at the matching
                                        // point. Without the break, a later pass would overwrite
                                        // it with a point that is out of range.
                                        break;
                                    }
                                }
                            } else {
                                // In the single-point case, curr_npsn is set to user_idsekolah
                                // before the check, so the stored row names that id.
                                curr_npsn=globalvar.user_idsekolah;
                                ln=Double.parseDouble(globalvar.user_lng);la=Double.parseDouble(globalvar.user_lat);
                                Double distance=greatCircleInMeters(Double.parseDouble(lat),Double.parseDouble(lng),la,ln);
                                if(distance <= 371)
                                {
                                    isarea = true;
                                }
                            }
                            // isarea is a boxed Boolean, and equals(true) compares it by value.
                            if(isarea.equals(true))
                            {
                                // isfake reflects only the latest reading. A mock reading also
                                // leaves lat and lng at the previous real reading, because the
                                // listener returns before it updates them.
                                if(isfake) {
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                    Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_LONG).show();
                                }
                                else {
                                    // The loading dialog is shown before FAbsen_Masuk is called.
                                    // The offline branch calls dismiss on globalvar.pdclose
                                    // directly, so pdclose must already exist at that point.
                                    if (getinet() == true) {
                                        globalvar.Fmsg_loadingclose(visit.this);
                                        // FAbsen_Masuk has no connectivity check of its own and
                                        // relies on the getinet test just made.
                                        FAbsen_Masuk();
                                    } else {
                                        globalvar.pdclose.dismiss();
                                        globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", visit.this);
                                    }
                                    // This text is set as soon as FAbsen_Masuk returns, even on
                                    // the offline path. When a successful HTTP reply arrives, its
                                    // handler replaces the text with the server's message.
                                    LocationText.setText("Permintaan kunjungan masuk sudah diproses");
                                }
                            }
                            else{
                                // Reached when no stored point was within 371 m.
                                LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                            }
                        }
                    }
                    else
                    {
                        // Shown when user_currdevice1 differs from user_device1. No distance is
                        // computed.
                        globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan absensi menggunakan device lain\n" +
                                "IMEI Device anda adalah " + globalvar.user_device1
                                + "\nSilahkan sesuaikan pada menu profile.", visit.this);
                    }
                }
                else if (globalvar.user_currdevice1.equals(globalvar.user_device1) || globalvar.user_currdevice2.equals (globalvar.user_device1))
                {
                    if (lat.equals("") || lng.equals("")) {
                        LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                    } else {
                        if (globalvar.user_jmlnpsn > 0) {
                            // Same first-match scan as in the single-device branch, so curr_npsn
                            // ends at the first point in range.
                            for (int i = 0; i < globalvar.user_jmlnpsn; i++) {

                                switch (i)
                                {
                                    case 0 :  curr_npsn=globalvar.user_npsn1;ln=Double.parseDouble(globalvar.user_lng1);la=Double.parseDouble(globalvar.user_lat1);break;
                                    case 1 :  curr_npsn=globalvar.user_npsn2;ln=Double.parseDouble(globalvar.user_lng2);la=Double.parseDouble(globalvar.user_lat2);break;
                                    case 2 :  curr_npsn=globalvar.user_npsn3;ln=Double.parseDouble(globalvar.user_lng3);la=Double.parseDouble(globalvar.user_lat3);break;
                                    case 3 :  curr_npsn=globalvar.user_npsn4;ln=Double.parseDouble(globalvar.user_lng4);la=Double.parseDouble(globalvar.user_lat4);break;
                                    case 4 :  curr_npsn=globalvar.user_npsn5;ln=Double.parseDouble(globalvar.user_lng5);la=Double.parseDouble(globalvar.user_lat5);break;
                                    case 5 :  curr_npsn=globalvar.user_npsn6;ln=Double.parseDouble(globalvar.user_lng6);la=Double.parseDouble(globalvar.user_lat6);break;
                                    case 6 :  curr_npsn=globalvar.user_npsn7;ln=Double.parseDouble(globalvar.user_lng7);la=Double.parseDouble(globalvar.user_lat7);break;
                                    case 7 :  curr_npsn=globalvar.user_npsn8;ln=Double.parseDouble(globalvar.user_lng8);la=Double.parseDouble(globalvar.user_lat8);break;
                                    case 8 :  curr_npsn=globalvar.user_npsn9;ln=Double.parseDouble(globalvar.user_lng9);la=Double.parseDouble(globalvar.user_lat9);break;
                                    case 9 :  curr_npsn=globalvar.user_npsn10;ln=Double.parseDouble(globalvar.user_lng10);la=Double.parseDouble(globalvar.user_lat10);break;
                                    case 10 :  curr_npsn=globalvar.user_npsn11;ln=Double.parseDouble(globalvar.user_lng11);la=Double.parseDouble(globalvar.user_lat11);break;
                                    case 11 :  curr_npsn=globalvar.user_npsn12;ln=Double.parseDouble(globalvar.user_lng12);la=Double.parseDouble(globalvar.user_lat12);break;
                                    case 12 :  curr_npsn=globalvar.user_npsn13;ln=Double.parseDouble(globalvar.user_lng13);la=Double.parseDouble(globalvar.user_lat13);break;
                                    case 13 :  curr_npsn=globalvar.user_npsn14;ln=Double.parseDouble(globalvar.user_lng14);la=Double.parseDouble(globalvar.user_lat14);break;
                                    case 14 :  curr_npsn=globalvar.user_npsn15;ln=Double.parseDouble(globalvar.user_lng15);la=Double.parseDouble(globalvar.user_lat15);break;
                                    case 15 :  curr_npsn=globalvar.user_npsn16;ln=Double.parseDouble(globalvar.user_lng16);la=Double.parseDouble(globalvar.user_lat16);break;
                                    case 16 :  curr_npsn=globalvar.user_npsn17;ln=Double.parseDouble(globalvar.user_lng17);la=Double.parseDouble(globalvar.user_lat17);break;
                                    case 17 :  curr_npsn=globalvar.user_npsn18;ln=Double.parseDouble(globalvar.user_lng18);la=Double.parseDouble(globalvar.user_lat18);break;
                                    case 18 :  curr_npsn=globalvar.user_npsn19;ln=Double.parseDouble(globalvar.user_lng19);la=Double.parseDouble(globalvar.user_lat19);break;
                                    case 19 :  curr_npsn=globalvar.user_npsn20;ln=Double.parseDouble(globalvar.user_lng20);la=Double.parseDouble(globalvar.user_lat20);break;
                                    case 20 :  curr_npsn=globalvar.user_npsn21;ln=Double.parseDouble(globalvar.user_lng21);la=Double.parseDouble(globalvar.user_lat21);break;
                                    case 21 :  curr_npsn=globalvar.user_npsn22;ln=Double.parseDouble(globalvar.user_lng22);la=Double.parseDouble(globalvar.user_lat22);break;
                                    case 22 :  curr_npsn=globalvar.user_npsn23;ln=Double.parseDouble(globalvar.user_lng23);la=Double.parseDouble(globalvar.user_lat23);break;
                                    case 23 :  curr_npsn=globalvar.user_npsn24;ln=Double.parseDouble(globalvar.user_lng24);la=Double.parseDouble(globalvar.user_lat24);break;
                                    case 24 :  curr_npsn=globalvar.user_npsn25;ln=Double.parseDouble(globalvar.user_lng25);la=Double.parseDouble(globalvar.user_lat25);break;
                                    case 25 :  curr_npsn=globalvar.user_npsn26;ln=Double.parseDouble(globalvar.user_lng26);la=Double.parseDouble(globalvar.user_lat26);break;
                                    case 26 :  curr_npsn=globalvar.user_npsn27;ln=Double.parseDouble(globalvar.user_lng27);la=Double.parseDouble(globalvar.user_lat27);break;
                                    case 27 :  curr_npsn=globalvar.user_npsn28;ln=Double.parseDouble(globalvar.user_lng28);la=Double.parseDouble(globalvar.user_lat28);break;
                                    case 28 :  curr_npsn=globalvar.user_npsn29;ln=Double.parseDouble(globalvar.user_lng29);la=Double.parseDouble(globalvar.user_lat29);break;
                                    case 29 :  curr_npsn=globalvar.user_npsn30;ln=Double.parseDouble(globalvar.user_lng30);la=Double.parseDouble(globalvar.user_lat30);break;
                                    case 30 :  curr_npsn=globalvar.user_npsn31;ln=Double.parseDouble(globalvar.user_lng31);la=Double.parseDouble(globalvar.user_lat31);break;
                                    case 31 :  curr_npsn=globalvar.user_npsn32;ln=Double.parseDouble(globalvar.user_lng32);la=Double.parseDouble(globalvar.user_lat32);break;
                                    case 32 :  curr_npsn=globalvar.user_npsn33;ln=Double.parseDouble(globalvar.user_lng33);la=Double.parseDouble(globalvar.user_lat33);break;
                                    case 33 :  curr_npsn=globalvar.user_npsn34;ln=Double.parseDouble(globalvar.user_lng34);la=Double.parseDouble(globalvar.user_lat34);break;
                                    case 34 :  curr_npsn=globalvar.user_npsn35;ln=Double.parseDouble(globalvar.user_lng35);la=Double.parseDouble(globalvar.user_lat35);break;
                                    case 35 :  curr_npsn=globalvar.user_npsn36;ln=Double.parseDouble(globalvar.user_lng36);la=Double.parseDouble(globalvar.user_lat36);break;
                                    case 36 :  curr_npsn=globalvar.user_npsn37;ln=Double.parseDouble(globalvar.user_lng37);la=Double.parseDouble(globalvar.user_lat37);break;
                                    case 37 :  curr_npsn=globalvar.user_npsn38;ln=Double.parseDouble(globalvar.user_lng38);la=Double.parseDouble(globalvar.user_lat38);break;
                                    case 38 :  curr_npsn=globalvar.user_npsn39;ln=Double.parseDouble(globalvar.user_lng39);la=Double.parseDouble(globalvar.user_lat39);break;
                                    case 39 :  curr_npsn=globalvar.user_npsn40;ln=Double.parseDouble(globalvar.user_lng40);la=Double.parseDouble(globalvar.user_lat40);break;
                                    case 40 :  curr_npsn=globalvar.user_npsn41;ln=Double.parseDouble(globalvar.user_lng41);la=Double.parseDouble(globalvar.user_lat41);break;
                                    case 41 :  curr_npsn=globalvar.user_npsn42;ln=Double.parseDouble(globalvar.user_lng42);la=Double.parseDouble(globalvar.user_lat42);break;
                                    case 42 :  curr_npsn=globalvar.user_npsn43;ln=Double.parseDouble(globalvar.user_lng43);la=Double.parseDouble(globalvar.user_lat43);break;
                                    case 43 :  curr_npsn=globalvar.user_npsn44;ln=Double.parseDouble(globalvar.user_lng44);la=Double.parseDouble(globalvar.user_lat44);break;
                                    case 44 :  curr_npsn=globalvar.user_npsn45;ln=Double.parseDouble(globalvar.user_lng45);la=Double.parseDouble(globalvar.user_lat45);break;
                                    case 45 :  curr_npsn=globalvar.user_npsn46;ln=Double.parseDouble(globalvar.user_lng46);la=Double.parseDouble(globalvar.user_lat46);break;
                                    case 46 :  curr_npsn=globalvar.user_npsn47;ln=Double.parseDouble(globalvar.user_lng47);la=Double.parseDouble(globalvar.user_lat47);break;
                                    case 47 :  curr_npsn=globalvar.user_npsn48;ln=Double.parseDouble(globalvar.user_lng48);la=Double.parseDouble(globalvar.user_lat48);break;
                                    case 48 :  curr_npsn=globalvar.user_npsn49;ln=Double.parseDouble(globalvar.user_lng49);la=Double.parseDouble(globalvar.user_lat49);break;
                                    case 49 :  curr_npsn=globalvar.user_npsn50;ln=Double.parseDouble(globalvar.user_lng50);la=Double.parseDouble(globalvar.user_lat50);break;
                                    case 50 :  curr_npsn=globalvar.user_npsn51;ln=Double.parseDouble(globalvar.user_lng51);la=Double.parseDouble(globalvar.user_lat51);break;
                                    case 51 :  curr_npsn=globalvar.user_npsn52;ln=Double.parseDouble(globalvar.user_lng52);la=Double.parseDouble(globalvar.user_lat52);break;
                                    case 52 :  curr_npsn=globalvar.user_npsn53;ln=Double.parseDouble(globalvar.user_lng53);la=Double.parseDouble(globalvar.user_lat53);break;
                                    case 53 :  curr_npsn=globalvar.user_npsn54;ln=Double.parseDouble(globalvar.user_lng54);la=Double.parseDouble(globalvar.user_lat54);break;
                                    case 54 :  curr_npsn=globalvar.user_npsn55;ln=Double.parseDouble(globalvar.user_lng55);la=Double.parseDouble(globalvar.user_lat55);break;
                                    case 55 :  curr_npsn=globalvar.user_npsn56;ln=Double.parseDouble(globalvar.user_lng56);la=Double.parseDouble(globalvar.user_lat56);break;
                                    case 56 :  curr_npsn=globalvar.user_npsn57;ln=Double.parseDouble(globalvar.user_lng57);la=Double.parseDouble(globalvar.user_lat57);break;
                                    case 57 :  curr_npsn=globalvar.user_npsn58;ln=Double.parseDouble(globalvar.user_lng58);la=Double.parseDouble(globalvar.user_lat58);break;
                                    case 58 :  curr_npsn=globalvar.user_npsn59;ln=Double.parseDouble(globalvar.user_lng59);la=Double.parseDouble(globalvar.user_lat59);break;
                                    case 59 :  curr_npsn=globalvar.user_npsn60;ln=Double.parseDouble(globalvar.user_lng60);la=Double.parseDouble(globalvar.user_lat60);break;
                                    case 60 :  curr_npsn=globalvar.user_npsn61;ln=Double.parseDouble(globalvar.user_lng61);la=Double.parseDouble(globalvar.user_lat61);break;
                                    case 61 :  curr_npsn=globalvar.user_npsn62;ln=Double.parseDouble(globalvar.user_lng62);la=Double.parseDouble(globalvar.user_lat62);break;
                                    case 62 :  curr_npsn=globalvar.user_npsn63;ln=Double.parseDouble(globalvar.user_lng63);la=Double.parseDouble(globalvar.user_lat63);break;
                                    case 63 :  curr_npsn=globalvar.user_npsn64;ln=Double.parseDouble(globalvar.user_lng64);la=Double.parseDouble(globalvar.user_lat64);break;
                                    case 64 :  curr_npsn=globalvar.user_npsn65;ln=Double.parseDouble(globalvar.user_lng65);la=Double.parseDouble(globalvar.user_lat65);break;
                                    case 65 :  curr_npsn=globalvar.user_npsn66;ln=Double.parseDouble(globalvar.user_lng66);la=Double.parseDouble(globalvar.user_lat66);break;
                                    case 66 :  curr_npsn=globalvar.user_npsn67;ln=Double.parseDouble(globalvar.user_lng67);la=Double.parseDouble(globalvar.user_lat67);break;
                                    case 67 :  curr_npsn=globalvar.user_npsn68;ln=Double.parseDouble(globalvar.user_lng68);la=Double.parseDouble(globalvar.user_lat68);break;
                                    case 68 :  curr_npsn=globalvar.user_npsn69;ln=Double.parseDouble(globalvar.user_lng69);la=Double.parseDouble(globalvar.user_lat69);break;
                                    case 69 :  curr_npsn=globalvar.user_npsn70;ln=Double.parseDouble(globalvar.user_lng70);la=Double.parseDouble(globalvar.user_lat70);break;
                                    case 70 :  curr_npsn=globalvar.user_npsn71;ln=Double.parseDouble(globalvar.user_lng71);la=Double.parseDouble(globalvar.user_lat71);break;
                                    case 71 :  curr_npsn=globalvar.user_npsn72;ln=Double.parseDouble(globalvar.user_lng72);la=Double.parseDouble(globalvar.user_lat72);break;
                                    case 72 :  curr_npsn=globalvar.user_npsn73;ln=Double.parseDouble(globalvar.user_lng73);la=Double.parseDouble(globalvar.user_lat73);break;
                                    case 73 :  curr_npsn=globalvar.user_npsn74;ln=Double.parseDouble(globalvar.user_lng74);la=Double.parseDouble(globalvar.user_lat74);break;
                                    case 74 :  curr_npsn=globalvar.user_npsn75;ln=Double.parseDouble(globalvar.user_lng75);la=Double.parseDouble(globalvar.user_lat75);break;
                                    case 75 :  curr_npsn=globalvar.user_npsn76;ln=Double.parseDouble(globalvar.user_lng76);la=Double.parseDouble(globalvar.user_lat76);break;
                                    case 76 :  curr_npsn=globalvar.user_npsn77;ln=Double.parseDouble(globalvar.user_lng77);la=Double.parseDouble(globalvar.user_lat77);break;
                                    case 77 :  curr_npsn=globalvar.user_npsn78;ln=Double.parseDouble(globalvar.user_lng78);la=Double.parseDouble(globalvar.user_lat78);break;
                                    case 78 :  curr_npsn=globalvar.user_npsn79;ln=Double.parseDouble(globalvar.user_lng79);la=Double.parseDouble(globalvar.user_lat79);break;
                                    case 79 :  curr_npsn=globalvar.user_npsn80;ln=Double.parseDouble(globalvar.user_lng80);la=Double.parseDouble(globalvar.user_lat80);break;
                                    case 80 :  curr_npsn=globalvar.user_npsn81;ln=Double.parseDouble(globalvar.user_lng81);la=Double.parseDouble(globalvar.user_lat81);break;
                                    case 81 :  curr_npsn=globalvar.user_npsn82;ln=Double.parseDouble(globalvar.user_lng82);la=Double.parseDouble(globalvar.user_lat82);break;
                                    case 82 :  curr_npsn=globalvar.user_npsn83;ln=Double.parseDouble(globalvar.user_lng83);la=Double.parseDouble(globalvar.user_lat83);break;
                                    case 83 :  curr_npsn=globalvar.user_npsn84;ln=Double.parseDouble(globalvar.user_lng84);la=Double.parseDouble(globalvar.user_lat84);break;
                                    case 84 :  curr_npsn=globalvar.user_npsn85;ln=Double.parseDouble(globalvar.user_lng85);la=Double.parseDouble(globalvar.user_lat85);break;
                                    case 85 :  curr_npsn=globalvar.user_npsn86;ln=Double.parseDouble(globalvar.user_lng86);la=Double.parseDouble(globalvar.user_lat86);break;
                                    case 86 :  curr_npsn=globalvar.user_npsn87;ln=Double.parseDouble(globalvar.user_lng87);la=Double.parseDouble(globalvar.user_lat87);break;
                                    case 87 :  curr_npsn=globalvar.user_npsn88;ln=Double.parseDouble(globalvar.user_lng88);la=Double.parseDouble(globalvar.user_lat88);break;
                                    case 88 :  curr_npsn=globalvar.user_npsn89;ln=Double.parseDouble(globalvar.user_lng89);la=Double.parseDouble(globalvar.user_lat89);break;
                                    case 89 :  curr_npsn=globalvar.user_npsn90;ln=Double.parseDouble(globalvar.user_lng90);la=Double.parseDouble(globalvar.user_lat90);break;
                                    case 90 :  curr_npsn=globalvar.user_npsn91;ln=Double.parseDouble(globalvar.user_lng91);la=Double.parseDouble(globalvar.user_lat91);break;
                                    case 91 :  curr_npsn=globalvar.user_npsn92;ln=Double.parseDouble(globalvar.user_lng92);la=Double.parseDouble(globalvar.user_lat92);break;
                                    case 92 :  curr_npsn=globalvar.user_npsn93;ln=Double.parseDouble(globalvar.user_lng93);la=Double.parseDouble(globalvar.user_lat93);break;
                                    case 93 :  curr_npsn=globalvar.user_npsn94;ln=Double.parseDouble(globalvar.user_lng94);la=Double.parseDouble(globalvar.user_lat94);break;
                                    case 94 :  curr_npsn=globalvar.user_npsn95;ln=Double.parseDouble(globalvar.user_lng95);la=Double.parseDouble(globalvar.user_lat95);break;
                                    case 95 :  curr_npsn=globalvar.user_npsn96;ln=Double.parseDouble(globalvar.user_lng96);la=Double.parseDouble(globalvar.user_lat96);break;
                                    case 96 :  curr_npsn=globalvar.user_npsn97;ln=Double.parseDouble(globalvar.user_lng97);la=Double.parseDouble(globalvar.user_lat97);break;
                                    case 97 :  curr_npsn=globalvar.user_npsn98;ln=Double.parseDouble(globalvar.user_lng98);la=Double.parseDouble(globalvar.user_lat98);break;
                                    case 98 :  curr_npsn=globalvar.user_npsn99;ln=Double.parseDouble(globalvar.user_lng99);la=Double.parseDouble(globalvar.user_lat99);break;
                                    case 99 :  curr_npsn=globalvar.user_npsn100;ln=Double.parseDouble(globalvar.user_lng100);la=Double.parseDouble(globalvar.user_lat100);break;
                                }

                                // la and ln go in as long2 and lat2, as in the other
                                // branches.
                                Double distance=greatCircleInMeters(Double.parseDouble(lat),Double.parseDouble(lng),la,ln);
                                // Same inclusive 371 m threshold.
                                if(distance <= 371)
                                {
                                    isarea = true;
                                    break;
                                }
                            }
                        } else {
                            // Unlike the single-device branch, this path does not assign
                            // curr_npsn. It keeps the value drawlocation left, which is
                            // user_idsekolah in the single-point case, or else the value from an
                            // earlier press or its initial value.
                            ln=Double.parseDouble(globalvar.user_lng);la=Double.parseDouble(globalvar.user_lat);
                            Double distance=greatCircleInMeters(Double.parseDouble(lat),Double.parseDouble(lng),la,ln);
                            if(distance <= 371)
                            {
                                isarea = true;
                            }
                        }
                        // Value comparison on the boxed isarea flag, set afresh by this press.
                        if(isarea.equals(true))
                        {
                            // The mock check runs only after the range test passes, so a mock
                            // reading that is out of range gets the range message instead.
                            if(isfake) {
                                pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_LONG).show();
                            }
                            else {
                                // Online: the loading dialog is shown, then FAbsen_Masuk runs.
                                // Offline: pdclose is dismissed and an info dialog is shown.
                                if (getinet() == true) {
                                    globalvar.Fmsg_loadingclose(visit.this);
                                    FAbsen_Masuk();
                                } else {
                                    // The offline branch closes globalvar.pdclose and shows the
                                    // connection dialog. The status text set just below appears on
                                    // both branches.
                                    globalvar.pdclose.dismiss();
                                    globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", visit.this);
                                }
                                // On success, the reply handler replaces this text. On failure,
                                // the text stays.
                                LocationText.setText("Permintaan kunjungan masuk sudah diproses");
                            }
                        }
                        else{
                            // Same message as in the single-device branch when no point is within
                            // range.
                            LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                        }
                    }
                }
                else
                {
                    // Device mismatch dialog, shown when neither current device id equals
                    // user_device1.
                    globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan absensi menggunakan device lain\n" +
                            "IMEI Device anda adalah " + globalvar.user_device1
                            + "\nSilahkan sesuaikan pada menu profile.", visit.this);
                }
            }
        });
        // Departure button. It runs the same checks as the arrival button, in the same order, but
        // ends in FAbsen_Pulang. FAbsen_Pulang tests the connection a second time before it calls
        // FPush_Absen(false).
        ap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reset on every press, as for arrival.
                isarea = false;

                if (globalvar.user_currdevice2 == null)
                {
                    if(globalvar.user_currdevice1.equals(globalvar.user_device1))
                    {

                        // The same no-position guard as for arrival.
                        if (lat.equals("") || lng.equals("")) {
                            LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                        } else {
                            if (globalvar.user_jmlnpsn > 0) {
                                // The first match wins, leaving curr_npsn at that point for
                                // FPush_Absen.
                                for (int i = 0; i < globalvar.user_jmlnpsn; i++) {

                                    switch (i)
                                    {
                                        // The field suffix is i + 1, and indexes of 100 or more
                                        // have no case, as in the other loops.
                                        case 0 :  curr_npsn=globalvar.user_npsn1;ln=Double.parseDouble(globalvar.user_lng1);la=Double.parseDouble(globalvar.user_lat1);break;
                                        case 1 :  curr_npsn=globalvar.user_npsn2;ln=Double.parseDouble(globalvar.user_lng2);la=Double.parseDouble(globalvar.user_lat2);break;
                                        case 2 :  curr_npsn=globalvar.user_npsn3;ln=Double.parseDouble(globalvar.user_lng3);la=Double.parseDouble(globalvar.user_lat3);break;
                                        case 3 :  curr_npsn=globalvar.user_npsn4;ln=Double.parseDouble(globalvar.user_lng4);la=Double.parseDouble(globalvar.user_lat4);break;
                                        case 4 :  curr_npsn=globalvar.user_npsn5;ln=Double.parseDouble(globalvar.user_lng5);la=Double.parseDouble(globalvar.user_lat5);break;
                                        case 5 :  curr_npsn=globalvar.user_npsn6;ln=Double.parseDouble(globalvar.user_lng6);la=Double.parseDouble(globalvar.user_lat6);break;
                                        case 6 :  curr_npsn=globalvar.user_npsn7;ln=Double.parseDouble(globalvar.user_lng7);la=Double.parseDouble(globalvar.user_lat7);break;
                                        case 7 :  curr_npsn=globalvar.user_npsn8;ln=Double.parseDouble(globalvar.user_lng8);la=Double.parseDouble(globalvar.user_lat8);break;
                                        case 8 :  curr_npsn=globalvar.user_npsn9;ln=Double.parseDouble(globalvar.user_lng9);la=Double.parseDouble(globalvar.user_lat9);break;
                                        case 9 :  curr_npsn=globalvar.user_npsn10;ln=Double.parseDouble(globalvar.user_lng10);la=Double.parseDouble(globalvar.user_lat10);break;
                                        case 10 :  curr_npsn=globalvar.user_npsn11;ln=Double.parseDouble(globalvar.user_lng11);la=Double.parseDouble(globalvar.user_lat11);break;
                                        case 11 :  curr_npsn=globalvar.user_npsn12;ln=Double.parseDouble(globalvar.user_lng12);la=Double.parseDouble(globalvar.user_lat12);break;
                                        case 12 :  curr_npsn=globalvar.user_npsn13;ln=Double.parseDouble(globalvar.user_lng13);la=Double.parseDouble(globalvar.user_lat13);break;
                                        case 13 :  curr_npsn=globalvar.user_npsn14;ln=Double.parseDouble(globalvar.user_lng14);la=Double.parseDouble(globalvar.user_lat14);break;
                                        case 14 :  curr_npsn=globalvar.user_npsn15;ln=Double.parseDouble(globalvar.user_lng15);la=Double.parseDouble(globalvar.user_lat15);break;
                                        case 15 :  curr_npsn=globalvar.user_npsn16;ln=Double.parseDouble(globalvar.user_lng16);la=Double.parseDouble(globalvar.user_lat16);break;
                                        case 16 :  curr_npsn=globalvar.user_npsn17;ln=Double.parseDouble(globalvar.user_lng17);la=Double.parseDouble(globalvar.user_lat17);break;
                                        case 17 :  curr_npsn=globalvar.user_npsn18;ln=Double.parseDouble(globalvar.user_lng18);la=Double.parseDouble(globalvar.user_lat18);break;
                                        case 18 :  curr_npsn=globalvar.user_npsn19;ln=Double.parseDouble(globalvar.user_lng19);la=Double.parseDouble(globalvar.user_lat19);break;
                                        case 19 :  curr_npsn=globalvar.user_npsn20;ln=Double.parseDouble(globalvar.user_lng20);la=Double.parseDouble(globalvar.user_lat20);break;
                                        case 20 :  curr_npsn=globalvar.user_npsn21;ln=Double.parseDouble(globalvar.user_lng21);la=Double.parseDouble(globalvar.user_lat21);break;
                                        case 21 :  curr_npsn=globalvar.user_npsn22;ln=Double.parseDouble(globalvar.user_lng22);la=Double.parseDouble(globalvar.user_lat22);break;
                                        case 22 :  curr_npsn=globalvar.user_npsn23;ln=Double.parseDouble(globalvar.user_lng23);la=Double.parseDouble(globalvar.user_lat23);break;
                                        case 23 :  curr_npsn=globalvar.user_npsn24;ln=Double.parseDouble(globalvar.user_lng24);la=Double.parseDouble(globalvar.user_lat24);break;
                                        case 24 :  curr_npsn=globalvar.user_npsn25;ln=Double.parseDouble(globalvar.user_lng25);la=Double.parseDouble(globalvar.user_lat25);break;
                                        case 25 :  curr_npsn=globalvar.user_npsn26;ln=Double.parseDouble(globalvar.user_lng26);la=Double.parseDouble(globalvar.user_lat26);break;
                                        case 26 :  curr_npsn=globalvar.user_npsn27;ln=Double.parseDouble(globalvar.user_lng27);la=Double.parseDouble(globalvar.user_lat27);break;
                                        case 27 :  curr_npsn=globalvar.user_npsn28;ln=Double.parseDouble(globalvar.user_lng28);la=Double.parseDouble(globalvar.user_lat28);break;
                                        case 28 :  curr_npsn=globalvar.user_npsn29;ln=Double.parseDouble(globalvar.user_lng29);la=Double.parseDouble(globalvar.user_lat29);break;
                                        case 29 :  curr_npsn=globalvar.user_npsn30;ln=Double.parseDouble(globalvar.user_lng30);la=Double.parseDouble(globalvar.user_lat30);break;
                                        case 30 :  curr_npsn=globalvar.user_npsn31;ln=Double.parseDouble(globalvar.user_lng31);la=Double.parseDouble(globalvar.user_lat31);break;
                                        case 31 :  curr_npsn=globalvar.user_npsn32;ln=Double.parseDouble(globalvar.user_lng32);la=Double.parseDouble(globalvar.user_lat32);break;
                                        case 32 :  curr_npsn=globalvar.user_npsn33;ln=Double.parseDouble(globalvar.user_lng33);la=Double.parseDouble(globalvar.user_lat33);break;
                                        case 33 :  curr_npsn=globalvar.user_npsn34;ln=Double.parseDouble(globalvar.user_lng34);la=Double.parseDouble(globalvar.user_lat34);break;
                                        case 34 :  curr_npsn=globalvar.user_npsn35;ln=Double.parseDouble(globalvar.user_lng35);la=Double.parseDouble(globalvar.user_lat35);break;
                                        case 35 :  curr_npsn=globalvar.user_npsn36;ln=Double.parseDouble(globalvar.user_lng36);la=Double.parseDouble(globalvar.user_lat36);break;
                                        case 36 :  curr_npsn=globalvar.user_npsn37;ln=Double.parseDouble(globalvar.user_lng37);la=Double.parseDouble(globalvar.user_lat37);break;
                                        case 37 :  curr_npsn=globalvar.user_npsn38;ln=Double.parseDouble(globalvar.user_lng38);la=Double.parseDouble(globalvar.user_lat38);break;
                                        case 38 :  curr_npsn=globalvar.user_npsn39;ln=Double.parseDouble(globalvar.user_lng39);la=Double.parseDouble(globalvar.user_lat39);break;
                                        case 39 :  curr_npsn=globalvar.user_npsn40;ln=Double.parseDouble(globalvar.user_lng40);la=Double.parseDouble(globalvar.user_lat40);break;
                                        case 40 :  curr_npsn=globalvar.user_npsn41;ln=Double.parseDouble(globalvar.user_lng41);la=Double.parseDouble(globalvar.user_lat41);break;
                                        case 41 :  curr_npsn=globalvar.user_npsn42;ln=Double.parseDouble(globalvar.user_lng42);la=Double.parseDouble(globalvar.user_lat42);break;
                                        case 42 :  curr_npsn=globalvar.user_npsn43;ln=Double.parseDouble(globalvar.user_lng43);la=Double.parseDouble(globalvar.user_lat43);break;
                                        case 43 :  curr_npsn=globalvar.user_npsn44;ln=Double.parseDouble(globalvar.user_lng44);la=Double.parseDouble(globalvar.user_lat44);break;
                                        case 44 :  curr_npsn=globalvar.user_npsn45;ln=Double.parseDouble(globalvar.user_lng45);la=Double.parseDouble(globalvar.user_lat45);break;
                                        case 45 :  curr_npsn=globalvar.user_npsn46;ln=Double.parseDouble(globalvar.user_lng46);la=Double.parseDouble(globalvar.user_lat46);break;
                                        case 46 :  curr_npsn=globalvar.user_npsn47;ln=Double.parseDouble(globalvar.user_lng47);la=Double.parseDouble(globalvar.user_lat47);break;
                                        case 47 :  curr_npsn=globalvar.user_npsn48;ln=Double.parseDouble(globalvar.user_lng48);la=Double.parseDouble(globalvar.user_lat48);break;
                                        case 48 :  curr_npsn=globalvar.user_npsn49;ln=Double.parseDouble(globalvar.user_lng49);la=Double.parseDouble(globalvar.user_lat49);break;
                                        case 49 :  curr_npsn=globalvar.user_npsn50;ln=Double.parseDouble(globalvar.user_lng50);la=Double.parseDouble(globalvar.user_lat50);break;
                                        case 50 :  curr_npsn=globalvar.user_npsn51;ln=Double.parseDouble(globalvar.user_lng51);la=Double.parseDouble(globalvar.user_lat51);break;
                                        case 51 :  curr_npsn=globalvar.user_npsn52;ln=Double.parseDouble(globalvar.user_lng52);la=Double.parseDouble(globalvar.user_lat52);break;
                                        case 52 :  curr_npsn=globalvar.user_npsn53;ln=Double.parseDouble(globalvar.user_lng53);la=Double.parseDouble(globalvar.user_lat53);break;
                                        case 53 :  curr_npsn=globalvar.user_npsn54;ln=Double.parseDouble(globalvar.user_lng54);la=Double.parseDouble(globalvar.user_lat54);break;
                                        case 54 :  curr_npsn=globalvar.user_npsn55;ln=Double.parseDouble(globalvar.user_lng55);la=Double.parseDouble(globalvar.user_lat55);break;
                                        case 55 :  curr_npsn=globalvar.user_npsn56;ln=Double.parseDouble(globalvar.user_lng56);la=Double.parseDouble(globalvar.user_lat56);break;
                                        case 56 :  curr_npsn=globalvar.user_npsn57;ln=Double.parseDouble(globalvar.user_lng57);la=Double.parseDouble(globalvar.user_lat57);break;
                                        case 57 :  curr_npsn=globalvar.user_npsn58;ln=Double.parseDouble(globalvar.user_lng58);la=Double.parseDouble(globalvar.user_lat58);break;
                                        case 58 :  curr_npsn=globalvar.user_npsn59;ln=Double.parseDouble(globalvar.user_lng59);la=Double.parseDouble(globalvar.user_lat59);break;
                                        case 59 :  curr_npsn=globalvar.user_npsn60;ln=Double.parseDouble(globalvar.user_lng60);la=Double.parseDouble(globalvar.user_lat60);break;
                                        case 60 :  curr_npsn=globalvar.user_npsn61;ln=Double.parseDouble(globalvar.user_lng61);la=Double.parseDouble(globalvar.user_lat61);break;
                                        case 61 :  curr_npsn=globalvar.user_npsn62;ln=Double.parseDouble(globalvar.user_lng62);la=Double.parseDouble(globalvar.user_lat62);break;
                                        case 62 :  curr_npsn=globalvar.user_npsn63;ln=Double.parseDouble(globalvar.user_lng63);la=Double.parseDouble(globalvar.user_lat63);break;
                                        case 63 :  curr_npsn=globalvar.user_npsn64;ln=Double.parseDouble(globalvar.user_lng64);la=Double.parseDouble(globalvar.user_lat64);break;
                                        case 64 :  curr_npsn=globalvar.user_npsn65;ln=Double.parseDouble(globalvar.user_lng65);la=Double.parseDouble(globalvar.user_lat65);break;
                                        case 65 :  curr_npsn=globalvar.user_npsn66;ln=Double.parseDouble(globalvar.user_lng66);la=Double.parseDouble(globalvar.user_lat66);break;
                                        case 66 :  curr_npsn=globalvar.user_npsn67;ln=Double.parseDouble(globalvar.user_lng67);la=Double.parseDouble(globalvar.user_lat67);break;
                                        case 67 :  curr_npsn=globalvar.user_npsn68;ln=Double.parseDouble(globalvar.user_lng68);la=Double.parseDouble(globalvar.user_lat68);break;
                                        case 68 :  curr_npsn=globalvar.user_npsn69;ln=Double.parseDouble(globalvar.user_lng69);la=Double.parseDouble(globalvar.user_lat69);break;
                                        case 69 :  curr_npsn=globalvar.user_npsn70;ln=Double.parseDouble(globalvar.user_lng70);la=Double.parseDouble(globalvar.user_lat70);break;
                                        case 70 :  curr_npsn=globalvar.user_npsn71;ln=Double.parseDouble(globalvar.user_lng71);la=Double.parseDouble(globalvar.user_lat71);break;
                                        case 71 :  curr_npsn=globalvar.user_npsn72;ln=Double.parseDouble(globalvar.user_lng72);la=Double.parseDouble(globalvar.user_lat72);break;
                                        case 72 :  curr_npsn=globalvar.user_npsn73;ln=Double.parseDouble(globalvar.user_lng73);la=Double.parseDouble(globalvar.user_lat73);break;
                                        case 73 :  curr_npsn=globalvar.user_npsn74;ln=Double.parseDouble(globalvar.user_lng74);la=Double.parseDouble(globalvar.user_lat74);break;
                                        case 74 :  curr_npsn=globalvar.user_npsn75;ln=Double.parseDouble(globalvar.user_lng75);la=Double.parseDouble(globalvar.user_lat75);break;
                                        case 75 :  curr_npsn=globalvar.user_npsn76;ln=Double.parseDouble(globalvar.user_lng76);la=Double.parseDouble(globalvar.user_lat76);break;
                                        case 76 :  curr_npsn=globalvar.user_npsn77;ln=Double.parseDouble(globalvar.user_lng77);la=Double.parseDouble(globalvar.user_lat77);break;
                                        case 77 :  curr_npsn=globalvar.user_npsn78;ln=Double.parseDouble(globalvar.user_lng78);la=Double.parseDouble(globalvar.user_lat78);break;
                                        case 78 :  curr_npsn=globalvar.user_npsn79;ln=Double.parseDouble(globalvar.user_lng79);la=Double.parseDouble(globalvar.user_lat79);break;
                                        case 79 :  curr_npsn=globalvar.user_npsn80;ln=Double.parseDouble(globalvar.user_lng80);la=Double.parseDouble(globalvar.user_lat80);break;
                                        case 80 :  curr_npsn=globalvar.user_npsn81;ln=Double.parseDouble(globalvar.user_lng81);la=Double.parseDouble(globalvar.user_lat81);break;
                                        case 81 :  curr_npsn=globalvar.user_npsn82;ln=Double.parseDouble(globalvar.user_lng82);la=Double.parseDouble(globalvar.user_lat82);break;
                                        case 82 :  curr_npsn=globalvar.user_npsn83;ln=Double.parseDouble(globalvar.user_lng83);la=Double.parseDouble(globalvar.user_lat83);break;
                                        case 83 :  curr_npsn=globalvar.user_npsn84;ln=Double.parseDouble(globalvar.user_lng84);la=Double.parseDouble(globalvar.user_lat84);break;
                                        case 84 :  curr_npsn=globalvar.user_npsn85;ln=Double.parseDouble(globalvar.user_lng85);la=Double.parseDouble(globalvar.user_lat85);break;
                                        case 85 :  curr_npsn=globalvar.user_npsn86;ln=Double.parseDouble(globalvar.user_lng86);la=Double.parseDouble(globalvar.user_lat86);break;
                                        case 86 :  curr_npsn=globalvar.user_npsn87;ln=Double.parseDouble(globalvar.user_lng87);la=Double.parseDouble(globalvar.user_lat87);break;
                                        case 87 :  curr_npsn=globalvar.user_npsn88;ln=Double.parseDouble(globalvar.user_lng88);la=Double.parseDouble(globalvar.user_lat88);break;
                                        case 88 :  curr_npsn=globalvar.user_npsn89;ln=Double.parseDouble(globalvar.user_lng89);la=Double.parseDouble(globalvar.user_lat89);break;
                                        case 89 :  curr_npsn=globalvar.user_npsn90;ln=Double.parseDouble(globalvar.user_lng90);la=Double.parseDouble(globalvar.user_lat90);break;
                                        case 90 :  curr_npsn=globalvar.user_npsn91;ln=Double.parseDouble(globalvar.user_lng91);la=Double.parseDouble(globalvar.user_lat91);break;
                                        case 91 :  curr_npsn=globalvar.user_npsn92;ln=Double.parseDouble(globalvar.user_lng92);la=Double.parseDouble(globalvar.user_lat92);break;
                                        case 92 :  curr_npsn=globalvar.user_npsn93;ln=Double.parseDouble(globalvar.user_lng93);la=Double.parseDouble(globalvar.user_lat93);break;
                                        case 93 :  curr_npsn=globalvar.user_npsn94;ln=Double.parseDouble(globalvar.user_lng94);la=Double.parseDouble(globalvar.user_lat94);break;
                                        case 94 :  curr_npsn=globalvar.user_npsn95;ln=Double.parseDouble(globalvar.user_lng95);la=Double.parseDouble(globalvar.user_lat95);break;
                                        case 95 :  curr_npsn=globalvar.user_npsn96;ln=Double.parseDouble(globalvar.user_lng96);la=Double.parseDouble(globalvar.user_lat96);break;
                                        case 96 :  curr_npsn=globalvar.user_npsn97;ln=Double.parseDouble(globalvar.user_lng97);la=Double.parseDouble(globalvar.user_lat97);break;
                                        case 97 :  curr_npsn=globalvar.user_npsn98;ln=Double.parseDouble(globalvar.user_lng98);la=Double.parseDouble(globalvar.user_lat98);break;
                                        case 98 :  curr_npsn=globalvar.user_npsn99;ln=Double.parseDouble(globalvar.user_lng99);la=Double.parseDouble(globalvar.user_lat99);break;
                                        case 99 :  curr_npsn=globalvar.user_npsn100;ln=Double.parseDouble(globalvar.user_lng100);la=Double.parseDouble(globalvar.user_lat100);break;
                                    }

                                    // Arguments are the current latitude and longitude, then the
                                    // school's la and ln as long2 and lat2.
                                    Double distance=greatCircleInMeters(Double.parseDouble(lat),Double.parseDouble(lng),la,ln);
                                    // An inclusive threshold of 371, compared with the value
                                    // returned by greatCircleInMeters. The first school that
                                    // passes ends the loop.
                                    if(distance <= 371)
                                    {
                                        // Marks the press as in range. The break after it keeps
                                        // curr_npsn at this point.
                                        isarea = true;
                                        break;
                                    }
                                }
                            } else {
                                // This single-point case does not set curr_npsn, so the departure
                                // row uses the value left by drawlocation or by an earlier press.
                                // The arrival button's matching branch does set it to
                                // user_idsekolah.
                                ln=Double.parseDouble(globalvar.user_lng);la=Double.parseDouble(globalvar.user_lat);
                                Double distance=greatCircleInMeters(Double.parseDouble(lat),Double.parseDouble(lng),la,ln);
                                if(distance <= 371)
                                {
                                    isarea = true;
                                }
                            }
                            if(isarea.equals(true))
                            {
                                // Mock check after the range test, with the departure wording.
                                if(isfake) {
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses kunjungan.\nTerima Kasih...");
                                    Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    // The loading dialog is shown before FAbsen_Pulang. The
                                    // offline path needs globalvar.pdclose to be non-null.
                                    if (getinet() == true) {
                                        globalvar.Fmsg_loadingclose(visit.this);
                                        // FAbsen_Pulang repeats the connectivity test. If the test
                                        // fails there, the text set just below replaces its
                                        // message at once.
                                        FAbsen_Pulang();
                                    } else {
                                        globalvar.pdclose.dismiss();
                                        globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", visit.this);
                                    }
                                    // Set immediately after the call returns. On success, the
                                    // reply handler replaces it.
                                    LocationText.setText("Permintaan kunjungan pulang sudah diproses");
                                }
                            }
                            else{
                                // Range failure message, the same as for arrival.
                                LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                            }
                        }
                    }
                    else
                    {
                        // Departure uses its own wording for the device mismatch dialog; otherwise
                        // it matches the arrival one.
                        globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan kunjungan menggunakan device lain\n" +
                                "IMEI Device anda adalah " + globalvar.user_device1
                                + "\nSilahkan sesuaikan pada menu profile.", visit.this);
                    }
                }
                else if (globalvar.user_currdevice1.equals(globalvar.user_device1) || globalvar.user_currdevice2.equals (globalvar.user_device1))
                {
                    // No-position guard for the two-device path.
                    if (lat.equals("") || lng.equals("")) {
                        LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                    } else {
                        if (globalvar.user_jmlnpsn > 0) {
                            // First-match scan over the numbered points, as above.
                            for (int i = 0; i < globalvar.user_jmlnpsn; i++) {

                                switch (i)
                                {
                                    case 0 :  curr_npsn=globalvar.user_npsn1;ln=Double.parseDouble(globalvar.user_lng1);la=Double.parseDouble(globalvar.user_lat1);break;
                                    case 1 :  curr_npsn=globalvar.user_npsn2;ln=Double.parseDouble(globalvar.user_lng2);la=Double.parseDouble(globalvar.user_lat2);break;
                                    case 2 :  curr_npsn=globalvar.user_npsn3;ln=Double.parseDouble(globalvar.user_lng3);la=Double.parseDouble(globalvar.user_lat3);break;
                                    case 3 :  curr_npsn=globalvar.user_npsn4;ln=Double.parseDouble(globalvar.user_lng4);la=Double.parseDouble(globalvar.user_lat4);break;
                                    case 4 :  curr_npsn=globalvar.user_npsn5;ln=Double.parseDouble(globalvar.user_lng5);la=Double.parseDouble(globalvar.user_lat5);break;
                                    case 5 :  curr_npsn=globalvar.user_npsn6;ln=Double.parseDouble(globalvar.user_lng6);la=Double.parseDouble(globalvar.user_lat6);break;
                                    case 6 :  curr_npsn=globalvar.user_npsn7;ln=Double.parseDouble(globalvar.user_lng7);la=Double.parseDouble(globalvar.user_lat7);break;
                                    case 7 :  curr_npsn=globalvar.user_npsn8;ln=Double.parseDouble(globalvar.user_lng8);la=Double.parseDouble(globalvar.user_lat8);break;
                                    case 8 :  curr_npsn=globalvar.user_npsn9;ln=Double.parseDouble(globalvar.user_lng9);la=Double.parseDouble(globalvar.user_lat9);break;
                                    case 9 :  curr_npsn=globalvar.user_npsn10;ln=Double.parseDouble(globalvar.user_lng10);la=Double.parseDouble(globalvar.user_lat10);break;
                                    case 10 :  curr_npsn=globalvar.user_npsn11;ln=Double.parseDouble(globalvar.user_lng11);la=Double.parseDouble(globalvar.user_lat11);break;
                                    case 11 :  curr_npsn=globalvar.user_npsn12;ln=Double.parseDouble(globalvar.user_lng12);la=Double.parseDouble(globalvar.user_lat12);break;
                                    case 12 :  curr_npsn=globalvar.user_npsn13;ln=Double.parseDouble(globalvar.user_lng13);la=Double.parseDouble(globalvar.user_lat13);break;
                                    case 13 :  curr_npsn=globalvar.user_npsn14;ln=Double.parseDouble(globalvar.user_lng14);la=Double.parseDouble(globalvar.user_lat14);break;
                                    case 14 :  curr_npsn=globalvar.user_npsn15;ln=Double.parseDouble(globalvar.user_lng15);la=Double.parseDouble(globalvar.user_lat15);break;
                                    case 15 :  curr_npsn=globalvar.user_npsn16;ln=Double.parseDouble(globalvar.user_lng16);la=Double.parseDouble(globalvar.user_lat16);break;
                                    case 16 :  curr_npsn=globalvar.user_npsn17;ln=Double.parseDouble(globalvar.user_lng17);la=Double.parseDouble(globalvar.user_lat17);break;
                                    case 17 :  curr_npsn=globalvar.user_npsn18;ln=Double.parseDouble(globalvar.user_lng18);la=Double.parseDouble(globalvar.user_lat18);break;
                                    case 18 :  curr_npsn=globalvar.user_npsn19;ln=Double.parseDouble(globalvar.user_lng19);la=Double.parseDouble(globalvar.user_lat19);break;
                                    case 19 :  curr_npsn=globalvar.user_npsn20;ln=Double.parseDouble(globalvar.user_lng20);la=Double.parseDouble(globalvar.user_lat20);break;
                                    case 20 :  curr_npsn=globalvar.user_npsn21;ln=Double.parseDouble(globalvar.user_lng21);la=Double.parseDouble(globalvar.user_lat21);break;
                                    case 21 :  curr_npsn=globalvar.user_npsn22;ln=Double.parseDouble(globalvar.user_lng22);la=Double.parseDouble(globalvar.user_lat22);break;
                                    case 22 :  curr_npsn=globalvar.user_npsn23;ln=Double.parseDouble(globalvar.user_lng23);la=Double.parseDouble(globalvar.user_lat23);break;
                                    case 23 :  curr_npsn=globalvar.user_npsn24;ln=Double.parseDouble(globalvar.user_lng24);la=Double.parseDouble(globalvar.user_lat24);break;
                                    case 24 :  curr_npsn=globalvar.user_npsn25;ln=Double.parseDouble(globalvar.user_lng25);la=Double.parseDouble(globalvar.user_lat25);break;
                                    case 25 :  curr_npsn=globalvar.user_npsn26;ln=Double.parseDouble(globalvar.user_lng26);la=Double.parseDouble(globalvar.user_lat26);break;
                                    case 26 :  curr_npsn=globalvar.user_npsn27;ln=Double.parseDouble(globalvar.user_lng27);la=Double.parseDouble(globalvar.user_lat27);break;
                                    case 27 :  curr_npsn=globalvar.user_npsn28;ln=Double.parseDouble(globalvar.user_lng28);la=Double.parseDouble(globalvar.user_lat28);break;
                                    case 28 :  curr_npsn=globalvar.user_npsn29;ln=Double.parseDouble(globalvar.user_lng29);la=Double.parseDouble(globalvar.user_lat29);break;
                                    case 29 :  curr_npsn=globalvar.user_npsn30;ln=Double.parseDouble(globalvar.user_lng30);la=Double.parseDouble(globalvar.user_lat30);break;
                                    case 30 :  curr_npsn=globalvar.user_npsn31;ln=Double.parseDouble(globalvar.user_lng31);la=Double.parseDouble(globalvar.user_lat31);break;
                                    case 31 :  curr_npsn=globalvar.user_npsn32;ln=Double.parseDouble(globalvar.user_lng32);la=Double.parseDouble(globalvar.user_lat32);break;
                                    case 32 :  curr_npsn=globalvar.user_npsn33;ln=Double.parseDouble(globalvar.user_lng33);la=Double.parseDouble(globalvar.user_lat33);break;
                                    case 33 :  curr_npsn=globalvar.user_npsn34;ln=Double.parseDouble(globalvar.user_lng34);la=Double.parseDouble(globalvar.user_lat34);break;
                                    case 34 :  curr_npsn=globalvar.user_npsn35;ln=Double.parseDouble(globalvar.user_lng35);la=Double.parseDouble(globalvar.user_lat35);break;
                                    case 35 :  curr_npsn=globalvar.user_npsn36;ln=Double.parseDouble(globalvar.user_lng36);la=Double.parseDouble(globalvar.user_lat36);break;
                                    case 36 :  curr_npsn=globalvar.user_npsn37;ln=Double.parseDouble(globalvar.user_lng37);la=Double.parseDouble(globalvar.user_lat37);break;
                                    case 37 :  curr_npsn=globalvar.user_npsn38;ln=Double.parseDouble(globalvar.user_lng38);la=Double.parseDouble(globalvar.user_lat38);break;
                                    case 38 :  curr_npsn=globalvar.user_npsn39;ln=Double.parseDouble(globalvar.user_lng39);la=Double.parseDouble(globalvar.user_lat39);break;
                                    case 39 :  curr_npsn=globalvar.user_npsn40;ln=Double.parseDouble(globalvar.user_lng40);la=Double.parseDouble(globalvar.user_lat40);break;
                                    case 40 :  curr_npsn=globalvar.user_npsn41;ln=Double.parseDouble(globalvar.user_lng41);la=Double.parseDouble(globalvar.user_lat41);break;
                                    case 41 :  curr_npsn=globalvar.user_npsn42;ln=Double.parseDouble(globalvar.user_lng42);la=Double.parseDouble(globalvar.user_lat42);break;
                                    case 42 :  curr_npsn=globalvar.user_npsn43;ln=Double.parseDouble(globalvar.user_lng43);la=Double.parseDouble(globalvar.user_lat43);break;
                                    case 43 :  curr_npsn=globalvar.user_npsn44;ln=Double.parseDouble(globalvar.user_lng44);la=Double.parseDouble(globalvar.user_lat44);break;
                                    case 44 :  curr_npsn=globalvar.user_npsn45;ln=Double.parseDouble(globalvar.user_lng45);la=Double.parseDouble(globalvar.user_lat45);break;
                                    case 45 :  curr_npsn=globalvar.user_npsn46;ln=Double.parseDouble(globalvar.user_lng46);la=Double.parseDouble(globalvar.user_lat46);break;
                                    case 46 :  curr_npsn=globalvar.user_npsn47;ln=Double.parseDouble(globalvar.user_lng47);la=Double.parseDouble(globalvar.user_lat47);break;
                                    case 47 :  curr_npsn=globalvar.user_npsn48;ln=Double.parseDouble(globalvar.user_lng48);la=Double.parseDouble(globalvar.user_lat48);break;
                                    case 48 :  curr_npsn=globalvar.user_npsn49;ln=Double.parseDouble(globalvar.user_lng49);la=Double.parseDouble(globalvar.user_lat49);break;
                                    case 49 :  curr_npsn=globalvar.user_npsn50;ln=Double.parseDouble(globalvar.user_lng50);la=Double.parseDouble(globalvar.user_lat50);break;
                                    case 50 :  curr_npsn=globalvar.user_npsn51;ln=Double.parseDouble(globalvar.user_lng51);la=Double.parseDouble(globalvar.user_lat51);break;
                                    case 51 :  curr_npsn=globalvar.user_npsn52;ln=Double.parseDouble(globalvar.user_lng52);la=Double.parseDouble(globalvar.user_lat52);break;
                                    case 52 :  curr_npsn=globalvar.user_npsn53;ln=Double.parseDouble(globalvar.user_lng53);la=Double.parseDouble(globalvar.user_lat53);break;
                                    case 53 :  curr_npsn=globalvar.user_npsn54;ln=Double.parseDouble(globalvar.user_lng54);la=Double.parseDouble(globalvar.user_lat54);break;
                                    case 54 :  curr_npsn=globalvar.user_npsn55;ln=Double.parseDouble(globalvar.user_lng55);la=Double.parseDouble(globalvar.user_lat55);break;
                                    case 55 :  curr_npsn=globalvar.user_npsn56;ln=Double.parseDouble(globalvar.user_lng56);la=Double.parseDouble(globalvar.user_lat56);break;
                                    case 56 :  curr_npsn=globalvar.user_npsn57;ln=Double.parseDouble(globalvar.user_lng57);la=Double.parseDouble(globalvar.user_lat57);break;
                                    case 57 :  curr_npsn=globalvar.user_npsn58;ln=Double.parseDouble(globalvar.user_lng58);la=Double.parseDouble(globalvar.user_lat58);break;
                                    case 58 :  curr_npsn=globalvar.user_npsn59;ln=Double.parseDouble(globalvar.user_lng59);la=Double.parseDouble(globalvar.user_lat59);break;
                                    case 59 :  curr_npsn=globalvar.user_npsn60;ln=Double.parseDouble(globalvar.user_lng60);la=Double.parseDouble(globalvar.user_lat60);break;
                                    case 60 :  curr_npsn=globalvar.user_npsn61;ln=Double.parseDouble(globalvar.user_lng61);la=Double.parseDouble(globalvar.user_lat61);break;
                                    case 61 :  curr_npsn=globalvar.user_npsn62;ln=Double.parseDouble(globalvar.user_lng62);la=Double.parseDouble(globalvar.user_lat62);break;
                                    case 62 :  curr_npsn=globalvar.user_npsn63;ln=Double.parseDouble(globalvar.user_lng63);la=Double.parseDouble(globalvar.user_lat63);break;
                                    case 63 :  curr_npsn=globalvar.user_npsn64;ln=Double.parseDouble(globalvar.user_lng64);la=Double.parseDouble(globalvar.user_lat64);break;
                                    case 64 :  curr_npsn=globalvar.user_npsn65;ln=Double.parseDouble(globalvar.user_lng65);la=Double.parseDouble(globalvar.user_lat65);break;
                                    case 65 :  curr_npsn=globalvar.user_npsn66;ln=Double.parseDouble(globalvar.user_lng66);la=Double.parseDouble(globalvar.user_lat66);break;
                                    case 66 :  curr_npsn=globalvar.user_npsn67;ln=Double.parseDouble(globalvar.user_lng67);la=Double.parseDouble(globalvar.user_lat67);break;
                                    case 67 :  curr_npsn=globalvar.user_npsn68;ln=Double.parseDouble(globalvar.user_lng68);la=Double.parseDouble(globalvar.user_lat68);break;
                                    case 68 :  curr_npsn=globalvar.user_npsn69;ln=Double.parseDouble(globalvar.user_lng69);la=Double.parseDouble(globalvar.user_lat69);break;
                                    case 69 :  curr_npsn=globalvar.user_npsn70;ln=Double.parseDouble(globalvar.user_lng70);la=Double.parseDouble(globalvar.user_lat70);break;
                                    case 70 :  curr_npsn=globalvar.user_npsn71;ln=Double.parseDouble(globalvar.user_lng71);la=Double.parseDouble(globalvar.user_lat71);break;
                                    case 71 :  curr_npsn=globalvar.user_npsn72;ln=Double.parseDouble(globalvar.user_lng72);la=Double.parseDouble(globalvar.user_lat72);break;
                                    case 72 :  curr_npsn=globalvar.user_npsn73;ln=Double.parseDouble(globalvar.user_lng73);la=Double.parseDouble(globalvar.user_lat73);break;
                                    case 73 :  curr_npsn=globalvar.user_npsn74;ln=Double.parseDouble(globalvar.user_lng74);la=Double.parseDouble(globalvar.user_lat74);break;
                                    case 74 :  curr_npsn=globalvar.user_npsn75;ln=Double.parseDouble(globalvar.user_lng75);la=Double.parseDouble(globalvar.user_lat75);break;
                                    case 75 :  curr_npsn=globalvar.user_npsn76;ln=Double.parseDouble(globalvar.user_lng76);la=Double.parseDouble(globalvar.user_lat76);break;
                                    case 76 :  curr_npsn=globalvar.user_npsn77;ln=Double.parseDouble(globalvar.user_lng77);la=Double.parseDouble(globalvar.user_lat77);break;
                                    case 77 :  curr_npsn=globalvar.user_npsn78;ln=Double.parseDouble(globalvar.user_lng78);la=Double.parseDouble(globalvar.user_lat78);break;
                                    case 78 :  curr_npsn=globalvar.user_npsn79;ln=Double.parseDouble(globalvar.user_lng79);la=Double.parseDouble(globalvar.user_lat79);break;
                                    case 79 :  curr_npsn=globalvar.user_npsn80;ln=Double.parseDouble(globalvar.user_lng80);la=Double.parseDouble(globalvar.user_lat80);break;
                                    case 80 :  curr_npsn=globalvar.user_npsn81;ln=Double.parseDouble(globalvar.user_lng81);la=Double.parseDouble(globalvar.user_lat81);break;
                                    case 81 :  curr_npsn=globalvar.user_npsn82;ln=Double.parseDouble(globalvar.user_lng82);la=Double.parseDouble(globalvar.user_lat82);break;
                                    case 82 :  curr_npsn=globalvar.user_npsn83;ln=Double.parseDouble(globalvar.user_lng83);la=Double.parseDouble(globalvar.user_lat83);break;
                                    case 83 :  curr_npsn=globalvar.user_npsn84;ln=Double.parseDouble(globalvar.user_lng84);la=Double.parseDouble(globalvar.user_lat84);break;
                                    case 84 :  curr_npsn=globalvar.user_npsn85;ln=Double.parseDouble(globalvar.user_lng85);la=Double.parseDouble(globalvar.user_lat85);break;
                                    case 85 :  curr_npsn=globalvar.user_npsn86;ln=Double.parseDouble(globalvar.user_lng86);la=Double.parseDouble(globalvar.user_lat86);break;
                                    case 86 :  curr_npsn=globalvar.user_npsn87;ln=Double.parseDouble(globalvar.user_lng87);la=Double.parseDouble(globalvar.user_lat87);break;
                                    case 87 :  curr_npsn=globalvar.user_npsn88;ln=Double.parseDouble(globalvar.user_lng88);la=Double.parseDouble(globalvar.user_lat88);break;
                                    case 88 :  curr_npsn=globalvar.user_npsn89;ln=Double.parseDouble(globalvar.user_lng89);la=Double.parseDouble(globalvar.user_lat89);break;
                                    case 89 :  curr_npsn=globalvar.user_npsn90;ln=Double.parseDouble(globalvar.user_lng90);la=Double.parseDouble(globalvar.user_lat90);break;
                                    case 90 :  curr_npsn=globalvar.user_npsn91;ln=Double.parseDouble(globalvar.user_lng91);la=Double.parseDouble(globalvar.user_lat91);break;
                                    case 91 :  curr_npsn=globalvar.user_npsn92;ln=Double.parseDouble(globalvar.user_lng92);la=Double.parseDouble(globalvar.user_lat92);break;
                                    case 92 :  curr_npsn=globalvar.user_npsn93;ln=Double.parseDouble(globalvar.user_lng93);la=Double.parseDouble(globalvar.user_lat93);break;
                                    case 93 :  curr_npsn=globalvar.user_npsn94;ln=Double.parseDouble(globalvar.user_lng94);la=Double.parseDouble(globalvar.user_lat94);break;
                                    case 94 :  curr_npsn=globalvar.user_npsn95;ln=Double.parseDouble(globalvar.user_lng95);la=Double.parseDouble(globalvar.user_lat95);break;
                                    case 95 :  curr_npsn=globalvar.user_npsn96;ln=Double.parseDouble(globalvar.user_lng96);la=Double.parseDouble(globalvar.user_lat96);break;
                                    case 96 :  curr_npsn=globalvar.user_npsn97;ln=Double.parseDouble(globalvar.user_lng97);la=Double.parseDouble(globalvar.user_lat97);break;
                                    case 97 :  curr_npsn=globalvar.user_npsn98;ln=Double.parseDouble(globalvar.user_lng98);la=Double.parseDouble(globalvar.user_lat98);break;
                                    case 98 :  curr_npsn=globalvar.user_npsn99;ln=Double.parseDouble(globalvar.user_lng99);la=Double.parseDouble(globalvar.user_lat99);break;
                                    case 99 :  curr_npsn=globalvar.user_npsn100;ln=Double.parseDouble(globalvar.user_lng100);la=Double.parseDouble(globalvar.user_lat100);break;
                                }

                                // la and ln go in as long2 and lat2.
                                Double distance=greatCircleInMeters(Double.parseDouble(lat),Double.parseDouble(lng),la,ln);
                                // Inclusive 371 m threshold, as above.
                                if(distance <= 371)
                                {
                                    isarea = true;
                                    break;
                                }
                            }
                        } else {
                            // As in the other departure branch, curr_npsn is not set here.
                            ln=Double.parseDouble(globalvar.user_lng);la=Double.parseDouble(globalvar.user_lat);
                            Double distance=greatCircleInMeters(Double.parseDouble(lat),Double.parseDouble(lng),la,ln);
                            if(distance <= 371)
                            {
                                isarea = true;
                            }
                        }
                        // Value comparison on the boxed flag.
                        if(isarea.equals(true))
                        {
                            // The mock warning replaces the position text and is also shown as a
                            // toast.
                            if(isfake) {
                                pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses kunjungan.\nTerima Kasih...");
                                Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                // Online, the loading dialog is shown and FAbsen_Pulang runs.
                                // Offline, pdclose is dismissed and an info dialog is shown.
                                if (getinet() == true) {
                                    globalvar.Fmsg_loadingclose(visit.this);
                                    FAbsen_Pulang();
                                } else {
                                    globalvar.pdclose.dismiss();
                                    globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", visit.this);
                                }
                                // Replaced by the server's message when a successful reply
                                // arrives.
                                LocationText.setText("Permintaan kunjungan pulang sudah diproses");
                            }
                        }
                        else{
                            // Range failure for the two-device departure path.
                            LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                        }
                    }
                }
                else
                {
                    // Device mismatch when neither current device id equals user_device1.
                    globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan kunjungan menggunakan device lain\n" +
                            "IMEI Device anda adalah " + globalvar.user_device1
                            + "\nSilahkan sesuaikan pada menu profile.", visit.this);
                }
            }
        });

        // Found here so the toggle listener, the Azicollapse call below and the surface callback
        // all act on the same view.
        sv=findViewById(R.id.cameraPreview);

        // Toggles the preview. When it is closed, it passes tinggi to Azicollapse and shows the up
        // icon. When it is open, it passes 0 and shows the down icon. In both cases it passes 2000
        // as the second argument.
        btnflt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iscollapse == false) {
                    globalvar.Azicollapse(sv, 2000, tinggi);
                    iscollapse = true;
                    // setCompoundDrawables draws only drawables that have bounds, so the bounds
                    // are set to the intrinsic size first; without them the icon would not appear.
                    Drawable img = getResources().getDrawable( R.drawable.up); int h = img.getIntrinsicHeight();
                    img.setBounds( 0, 0, img.getIntrinsicWidth(), h);
                    btnflt.setCompoundDrawables( null, null, img, null); // Right
                } else {
                    globalvar.Azicollapse(sv, 2000, 0);
                    iscollapse = false;
                    Drawable img = getResources().getDrawable( R.drawable.down); int h = img.getIntrinsicHeight();
                    img.setBounds( 0, 0, img.getIntrinsicWidth(), h);
                    btnflt.setCompoundDrawables( null, null, img, null); // Right
                }
            }
        });
        // Starts with the preview closed by passing 10 and 0, so the initial false in iscollapse
        // matches what is shown.
        globalvar.Azicollapse(sv,10,0);

        txtResult=findViewById(R.id.txtResult);
        txtmasuk=findViewById(R.id.txtmasuk);txtpulang=findViewById(R.id.txtpulang);

        // ALL_FORMATS lets the detector report any barcode type it supports, not only QR codes.
        bd=new BarcodeDetector.Builder(getApplicationContext()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        // 640×480 is a requested size; CameraSource picks the closest size the camera supports.
        cs=new CameraSource.Builder(getApplicationContext(),bd).setRequestedPreviewSize(640,480).build();

        // The camera can only start once the surface exists, so starting and stopping follow the
        // surface's lifecycle.
        sv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Without the camera permission, this pass requests it and returns without
                // starting the camera. The preview starts only when surfaceCreated runs again with
                // the permission granted.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(),android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(visit.this,new String[]{Manifest.permission.CAMERA},reqcampermission);
                    return;
                }
                try {
                    // Tapping the preview sets continuous-video focus through cameraFocus. The tap
                    // listener is attached again each time the surface is created.
                    sv.setFocusableInTouchMode(true);
                    sv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cameraFocus(cs, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        }
                    });
                    // start opens the camera and feeds frames to bd. It throws IOException if the
                    // preview surface cannot be used, and that exception is only printed.
                    cs.start(sv.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stopping here releases the camera while the surface is gone; surfaceCreated
                // starts it again.
                cs.stop();
            }
        });

        // Receives each frame's results on the detector's own thread rather than the main thread.
        bd.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> qrcodes = detections.getDetectedItems();

                // A frame that has codes schedules the UI work. A frame without codes clears
                // isscan at once.
                if (qrcodes.size() != 0) {
                    // View updates must run on the main thread, so they are posted through
                    // txtResult instead of being made on the detector thread.
                    txtResult.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each posted result triggers a 1000 ms vibration. Every frame that
                            // contains a code posts again, so holding a code in view repeats the
                            // vibration.
                            Vibrator vibrator=(Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(1000);
                            // When a frame holds several codes, only the first detected item is
                            // used.
                            txtResult.setText("Hasil Scan : "+qrcodes.valueAt(0).displayValue);
                            scannpsn=qrcodes.valueAt(0).displayValue;
                            // Closing the preview after a hit keeps it in step with iscollapse and
                            // with the down icon set below.
                            globalvar.Azicollapse(sv, 2000, 0);
                            iscollapse = false;
                            Drawable img = getResources().getDrawable( R.drawable.down); int h = img.getIntrinsicHeight();
                            img.setBounds( 0, 0, img.getIntrinsicWidth(), h);
                            btnflt.setCompoundDrawables( null, null, img, null); // Right
                            isscan=true;
                        }
                    });
                }
                else
                {
                    // Runs on the detector thread for every empty frame, so isscan can become
                    // false before a pending post sets it true again.
                    isscan=false;
                }
            }
        });

        // Must be found before the getLocation call below, which writes to it straight away.
        LocationText=(TextView) findViewById(R.id.txtlokasi);

        // The request is made only when both fine and coarse location are denied, with request
        // code 101. It returns at once, so the getLocation call below runs before the user
        // answers. Without a grant, requestLocationUpdates throws SecurityException, which
        // getLocation reports in txtResult; the user can then retry with the location button.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},101);
        }

        // Looked up before getLocation, so the listeners have a fragment to call getMapAsync on.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.g_map);
        getLocation();
    }

    // Reaches the Camera held privately by CameraSource through reflection to set its focus mode.
    private static boolean cameraFocus(
            @NonNull CameraSource cameraSource,
            @NonNull String focusMode) {

        // Looks through all of CameraSource's declared fields, private ones included, for one
        // whose type is Camera.
        Field[] declaredFields = CameraSource.class.getDeclaredFields();

        for (Field field : declaredFields) {
            if (field.getType() == Camera.class) {
                // setAccessible lets field.get read the field even though it is private.
                field.setAccessible(true);
                try {
                    // The field is null while the camera is not open, for example before start or
                    // after stop.
                    Camera camera = (Camera) field.get(cameraSource);
                    if (camera != null) {
                        Camera.Parameters params = camera.getParameters();
                        params.setFocusMode(focusMode);
                        // setParameters applies the whole parameter set. It throws a
                        // RuntimeException if the camera rejects the focus mode, and this method
                        // does not catch that exception.
                        camera.setParameters(params);
                        return true;
                    }

                    // Returns false when the Camera field is found but holds null.
                    return false;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Only the first Camera field is tried. After an IllegalAccessException the loop
                // ends and false is returned.
                break;
            }
        }

        // Also reached when CameraSource declares no field of type Camera.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters both listeners before the activity is destroyed, so no location callback
        // touches its views afterwards.
        removeLocationUpdates();
        super.onDestroy();
    }

    // Stops the updates that the last getLocation asked for.
    private void removeLocationUpdates() {
        // getLocation assigns locationManager before either listener, so locationManager is
        // non-null whenever a listener is.
        if (netListener != null) locationManager.removeUpdates(netListener);
        if (gpsListener != null) locationManager.removeUpdates(gpsListener);
    }

    /**
     * Checks connectivity, removes any earlier listeners, and registers a network listener and a
     * GPS listener. Both listeners flag mock readings, store lat, lng, lat_pos and lng_pos, and
     * call getMapAsync. The requests are made from the main thread without a Looper argument, so
     * the callbacks arrive on the main thread too.
     */
    private void getLocation() {

        try {
            Boolean isconnect = getinet();
            // Returns before removeLocationUpdates, so listeners from an earlier call stay
            // registered while the device is offline.
            if (!isconnect.equals(true)) {
                LocationText.setText("Maaf...\n Anda tidak terhubung dengan internet");
                return;
            }
            LocationText.setText("Anda terhubung dengan koneksi internet");
            // Placeholder position text, shown until the first listener callback replaces it.
            pos.setText("Please Wait...\n" + "On Generating your location");

            // Get Location Manager and check for GPS & Network location services
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Removing first means repeated presses of the location button replace the listeners
            // rather than stacking them.
            removeLocationUpdates();

            // Is GPS Enabled
            boolean isgpsOn = false, isNetworkOn = false;

            // If isProviderEnabled fails, the flag stays false. The flags only feed the toast
            // below; both requests are made whatever they say.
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

            // Network updates with a 50 ms minimum interval and a 1 metre minimum distance. The
            // listener is assigned to netListener inside the call, so removeLocationUpdates can
            // find it.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 50,
                    1, netListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            try {
                                // A mock reading sets isfake and returns before the position
                                // fields change, so lat, lng, lat_pos and lng_pos keep the last
                                // real reading.
                                if (location.isFromMockProvider()) {
                                    isfake = true;
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses kunjungan.\nTerima Kasih...");
                                    Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    // A real reading clears isfake, so a later button press can
                                    // proceed.
                                    isfake = false;
                                }
                            } catch (Exception ex) {
                                // Any exception during the mock check is treated as a mock
                                // reading.
                                pos.setText("Fake GPS");
                                isfake = true;
                                Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_LONG).show();
                                return;
                            }

                            pos.setText("Lokasi GPS Hardware : \n Latitude: " + location.getLatitude() + "\n Longitude: " + location.getLongitude());
                            // lat and lng are filled from Double.toString, the form the buttons
                            // parse back. lat_pos and lng_pos are filled before getMapAsync, so
                            // onMapReady can unbox them.
                            lat = Double.toString(location.getLatitude());
                            lat_pos = location.getLatitude();
                            lng_pos = location.getLongitude();
                            lng = Double.toString(location.getLongitude());

                            // The geocoder result is not kept, but the call sits before
                            // getMapAsync in the same try. If getFromLocation throws, for example
                            // IOException when no geocoding service is available, the map is not
                            // refreshed and successgetLoc keeps its old value.
                            Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
                            try {
                                gcd.getFromLocation(location.getLatitude(),
                                        location.getLongitude(), 1);
                                // Each accepted reading requests the map again, and each resulting
                                // onMapReady redraws the overlays and adds a marker.
                                mapFragment.getMapAsync(visit.this);
                                // Once this is true, the GPS listener stops applying new
                                // positions.
                                successgetLoc = true;
                                Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                globalvar.finfo("Error Get Location",e.getMessage(), visit.this);
                            }
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                            // Reports a disabled provider by name in a short toast.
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

            // GPS updates with the one-minute and ten-metre minimums from the constants; the
            // listener is kept in gpsListener for removal.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES,
                    gpsListener = new LocationListener() {

                        @Override
                        public void onLocationChanged(Location location) {
                            try {
                                // The mock check runs before the successgetLoc test, so isfake
                                // still follows GPS readings after the position stops updating.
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

                            // Once either listener has reached getMapAsync, GPS readings no longer
                            // change the position or the map.
                            if (successgetLoc == true) {
                                return;
                            }
                            pos.setText("Lokasi GPS Hardware : \n Latitude: " + location.getLatitude() + "\n Longitude: " + location.getLongitude());
                            Toast.makeText(visit.this, pos.getText(), Toast.LENGTH_SHORT).show();

                            // Stored in the same way as in the network listener, before
                            // getMapAsync.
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
            // Thrown by requestLocationUpdates when location permission is missing; the message
            // goes to txtResult.
            txtResult.setText("Error : Pastikan terdapat koneksi internet dan Aktifkan GPS pada Smartphone Anda. \n" + se.getMessage());
        }
    }

    /**
     * Reads today's m3_supervisi rows for curr_npsn and writes them into the in and out labels. It
     * changes nothing in the database.
     */
    public void FGet_Absen() {
        SQLiteDatabase db = dbcenter.getReadableDatabase();
        // The LIKE pattern wraps the dd-MM-yyyy part of tgl in % signs, matching any tgl_waktu
        // text that contains that date. tgl holds the instant the activity was built or the
        // instant of the last push.
        cursor = db.rawQuery("SELECT * FROM m3_supervisi WHERE tgl_waktu like ? and npsn_etc=?",
                new String[]{"%" + tgl.substring(0, 10) + "%", String.valueOf(curr_npsn)});

        // Sized to the number of matching rows; nothing is stored in it.
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();
        // Both labels are reset first, so a point with no rows today shows bare labels instead of
        // another point's times.
        txtmasuk.setText("Visit In :");
        txtpulang.setText("Visit Out :");
        // A row whose column 6 holds the text "true" fills the in label, and any other value fills
        // the out label. When there are several rows of one kind, the last row read wins.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            if (cursor.getString(6).toString().equals("true")) {
                // Shows columns 3 and 5 separated by a slash. getString returns null for a NULL
                // column, and toString would then throw.
                txtmasuk.setText("Visit Masuk :" + cursor.getString(3).toString() + " / " + cursor.getString(5).toString());
            } else {
                txtpulang.setText("Visit Pulang :" + cursor.getString(3).toString() + " / " + cursor.getString(5).toString());

            }
        }
    }

    /**
     * Arrival entry point. It calls FPush_Absen(true) without a connectivity check, relying on the
     * buttons' getinet test.
     */
    public void FAbsen_Masuk() {
        FPush_Absen(true);
    }

    /**
     * Departure entry point. It tests the connection again and only then calls FPush_Absen(false).
     * When offline, it sets a message that the calling button overwrites right afterwards.
     */
    public void FAbsen_Pulang() {
        if (getinet().equals(true)) {
            FPush_Absen(false);
        } else {
            LocationText.setText("Maaf, Anda tidak terhubung koneksi internet");
        }

    }

    /**
     * Stores a visit row for curr_npsn and reports it to the server. With no row today for
     * curr_npsn it inserts one; with rows, it inserts only if none has the same in/out value. It
     * always sends the request and refreshes the labels through FGet_Absen. The server reply
     * decides the status text and the uploaded mark. The result is false on every path.
     */
    private Boolean FPush_Absen(final Boolean ismasuk) {
        // A new client is made for each push. The handlers below capture the ismasuk argument,
        // which is declared final so they can.
        final AsyncHttpClient client = new AsyncHttpClient();
        // 30000 ms each for the overall timeout, for connecting and for waiting for a response.
        client.setTimeout(30000);
        client.setConnectTimeout(30000);
        client.setResponseTimeout(30000);

        // Refreshes c and its three formats together, so the row key no, the stored tgl and the
        // tgl sent to the server share one instant.
        c = Calendar.getInstance().getTime();

        tgl = dfo.format(c);
        tgli = dfi.format(c);
        no = dno.format(c);

        // Today's rows for curr_npsn, with no filter on in or out yet.
        SQLiteDatabase db = dbcenter.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM m3_supervisi WHERE tgl_waktu like ? and npsn_etc=?",
                new String[]{"%" + tgl.substring(0, 10) + "%", String.valueOf(curr_npsn)});

        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();

        Boolean fs = false;
        // No row yet today for this point: insert one, then send.
        if (cursor.getCount() == 0) {
            // status is fixed at 0 and isupload at 'pending'. ismasuk goes in as the text "true"
            // or "false", which FGet_Absen and the query in the else branch compare against.
            // Long.parseLong turns the 14-digit no into a number for the key.
            dbHelper.getWritableDatabase().execSQL("insert into m3_supervisi(no, npsn,npsn_etc,tgl_waktu,status,isupload,ismasuk) values(?,?,?,?,0,'pending',?)",
                    new Object[]{Long.parseLong(no), String.valueOf(globalvar.user_idsekolah), String.valueOf(curr_npsn), tgl, String.valueOf(ismasuk)});

            // The confirmation appears after the local insert, before the server has answered.
            if (ismasuk) {
                globalvar.finfo("OmDikin", "Kunjungan masuk berhasil disimpan.", this);
            } else {
                globalvar.finfo("OmDikin", "Kunjungan selesai berhasil disimpan.", this);
            }

            // The parameters are appended as plain text in the order npsn, npsn_etc, uuser,
            // ismasuk, nama, versi, tgl. ismasuk becomes "true" or "false" through string
            // concatenation.
            client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Supervisi_Mobile?npsn="
                            + globalvar.user_idsekolah + "&npsn_etc=" + curr_npsn + "&uuser=" + globalvar.user_id + "&ismasuk=" + ismasuk + "&nama=" + globalvar.user_nama
                            + "&versi=" + getString(R.string.versi)
                            + "&tgl=" + tgl,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String response) {
                            // The array made here is replaced at once by the full split on the
                            // next line. A reply of "A|B|C" therefore leaves hasil with three
                            // elements.
                            visit.hasil = new String[response.split("\\|").length - 1];
                            hasil = response.split("\\|");
                            // The success test below reads the text that globalvar.fpesan builds,
                            // not the raw reply.
                            LocationText.setText(globalvar.fpesan(hasil));
                            // The loading dialog is closed on every successful reply, whatever its
                            // content.
                            globalvar.pdclose.dismiss();
                            // Success is recognised by the substring "Sukses" or "Data sudah ada"
                            // in that text. Any other text leaves the row 'pending'.
                            if (LocationText.getText().toString().contains("Sukses") || LocationText.getText().toString().contains("Data sudah ada")) {
                                // Minute precision, using the current time when the reply arrives,
                                // not the instant stored in the row.
                                SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

                                String strdate = mdformat.format(Calendar.getInstance().getTime());

                                if (ismasuk) {
                                    txtmasuk.setText("Status Visit In : " + strdate.toString());
                                } else {
                                    txtpulang.setText("Status Visit Out : " + strdate.toString());
                                }

                                // tgl and no are formatted again from c. If another push ran
                                // before this reply arrived, c holds that later instant, and the
                                // update marks the later row instead of this one.
                                tgl = dfo.format(c);
                                no = dno.format(c);
                                // no is all digits, so the WHERE clause compares it as a number
                                // against the long stored by the insert.
                                dbcenter.getReadableDatabase().execSQL("update m3_supervisi set isupload='uploaded' where no=" + no);
                            } else {
                                globalvar.pdclose.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String errorResponse, Throwable e) {
                            // On failure only the dialog closes. The row stays 'pending', and the
                            // status line keeps the text the button set.
                            globalvar.pdclose.dismiss();
                        }
                    });


            // Runs before any reply arrives, so the labels show the row just inserted. A
            // successful reply later rewrites one of them.
            FGet_Absen();
            fs = true;
        } else {

            // Some row exists today for this point; the query narrows to rows with the same in/out
            // text.
            db = dbcenter.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM m3_supervisi WHERE tgl_waktu like ? and npsn_etc=? and ismasuk=?",
                    new String[]{"%" + tgl.substring(0, 10) + "%", String.valueOf(curr_npsn), ismasuk.toString()});

            daftar = new String[cursor.getCount()];
            cursor.moveToFirst();

            // No row of this kind exists yet, so one is inserted.
            if (cursor.getCount() == 0) {
                dbHelper.getWritableDatabase().execSQL("insert into m3_supervisi(no, npsn,npsn_etc,tgl_waktu,status,isupload,ismasuk) values(?,?,?,?,0,'pending',?)",
                        new Object[]{Long.parseLong(no), String.valueOf(globalvar.user_idsekolah), String.valueOf(curr_npsn), tgl, String.valueOf(ismasuk)});
                if (ismasuk) {
                    globalvar.finfo("OmDikin", "Kunjungan masuk berhasil disimpan.", this);

                } else {
                    globalvar.finfo("OmDikin", "Kunjungan selesai berhasil disimpan.", this);

                }
            } else {
                // Reached whenever a row of the same kind already exists, such as a second arrival
                // press on the same day at the same point. Nothing is inserted, but the request
                // below is still sent.
                globalvar.finfo("OmDikin", "Kunjungan masuk dan selesai sudah tersimpan.", this);

            }

            // Sent in both sub-cases. When nothing was inserted, the update in the success handler
            // targets a no made from the new c, which matches no stored row.
            client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Supervisi_Mobile?npsn="
                            + globalvar.user_idsekolah + "&npsn_etc=" + curr_npsn + "&uuser=" + globalvar.user_id + "&ismasuk=" + ismasuk + "&nama=" + globalvar.user_nama
                            + "&versi=" + getString(R.string.versi)
                            + "&tgl=" + tgl,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String response) {
                            // Same reply handling as the first branch: split into hasil, format
                            // the text, close the dialog and test for the success substrings.
                            hasil = new String[response.split("\\|").length - 1];
                            hasil = response.split("\\|");
                            LocationText.setText(globalvar.fpesan(hasil));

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
                                // Marks the row whose key equals the no formatted from c as
                                // uploaded.
                                dbcenter.getReadableDatabase().execSQL("update m3_supervisi set isupload='uploaded' where no=" + no);
                            } else {
                                globalvar.pdclose.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String errorResponse, Throwable e) {
                            // Failure leaves the row 'pending' and only closes the dialog.
                            globalvar.pdclose.dismiss();

                        }
                    });


            // Refreshes the labels before the reply arrives, as in the first branch.
            FGet_Absen();
            fs = false;
        }
        // Callers ignore this result.
        return false;
    }

    /**
     * Reports whether mobile data or Wi-Fi is connected; other network types count as offline.
     * Every button path and getLocation call this before doing network work.
     */
    public Boolean getinet() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // network type 0 is mobile data, 1 is wifi; either may be missing on a device
        NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The state must be exactly CONNECTED; CONNECTING and other states return false. A null
        // NetworkInfo counts as not connected.
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else {
            return false;
        }
    }
}
