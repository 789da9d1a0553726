package com.garnelor.myapplication;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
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
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.garnelor.myapplication.database.DataHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.OnBoomListenerAdapter;
import cz.msebera.android.httpclient.Header;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Screen that shows the device position and the attendance areas on a Google map. It implements
 * OnMapReadyCallback, so drawing waits until onMapReady supplies the GoogleMap.
 *
 * <p>Attendance screen: check-in and check-out are sent only after a device check, a located
 * position, a distance check against one or more reference points and a fake-location check. It
 * also holds a barcode scanner preview, GPS/GSM switches and a map fragment.
 *
 * <p>Attendance screen: records check-in and check-out, tracks the device
 * location and uploads the records still pending.
 */
public class absensi extends AppCompatActivity implements OnMapReadyCallback {

    protected Cursor cursor;
    DataHelper dbHelper,dbcenter;
    /**
     * Multiply degrees by this to get radians. For example, 180 * PI_RAD equals Math.PI.
     */
    static double PI_RAD = Math.PI / 180.0;
    String[] daftar;
    public Animation animbounce;
    BarcodeDetector bd;
    CameraSource cs;
    SurfaceView sv;
    /**
     * These are boxed Booleans with no initial value, so each stays null until assigned and throws
     * if unboxed before then.
     *
     * <p>isfake: Unboxed by every check-in and check-out handler, so it must be non-null before the first
     * click. It is set to false later in onCreate, which finishes before any click reaches a
     * listener.
     */
    Boolean isfake,ismasuk,ispulang;

    Button btnvisit,btnflt,btnlokasi,btnupload;
    TextView txtResult,ttgl,txtmasuk,txtpulang,txtupload,txtprogress,pos;


    Button ap,am;
    LinearLayout ll;
    private ProgressBar progressBar;
    private int progressStatus = 0;


    /**
     * c and the three strings built from it are set when the activity object is created and
     * again by each check-in or check-out.
     */
    Date c = Calendar.getInstance().getTime();

    /**
     * With no Locale given, these formats use the device default locale.
     */
    SimpleDateFormat dfo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    SimpleDateFormat dfi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * This gives a 14-digit string of year, month, day, hour, minute and second with no
     * separators, so within one century these values sort in time order as plain text.
     */
    SimpleDateFormat dno = new SimpleDateFormat("yyyyMMddHHmmss");
    String tgl = dfo.format(c);
    String tgli = dfi.format(c);
    String no = dno.format(c);


    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 1000 * 60 * 1 = 60000 ms, which is one minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
    /**
     * Scratch reference point for one distance test. Each loop pass overwrites it with the next
     * numbered coordinate pair.
     */
    double la;
    double ln;
    /**
     * The current position as text. Empty means no position yet, and every handler tests for empty
     * before calling parseDouble on it.
     */
    String lat;
    String lng;

    /**
     * Becomes true when any reference point lies within the distance limit. The check-in and
     * check-out paths read it after the loop.
     */
    Boolean isarea  = false;

    AlertDialog.Builder dialog;
    LayoutInflater inflater;
    View dialogView;
    public static String[] hasil;

    private GoogleMap mMap;

    SupportMapFragment mapFragment;

    TextView LocationText;

    LocationManager locationManager;
    LocationListener netListener, gpsListener;

    Double lat_pos,lng_pos;
    Boolean successgetLoc = false;

    Switch jgps, jgsm;
    /**
     * Screen height in pixels, captured in onCreate and passed when the preview is expanded.
     */
    int tinggi;

    /**
     * Request code passed with the camera permission request in surfaceCreated.
     */
    int reqcampermission = 1001;
    /**
     * isscan: Written from two threads: false directly from the detector callback on an empty frame, true
     * from the UI-thread runnable after a hit.
     *
     * <p>iscollapse: Tracks which height was last requested for the camera preview. False means the collapsed
     * call with 0 was the last one.
     */
    Boolean isscan = false,iscollapse = false;
    /**
     * Holds the displayValue of the first barcode in the latest non-empty detection.
     */
    String scannpsn = "";
    int ci = 0;
    Boolean isbusy = false;


    // Haversine distance on a 6371 km sphere, scaled by 1000: the result is in meters
    public double greatCircleInMeters(double lat1, double long1, double long2, double lat2) {
        // The parameter order is lat1, long1, long2, lat2, not two latitude/longitude pairs, so
        // callers pass the second longitude before the second latitude.
        double latDistance = Math.toRadians(lat2 - lat1);
        double lngDistance = Math.toRadians(long2 - long1);

        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lngDistance / 2) * Math.sin(lngDistance / 2);

        // 6371 is the mean Earth radius in kilometers, so result is in kilometers.
        double result = 6371 * (Math.asin(Math.sqrt(a)) * 2.0);

        DecimalFormat df = new DecimalFormat("####");

        double hasil1 = result/1;
        int hasil2 = Integer.valueOf(df.format(hasil1));
        // For 0.375 km the method returns 375, and for 1000.2 km about 1000200.
        return hasil1 * 1000.0;

    }




    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // lat_pos and lng_pos are boxed Doubles, so both must be set before the map becomes ready.
        // Unboxing a null here throws a NullPointerException.
        LatLng po = new LatLng(lat_pos, lng_pos);

        // The circles are drawn before the marker because drawlocation begins with mMap.clear(),
        // which would also remove a marker added earlier.
        drawlocation();

        mMap.addMarker(new MarkerOptions().position(po).title(pos.getText().toString()));
        // Zoom 15 lies inside the 5 to 20 range set just below, so the first view is not pushed
        // back by those limits.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(po,15));

        mMap.setMaxZoomPreference(20.0f);
        mMap.setMinZoomPreference(5.0f);

    }

    /**
     * Redraws the area circles for the configured locations. It dereferences mMap, so it can only
     * run after onMapReady has stored the map. Every call wipes the whole map first, including the
     * position marker, so callers must add the marker again afterwards.
     */
    public void drawlocation() {


        LatLng po = new LatLng(lat_pos, lng_pos);

        mMap.clear();


        LatLng pol = null;

        // With a count above zero, one circle is drawn per numbered location and user_lng/user_lat
        // are not drawn. Otherwise a single circle is drawn from user_lng/user_lat.
        if (globalvar.user_jmlnpsn > 0 ){
            pol = new LatLng(Double.parseDouble(globalvar.user_lng), Double.parseDouble(globalvar.user_lat));
            // one circle per configured attendance location
            for (int i=0;i< globalvar.user_jmlnpsn;i++) {
                // Only indexes 0 to 99 have a case. With a count above 100, the later indexes
                // match no case, pol keeps the point from location 100, and the same circle is
                // added again for each extra index.
                switch (i) {
                    case 0:
                        // Double.parseDouble throws NumberFormatException on text that is not a
                        // number and NullPointerException on null. Every numbered field up to the
                        // configured count must hold a parsable value, or the redraw stops partway
                        // with only the earlier circles on the map.
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng1), Double.parseDouble(globalvar.user_lat1));
                        break;
                    case 1:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng2), Double.parseDouble(globalvar.user_lat2));
                        break;
                    case 2:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng3), Double.parseDouble(globalvar.user_lat3));
                        break;
                    case 3:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng4), Double.parseDouble(globalvar.user_lat4));
                        break;
                    case 4:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng5), Double.parseDouble(globalvar.user_lat5));
                        break;
                    case 5:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng6), Double.parseDouble(globalvar.user_lat6));
                        break;
                    case 6:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng7), Double.parseDouble(globalvar.user_lat7));
                        break;
                    case 7:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng8), Double.parseDouble(globalvar.user_lat8));
                        break;
                    case 8:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng9), Double.parseDouble(globalvar.user_lat9));
                        break;
                    case 9:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng10), Double.parseDouble(globalvar.user_lat10));
                        break;
                    case 10:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng11), Double.parseDouble(globalvar.user_lat11));
                        break;
                    case 11:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng12), Double.parseDouble(globalvar.user_lat12));
                        break;
                    case 12:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng13), Double.parseDouble(globalvar.user_lat13));
                        break;
                    case 13:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng14), Double.parseDouble(globalvar.user_lat14));
                        break;
                    case 14:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng15), Double.parseDouble(globalvar.user_lat15));
                        break;
                    case 15:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng16), Double.parseDouble(globalvar.user_lat16));
                        break;
                    case 16:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng17), Double.parseDouble(globalvar.user_lat17));
                        break;
                    case 17:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng18), Double.parseDouble(globalvar.user_lat18));
                        break;
                    case 18:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng19), Double.parseDouble(globalvar.user_lat19));
                        break;
                    case 19:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng20), Double.parseDouble(globalvar.user_lat20));
                        break;
                    case 20:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng21), Double.parseDouble(globalvar.user_lat21));
                        break;
                    case 21:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng22), Double.parseDouble(globalvar.user_lat22));
                        break;
                    case 22:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng23), Double.parseDouble(globalvar.user_lat23));
                        break;
                    case 23:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng24), Double.parseDouble(globalvar.user_lat24));
                        break;
                    case 24:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng25), Double.parseDouble(globalvar.user_lat25));
                        break;
                    case 25:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng26), Double.parseDouble(globalvar.user_lat26));
                        break;
                    case 26:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng27), Double.parseDouble(globalvar.user_lat27));
                        break;
                    case 27:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng28), Double.parseDouble(globalvar.user_lat28));
                        break;
                    case 28:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng29), Double.parseDouble(globalvar.user_lat29));
                        break;
                    case 29:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng30), Double.parseDouble(globalvar.user_lat30));
                        break;
                    case 30:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng31), Double.parseDouble(globalvar.user_lat31));
                        break;
                    case 31:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng32), Double.parseDouble(globalvar.user_lat32));
                        break;
                    case 32:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng33), Double.parseDouble(globalvar.user_lat33));
                        break;
                    case 33:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng34), Double.parseDouble(globalvar.user_lat34));
                        break;
                    case 34:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng35), Double.parseDouble(globalvar.user_lat35));
                        break;
                    case 35:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng36), Double.parseDouble(globalvar.user_lat36));
                        break;
                    case 36:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng37), Double.parseDouble(globalvar.user_lat37));
                        break;
                    case 37:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng38), Double.parseDouble(globalvar.user_lat38));
                        break;
                    case 38:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng39), Double.parseDouble(globalvar.user_lat39));
                        break;
                    case 39:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng40), Double.parseDouble(globalvar.user_lat40));
                        break;
                    case 40:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng41), Double.parseDouble(globalvar.user_lat41));
                        break;
                    case 41:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng42), Double.parseDouble(globalvar.user_lat42));
                        break;
                    case 42:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng43), Double.parseDouble(globalvar.user_lat43));
                        break;
                    case 43:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng44), Double.parseDouble(globalvar.user_lat44));
                        break;
                    case 44:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng45), Double.parseDouble(globalvar.user_lat45));
                        break;
                    case 45:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng46), Double.parseDouble(globalvar.user_lat46));
                        break;
                    case 46:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng47), Double.parseDouble(globalvar.user_lat47));
                        break;
                    case 47:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng48), Double.parseDouble(globalvar.user_lat48));
                        break;
                    case 48:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng49), Double.parseDouble(globalvar.user_lat49));
                        break;
                    case 49:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng50), Double.parseDouble(globalvar.user_lat50));
                        break;
                    case 50:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng51), Double.parseDouble(globalvar.user_lat51));
                        break;
                    case 51:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng52), Double.parseDouble(globalvar.user_lat52));
                        break;
                    case 52:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng53), Double.parseDouble(globalvar.user_lat53));
                        break;
                    case 53:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng54), Double.parseDouble(globalvar.user_lat54));
                        break;
                    case 54:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng55), Double.parseDouble(globalvar.user_lat55));
                        break;
                    case 55:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng56), Double.parseDouble(globalvar.user_lat56));
                        break;
                    case 56:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng57), Double.parseDouble(globalvar.user_lat57));
                        break;
                    case 57:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng58), Double.parseDouble(globalvar.user_lat58));
                        break;
                    case 58:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng59), Double.parseDouble(globalvar.user_lat59));
                        break;
                    case 59:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng60), Double.parseDouble(globalvar.user_lat60));
                        break;
                    case 60:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng61), Double.parseDouble(globalvar.user_lat61));
                        break;
                    case 61:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng62), Double.parseDouble(globalvar.user_lat62));
                        break;
                    case 62:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng63), Double.parseDouble(globalvar.user_lat63));
                        break;
                    case 63:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng64), Double.parseDouble(globalvar.user_lat64));
                        break;
                    case 64:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng65), Double.parseDouble(globalvar.user_lat65));
                        break;
                    case 65:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng66), Double.parseDouble(globalvar.user_lat66));
                        break;
                    case 66:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng67), Double.parseDouble(globalvar.user_lat67));
                        break;
                    case 67:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng68), Double.parseDouble(globalvar.user_lat68));
                        break;
                    case 68:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng69), Double.parseDouble(globalvar.user_lat69));
                        break;
                    case 69:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng70), Double.parseDouble(globalvar.user_lat70));
                        break;
                    case 70:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng71), Double.parseDouble(globalvar.user_lat71));
                        break;
                    case 71:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng72), Double.parseDouble(globalvar.user_lat72));
                        break;
                    case 72:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng73), Double.parseDouble(globalvar.user_lat73));
                        break;
                    case 73:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng74), Double.parseDouble(globalvar.user_lat74));
                        break;
                    case 74:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng75), Double.parseDouble(globalvar.user_lat75));
                        break;
                    case 75:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng76), Double.parseDouble(globalvar.user_lat76));
                        break;
                    case 76:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng77), Double.parseDouble(globalvar.user_lat77));
                        break;
                    case 77:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng78), Double.parseDouble(globalvar.user_lat78));
                        break;
                    case 78:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng79), Double.parseDouble(globalvar.user_lat79));
                        break;
                    case 79:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng80), Double.parseDouble(globalvar.user_lat80));
                        break;
                    case 80:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng81), Double.parseDouble(globalvar.user_lat81));
                        break;
                    case 81:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng82), Double.parseDouble(globalvar.user_lat82));
                        break;
                    case 82:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng83), Double.parseDouble(globalvar.user_lat83));
                        break;
                    case 83:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng84), Double.parseDouble(globalvar.user_lat84));
                        break;
                    case 84:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng85), Double.parseDouble(globalvar.user_lat85));
                        break;
                    case 85:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng86), Double.parseDouble(globalvar.user_lat86));
                        break;
                    case 86:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng87), Double.parseDouble(globalvar.user_lat87));
                        break;
                    case 87:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng88), Double.parseDouble(globalvar.user_lat88));
                        break;
                    case 88:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng89), Double.parseDouble(globalvar.user_lat89));
                        break;
                    case 89:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng90), Double.parseDouble(globalvar.user_lat90));
                        break;
                    case 90:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng91), Double.parseDouble(globalvar.user_lat91));
                        break;
                    case 91:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng92), Double.parseDouble(globalvar.user_lat92));
                        break;
                    case 92:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng93), Double.parseDouble(globalvar.user_lat93));
                        break;
                    case 93:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng94), Double.parseDouble(globalvar.user_lat94));
                        break;
                    case 94:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng95), Double.parseDouble(globalvar.user_lat95));
                        break;
                    case 95:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng96), Double.parseDouble(globalvar.user_lat96));
                        break;
                    case 96:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng97), Double.parseDouble(globalvar.user_lat97));
                        break;
                    case 97:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng98), Double.parseDouble(globalvar.user_lat98));
                        break;
                    case 98:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng99), Double.parseDouble(globalvar.user_lat99));
                        break;
                    case 99:
                        pol = new LatLng(Double.parseDouble(globalvar.user_lng100), Double.parseDouble(globalvar.user_lat100));
                        break;
                }

                CircleOptions circleOptions = new CircleOptions();
                circleOptions.center(pol);
                // CircleOptions takes its radius in meters, so each area is 375 m across its
                // radius. The else branch uses the same value, and both need to change together
                // for the areas to stay the same size.
                circleOptions.radius(375);
                circleOptions.fillColor(Color.YELLOW);
                circleOptions.strokeColor(Color.GREEN);
                circleOptions.strokeWidth(4);
                mMap.addCircle(circleOptions);
            }
        }else{
            // This branch also runs for a negative count, so user_lng and user_lat must parse even
            // when numbered locations are in use elsewhere.
            pol =  new LatLng(Double.parseDouble(globalvar.user_lng),Double.parseDouble(globalvar.user_lat));
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(pol);
            circleOptions.radius(375);
            circleOptions.fillColor(Color.YELLOW);
            circleOptions.strokeColor(Color.GREEN);
            circleOptions.strokeWidth(4);
            mMap.addCircle(circleOptions);
        }





    }

    /**
     * Builds the whole screen: the boom menu and button handlers, the switches, the camera and
     * barcode pipeline, and the permission requests. It then calls getLocation, FGet_Absen and
     * RefreshList once every view field is assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Measured once here. A later rotation or window resize does not update the height used
        // for the expanded preview.
        tinggi = displayMetrics.heightPixels;
        // Empty strings are the "no position yet" marker tested by every check-in and check-out
        // path.
        lat = "";
        lng = "";
        isarea = false;
        dbHelper = new DataHelper(this);
        dbcenter = new DataHelper(this);
        ismasuk=false;
        ispulang=false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absensi);

        final BoomMenuButton bmb3 = (BoomMenuButton) findViewById(R.id.bmb);

        // animbounce is assigned further down in onCreate. This listener reads the field when
        // focus actually arrives, not when the listener is registered.
        bmb3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bmb3.startAnimation(animbounce);
                }
            }
        });

        // One builder per piece of the chosen place enum. The handler below treats index 0, 1 and
        // 2 as check-in, supervisor visit and check-out, so builder order must keep that mapping.
        for (int i = 0; i < bmb3.getPiecePlaceEnum().pieceNumber(); i++) {
            bmb3.addBuilder(BuildManager2.getPieceCornerRadiusHamButtonBuilder());
        }

        // Every menu action first requires the automatic time zone setting (Timezone returning
        // true). Only then does it apply its own rules.
        bmb3.setOnBoomListener(new OnBoomListenerAdapter() {
            @Override
            public void onClicked(int index, BoomButton boomButton) {
                isarea = false;
                switch (index) {
                    // Menu check-in. The order is device match, position present, distance, fake
                    // location, connectivity, submit. Any failed step writes a message and stops
                    // before FAbsen_Masuk.
                    case 0:
                        //absen masuk
                        if (!Timezone(absensi.this)) {
                            globalvar.finfo("Info", "Maaf, pastikan anda mengaktifkan `Zona Waktu Otomatis` diperangkat anda. Setting > Sistem > Tanggal & Waktu > Zona waktu otomatis (aktifkan).", absensi.this);
                        } else {
                            // Without a second current device, only the first current device may
                            // match the registered device. With a second one, either may match.
                            // Both branches then run the same location sequence.
                            if (globalvar.user_currdevice2 == null) {
                                // Both sides are compared as strings. user_currdevice1 is the
                                // receiver, so it must be non-null here.
                                if (globalvar.user_currdevice1.equals(globalvar.user_device1)) {
                                    // Either coordinate missing blocks the attempt before any
                                    // parsing. This matters because Double.parseDouble("") throws
                                    // NumberFormatException.
                                    if (lat.equals("") || lng.equals("")) {
                                        LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                                    } else {
                                        // A positive count means "test the numbered reference
                                        // points". Zero or a negative count falls through to the
                                        // single user_lat/user_lng pair in the else branch.
                                        if (globalvar.user_jmlnpsn > 0) {
                                            // Tests points in order and stops at the first one
                                            // inside the limit. For example, with user_jmlnpsn =
                                            // 3, only points 1, 2 and 3 are read.
                                            for (int i = 0; i < globalvar.user_jmlnpsn; i++) {
                                                // Index i selects the pair numbered i + 1 (i = 4
                                                // reads user_lat5/user_lng5). Cases exist only for 0
                                                // to 99, so a count above 100 finds no case for i ≥
                                                // 100, and la/ln keep the pair read at i = 99.
                                                switch (i) {
                                                    case 0:
                                                        // The longitude is parsed before the latitude. A
                                                        // null or non-numeric field throws from parseDouble,
                                                        // so each point up to the count must hold valid
                                                        // numbers.
                                                        ln = Double.parseDouble(globalvar.user_lng1);
                                                        la = Double.parseDouble(globalvar.user_lat1);
                                                        break;
                                                    case 1:
                                                        ln = Double.parseDouble(globalvar.user_lng2);
                                                        la = Double.parseDouble(globalvar.user_lat2);
                                                        break;
                                                    case 2:
                                                        ln = Double.parseDouble(globalvar.user_lng3);
                                                        la = Double.parseDouble(globalvar.user_lat3);
                                                        break;
                                                    case 3:
                                                        ln = Double.parseDouble(globalvar.user_lng4);
                                                        la = Double.parseDouble(globalvar.user_lat4);
                                                        break;
                                                    case 4:
                                                        ln = Double.parseDouble(globalvar.user_lng5);
                                                        la = Double.parseDouble(globalvar.user_lat5);
                                                        break;
                                                    case 5:
                                                        ln = Double.parseDouble(globalvar.user_lng6);
                                                        la = Double.parseDouble(globalvar.user_lat6);
                                                        break;
                                                    case 6:
                                                        ln = Double.parseDouble(globalvar.user_lng7);
                                                        la = Double.parseDouble(globalvar.user_lat7);
                                                        break;
                                                    case 7:
                                                        ln = Double.parseDouble(globalvar.user_lng8);
                                                        la = Double.parseDouble(globalvar.user_lat8);
                                                        break;
                                                    case 8:
                                                        ln = Double.parseDouble(globalvar.user_lng9);
                                                        la = Double.parseDouble(globalvar.user_lat9);
                                                        break;
                                                    case 9:
                                                        ln = Double.parseDouble(globalvar.user_lng10);
                                                        la = Double.parseDouble(globalvar.user_lat10);
                                                        break;
                                                    case 10:
                                                        ln = Double.parseDouble(globalvar.user_lng11);
                                                        la = Double.parseDouble(globalvar.user_lat11);
                                                        break;
                                                    case 11:
                                                        ln = Double.parseDouble(globalvar.user_lng12);
                                                        la = Double.parseDouble(globalvar.user_lat12);
                                                        break;
                                                    case 12:
                                                        ln = Double.parseDouble(globalvar.user_lng13);
                                                        la = Double.parseDouble(globalvar.user_lat13);
                                                        break;
                                                    case 13:
                                                        ln = Double.parseDouble(globalvar.user_lng14);
                                                        la = Double.parseDouble(globalvar.user_lat14);
                                                        break;
                                                    case 14:
                                                        ln = Double.parseDouble(globalvar.user_lng15);
                                                        la = Double.parseDouble(globalvar.user_lat15);
                                                        break;
                                                    case 15:
                                                        ln = Double.parseDouble(globalvar.user_lng16);
                                                        la = Double.parseDouble(globalvar.user_lat16);
                                                        break;
                                                    case 16:
                                                        ln = Double.parseDouble(globalvar.user_lng17);
                                                        la = Double.parseDouble(globalvar.user_lat17);
                                                        break;
                                                    case 17:
                                                        ln = Double.parseDouble(globalvar.user_lng18);
                                                        la = Double.parseDouble(globalvar.user_lat18);
                                                        break;
                                                    case 18:
                                                        ln = Double.parseDouble(globalvar.user_lng19);
                                                        la = Double.parseDouble(globalvar.user_lat19);
                                                        break;
                                                    case 19:
                                                        ln = Double.parseDouble(globalvar.user_lng20);
                                                        la = Double.parseDouble(globalvar.user_lat20);
                                                        break;
                                                    case 20:
                                                        ln = Double.parseDouble(globalvar.user_lng21);
                                                        la = Double.parseDouble(globalvar.user_lat21);
                                                        break;
                                                    case 21:
                                                        ln = Double.parseDouble(globalvar.user_lng22);
                                                        la = Double.parseDouble(globalvar.user_lat22);
                                                        break;
                                                    case 22:
                                                        ln = Double.parseDouble(globalvar.user_lng23);
                                                        la = Double.parseDouble(globalvar.user_lat23);
                                                        break;
                                                    case 23:
                                                        ln = Double.parseDouble(globalvar.user_lng24);
                                                        la = Double.parseDouble(globalvar.user_lat24);
                                                        break;
                                                    case 24:
                                                        ln = Double.parseDouble(globalvar.user_lng25);
                                                        la = Double.parseDouble(globalvar.user_lat25);
                                                        break;
                                                    case 25:
                                                        ln = Double.parseDouble(globalvar.user_lng26);
                                                        la = Double.parseDouble(globalvar.user_lat26);
                                                        break;
                                                    case 26:
                                                        ln = Double.parseDouble(globalvar.user_lng27);
                                                        la = Double.parseDouble(globalvar.user_lat27);
                                                        break;
                                                    case 27:
                                                        ln = Double.parseDouble(globalvar.user_lng28);
                                                        la = Double.parseDouble(globalvar.user_lat28);
                                                        break;
                                                    case 28:
                                                        ln = Double.parseDouble(globalvar.user_lng29);
                                                        la = Double.parseDouble(globalvar.user_lat29);
                                                        break;
                                                    case 29:
                                                        ln = Double.parseDouble(globalvar.user_lng30);
                                                        la = Double.parseDouble(globalvar.user_lat30);
                                                        break;
                                                    case 30:
                                                        ln = Double.parseDouble(globalvar.user_lng31);
                                                        la = Double.parseDouble(globalvar.user_lat31);
                                                        break;
                                                    case 31:
                                                        ln = Double.parseDouble(globalvar.user_lng32);
                                                        la = Double.parseDouble(globalvar.user_lat32);
                                                        break;
                                                    case 32:
                                                        ln = Double.parseDouble(globalvar.user_lng33);
                                                        la = Double.parseDouble(globalvar.user_lat33);
                                                        break;
                                                    case 33:
                                                        ln = Double.parseDouble(globalvar.user_lng34);
                                                        la = Double.parseDouble(globalvar.user_lat34);
                                                        break;
                                                    case 34:
                                                        ln = Double.parseDouble(globalvar.user_lng35);
                                                        la = Double.parseDouble(globalvar.user_lat35);
                                                        break;
                                                    case 35:
                                                        ln = Double.parseDouble(globalvar.user_lng36);
                                                        la = Double.parseDouble(globalvar.user_lat36);
                                                        break;
                                                    case 36:
                                                        ln = Double.parseDouble(globalvar.user_lng37);
                                                        la = Double.parseDouble(globalvar.user_lat37);
                                                        break;
                                                    case 37:
                                                        ln = Double.parseDouble(globalvar.user_lng38);
                                                        la = Double.parseDouble(globalvar.user_lat38);
                                                        break;
                                                    case 38:
                                                        ln = Double.parseDouble(globalvar.user_lng39);
                                                        la = Double.parseDouble(globalvar.user_lat39);
                                                        break;
                                                    case 39:
                                                        ln = Double.parseDouble(globalvar.user_lng40);
                                                        la = Double.parseDouble(globalvar.user_lat40);
                                                        break;
                                                    case 40:
                                                        ln = Double.parseDouble(globalvar.user_lng41);
                                                        la = Double.parseDouble(globalvar.user_lat41);
                                                        break;
                                                    case 41:
                                                        ln = Double.parseDouble(globalvar.user_lng42);
                                                        la = Double.parseDouble(globalvar.user_lat42);
                                                        break;
                                                    case 42:
                                                        ln = Double.parseDouble(globalvar.user_lng43);
                                                        la = Double.parseDouble(globalvar.user_lat43);
                                                        break;
                                                    case 43:
                                                        ln = Double.parseDouble(globalvar.user_lng44);
                                                        la = Double.parseDouble(globalvar.user_lat44);
                                                        break;
                                                    case 44:
                                                        ln = Double.parseDouble(globalvar.user_lng45);
                                                        la = Double.parseDouble(globalvar.user_lat45);
                                                        break;
                                                    case 45:
                                                        ln = Double.parseDouble(globalvar.user_lng46);
                                                        la = Double.parseDouble(globalvar.user_lat46);
                                                        break;
                                                    case 46:
                                                        ln = Double.parseDouble(globalvar.user_lng47);
                                                        la = Double.parseDouble(globalvar.user_lat47);
                                                        break;
                                                    case 47:
                                                        ln = Double.parseDouble(globalvar.user_lng48);
                                                        la = Double.parseDouble(globalvar.user_lat48);
                                                        break;
                                                    case 48:
                                                        ln = Double.parseDouble(globalvar.user_lng49);
                                                        la = Double.parseDouble(globalvar.user_lat49);
                                                        break;
                                                    case 49:
                                                        ln = Double.parseDouble(globalvar.user_lng50);
                                                        la = Double.parseDouble(globalvar.user_lat50);
                                                        break;
                                                    case 50:
                                                        ln = Double.parseDouble(globalvar.user_lng51);
                                                        la = Double.parseDouble(globalvar.user_lat51);
                                                        break;
                                                    case 51:
                                                        ln = Double.parseDouble(globalvar.user_lng52);
                                                        la = Double.parseDouble(globalvar.user_lat52);
                                                        break;
                                                    case 52:
                                                        ln = Double.parseDouble(globalvar.user_lng53);
                                                        la = Double.parseDouble(globalvar.user_lat53);
                                                        break;
                                                    case 53:
                                                        ln = Double.parseDouble(globalvar.user_lng54);
                                                        la = Double.parseDouble(globalvar.user_lat54);
                                                        break;
                                                    case 54:
                                                        ln = Double.parseDouble(globalvar.user_lng55);
                                                        la = Double.parseDouble(globalvar.user_lat55);
                                                        break;
                                                    case 55:
                                                        ln = Double.parseDouble(globalvar.user_lng56);
                                                        la = Double.parseDouble(globalvar.user_lat56);
                                                        break;
                                                    case 56:
                                                        ln = Double.parseDouble(globalvar.user_lng57);
                                                        la = Double.parseDouble(globalvar.user_lat57);
                                                        break;
                                                    case 57:
                                                        ln = Double.parseDouble(globalvar.user_lng58);
                                                        la = Double.parseDouble(globalvar.user_lat58);
                                                        break;
                                                    case 58:
                                                        ln = Double.parseDouble(globalvar.user_lng59);
                                                        la = Double.parseDouble(globalvar.user_lat59);
                                                        break;
                                                    case 59:
                                                        ln = Double.parseDouble(globalvar.user_lng60);
                                                        la = Double.parseDouble(globalvar.user_lat60);
                                                        break;
                                                    case 60:
                                                        ln = Double.parseDouble(globalvar.user_lng61);
                                                        la = Double.parseDouble(globalvar.user_lat61);
                                                        break;
                                                    case 61:
                                                        ln = Double.parseDouble(globalvar.user_lng62);
                                                        la = Double.parseDouble(globalvar.user_lat62);
                                                        break;
                                                    case 62:
                                                        ln = Double.parseDouble(globalvar.user_lng63);
                                                        la = Double.parseDouble(globalvar.user_lat63);
                                                        break;
                                                    case 63:
                                                        ln = Double.parseDouble(globalvar.user_lng64);
                                                        la = Double.parseDouble(globalvar.user_lat64);
                                                        break;
                                                    case 64:
                                                        ln = Double.parseDouble(globalvar.user_lng65);
                                                        la = Double.parseDouble(globalvar.user_lat65);
                                                        break;
                                                    case 65:
                                                        ln = Double.parseDouble(globalvar.user_lng66);
                                                        la = Double.parseDouble(globalvar.user_lat66);
                                                        break;
                                                    case 66:
                                                        ln = Double.parseDouble(globalvar.user_lng67);
                                                        la = Double.parseDouble(globalvar.user_lat67);
                                                        break;
                                                    case 67:
                                                        ln = Double.parseDouble(globalvar.user_lng68);
                                                        la = Double.parseDouble(globalvar.user_lat68);
                                                        break;
                                                    case 68:
                                                        ln = Double.parseDouble(globalvar.user_lng69);
                                                        la = Double.parseDouble(globalvar.user_lat69);
                                                        break;
                                                    case 69:
                                                        ln = Double.parseDouble(globalvar.user_lng70);
                                                        la = Double.parseDouble(globalvar.user_lat70);
                                                        break;
                                                    case 70:
                                                        ln = Double.parseDouble(globalvar.user_lng71);
                                                        la = Double.parseDouble(globalvar.user_lat71);
                                                        break;
                                                    case 71:
                                                        ln = Double.parseDouble(globalvar.user_lng72);
                                                        la = Double.parseDouble(globalvar.user_lat72);
                                                        break;
                                                    case 72:
                                                        ln = Double.parseDouble(globalvar.user_lng73);
                                                        la = Double.parseDouble(globalvar.user_lat73);
                                                        break;
                                                    case 73:
                                                        ln = Double.parseDouble(globalvar.user_lng74);
                                                        la = Double.parseDouble(globalvar.user_lat74);
                                                        break;
                                                    case 74:
                                                        ln = Double.parseDouble(globalvar.user_lng75);
                                                        la = Double.parseDouble(globalvar.user_lat75);
                                                        break;
                                                    case 75:
                                                        ln = Double.parseDouble(globalvar.user_lng76);
                                                        la = Double.parseDouble(globalvar.user_lat76);
                                                        break;
                                                    case 76:
                                                        ln = Double.parseDouble(globalvar.user_lng77);
                                                        la = Double.parseDouble(globalvar.user_lat77);
                                                        break;
                                                    case 77:
                                                        ln = Double.parseDouble(globalvar.user_lng78);
                                                        la = Double.parseDouble(globalvar.user_lat78);
                                                        break;
                                                    case 78:
                                                        ln = Double.parseDouble(globalvar.user_lng79);
                                                        la = Double.parseDouble(globalvar.user_lat79);
                                                        break;
                                                    case 79:
                                                        ln = Double.parseDouble(globalvar.user_lng80);
                                                        la = Double.parseDouble(globalvar.user_lat80);
                                                        break;
                                                    case 80:
                                                        ln = Double.parseDouble(globalvar.user_lng81);
                                                        la = Double.parseDouble(globalvar.user_lat81);
                                                        break;
                                                    case 81:
                                                        ln = Double.parseDouble(globalvar.user_lng82);
                                                        la = Double.parseDouble(globalvar.user_lat82);
                                                        break;
                                                    case 82:
                                                        ln = Double.parseDouble(globalvar.user_lng83);
                                                        la = Double.parseDouble(globalvar.user_lat83);
                                                        break;
                                                    case 83:
                                                        ln = Double.parseDouble(globalvar.user_lng84);
                                                        la = Double.parseDouble(globalvar.user_lat84);
                                                        break;
                                                    case 84:
                                                        ln = Double.parseDouble(globalvar.user_lng85);
                                                        la = Double.parseDouble(globalvar.user_lat85);
                                                        break;
                                                    case 85:
                                                        ln = Double.parseDouble(globalvar.user_lng86);
                                                        la = Double.parseDouble(globalvar.user_lat86);
                                                        break;
                                                    case 86:
                                                        ln = Double.parseDouble(globalvar.user_lng87);
                                                        la = Double.parseDouble(globalvar.user_lat87);
                                                        break;
                                                    case 87:
                                                        ln = Double.parseDouble(globalvar.user_lng88);
                                                        la = Double.parseDouble(globalvar.user_lat88);
                                                        break;
                                                    case 88:
                                                        ln = Double.parseDouble(globalvar.user_lng89);
                                                        la = Double.parseDouble(globalvar.user_lat89);
                                                        break;
                                                    case 89:
                                                        ln = Double.parseDouble(globalvar.user_lng90);
                                                        la = Double.parseDouble(globalvar.user_lat90);
                                                        break;
                                                    case 90:
                                                        ln = Double.parseDouble(globalvar.user_lng91);
                                                        la = Double.parseDouble(globalvar.user_lat91);
                                                        break;
                                                    case 91:
                                                        ln = Double.parseDouble(globalvar.user_lng92);
                                                        la = Double.parseDouble(globalvar.user_lat92);
                                                        break;
                                                    case 92:
                                                        ln = Double.parseDouble(globalvar.user_lng93);
                                                        la = Double.parseDouble(globalvar.user_lat93);
                                                        break;
                                                    case 93:
                                                        ln = Double.parseDouble(globalvar.user_lng94);
                                                        la = Double.parseDouble(globalvar.user_lat94);
                                                        break;
                                                    case 94:
                                                        ln = Double.parseDouble(globalvar.user_lng95);
                                                        la = Double.parseDouble(globalvar.user_lat95);
                                                        break;
                                                    case 95:
                                                        ln = Double.parseDouble(globalvar.user_lng96);
                                                        la = Double.parseDouble(globalvar.user_lat96);
                                                        break;
                                                    case 96:
                                                        ln = Double.parseDouble(globalvar.user_lng97);
                                                        la = Double.parseDouble(globalvar.user_lat97);
                                                        break;
                                                    case 97:
                                                        ln = Double.parseDouble(globalvar.user_lng98);
                                                        la = Double.parseDouble(globalvar.user_lat98);
                                                        break;
                                                    case 98:
                                                        ln = Double.parseDouble(globalvar.user_lng99);
                                                        la = Double.parseDouble(globalvar.user_lat99);
                                                        break;
                                                    case 99:
                                                        ln = Double.parseDouble(globalvar.user_lng100);
                                                        la = Double.parseDouble(globalvar.user_lat100);
                                                        break;
                                                }

                                                // The current position is passed first and the
                                                // reference point second. The comparison is
                                                // inclusive: a result of 371.0 passes and 371.1 does
                                                // not.
                                                if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                    // Breaking here skips parsing the remaining points,
                                                    // so fields after the first match are never read.
                                                    isarea = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Single-point case, used when no numbered points are
                                            // counted. No loop is needed because there is only one
                                            // comparison.
                                            ln = Double.parseDouble(globalvar.user_lng);
                                            la = Double.parseDouble(globalvar.user_lat);
                                            // Same inclusive limit of 371.0 as the numbered
                                            // points.
                                            if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                isarea = true;
                                            }
                                        }

                                        // isarea is a Boolean object, and equals(true) compares it
                                        // with boxed true.
                                        if (isarea.equals(true)) {
                                            // Checked only after the distance test passes and
                                            // before any network call. A position flagged as fake
                                            // never reaches FAbsen_Masuk, and the handler returns
                                            // without updating LocationText.
                                            if (isfake) {
                                                pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                                Toast.makeText(absensi.this, pos.getText(), Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // Submission needs connectivity as reported by
                                            // getinet(). Without it, only an explanatory message
                                            // goes to globalvar.finfo.
                                            if (getinet()) {
                                                FAbsen_Masuk();
                                            } else {
                                                globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", absensi.this);
                                            }
                                            // Written after the connectivity branch, so it
                                            // replaces whatever LocationText showed before.
                                            LocationText.setText("Permintaan absen masuk sudah diproses");
                                        } else {
                                            // Reached when no tested point lies within 371.0 of
                                            // the current position.
                                            LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                                        }

                                    }
                                } else {
                                    // The device mismatch message includes user_device1 so the
                                    // user can compare it with the profile setting.
                                    globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan absensi menggunakan device lain\nIMEI Device anda adalah " + globalvar.user_device1 + "\nSilahkan sesuaikan pada menu profile.", absensi.this);
                                }
                            } else {
                                // Either current device may match the registered device.
                                // user_currdevice1 is still the receiver of the first equals, so
                                // it must also be non-null.
                                if (globalvar.user_currdevice1.equals(globalvar.user_device1) || globalvar.user_currdevice2.equals(globalvar.user_device1)) {
                                    if (lat.equals("") || lng.equals("")) {
                                        LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                                    } else {
                                        // Same rule as the single-device branch: a positive count
                                        // tests numbered points, otherwise the one
                                        // user_lat/user_lng pair is used.
                                        if (globalvar.user_jmlnpsn > 0) {
                                            // Stops at the first point within the limit. A count
                                            // of 2 reads only points 1 and 2.
                                            for (int i = 0; i < globalvar.user_jmlnpsn; i++) {
                                                // Index i maps to the field pair numbered i + 1, for
                                                // i from 0 to 99.
                                                switch (i) {
                                                    case 0:
                                                        ln = Double.parseDouble(globalvar.user_lng1);
                                                        la = Double.parseDouble(globalvar.user_lat1);
                                                        break;
                                                    case 1:
                                                        ln = Double.parseDouble(globalvar.user_lng2);
                                                        la = Double.parseDouble(globalvar.user_lat2);
                                                        break;
                                                    case 2:
                                                        ln = Double.parseDouble(globalvar.user_lng3);
                                                        la = Double.parseDouble(globalvar.user_lat3);
                                                        break;
                                                    case 3:
                                                        ln = Double.parseDouble(globalvar.user_lng4);
                                                        la = Double.parseDouble(globalvar.user_lat4);
                                                        break;
                                                    case 4:
                                                        ln = Double.parseDouble(globalvar.user_lng5);
                                                        la = Double.parseDouble(globalvar.user_lat5);
                                                        break;
                                                    case 5:
                                                        ln = Double.parseDouble(globalvar.user_lng6);
                                                        la = Double.parseDouble(globalvar.user_lat6);
                                                        break;
                                                    case 6:
                                                        ln = Double.parseDouble(globalvar.user_lng7);
                                                        la = Double.parseDouble(globalvar.user_lat7);
                                                        break;
                                                    case 7:
                                                        ln = Double.parseDouble(globalvar.user_lng8);
                                                        la = Double.parseDouble(globalvar.user_lat8);
                                                        break;
                                                    case 8:
                                                        ln = Double.parseDouble(globalvar.user_lng9);
                                                        la = Double.parseDouble(globalvar.user_lat9);
                                                        break;
                                                    case 9:
                                                        ln = Double.parseDouble(globalvar.user_lng10);
                                                        la = Double.parseDouble(globalvar.user_lat10);
                                                        break;
                                                    case 10:
                                                        ln = Double.parseDouble(globalvar.user_lng11);
                                                        la = Double.parseDouble(globalvar.user_lat11);
                                                        break;
                                                    case 11:
                                                        ln = Double.parseDouble(globalvar.user_lng12);
                                                        la = Double.parseDouble(globalvar.user_lat12);
                                                        break;
                                                    case 12:
                                                        ln = Double.parseDouble(globalvar.user_lng13);
                                                        la = Double.parseDouble(globalvar.user_lat13);
                                                        break;
                                                    case 13:
                                                        ln = Double.parseDouble(globalvar.user_lng14);
                                                        la = Double.parseDouble(globalvar.user_lat14);
                                                        break;
                                                    case 14:
                                                        ln = Double.parseDouble(globalvar.user_lng15);
                                                        la = Double.parseDouble(globalvar.user_lat15);
                                                        break;
                                                    case 15:
                                                        ln = Double.parseDouble(globalvar.user_lng16);
                                                        la = Double.parseDouble(globalvar.user_lat16);
                                                        break;
                                                    case 16:
                                                        ln = Double.parseDouble(globalvar.user_lng17);
                                                        la = Double.parseDouble(globalvar.user_lat17);
                                                        break;
                                                    case 17:
                                                        ln = Double.parseDouble(globalvar.user_lng18);
                                                        la = Double.parseDouble(globalvar.user_lat18);
                                                        break;
                                                    case 18:
                                                        ln = Double.parseDouble(globalvar.user_lng19);
                                                        la = Double.parseDouble(globalvar.user_lat19);
                                                        break;
                                                    case 19:
                                                        ln = Double.parseDouble(globalvar.user_lng20);
                                                        la = Double.parseDouble(globalvar.user_lat20);
                                                        break;
                                                    case 20:
                                                        ln = Double.parseDouble(globalvar.user_lng21);
                                                        la = Double.parseDouble(globalvar.user_lat21);
                                                        break;
                                                    case 21:
                                                        ln = Double.parseDouble(globalvar.user_lng22);
                                                        la = Double.parseDouble(globalvar.user_lat22);
                                                        break;
                                                    case 22:
                                                        ln = Double.parseDouble(globalvar.user_lng23);
                                                        la = Double.parseDouble(globalvar.user_lat23);
                                                        break;
                                                    case 23:
                                                        ln = Double.parseDouble(globalvar.user_lng24);
                                                        la = Double.parseDouble(globalvar.user_lat24);
                                                        break;
                                                    case 24:
                                                        ln = Double.parseDouble(globalvar.user_lng25);
                                                        la = Double.parseDouble(globalvar.user_lat25);
                                                        break;
                                                    case 25:
                                                        ln = Double.parseDouble(globalvar.user_lng26);
                                                        la = Double.parseDouble(globalvar.user_lat26);
                                                        break;
                                                    case 26:
                                                        ln = Double.parseDouble(globalvar.user_lng27);
                                                        la = Double.parseDouble(globalvar.user_lat27);
                                                        break;
                                                    case 27:
                                                        ln = Double.parseDouble(globalvar.user_lng28);
                                                        la = Double.parseDouble(globalvar.user_lat28);
                                                        break;
                                                    case 28:
                                                        ln = Double.parseDouble(globalvar.user_lng29);
                                                        la = Double.parseDouble(globalvar.user_lat29);
                                                        break;
                                                    case 29:
                                                        ln = Double.parseDouble(globalvar.user_lng30);
                                                        la = Double.parseDouble(globalvar.user_lat30);
                                                        break;
                                                    case 30:
                                                        ln = Double.parseDouble(globalvar.user_lng31);
                                                        la = Double.parseDouble(globalvar.user_lat31);
                                                        break;
                                                    case 31:
                                                        ln = Double.parseDouble(globalvar.user_lng32);
                                                        la = Double.parseDouble(globalvar.user_lat32);
                                                        break;
                                                    case 32:
                                                        ln = Double.parseDouble(globalvar.user_lng33);
                                                        la = Double.parseDouble(globalvar.user_lat33);
                                                        break;
                                                    case 33:
                                                        ln = Double.parseDouble(globalvar.user_lng34);
                                                        la = Double.parseDouble(globalvar.user_lat34);
                                                        break;
                                                    case 34:
                                                        ln = Double.parseDouble(globalvar.user_lng35);
                                                        la = Double.parseDouble(globalvar.user_lat35);
                                                        break;
                                                    case 35:
                                                        ln = Double.parseDouble(globalvar.user_lng36);
                                                        la = Double.parseDouble(globalvar.user_lat36);
                                                        break;
                                                    case 36:
                                                        ln = Double.parseDouble(globalvar.user_lng37);
                                                        la = Double.parseDouble(globalvar.user_lat37);
                                                        break;
                                                    case 37:
                                                        ln = Double.parseDouble(globalvar.user_lng38);
                                                        la = Double.parseDouble(globalvar.user_lat38);
                                                        break;
                                                    case 38:
                                                        ln = Double.parseDouble(globalvar.user_lng39);
                                                        la = Double.parseDouble(globalvar.user_lat39);
                                                        break;
                                                    case 39:
                                                        ln = Double.parseDouble(globalvar.user_lng40);
                                                        la = Double.parseDouble(globalvar.user_lat40);
                                                        break;
                                                    case 40:
                                                        ln = Double.parseDouble(globalvar.user_lng41);
                                                        la = Double.parseDouble(globalvar.user_lat41);
                                                        break;
                                                    case 41:
                                                        ln = Double.parseDouble(globalvar.user_lng42);
                                                        la = Double.parseDouble(globalvar.user_lat42);
                                                        break;
                                                    case 42:
                                                        ln = Double.parseDouble(globalvar.user_lng43);
                                                        la = Double.parseDouble(globalvar.user_lat43);
                                                        break;
                                                    case 43:
                                                        ln = Double.parseDouble(globalvar.user_lng44);
                                                        la = Double.parseDouble(globalvar.user_lat44);
                                                        break;
                                                    case 44:
                                                        ln = Double.parseDouble(globalvar.user_lng45);
                                                        la = Double.parseDouble(globalvar.user_lat45);
                                                        break;
                                                    case 45:
                                                        ln = Double.parseDouble(globalvar.user_lng46);
                                                        la = Double.parseDouble(globalvar.user_lat46);
                                                        break;
                                                    case 46:
                                                        ln = Double.parseDouble(globalvar.user_lng47);
                                                        la = Double.parseDouble(globalvar.user_lat47);
                                                        break;
                                                    case 47:
                                                        ln = Double.parseDouble(globalvar.user_lng48);
                                                        la = Double.parseDouble(globalvar.user_lat48);
                                                        break;
                                                    case 48:
                                                        ln = Double.parseDouble(globalvar.user_lng49);
                                                        la = Double.parseDouble(globalvar.user_lat49);
                                                        break;
                                                    case 49:
                                                        ln = Double.parseDouble(globalvar.user_lng50);
                                                        la = Double.parseDouble(globalvar.user_lat50);
                                                        break;
                                                    case 50:
                                                        ln = Double.parseDouble(globalvar.user_lng51);
                                                        la = Double.parseDouble(globalvar.user_lat51);
                                                        break;
                                                    case 51:
                                                        ln = Double.parseDouble(globalvar.user_lng52);
                                                        la = Double.parseDouble(globalvar.user_lat52);
                                                        break;
                                                    case 52:
                                                        ln = Double.parseDouble(globalvar.user_lng53);
                                                        la = Double.parseDouble(globalvar.user_lat53);
                                                        break;
                                                    case 53:
                                                        ln = Double.parseDouble(globalvar.user_lng54);
                                                        la = Double.parseDouble(globalvar.user_lat54);
                                                        break;
                                                    case 54:
                                                        ln = Double.parseDouble(globalvar.user_lng55);
                                                        la = Double.parseDouble(globalvar.user_lat55);
                                                        break;
                                                    case 55:
                                                        ln = Double.parseDouble(globalvar.user_lng56);
                                                        la = Double.parseDouble(globalvar.user_lat56);
                                                        break;
                                                    case 56:
                                                        ln = Double.parseDouble(globalvar.user_lng57);
                                                        la = Double.parseDouble(globalvar.user_lat57);
                                                        break;
                                                    case 57:
                                                        ln = Double.parseDouble(globalvar.user_lng58);
                                                        la = Double.parseDouble(globalvar.user_lat58);
                                                        break;
                                                    case 58:
                                                        ln = Double.parseDouble(globalvar.user_lng59);
                                                        la = Double.parseDouble(globalvar.user_lat59);
                                                        break;
                                                    case 59:
                                                        ln = Double.parseDouble(globalvar.user_lng60);
                                                        la = Double.parseDouble(globalvar.user_lat60);
                                                        break;
                                                    case 60:
                                                        ln = Double.parseDouble(globalvar.user_lng61);
                                                        la = Double.parseDouble(globalvar.user_lat61);
                                                        break;
                                                    case 61:
                                                        ln = Double.parseDouble(globalvar.user_lng62);
                                                        la = Double.parseDouble(globalvar.user_lat62);
                                                        break;
                                                    case 62:
                                                        ln = Double.parseDouble(globalvar.user_lng63);
                                                        la = Double.parseDouble(globalvar.user_lat63);
                                                        break;
                                                    case 63:
                                                        ln = Double.parseDouble(globalvar.user_lng64);
                                                        la = Double.parseDouble(globalvar.user_lat64);
                                                        break;
                                                    case 64:
                                                        ln = Double.parseDouble(globalvar.user_lng65);
                                                        la = Double.parseDouble(globalvar.user_lat65);
                                                        break;
                                                    case 65:
                                                        ln = Double.parseDouble(globalvar.user_lng66);
                                                        la = Double.parseDouble(globalvar.user_lat66);
                                                        break;
                                                    case 66:
                                                        ln = Double.parseDouble(globalvar.user_lng67);
                                                        la = Double.parseDouble(globalvar.user_lat67);
                                                        break;
                                                    case 67:
                                                        ln = Double.parseDouble(globalvar.user_lng68);
                                                        la = Double.parseDouble(globalvar.user_lat68);
                                                        break;
                                                    case 68:
                                                        ln = Double.parseDouble(globalvar.user_lng69);
                                                        la = Double.parseDouble(globalvar.user_lat69);
                                                        break;
                                                    case 69:
                                                        ln = Double.parseDouble(globalvar.user_lng70);
                                                        la = Double.parseDouble(globalvar.user_lat70);
                                                        break;
                                                    case 70:
                                                        ln = Double.parseDouble(globalvar.user_lng71);
                                                        la = Double.parseDouble(globalvar.user_lat71);
                                                        break;
                                                    case 71:
                                                        ln = Double.parseDouble(globalvar.user_lng72);
                                                        la = Double.parseDouble(globalvar.user_lat72);
                                                        break;
                                                    case 72:
                                                        ln = Double.parseDouble(globalvar.user_lng73);
                                                        la = Double.parseDouble(globalvar.user_lat73);
                                                        break;
                                                    case 73:
                                                        ln = Double.parseDouble(globalvar.user_lng74);
                                                        la = Double.parseDouble(globalvar.user_lat74);
                                                        break;
                                                    case 74:
                                                        ln = Double.parseDouble(globalvar.user_lng75);
                                                        la = Double.parseDouble(globalvar.user_lat75);
                                                        break;
                                                    case 75:
                                                        ln = Double.parseDouble(globalvar.user_lng76);
                                                        la = Double.parseDouble(globalvar.user_lat76);
                                                        break;
                                                    case 76:
                                                        ln = Double.parseDouble(globalvar.user_lng77);
                                                        la = Double.parseDouble(globalvar.user_lat77);
                                                        break;
                                                    case 77:
                                                        ln = Double.parseDouble(globalvar.user_lng78);
                                                        la = Double.parseDouble(globalvar.user_lat78);
                                                        break;
                                                    case 78:
                                                        ln = Double.parseDouble(globalvar.user_lng79);
                                                        la = Double.parseDouble(globalvar.user_lat79);
                                                        break;
                                                    case 79:
                                                        ln = Double.parseDouble(globalvar.user_lng80);
                                                        la = Double.parseDouble(globalvar.user_lat80);
                                                        break;
                                                    case 80:
                                                        ln = Double.parseDouble(globalvar.user_lng81);
                                                        la = Double.parseDouble(globalvar.user_lat81);
                                                        break;
                                                    case 81:
                                                        ln = Double.parseDouble(globalvar.user_lng82);
                                                        la = Double.parseDouble(globalvar.user_lat82);
                                                        break;
                                                    case 82:
                                                        ln = Double.parseDouble(globalvar.user_lng83);
                                                        la = Double.parseDouble(globalvar.user_lat83);
                                                        break;
                                                    case 83:
                                                        ln = Double.parseDouble(globalvar.user_lng84);
                                                        la = Double.parseDouble(globalvar.user_lat84);
                                                        break;
                                                    case 84:
                                                        ln = Double.parseDouble(globalvar.user_lng85);
                                                        la = Double.parseDouble(globalvar.user_lat85);
                                                        break;
                                                    case 85:
                                                        ln = Double.parseDouble(globalvar.user_lng86);
                                                        la = Double.parseDouble(globalvar.user_lat86);
                                                        break;
                                                    case 86:
                                                        ln = Double.parseDouble(globalvar.user_lng87);
                                                        la = Double.parseDouble(globalvar.user_lat87);
                                                        break;
                                                    case 87:
                                                        ln = Double.parseDouble(globalvar.user_lng88);
                                                        la = Double.parseDouble(globalvar.user_lat88);
                                                        break;
                                                    case 88:
                                                        ln = Double.parseDouble(globalvar.user_lng89);
                                                        la = Double.parseDouble(globalvar.user_lat89);
                                                        break;
                                                    case 89:
                                                        ln = Double.parseDouble(globalvar.user_lng90);
                                                        la = Double.parseDouble(globalvar.user_lat90);
                                                        break;
                                                    case 90:
                                                        ln = Double.parseDouble(globalvar.user_lng91);
                                                        la = Double.parseDouble(globalvar.user_lat91);
                                                        break;
                                                    case 91:
                                                        ln = Double.parseDouble(globalvar.user_lng92);
                                                        la = Double.parseDouble(globalvar.user_lat92);
                                                        break;
                                                    case 92:
                                                        ln = Double.parseDouble(globalvar.user_lng93);
                                                        la = Double.parseDouble(globalvar.user_lat93);
                                                        break;
                                                    case 93:
                                                        ln = Double.parseDouble(globalvar.user_lng94);
                                                        la = Double.parseDouble(globalvar.user_lat94);
                                                        break;
                                                    case 94:
                                                        ln = Double.parseDouble(globalvar.user_lng95);
                                                        la = Double.parseDouble(globalvar.user_lat95);
                                                        break;
                                                    case 95:
                                                        ln = Double.parseDouble(globalvar.user_lng96);
                                                        la = Double.parseDouble(globalvar.user_lat96);
                                                        break;
                                                    case 96:
                                                        ln = Double.parseDouble(globalvar.user_lng97);
                                                        la = Double.parseDouble(globalvar.user_lat97);
                                                        break;
                                                    case 97:
                                                        ln = Double.parseDouble(globalvar.user_lng98);
                                                        la = Double.parseDouble(globalvar.user_lat98);
                                                        break;
                                                    case 98:
                                                        ln = Double.parseDouble(globalvar.user_lng99);
                                                        la = Double.parseDouble(globalvar.user_lat99);
                                                        break;
                                                    case 99:
                                                        ln = Double.parseDouble(globalvar.user_lng100);
                                                        la = Double.parseDouble(globalvar.user_lat100);
                                                        break;
                                                }

                                                // Inclusive limit: a distance equal to 371.0 still
                                                // counts as inside.
                                                if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                    isarea = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Fallback pair for a count of zero or below.
                                            ln = Double.parseDouble(globalvar.user_lng);
                                            la = Double.parseDouble(globalvar.user_lat);
                                            if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                isarea = true;
                                            }
                                        }

                                        // Same gate as the single-device branch: fake check first,
                                        // then connectivity, then FAbsen_Masuk.
                                        if (isarea.equals(true)) {
                                            if (isfake) {
                                                pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                                Toast.makeText(absensi.this, pos.getText(), Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // FAbsen_Masuk is called only with connectivity and a
                                            // non-fake position.
                                            if (getinet()) {
                                                FAbsen_Masuk();
                                            } else {
                                                globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", absensi.this);
                                            }
                                            LocationText.setText("Permintaan absen masuk sudah diproses");
                                        } else {
                                            LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                                        }
                                    }
                                } else {
                                    // Shown when neither current device matches user_device1.
                                    globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan absensi menggunakan device lain\nIMEI Device anda adalah " + globalvar.user_device1 + "\nSilahkan sesuaikan pada menu profile.", absensi.this);
                                }
                            }
                        }

                        break;
                    // Supervisor visit. It opens the visit screen only for the user type
                    // "Pengawas" and does not use location or device checks.
                    case 1:
                        //kunjungan pengawas
                        if (!Timezone(absensi.this)) {
                            globalvar.finfo("Info", "Maaf, pastikan anda mengaktifkan `Zona Waktu Otomatis` diperangkat anda.", absensi.this);
                        } else {
                            // Exact, case-sensitive string match. btnvisit is shown or hidden at
                            // the end of onCreate by the same comparison.
                            if (globalvar.user_jenis_user.equals("Pengawas")) {
                                Intent act = new Intent(absensi.this, visit.class);
                                startActivity(act);
                            } else {
                                globalvar.finfo("Omdikin", "Maaf, Omdikin menganggap anda bukan pengawas.", absensi.this);
                            }
                        }
                        break;
                    // Menu check-out. The same sequence as check-in (device, position, distance,
                    // fake location, connectivity) ends in FAbsen_Pulang instead of FAbsen_Masuk.
                    case 2:
                        //absen pulang
                        if (!Timezone(absensi.this)) {
                            globalvar.finfo("Info", "Maaf, pastikan anda mengaktifkan `Zona Waktu Otomatis` diperangkat anda. Setting > Sistem > Tanggal & Waktu > Zona waktu otomatis (aktifkan).", absensi.this);
                        } else {
                            // The device rule matches check-in: one current device when the second
                            // is null, otherwise either of the two.
                            if (globalvar.user_currdevice2 == null) {
                                if (globalvar.user_currdevice1.equals(globalvar.user_device1)) {
                                    if (lat.equals("") || lng.equals("")) {
                                        LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                                    } else {
                                        // A positive count tests the numbered points; otherwise
                                        // the single pair is used.
                                        if (globalvar.user_jmlnpsn > 0) {
                                            for (int i = 0; i < globalvar.user_jmlnpsn; i++) {
                                                switch (i) {
                                                    case 0:
                                                        ln = Double.parseDouble(globalvar.user_lng1);
                                                        la = Double.parseDouble(globalvar.user_lat1);
                                                        break;
                                                    case 1:
                                                        ln = Double.parseDouble(globalvar.user_lng2);
                                                        la = Double.parseDouble(globalvar.user_lat2);
                                                        break;
                                                    case 2:
                                                        ln = Double.parseDouble(globalvar.user_lng3);
                                                        la = Double.parseDouble(globalvar.user_lat3);
                                                        break;
                                                    case 3:
                                                        ln = Double.parseDouble(globalvar.user_lng4);
                                                        la = Double.parseDouble(globalvar.user_lat4);
                                                        break;
                                                    case 4:
                                                        ln = Double.parseDouble(globalvar.user_lng5);
                                                        la = Double.parseDouble(globalvar.user_lat5);
                                                        break;
                                                    case 5:
                                                        ln = Double.parseDouble(globalvar.user_lng6);
                                                        la = Double.parseDouble(globalvar.user_lat6);
                                                        break;
                                                    case 6:
                                                        ln = Double.parseDouble(globalvar.user_lng7);
                                                        la = Double.parseDouble(globalvar.user_lat7);
                                                        break;
                                                    case 7:
                                                        ln = Double.parseDouble(globalvar.user_lng8);
                                                        la = Double.parseDouble(globalvar.user_lat8);
                                                        break;
                                                    case 8:
                                                        ln = Double.parseDouble(globalvar.user_lng9);
                                                        la = Double.parseDouble(globalvar.user_lat9);
                                                        break;
                                                    case 9:
                                                        ln = Double.parseDouble(globalvar.user_lng10);
                                                        la = Double.parseDouble(globalvar.user_lat10);
                                                        break;
                                                    case 10:
                                                        ln = Double.parseDouble(globalvar.user_lng11);
                                                        la = Double.parseDouble(globalvar.user_lat11);
                                                        break;
                                                    case 11:
                                                        ln = Double.parseDouble(globalvar.user_lng12);
                                                        la = Double.parseDouble(globalvar.user_lat12);
                                                        break;
                                                    case 12:
                                                        ln = Double.parseDouble(globalvar.user_lng13);
                                                        la = Double.parseDouble(globalvar.user_lat13);
                                                        break;
                                                    case 13:
                                                        ln = Double.parseDouble(globalvar.user_lng14);
                                                        la = Double.parseDouble(globalvar.user_lat14);
                                                        break;
                                                    case 14:
                                                        ln = Double.parseDouble(globalvar.user_lng15);
                                                        la = Double.parseDouble(globalvar.user_lat15);
                                                        break;
                                                    case 15:
                                                        ln = Double.parseDouble(globalvar.user_lng16);
                                                        la = Double.parseDouble(globalvar.user_lat16);
                                                        break;
                                                    case 16:
                                                        ln = Double.parseDouble(globalvar.user_lng17);
                                                        la = Double.parseDouble(globalvar.user_lat17);
                                                        break;
                                                    case 17:
                                                        ln = Double.parseDouble(globalvar.user_lng18);
                                                        la = Double.parseDouble(globalvar.user_lat18);
                                                        break;
                                                    case 18:
                                                        ln = Double.parseDouble(globalvar.user_lng19);
                                                        la = Double.parseDouble(globalvar.user_lat19);
                                                        break;
                                                    case 19:
                                                        ln = Double.parseDouble(globalvar.user_lng20);
                                                        la = Double.parseDouble(globalvar.user_lat20);
                                                        break;
                                                    case 20:
                                                        ln = Double.parseDouble(globalvar.user_lng21);
                                                        la = Double.parseDouble(globalvar.user_lat21);
                                                        break;
                                                    case 21:
                                                        ln = Double.parseDouble(globalvar.user_lng22);
                                                        la = Double.parseDouble(globalvar.user_lat22);
                                                        break;
                                                    case 22:
                                                        ln = Double.parseDouble(globalvar.user_lng23);
                                                        la = Double.parseDouble(globalvar.user_lat23);
                                                        break;
                                                    case 23:
                                                        ln = Double.parseDouble(globalvar.user_lng24);
                                                        la = Double.parseDouble(globalvar.user_lat24);
                                                        break;
                                                    case 24:
                                                        ln = Double.parseDouble(globalvar.user_lng25);
                                                        la = Double.parseDouble(globalvar.user_lat25);
                                                        break;
                                                    case 25:
                                                        ln = Double.parseDouble(globalvar.user_lng26);
                                                        la = Double.parseDouble(globalvar.user_lat26);
                                                        break;
                                                    case 26:
                                                        ln = Double.parseDouble(globalvar.user_lng27);
                                                        la = Double.parseDouble(globalvar.user_lat27);
                                                        break;
                                                    case 27:
                                                        ln = Double.parseDouble(globalvar.user_lng28);
                                                        la = Double.parseDouble(globalvar.user_lat28);
                                                        break;
                                                    case 28:
                                                        ln = Double.parseDouble(globalvar.user_lng29);
                                                        la = Double.parseDouble(globalvar.user_lat29);
                                                        break;
                                                    case 29:
                                                        ln = Double.parseDouble(globalvar.user_lng30);
                                                        la = Double.parseDouble(globalvar.user_lat30);
                                                        break;
                                                    case 30:
                                                        ln = Double.parseDouble(globalvar.user_lng31);
                                                        la = Double.parseDouble(globalvar.user_lat31);
                                                        break;
                                                    case 31:
                                                        ln = Double.parseDouble(globalvar.user_lng32);
                                                        la = Double.parseDouble(globalvar.user_lat32);
                                                        break;
                                                    case 32:
                                                        ln = Double.parseDouble(globalvar.user_lng33);
                                                        la = Double.parseDouble(globalvar.user_lat33);
                                                        break;
                                                    case 33:
                                                        ln = Double.parseDouble(globalvar.user_lng34);
                                                        la = Double.parseDouble(globalvar.user_lat34);
                                                        break;
                                                    case 34:
                                                        ln = Double.parseDouble(globalvar.user_lng35);
                                                        la = Double.parseDouble(globalvar.user_lat35);
                                                        break;
                                                    case 35:
                                                        ln = Double.parseDouble(globalvar.user_lng36);
                                                        la = Double.parseDouble(globalvar.user_lat36);
                                                        break;
                                                    case 36:
                                                        ln = Double.parseDouble(globalvar.user_lng37);
                                                        la = Double.parseDouble(globalvar.user_lat37);
                                                        break;
                                                    case 37:
                                                        ln = Double.parseDouble(globalvar.user_lng38);
                                                        la = Double.parseDouble(globalvar.user_lat38);
                                                        break;
                                                    case 38:
                                                        ln = Double.parseDouble(globalvar.user_lng39);
                                                        la = Double.parseDouble(globalvar.user_lat39);
                                                        break;
                                                    case 39:
                                                        ln = Double.parseDouble(globalvar.user_lng40);
                                                        la = Double.parseDouble(globalvar.user_lat40);
                                                        break;
                                                    case 40:
                                                        ln = Double.parseDouble(globalvar.user_lng41);
                                                        la = Double.parseDouble(globalvar.user_lat41);
                                                        break;
                                                    case 41:
                                                        ln = Double.parseDouble(globalvar.user_lng42);
                                                        la = Double.parseDouble(globalvar.user_lat42);
                                                        break;
                                                    case 42:
                                                        ln = Double.parseDouble(globalvar.user_lng43);
                                                        la = Double.parseDouble(globalvar.user_lat43);
                                                        break;
                                                    case 43:
                                                        ln = Double.parseDouble(globalvar.user_lng44);
                                                        la = Double.parseDouble(globalvar.user_lat44);
                                                        break;
                                                    case 44:
                                                        ln = Double.parseDouble(globalvar.user_lng45);
                                                        la = Double.parseDouble(globalvar.user_lat45);
                                                        break;
                                                    case 45:
                                                        ln = Double.parseDouble(globalvar.user_lng46);
                                                        la = Double.parseDouble(globalvar.user_lat46);
                                                        break;
                                                    case 46:
                                                        ln = Double.parseDouble(globalvar.user_lng47);
                                                        la = Double.parseDouble(globalvar.user_lat47);
                                                        break;
                                                    case 47:
                                                        ln = Double.parseDouble(globalvar.user_lng48);
                                                        la = Double.parseDouble(globalvar.user_lat48);
                                                        break;
                                                    case 48:
                                                        ln = Double.parseDouble(globalvar.user_lng49);
                                                        la = Double.parseDouble(globalvar.user_lat49);
                                                        break;
                                                    case 49:
                                                        ln = Double.parseDouble(globalvar.user_lng50);
                                                        la = Double.parseDouble(globalvar.user_lat50);
                                                        break;
                                                    case 50:
                                                        ln = Double.parseDouble(globalvar.user_lng51);
                                                        la = Double.parseDouble(globalvar.user_lat51);
                                                        break;
                                                    case 51:
                                                        ln = Double.parseDouble(globalvar.user_lng52);
                                                        la = Double.parseDouble(globalvar.user_lat52);
                                                        break;
                                                    case 52:
                                                        ln = Double.parseDouble(globalvar.user_lng53);
                                                        la = Double.parseDouble(globalvar.user_lat53);
                                                        break;
                                                    case 53:
                                                        ln = Double.parseDouble(globalvar.user_lng54);
                                                        la = Double.parseDouble(globalvar.user_lat54);
                                                        break;
                                                    case 54:
                                                        ln = Double.parseDouble(globalvar.user_lng55);
                                                        la = Double.parseDouble(globalvar.user_lat55);
                                                        break;
                                                    case 55:
                                                        ln = Double.parseDouble(globalvar.user_lng56);
                                                        la = Double.parseDouble(globalvar.user_lat56);
                                                        break;
                                                    case 56:
                                                        ln = Double.parseDouble(globalvar.user_lng57);
                                                        la = Double.parseDouble(globalvar.user_lat57);
                                                        break;
                                                    case 57:
                                                        ln = Double.parseDouble(globalvar.user_lng58);
                                                        la = Double.parseDouble(globalvar.user_lat58);
                                                        break;
                                                    case 58:
                                                        ln = Double.parseDouble(globalvar.user_lng59);
                                                        la = Double.parseDouble(globalvar.user_lat59);
                                                        break;
                                                    case 59:
                                                        ln = Double.parseDouble(globalvar.user_lng60);
                                                        la = Double.parseDouble(globalvar.user_lat60);
                                                        break;
                                                    case 60:
                                                        ln = Double.parseDouble(globalvar.user_lng61);
                                                        la = Double.parseDouble(globalvar.user_lat61);
                                                        break;
                                                    case 61:
                                                        ln = Double.parseDouble(globalvar.user_lng62);
                                                        la = Double.parseDouble(globalvar.user_lat62);
                                                        break;
                                                    case 62:
                                                        ln = Double.parseDouble(globalvar.user_lng63);
                                                        la = Double.parseDouble(globalvar.user_lat63);
                                                        break;
                                                    case 63:
                                                        ln = Double.parseDouble(globalvar.user_lng64);
                                                        la = Double.parseDouble(globalvar.user_lat64);
                                                        break;
                                                    case 64:
                                                        ln = Double.parseDouble(globalvar.user_lng65);
                                                        la = Double.parseDouble(globalvar.user_lat65);
                                                        break;
                                                    case 65:
                                                        ln = Double.parseDouble(globalvar.user_lng66);
                                                        la = Double.parseDouble(globalvar.user_lat66);
                                                        break;
                                                    case 66:
                                                        ln = Double.parseDouble(globalvar.user_lng67);
                                                        la = Double.parseDouble(globalvar.user_lat67);
                                                        break;
                                                    case 67:
                                                        ln = Double.parseDouble(globalvar.user_lng68);
                                                        la = Double.parseDouble(globalvar.user_lat68);
                                                        break;
                                                    case 68:
                                                        ln = Double.parseDouble(globalvar.user_lng69);
                                                        la = Double.parseDouble(globalvar.user_lat69);
                                                        break;
                                                    case 69:
                                                        ln = Double.parseDouble(globalvar.user_lng70);
                                                        la = Double.parseDouble(globalvar.user_lat70);
                                                        break;
                                                    case 70:
                                                        ln = Double.parseDouble(globalvar.user_lng71);
                                                        la = Double.parseDouble(globalvar.user_lat71);
                                                        break;
                                                    case 71:
                                                        ln = Double.parseDouble(globalvar.user_lng72);
                                                        la = Double.parseDouble(globalvar.user_lat72);
                                                        break;
                                                    case 72:
                                                        ln = Double.parseDouble(globalvar.user_lng73);
                                                        la = Double.parseDouble(globalvar.user_lat73);
                                                        break;
                                                    case 73:
                                                        ln = Double.parseDouble(globalvar.user_lng74);
                                                        la = Double.parseDouble(globalvar.user_lat74);
                                                        break;
                                                    case 74:
                                                        ln = Double.parseDouble(globalvar.user_lng75);
                                                        la = Double.parseDouble(globalvar.user_lat75);
                                                        break;
                                                    case 75:
                                                        ln = Double.parseDouble(globalvar.user_lng76);
                                                        la = Double.parseDouble(globalvar.user_lat76);
                                                        break;
                                                    case 76:
                                                        ln = Double.parseDouble(globalvar.user_lng77);
                                                        la = Double.parseDouble(globalvar.user_lat77);
                                                        break;
                                                    case 77:
                                                        ln = Double.parseDouble(globalvar.user_lng78);
                                                        la = Double.parseDouble(globalvar.user_lat78);
                                                        break;
                                                    case 78:
                                                        ln = Double.parseDouble(globalvar.user_lng79);
                                                        la = Double.parseDouble(globalvar.user_lat79);
                                                        break;
                                                    case 79:
                                                        ln = Double.parseDouble(globalvar.user_lng80);
                                                        la = Double.parseDouble(globalvar.user_lat80);
                                                        break;
                                                    case 80:
                                                        ln = Double.parseDouble(globalvar.user_lng81);
                                                        la = Double.parseDouble(globalvar.user_lat81);
                                                        break;
                                                    case 81:
                                                        ln = Double.parseDouble(globalvar.user_lng82);
                                                        la = Double.parseDouble(globalvar.user_lat82);
                                                        break;
                                                    case 82:
                                                        ln = Double.parseDouble(globalvar.user_lng83);
                                                        la = Double.parseDouble(globalvar.user_lat83);
                                                        break;
                                                    case 83:
                                                        ln = Double.parseDouble(globalvar.user_lng84);
                                                        la = Double.parseDouble(globalvar.user_lat84);
                                                        break;
                                                    case 84:
                                                        ln = Double.parseDouble(globalvar.user_lng85);
                                                        la = Double.parseDouble(globalvar.user_lat85);
                                                        break;
                                                    case 85:
                                                        ln = Double.parseDouble(globalvar.user_lng86);
                                                        la = Double.parseDouble(globalvar.user_lat86);
                                                        break;
                                                    case 86:
                                                        ln = Double.parseDouble(globalvar.user_lng87);
                                                        la = Double.parseDouble(globalvar.user_lat87);
                                                        break;
                                                    case 87:
                                                        ln = Double.parseDouble(globalvar.user_lng88);
                                                        la = Double.parseDouble(globalvar.user_lat88);
                                                        break;
                                                    case 88:
                                                        ln = Double.parseDouble(globalvar.user_lng89);
                                                        la = Double.parseDouble(globalvar.user_lat89);
                                                        break;
                                                    case 89:
                                                        ln = Double.parseDouble(globalvar.user_lng90);
                                                        la = Double.parseDouble(globalvar.user_lat90);
                                                        break;
                                                    case 90:
                                                        ln = Double.parseDouble(globalvar.user_lng91);
                                                        la = Double.parseDouble(globalvar.user_lat91);
                                                        break;
                                                    case 91:
                                                        ln = Double.parseDouble(globalvar.user_lng92);
                                                        la = Double.parseDouble(globalvar.user_lat92);
                                                        break;
                                                    case 92:
                                                        ln = Double.parseDouble(globalvar.user_lng93);
                                                        la = Double.parseDouble(globalvar.user_lat93);
                                                        break;
                                                    case 93:
                                                        ln = Double.parseDouble(globalvar.user_lng94);
                                                        la = Double.parseDouble(globalvar.user_lat94);
                                                        break;
                                                    case 94:
                                                        ln = Double.parseDouble(globalvar.user_lng95);
                                                        la = Double.parseDouble(globalvar.user_lat95);
                                                        break;
                                                    case 95:
                                                        ln = Double.parseDouble(globalvar.user_lng96);
                                                        la = Double.parseDouble(globalvar.user_lat96);
                                                        break;
                                                    case 96:
                                                        ln = Double.parseDouble(globalvar.user_lng97);
                                                        la = Double.parseDouble(globalvar.user_lat97);
                                                        break;
                                                    case 97:
                                                        ln = Double.parseDouble(globalvar.user_lng98);
                                                        la = Double.parseDouble(globalvar.user_lat98);
                                                        break;
                                                    case 98:
                                                        ln = Double.parseDouble(globalvar.user_lng99);
                                                        la = Double.parseDouble(globalvar.user_lat99);
                                                        break;
                                                    case 99:
                                                        ln = Double.parseDouble(globalvar.user_lng100);
                                                        la = Double.parseDouble(globalvar.user_lat100);
                                                        break;
                                                }

                                                // Inclusive limit of 371.0; the first point inside
                                                // ends the loop.
                                                if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                    isarea = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Fallback pair when no numbered points are counted.
                                            ln = Double.parseDouble(globalvar.user_lng);
                                            la = Double.parseDouble(globalvar.user_lat);
                                            if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                isarea = true;
                                            }
                                        }

                                        // The fake location check comes before any network call,
                                        // so a flagged position never reaches FAbsen_Pulang.
                                        if (isarea.equals(true)) {
                                            if (isfake) {
                                                pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                                Toast.makeText(absensi.this, pos.getText(), Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // Check-out is submitted only with connectivity.
                                            if (getinet()) {
                                                FAbsen_Pulang();
                                            } else {
                                                globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", absensi.this);
                                            }
                                            LocationText.setText("Permintaan absen pulang sudah diproses");
                                        } else {
                                            LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                                        }
                                    }

                                } else {
                                    globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan absensi menggunakan device lain\nIMEI Device anda adalah " + globalvar.user_device1 + "\nSilahkan sesuaikan pada menu profile.", absensi.this);
                                }
                            } else {
                                // Two-device rule for check-out. user_currdevice1 must be non-null
                                // because it is the receiver of the first equals.
                                if (globalvar.user_currdevice1.equals(globalvar.user_device1) || globalvar.user_currdevice2.equals(globalvar.user_device1)) {
                                    if (lat.equals("") || lng.equals("")) {
                                        LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                                    } else {
                                        // Same point selection as the single-device branch.
                                        if (globalvar.user_jmlnpsn > 0) {
                                            for (int i = 0; i < globalvar.user_jmlnpsn; i++) {
                                                switch (i) {
                                                    case 0:
                                                        ln = Double.parseDouble(globalvar.user_lng1);
                                                        la = Double.parseDouble(globalvar.user_lat1);
                                                        break;
                                                    case 1:
                                                        ln = Double.parseDouble(globalvar.user_lng2);
                                                        la = Double.parseDouble(globalvar.user_lat2);
                                                        break;
                                                    case 2:
                                                        ln = Double.parseDouble(globalvar.user_lng3);
                                                        la = Double.parseDouble(globalvar.user_lat3);
                                                        break;
                                                    case 3:
                                                        ln = Double.parseDouble(globalvar.user_lng4);
                                                        la = Double.parseDouble(globalvar.user_lat4);
                                                        break;
                                                    case 4:
                                                        ln = Double.parseDouble(globalvar.user_lng5);
                                                        la = Double.parseDouble(globalvar.user_lat5);
                                                        break;
                                                    case 5:
                                                        ln = Double.parseDouble(globalvar.user_lng6);
                                                        la = Double.parseDouble(globalvar.user_lat6);
                                                        break;
                                                    case 6:
                                                        ln = Double.parseDouble(globalvar.user_lng7);
                                                        la = Double.parseDouble(globalvar.user_lat7);
                                                        break;
                                                    case 7:
                                                        ln = Double.parseDouble(globalvar.user_lng8);
                                                        la = Double.parseDouble(globalvar.user_lat8);
                                                        break;
                                                    case 8:
                                                        ln = Double.parseDouble(globalvar.user_lng9);
                                                        la = Double.parseDouble(globalvar.user_lat9);
                                                        break;
                                                    case 9:
                                                        ln = Double.parseDouble(globalvar.user_lng10);
                                                        la = Double.parseDouble(globalvar.user_lat10);
                                                        break;
                                                    case 10:
                                                        ln = Double.parseDouble(globalvar.user_lng11);
                                                        la = Double.parseDouble(globalvar.user_lat11);
                                                        break;
                                                    case 11:
                                                        ln = Double.parseDouble(globalvar.user_lng12);
                                                        la = Double.parseDouble(globalvar.user_lat12);
                                                        break;
                                                    case 12:
                                                        ln = Double.parseDouble(globalvar.user_lng13);
                                                        la = Double.parseDouble(globalvar.user_lat13);
                                                        break;
                                                    case 13:
                                                        ln = Double.parseDouble(globalvar.user_lng14);
                                                        la = Double.parseDouble(globalvar.user_lat14);
                                                        break;
                                                    case 14:
                                                        ln = Double.parseDouble(globalvar.user_lng15);
                                                        la = Double.parseDouble(globalvar.user_lat15);
                                                        break;
                                                    case 15:
                                                        ln = Double.parseDouble(globalvar.user_lng16);
                                                        la = Double.parseDouble(globalvar.user_lat16);
                                                        break;
                                                    case 16:
                                                        ln = Double.parseDouble(globalvar.user_lng17);
                                                        la = Double.parseDouble(globalvar.user_lat17);
                                                        break;
                                                    case 17:
                                                        ln = Double.parseDouble(globalvar.user_lng18);
                                                        la = Double.parseDouble(globalvar.user_lat18);
                                                        break;
                                                    case 18:
                                                        ln = Double.parseDouble(globalvar.user_lng19);
                                                        la = Double.parseDouble(globalvar.user_lat19);
                                                        break;
                                                    case 19:
                                                        ln = Double.parseDouble(globalvar.user_lng20);
                                                        la = Double.parseDouble(globalvar.user_lat20);
                                                        break;
                                                    case 20:
                                                        ln = Double.parseDouble(globalvar.user_lng21);
                                                        la = Double.parseDouble(globalvar.user_lat21);
                                                        break;
                                                    case 21:
                                                        ln = Double.parseDouble(globalvar.user_lng22);
                                                        la = Double.parseDouble(globalvar.user_lat22);
                                                        break;
                                                    case 22:
                                                        ln = Double.parseDouble(globalvar.user_lng23);
                                                        la = Double.parseDouble(globalvar.user_lat23);
                                                        break;
                                                    case 23:
                                                        ln = Double.parseDouble(globalvar.user_lng24);
                                                        la = Double.parseDouble(globalvar.user_lat24);
                                                        break;
                                                    case 24:
                                                        ln = Double.parseDouble(globalvar.user_lng25);
                                                        la = Double.parseDouble(globalvar.user_lat25);
                                                        break;
                                                    case 25:
                                                        ln = Double.parseDouble(globalvar.user_lng26);
                                                        la = Double.parseDouble(globalvar.user_lat26);
                                                        break;
                                                    case 26:
                                                        ln = Double.parseDouble(globalvar.user_lng27);
                                                        la = Double.parseDouble(globalvar.user_lat27);
                                                        break;
                                                    case 27:
                                                        ln = Double.parseDouble(globalvar.user_lng28);
                                                        la = Double.parseDouble(globalvar.user_lat28);
                                                        break;
                                                    case 28:
                                                        ln = Double.parseDouble(globalvar.user_lng29);
                                                        la = Double.parseDouble(globalvar.user_lat29);
                                                        break;
                                                    case 29:
                                                        ln = Double.parseDouble(globalvar.user_lng30);
                                                        la = Double.parseDouble(globalvar.user_lat30);
                                                        break;
                                                    case 30:
                                                        ln = Double.parseDouble(globalvar.user_lng31);
                                                        la = Double.parseDouble(globalvar.user_lat31);
                                                        break;
                                                    case 31:
                                                        ln = Double.parseDouble(globalvar.user_lng32);
                                                        la = Double.parseDouble(globalvar.user_lat32);
                                                        break;
                                                    case 32:
                                                        ln = Double.parseDouble(globalvar.user_lng33);
                                                        la = Double.parseDouble(globalvar.user_lat33);
                                                        break;
                                                    case 33:
                                                        ln = Double.parseDouble(globalvar.user_lng34);
                                                        la = Double.parseDouble(globalvar.user_lat34);
                                                        break;
                                                    case 34:
                                                        ln = Double.parseDouble(globalvar.user_lng35);
                                                        la = Double.parseDouble(globalvar.user_lat35);
                                                        break;
                                                    case 35:
                                                        ln = Double.parseDouble(globalvar.user_lng36);
                                                        la = Double.parseDouble(globalvar.user_lat36);
                                                        break;
                                                    case 36:
                                                        ln = Double.parseDouble(globalvar.user_lng37);
                                                        la = Double.parseDouble(globalvar.user_lat37);
                                                        break;
                                                    case 37:
                                                        ln = Double.parseDouble(globalvar.user_lng38);
                                                        la = Double.parseDouble(globalvar.user_lat38);
                                                        break;
                                                    case 38:
                                                        ln = Double.parseDouble(globalvar.user_lng39);
                                                        la = Double.parseDouble(globalvar.user_lat39);
                                                        break;
                                                    case 39:
                                                        ln = Double.parseDouble(globalvar.user_lng40);
                                                        la = Double.parseDouble(globalvar.user_lat40);
                                                        break;
                                                    case 40:
                                                        ln = Double.parseDouble(globalvar.user_lng41);
                                                        la = Double.parseDouble(globalvar.user_lat41);
                                                        break;
                                                    case 41:
                                                        ln = Double.parseDouble(globalvar.user_lng42);
                                                        la = Double.parseDouble(globalvar.user_lat42);
                                                        break;
                                                    case 42:
                                                        ln = Double.parseDouble(globalvar.user_lng43);
                                                        la = Double.parseDouble(globalvar.user_lat43);
                                                        break;
                                                    case 43:
                                                        ln = Double.parseDouble(globalvar.user_lng44);
                                                        la = Double.parseDouble(globalvar.user_lat44);
                                                        break;
                                                    case 44:
                                                        ln = Double.parseDouble(globalvar.user_lng45);
                                                        la = Double.parseDouble(globalvar.user_lat45);
                                                        break;
                                                    case 45:
                                                        ln = Double.parseDouble(globalvar.user_lng46);
                                                        la = Double.parseDouble(globalvar.user_lat46);
                                                        break;
                                                    case 46:
                                                        ln = Double.parseDouble(globalvar.user_lng47);
                                                        la = Double.parseDouble(globalvar.user_lat47);
                                                        break;
                                                    case 47:
                                                        ln = Double.parseDouble(globalvar.user_lng48);
                                                        la = Double.parseDouble(globalvar.user_lat48);
                                                        break;
                                                    case 48:
                                                        ln = Double.parseDouble(globalvar.user_lng49);
                                                        la = Double.parseDouble(globalvar.user_lat49);
                                                        break;
                                                    case 49:
                                                        ln = Double.parseDouble(globalvar.user_lng50);
                                                        la = Double.parseDouble(globalvar.user_lat50);
                                                        break;
                                                    case 50:
                                                        ln = Double.parseDouble(globalvar.user_lng51);
                                                        la = Double.parseDouble(globalvar.user_lat51);
                                                        break;
                                                    case 51:
                                                        ln = Double.parseDouble(globalvar.user_lng52);
                                                        la = Double.parseDouble(globalvar.user_lat52);
                                                        break;
                                                    case 52:
                                                        ln = Double.parseDouble(globalvar.user_lng53);
                                                        la = Double.parseDouble(globalvar.user_lat53);
                                                        break;
                                                    case 53:
                                                        ln = Double.parseDouble(globalvar.user_lng54);
                                                        la = Double.parseDouble(globalvar.user_lat54);
                                                        break;
                                                    case 54:
                                                        ln = Double.parseDouble(globalvar.user_lng55);
                                                        la = Double.parseDouble(globalvar.user_lat55);
                                                        break;
                                                    case 55:
                                                        ln = Double.parseDouble(globalvar.user_lng56);
                                                        la = Double.parseDouble(globalvar.user_lat56);
                                                        break;
                                                    case 56:
                                                        ln = Double.parseDouble(globalvar.user_lng57);
                                                        la = Double.parseDouble(globalvar.user_lat57);
                                                        break;
                                                    case 57:
                                                        ln = Double.parseDouble(globalvar.user_lng58);
                                                        la = Double.parseDouble(globalvar.user_lat58);
                                                        break;
                                                    case 58:
                                                        ln = Double.parseDouble(globalvar.user_lng59);
                                                        la = Double.parseDouble(globalvar.user_lat59);
                                                        break;
                                                    case 59:
                                                        ln = Double.parseDouble(globalvar.user_lng60);
                                                        la = Double.parseDouble(globalvar.user_lat60);
                                                        break;
                                                    case 60:
                                                        ln = Double.parseDouble(globalvar.user_lng61);
                                                        la = Double.parseDouble(globalvar.user_lat61);
                                                        break;
                                                    case 61:
                                                        ln = Double.parseDouble(globalvar.user_lng62);
                                                        la = Double.parseDouble(globalvar.user_lat62);
                                                        break;
                                                    case 62:
                                                        ln = Double.parseDouble(globalvar.user_lng63);
                                                        la = Double.parseDouble(globalvar.user_lat63);
                                                        break;
                                                    case 63:
                                                        ln = Double.parseDouble(globalvar.user_lng64);
                                                        la = Double.parseDouble(globalvar.user_lat64);
                                                        break;
                                                    case 64:
                                                        ln = Double.parseDouble(globalvar.user_lng65);
                                                        la = Double.parseDouble(globalvar.user_lat65);
                                                        break;
                                                    case 65:
                                                        ln = Double.parseDouble(globalvar.user_lng66);
                                                        la = Double.parseDouble(globalvar.user_lat66);
                                                        break;
                                                    case 66:
                                                        ln = Double.parseDouble(globalvar.user_lng67);
                                                        la = Double.parseDouble(globalvar.user_lat67);
                                                        break;
                                                    case 67:
                                                        ln = Double.parseDouble(globalvar.user_lng68);
                                                        la = Double.parseDouble(globalvar.user_lat68);
                                                        break;
                                                    case 68:
                                                        ln = Double.parseDouble(globalvar.user_lng69);
                                                        la = Double.parseDouble(globalvar.user_lat69);
                                                        break;
                                                    case 69:
                                                        ln = Double.parseDouble(globalvar.user_lng70);
                                                        la = Double.parseDouble(globalvar.user_lat70);
                                                        break;
                                                    case 70:
                                                        ln = Double.parseDouble(globalvar.user_lng71);
                                                        la = Double.parseDouble(globalvar.user_lat71);
                                                        break;
                                                    case 71:
                                                        ln = Double.parseDouble(globalvar.user_lng72);
                                                        la = Double.parseDouble(globalvar.user_lat72);
                                                        break;
                                                    case 72:
                                                        ln = Double.parseDouble(globalvar.user_lng73);
                                                        la = Double.parseDouble(globalvar.user_lat73);
                                                        break;
                                                    case 73:
                                                        ln = Double.parseDouble(globalvar.user_lng74);
                                                        la = Double.parseDouble(globalvar.user_lat74);
                                                        break;
                                                    case 74:
                                                        ln = Double.parseDouble(globalvar.user_lng75);
                                                        la = Double.parseDouble(globalvar.user_lat75);
                                                        break;
                                                    case 75:
                                                        ln = Double.parseDouble(globalvar.user_lng76);
                                                        la = Double.parseDouble(globalvar.user_lat76);
                                                        break;
                                                    case 76:
                                                        ln = Double.parseDouble(globalvar.user_lng77);
                                                        la = Double.parseDouble(globalvar.user_lat77);
                                                        break;
                                                    case 77:
                                                        ln = Double.parseDouble(globalvar.user_lng78);
                                                        la = Double.parseDouble(globalvar.user_lat78);
                                                        break;
                                                    case 78:
                                                        ln = Double.parseDouble(globalvar.user_lng79);
                                                        la = Double.parseDouble(globalvar.user_lat79);
                                                        break;
                                                    case 79:
                                                        ln = Double.parseDouble(globalvar.user_lng80);
                                                        la = Double.parseDouble(globalvar.user_lat80);
                                                        break;
                                                    case 80:
                                                        ln = Double.parseDouble(globalvar.user_lng81);
                                                        la = Double.parseDouble(globalvar.user_lat81);
                                                        break;
                                                    case 81:
                                                        ln = Double.parseDouble(globalvar.user_lng82);
                                                        la = Double.parseDouble(globalvar.user_lat82);
                                                        break;
                                                    case 82:
                                                        ln = Double.parseDouble(globalvar.user_lng83);
                                                        la = Double.parseDouble(globalvar.user_lat83);
                                                        break;
                                                    case 83:
                                                        ln = Double.parseDouble(globalvar.user_lng84);
                                                        la = Double.parseDouble(globalvar.user_lat84);
                                                        break;
                                                    case 84:
                                                        ln = Double.parseDouble(globalvar.user_lng85);
                                                        la = Double.parseDouble(globalvar.user_lat85);
                                                        break;
                                                    case 85:
                                                        ln = Double.parseDouble(globalvar.user_lng86);
                                                        la = Double.parseDouble(globalvar.user_lat86);
                                                        break;
                                                    case 86:
                                                        ln = Double.parseDouble(globalvar.user_lng87);
                                                        la = Double.parseDouble(globalvar.user_lat87);
                                                        break;
                                                    case 87:
                                                        ln = Double.parseDouble(globalvar.user_lng88);
                                                        la = Double.parseDouble(globalvar.user_lat88);
                                                        break;
                                                    case 88:
                                                        ln = Double.parseDouble(globalvar.user_lng89);
                                                        la = Double.parseDouble(globalvar.user_lat89);
                                                        break;
                                                    case 89:
                                                        ln = Double.parseDouble(globalvar.user_lng90);
                                                        la = Double.parseDouble(globalvar.user_lat90);
                                                        break;
                                                    case 90:
                                                        ln = Double.parseDouble(globalvar.user_lng91);
                                                        la = Double.parseDouble(globalvar.user_lat91);
                                                        break;
                                                    case 91:
                                                        ln = Double.parseDouble(globalvar.user_lng92);
                                                        la = Double.parseDouble(globalvar.user_lat92);
                                                        break;
                                                    case 92:
                                                        ln = Double.parseDouble(globalvar.user_lng93);
                                                        la = Double.parseDouble(globalvar.user_lat93);
                                                        break;
                                                    case 93:
                                                        ln = Double.parseDouble(globalvar.user_lng94);
                                                        la = Double.parseDouble(globalvar.user_lat94);
                                                        break;
                                                    case 94:
                                                        ln = Double.parseDouble(globalvar.user_lng95);
                                                        la = Double.parseDouble(globalvar.user_lat95);
                                                        break;
                                                    case 95:
                                                        ln = Double.parseDouble(globalvar.user_lng96);
                                                        la = Double.parseDouble(globalvar.user_lat96);
                                                        break;
                                                    case 96:
                                                        ln = Double.parseDouble(globalvar.user_lng97);
                                                        la = Double.parseDouble(globalvar.user_lat97);
                                                        break;
                                                    case 97:
                                                        ln = Double.parseDouble(globalvar.user_lng98);
                                                        la = Double.parseDouble(globalvar.user_lat98);
                                                        break;
                                                    case 98:
                                                        ln = Double.parseDouble(globalvar.user_lng99);
                                                        la = Double.parseDouble(globalvar.user_lat99);
                                                        break;
                                                    case 99:
                                                        ln = Double.parseDouble(globalvar.user_lng100);
                                                        la = Double.parseDouble(globalvar.user_lat100);
                                                        break;
                                                }

                                                // Inclusive limit of 371.0, stopping at the first
                                                // match.
                                                if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                    isarea = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            ln = Double.parseDouble(globalvar.user_lng);
                                            la = Double.parseDouble(globalvar.user_lat);
                                            if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                isarea = true;
                                            }
                                        }

                                        // The fake location check comes first, then connectivity,
                                        // then FAbsen_Pulang.
                                        if (isarea.equals(true)) {
                                            if (isfake) {
                                                pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                                Toast.makeText(absensi.this, pos.getText(), Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // No request is sent without connectivity; only the
                                            // message goes out.
                                            if (getinet()) {
                                                FAbsen_Pulang();
                                            } else {
                                                globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", absensi.this);
                                            }
                                            LocationText.setText("Permintaan absen pulang sudah diproses");
                                        } else {
                                            LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                                        }
                                    }
                                } else {
                                    // Shown when neither current device matches the registered
                                    // device.
                                    globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan absensi menggunakan device lain\nIMEI Device anda adalah " + globalvar.user_device1 + "\nSilahkan sesuaikan pada menu profile.", absensi.this);
                                }
                            }
                        }
                        break;
                }
            }
        });

        // Gives isfake a non-null value before any handler can unbox it.
        isfake = false;
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtprogress = (TextView) findViewById(R.id.txtprogress);
        jgps=(Switch)findViewById(R.id.jgps);
        jgsm=(Switch)findViewById(R.id.jgsm);
        // Labels for the two connection switches. The click handlers below keep exactly one of
        // them checked.
        jgps.setTextOn("GPS On");
        jgps.setTextOff("GPS Off");

        jgsm.setTextOn("GSM On");
        jgsm.setTextOff("GSM Off");
        // GSM starts unchecked, so the GPS switch is the one treated as active at start.
        jgsm.setChecked(false);
        jgsm.setTextOff("GSM Off");

        // Unchecking GPS checks GSM, and checking GPS unchecks GSM, so the two switches always
        // hold opposite states after a click.
        jgps.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(jgps.isChecked()){
                    jgps.setText("GPS On");
                    jgsm.setChecked(false);
                    jgsm.setTextOff("GSM Off");
                }else{
                    jgps.setText("GPS Off");
                    jgsm.setChecked(true);
                    jgsm.setTextOff("GSM On");
                }
            }
        });

        // Mirror of the GPS handler: GSM and GPS are kept in opposite states.
        jgsm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(jgsm.isChecked()){
                    jgsm.setText("GSM On");
                    jgps.setChecked(false);
                    jgps.setTextOff("GPS Off");
                }else{
                    jgsm.setText("GSM Off");
                    jgps.setChecked(true);
                    jgps.setTextOff("GPS On");
                }
            }
        });

        txtupload = (TextView) findViewById(R.id.txtupload);
        ll=(LinearLayout)findViewById(R.id.LinearLayout);
        // Hidden at start.
        ll.setVisibility(View.GONE);

        btnupload=(Button)findViewById(R.id.btnupload);
        // Delegates to upload(), with no location or device checks on this path.
        btnupload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });

        Toolbar tlb = (Toolbar) findViewById(R.id.toolbar);

        // Day and month are two digits and the year four, all in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());

        ttgl = (TextView) findViewById(R.id.txttgl);
        pos = (TextView) findViewById(R.id.txtposisi);

        btnflt=(Button) findViewById(R.id.btnflt);
        btnvisit=(Button)findViewById(R.id.btnvisit);
        // Opens the visit screen with no user type check. The button itself is hidden for any user
        // type other than "Pengawas" at the end of onCreate.
        btnvisit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bb = new Intent(absensi.this, visit.class);
                startActivity(bb);
            }
        });

        ttgl.setText("Tanggal Hari ini : " + currentDateandTime);

        btnlokasi = (Button) findViewById(R.id.btnlokasi);
        // The toast appears before getLocation is called, so the user sees it even if that call
        // takes time.
        btnlokasi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(absensi.this, "Wait a second...", Toast.LENGTH_LONG).show();
                getLocation();
            }
        });

        am=(Button)findViewById(R.id.btnabsenmasuk);
        ap=(Button)findViewById(R.id.btnabsenpulang);
        // Loaded before the first startAnimation call. The boom menu focus listener also reads
        // this field.
        animbounce= AnimationUtils.loadAnimation(this,R.anim.animbounce);
        am.startAnimation(animbounce);
        ap.startAnimation(animbounce);
        btnvisit.startAnimation(animbounce);

        // Check-in button. It repeats the menu's check-in sequence without the time zone check, so
        // changes to the device, distance or fake location rules must be made in every copy.
        am.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isarea = false;
                // Null second device: only the first current device may match. Otherwise either
                // may match.
                if (globalvar.user_currdevice2 == null) {
                    if (globalvar.user_currdevice1.equals(globalvar.user_device1)) {
                        if (lat.equals("") || lng.equals("")) {
                            LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                        } else {
                            // A positive count tests the numbered points in order; otherwise the
                            // single user_lat/user_lng pair is used.
                            if (globalvar.user_jmlnpsn > 0) {
                                for (int i = 0; i < globalvar.user_jmlnpsn; i++) {
                                    switch (i) {
                                        case 0:
                                            ln = Double.parseDouble(globalvar.user_lng1);
                                            la = Double.parseDouble(globalvar.user_lat1);
                                            break;
                                        case 1:
                                            ln = Double.parseDouble(globalvar.user_lng2);
                                            la = Double.parseDouble(globalvar.user_lat2);
                                            break;
                                        case 2:
                                            ln = Double.parseDouble(globalvar.user_lng3);
                                            la = Double.parseDouble(globalvar.user_lat3);
                                            break;
                                        case 3:
                                            ln = Double.parseDouble(globalvar.user_lng4);
                                            la = Double.parseDouble(globalvar.user_lat4);
                                            break;
                                        case 4:
                                            ln = Double.parseDouble(globalvar.user_lng5);
                                            la = Double.parseDouble(globalvar.user_lat5);
                                            break;
                                        case 5:
                                            ln = Double.parseDouble(globalvar.user_lng6);
                                            la = Double.parseDouble(globalvar.user_lat6);
                                            break;
                                        case 6:
                                            ln = Double.parseDouble(globalvar.user_lng7);
                                            la = Double.parseDouble(globalvar.user_lat7);
                                            break;
                                        case 7:
                                            ln = Double.parseDouble(globalvar.user_lng8);
                                            la = Double.parseDouble(globalvar.user_lat8);
                                            break;
                                        case 8:
                                            ln = Double.parseDouble(globalvar.user_lng9);
                                            la = Double.parseDouble(globalvar.user_lat9);
                                            break;
                                        case 9:
                                            ln = Double.parseDouble(globalvar.user_lng10);
                                            la = Double.parseDouble(globalvar.user_lat10);
                                            break;
                                        case 10:
                                            ln = Double.parseDouble(globalvar.user_lng11);
                                            la = Double.parseDouble(globalvar.user_lat11);
                                            break;
                                        case 11:
                                            ln = Double.parseDouble(globalvar.user_lng12);
                                            la = Double.parseDouble(globalvar.user_lat12);
                                            break;
                                        case 12:
                                            ln = Double.parseDouble(globalvar.user_lng13);
                                            la = Double.parseDouble(globalvar.user_lat13);
                                            break;
                                        case 13:
                                            ln = Double.parseDouble(globalvar.user_lng14);
                                            la = Double.parseDouble(globalvar.user_lat14);
                                            break;
                                        case 14:
                                            ln = Double.parseDouble(globalvar.user_lng15);
                                            la = Double.parseDouble(globalvar.user_lat15);
                                            break;
                                        case 15:
                                            ln = Double.parseDouble(globalvar.user_lng16);
                                            la = Double.parseDouble(globalvar.user_lat16);
                                            break;
                                        case 16:
                                            ln = Double.parseDouble(globalvar.user_lng17);
                                            la = Double.parseDouble(globalvar.user_lat17);
                                            break;
                                        case 17:
                                            ln = Double.parseDouble(globalvar.user_lng18);
                                            la = Double.parseDouble(globalvar.user_lat18);
                                            break;
                                        case 18:
                                            ln = Double.parseDouble(globalvar.user_lng19);
                                            la = Double.parseDouble(globalvar.user_lat19);
                                            break;
                                        case 19:
                                            ln = Double.parseDouble(globalvar.user_lng20);
                                            la = Double.parseDouble(globalvar.user_lat20);
                                            break;
                                        case 20:
                                            ln = Double.parseDouble(globalvar.user_lng21);
                                            la = Double.parseDouble(globalvar.user_lat21);
                                            break;
                                        case 21:
                                            ln = Double.parseDouble(globalvar.user_lng22);
                                            la = Double.parseDouble(globalvar.user_lat22);
                                            break;
                                        case 22:
                                            ln = Double.parseDouble(globalvar.user_lng23);
                                            la = Double.parseDouble(globalvar.user_lat23);
                                            break;
                                        case 23:
                                            ln = Double.parseDouble(globalvar.user_lng24);
                                            la = Double.parseDouble(globalvar.user_lat24);
                                            break;
                                        case 24:
                                            ln = Double.parseDouble(globalvar.user_lng25);
                                            la = Double.parseDouble(globalvar.user_lat25);
                                            break;
                                        case 25:
                                            ln = Double.parseDouble(globalvar.user_lng26);
                                            la = Double.parseDouble(globalvar.user_lat26);
                                            break;
                                        case 26:
                                            ln = Double.parseDouble(globalvar.user_lng27);
                                            la = Double.parseDouble(globalvar.user_lat27);
                                            break;
                                        case 27:
                                            ln = Double.parseDouble(globalvar.user_lng28);
                                            la = Double.parseDouble(globalvar.user_lat28);
                                            break;
                                        case 28:
                                            ln = Double.parseDouble(globalvar.user_lng29);
                                            la = Double.parseDouble(globalvar.user_lat29);
                                            break;
                                        case 29:
                                            ln = Double.parseDouble(globalvar.user_lng30);
                                            la = Double.parseDouble(globalvar.user_lat30);
                                            break;
                                        case 30:
                                            ln = Double.parseDouble(globalvar.user_lng31);
                                            la = Double.parseDouble(globalvar.user_lat31);
                                            break;
                                        case 31:
                                            ln = Double.parseDouble(globalvar.user_lng32);
                                            la = Double.parseDouble(globalvar.user_lat32);
                                            break;
                                        case 32:
                                            ln = Double.parseDouble(globalvar.user_lng33);
                                            la = Double.parseDouble(globalvar.user_lat33);
                                            break;
                                        case 33:
                                            ln = Double.parseDouble(globalvar.user_lng34);
                                            la = Double.parseDouble(globalvar.user_lat34);
                                            break;
                                        case 34:
                                            ln = Double.parseDouble(globalvar.user_lng35);
                                            la = Double.parseDouble(globalvar.user_lat35);
                                            break;
                                        case 35:
                                            ln = Double.parseDouble(globalvar.user_lng36);
                                            la = Double.parseDouble(globalvar.user_lat36);
                                            break;
                                        case 36:
                                            ln = Double.parseDouble(globalvar.user_lng37);
                                            la = Double.parseDouble(globalvar.user_lat37);
                                            break;
                                        case 37:
                                            ln = Double.parseDouble(globalvar.user_lng38);
                                            la = Double.parseDouble(globalvar.user_lat38);
                                            break;
                                        case 38:
                                            ln = Double.parseDouble(globalvar.user_lng39);
                                            la = Double.parseDouble(globalvar.user_lat39);
                                            break;
                                        case 39:
                                            ln = Double.parseDouble(globalvar.user_lng40);
                                            la = Double.parseDouble(globalvar.user_lat40);
                                            break;
                                        case 40:
                                            ln = Double.parseDouble(globalvar.user_lng41);
                                            la = Double.parseDouble(globalvar.user_lat41);
                                            break;
                                        case 41:
                                            ln = Double.parseDouble(globalvar.user_lng42);
                                            la = Double.parseDouble(globalvar.user_lat42);
                                            break;
                                        case 42:
                                            ln = Double.parseDouble(globalvar.user_lng43);
                                            la = Double.parseDouble(globalvar.user_lat43);
                                            break;
                                        case 43:
                                            ln = Double.parseDouble(globalvar.user_lng44);
                                            la = Double.parseDouble(globalvar.user_lat44);
                                            break;
                                        case 44:
                                            ln = Double.parseDouble(globalvar.user_lng45);
                                            la = Double.parseDouble(globalvar.user_lat45);
                                            break;
                                        case 45:
                                            ln = Double.parseDouble(globalvar.user_lng46);
                                            la = Double.parseDouble(globalvar.user_lat46);
                                            break;
                                        case 46:
                                            ln = Double.parseDouble(globalvar.user_lng47);
                                            la = Double.parseDouble(globalvar.user_lat47);
                                            break;
                                        case 47:
                                            ln = Double.parseDouble(globalvar.user_lng48);
                                            la = Double.parseDouble(globalvar.user_lat48);
                                            break;
                                        case 48:
                                            ln = Double.parseDouble(globalvar.user_lng49);
                                            la = Double.parseDouble(globalvar.user_lat49);
                                            break;
                                        case 49:
                                            ln = Double.parseDouble(globalvar.user_lng50);
                                            la = Double.parseDouble(globalvar.user_lat50);
                                            break;
                                        case 50:
                                            ln = Double.parseDouble(globalvar.user_lng51);
                                            la = Double.parseDouble(globalvar.user_lat51);
                                            break;
                                        case 51:
                                            ln = Double.parseDouble(globalvar.user_lng52);
                                            la = Double.parseDouble(globalvar.user_lat52);
                                            break;
                                        case 52:
                                            ln = Double.parseDouble(globalvar.user_lng53);
                                            la = Double.parseDouble(globalvar.user_lat53);
                                            break;
                                        case 53:
                                            ln = Double.parseDouble(globalvar.user_lng54);
                                            la = Double.parseDouble(globalvar.user_lat54);
                                            break;
                                        case 54:
                                            ln = Double.parseDouble(globalvar.user_lng55);
                                            la = Double.parseDouble(globalvar.user_lat55);
                                            break;
                                        case 55:
                                            ln = Double.parseDouble(globalvar.user_lng56);
                                            la = Double.parseDouble(globalvar.user_lat56);
                                            break;
                                        case 56:
                                            ln = Double.parseDouble(globalvar.user_lng57);
                                            la = Double.parseDouble(globalvar.user_lat57);
                                            break;
                                        case 57:
                                            ln = Double.parseDouble(globalvar.user_lng58);
                                            la = Double.parseDouble(globalvar.user_lat58);
                                            break;
                                        case 58:
                                            ln = Double.parseDouble(globalvar.user_lng59);
                                            la = Double.parseDouble(globalvar.user_lat59);
                                            break;
                                        case 59:
                                            ln = Double.parseDouble(globalvar.user_lng60);
                                            la = Double.parseDouble(globalvar.user_lat60);
                                            break;
                                        case 60:
                                            ln = Double.parseDouble(globalvar.user_lng61);
                                            la = Double.parseDouble(globalvar.user_lat61);
                                            break;
                                        case 61:
                                            ln = Double.parseDouble(globalvar.user_lng62);
                                            la = Double.parseDouble(globalvar.user_lat62);
                                            break;
                                        case 62:
                                            ln = Double.parseDouble(globalvar.user_lng63);
                                            la = Double.parseDouble(globalvar.user_lat63);
                                            break;
                                        case 63:
                                            ln = Double.parseDouble(globalvar.user_lng64);
                                            la = Double.parseDouble(globalvar.user_lat64);
                                            break;
                                        case 64:
                                            ln = Double.parseDouble(globalvar.user_lng65);
                                            la = Double.parseDouble(globalvar.user_lat65);
                                            break;
                                        case 65:
                                            ln = Double.parseDouble(globalvar.user_lng66);
                                            la = Double.parseDouble(globalvar.user_lat66);
                                            break;
                                        case 66:
                                            ln = Double.parseDouble(globalvar.user_lng67);
                                            la = Double.parseDouble(globalvar.user_lat67);
                                            break;
                                        case 67:
                                            ln = Double.parseDouble(globalvar.user_lng68);
                                            la = Double.parseDouble(globalvar.user_lat68);
                                            break;
                                        case 68:
                                            ln = Double.parseDouble(globalvar.user_lng69);
                                            la = Double.parseDouble(globalvar.user_lat69);
                                            break;
                                        case 69:
                                            ln = Double.parseDouble(globalvar.user_lng70);
                                            la = Double.parseDouble(globalvar.user_lat70);
                                            break;
                                        case 70:
                                            ln = Double.parseDouble(globalvar.user_lng71);
                                            la = Double.parseDouble(globalvar.user_lat71);
                                            break;
                                        case 71:
                                            ln = Double.parseDouble(globalvar.user_lng72);
                                            la = Double.parseDouble(globalvar.user_lat72);
                                            break;
                                        case 72:
                                            ln = Double.parseDouble(globalvar.user_lng73);
                                            la = Double.parseDouble(globalvar.user_lat73);
                                            break;
                                        case 73:
                                            ln = Double.parseDouble(globalvar.user_lng74);
                                            la = Double.parseDouble(globalvar.user_lat74);
                                            break;
                                        case 74:
                                            ln = Double.parseDouble(globalvar.user_lng75);
                                            la = Double.parseDouble(globalvar.user_lat75);
                                            break;
                                        case 75:
                                            ln = Double.parseDouble(globalvar.user_lng76);
                                            la = Double.parseDouble(globalvar.user_lat76);
                                            break;
                                        case 76:
                                            ln = Double.parseDouble(globalvar.user_lng77);
                                            la = Double.parseDouble(globalvar.user_lat77);
                                            break;
                                        case 77:
                                            ln = Double.parseDouble(globalvar.user_lng78);
                                            la = Double.parseDouble(globalvar.user_lat78);
                                            break;
                                        case 78:
                                            ln = Double.parseDouble(globalvar.user_lng79);
                                            la = Double.parseDouble(globalvar.user_lat79);
                                            break;
                                        case 79:
                                            ln = Double.parseDouble(globalvar.user_lng80);
                                            la = Double.parseDouble(globalvar.user_lat80);
                                            break;
                                        case 80:
                                            ln = Double.parseDouble(globalvar.user_lng81);
                                            la = Double.parseDouble(globalvar.user_lat81);
                                            break;
                                        case 81:
                                            ln = Double.parseDouble(globalvar.user_lng82);
                                            la = Double.parseDouble(globalvar.user_lat82);
                                            break;
                                        case 82:
                                            ln = Double.parseDouble(globalvar.user_lng83);
                                            la = Double.parseDouble(globalvar.user_lat83);
                                            break;
                                        case 83:
                                            ln = Double.parseDouble(globalvar.user_lng84);
                                            la = Double.parseDouble(globalvar.user_lat84);
                                            break;
                                        case 84:
                                            ln = Double.parseDouble(globalvar.user_lng85);
                                            la = Double.parseDouble(globalvar.user_lat85);
                                            break;
                                        case 85:
                                            ln = Double.parseDouble(globalvar.user_lng86);
                                            la = Double.parseDouble(globalvar.user_lat86);
                                            break;
                                        case 86:
                                            ln = Double.parseDouble(globalvar.user_lng87);
                                            la = Double.parseDouble(globalvar.user_lat87);
                                            break;
                                        case 87:
                                            ln = Double.parseDouble(globalvar.user_lng88);
                                            la = Double.parseDouble(globalvar.user_lat88);
                                            break;
                                        case 88:
                                            ln = Double.parseDouble(globalvar.user_lng89);
                                            la = Double.parseDouble(globalvar.user_lat89);
                                            break;
                                        case 89:
                                            ln = Double.parseDouble(globalvar.user_lng90);
                                            la = Double.parseDouble(globalvar.user_lat90);
                                            break;
                                        case 90:
                                            ln = Double.parseDouble(globalvar.user_lng91);
                                            la = Double.parseDouble(globalvar.user_lat91);
                                            break;
                                        case 91:
                                            ln = Double.parseDouble(globalvar.user_lng92);
                                            la = Double.parseDouble(globalvar.user_lat92);
                                            break;
                                        case 92:
                                            ln = Double.parseDouble(globalvar.user_lng93);
                                            la = Double.parseDouble(globalvar.user_lat93);
                                            break;
                                        case 93:
                                            ln = Double.parseDouble(globalvar.user_lng94);
                                            la = Double.parseDouble(globalvar.user_lat94);
                                            break;
                                        case 94:
                                            ln = Double.parseDouble(globalvar.user_lng95);
                                            la = Double.parseDouble(globalvar.user_lat95);
                                            break;
                                        case 95:
                                            ln = Double.parseDouble(globalvar.user_lng96);
                                            la = Double.parseDouble(globalvar.user_lat96);
                                            break;
                                        case 96:
                                            ln = Double.parseDouble(globalvar.user_lng97);
                                            la = Double.parseDouble(globalvar.user_lat97);
                                            break;
                                        case 97:
                                            ln = Double.parseDouble(globalvar.user_lng98);
                                            la = Double.parseDouble(globalvar.user_lat98);
                                            break;
                                        case 98:
                                            ln = Double.parseDouble(globalvar.user_lng99);
                                            la = Double.parseDouble(globalvar.user_lat99);
                                            break;
                                        case 99:
                                            ln = Double.parseDouble(globalvar.user_lng100);
                                            la = Double.parseDouble(globalvar.user_lat100);
                                            break;
                                    }

                                    // Inclusive limit of 371.0; the first point inside ends the
                                    // loop.
                                    if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                        isarea = true;
                                        break;
                                    }
                                }
                            } else {
                                // Fallback pair for a count of zero or below.
                                ln = Double.parseDouble(globalvar.user_lng);
                                la = Double.parseDouble(globalvar.user_lat);
                                if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                    isarea = true;
                                }
                            }

                            // Fake location is checked before connectivity, so a flagged position
                            // never reaches FAbsen_Masuk.
                            if (isarea.equals(true)) {
                                if (isfake) {
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                    Toast.makeText(absensi.this, pos.getText(), Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // Submission requires connectivity as reported by getinet().
                                if (getinet()) {
                                    FAbsen_Masuk();
                                } else {
                                    globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", absensi.this);
                                }
                                LocationText.setText("Permintaan absen masuk sudah diproses");
                            } else {
                                LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                            }

                        }
                    } else {
                        globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan absensi menggunakan device lain\nIMEI Device anda adalah " + globalvar.user_device1 + "\nSilahkan sesuaikan pada menu profile.", absensi.this);
                    }
                } else {
                    // Two-device rule. user_currdevice1 must be non-null as the receiver of the
                    // first equals.
                    if (globalvar.user_currdevice1.equals(globalvar.user_device1) || globalvar.user_currdevice2.equals(globalvar.user_device1)) {
                        if (lat.equals("") || lng.equals("")) {
                            LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                        } else {
                            // Same point selection as the branch above.
                            if (globalvar.user_jmlnpsn > 0) {
                                for (int i = 0; i < globalvar.user_jmlnpsn; i++) {
                                    switch (i) {
                                        case 0:
                                            ln = Double.parseDouble(globalvar.user_lng1);
                                            la = Double.parseDouble(globalvar.user_lat1);
                                            break;
                                        case 1:
                                            ln = Double.parseDouble(globalvar.user_lng2);
                                            la = Double.parseDouble(globalvar.user_lat2);
                                            break;
                                        case 2:
                                            ln = Double.parseDouble(globalvar.user_lng3);
                                            la = Double.parseDouble(globalvar.user_lat3);
                                            break;
                                        case 3:
                                            ln = Double.parseDouble(globalvar.user_lng4);
                                            la = Double.parseDouble(globalvar.user_lat4);
                                            break;
                                        case 4:
                                            ln = Double.parseDouble(globalvar.user_lng5);
                                            la = Double.parseDouble(globalvar.user_lat5);
                                            break;
                                        case 5:
                                            ln = Double.parseDouble(globalvar.user_lng6);
                                            la = Double.parseDouble(globalvar.user_lat6);
                                            break;
                                        case 6:
                                            ln = Double.parseDouble(globalvar.user_lng7);
                                            la = Double.parseDouble(globalvar.user_lat7);
                                            break;
                                        case 7:
                                            ln = Double.parseDouble(globalvar.user_lng8);
                                            la = Double.parseDouble(globalvar.user_lat8);
                                            break;
                                        case 8:
                                            ln = Double.parseDouble(globalvar.user_lng9);
                                            la = Double.parseDouble(globalvar.user_lat9);
                                            break;
                                        case 9:
                                            ln = Double.parseDouble(globalvar.user_lng10);
                                            la = Double.parseDouble(globalvar.user_lat10);
                                            break;
                                        case 10:
                                            ln = Double.parseDouble(globalvar.user_lng11);
                                            la = Double.parseDouble(globalvar.user_lat11);
                                            break;
                                        case 11:
                                            ln = Double.parseDouble(globalvar.user_lng12);
                                            la = Double.parseDouble(globalvar.user_lat12);
                                            break;
                                        case 12:
                                            ln = Double.parseDouble(globalvar.user_lng13);
                                            la = Double.parseDouble(globalvar.user_lat13);
                                            break;
                                        case 13:
                                            ln = Double.parseDouble(globalvar.user_lng14);
                                            la = Double.parseDouble(globalvar.user_lat14);
                                            break;
                                        case 14:
                                            ln = Double.parseDouble(globalvar.user_lng15);
                                            la = Double.parseDouble(globalvar.user_lat15);
                                            break;
                                        case 15:
                                            ln = Double.parseDouble(globalvar.user_lng16);
                                            la = Double.parseDouble(globalvar.user_lat16);
                                            break;
                                        case 16:
                                            ln = Double.parseDouble(globalvar.user_lng17);
                                            la = Double.parseDouble(globalvar.user_lat17);
                                            break;
                                        case 17:
                                            ln = Double.parseDouble(globalvar.user_lng18);
                                            la = Double.parseDouble(globalvar.user_lat18);
                                            break;
                                        case 18:
                                            ln = Double.parseDouble(globalvar.user_lng19);
                                            la = Double.parseDouble(globalvar.user_lat19);
                                            break;
                                        case 19:
                                            ln = Double.parseDouble(globalvar.user_lng20);
                                            la = Double.parseDouble(globalvar.user_lat20);
                                            break;
                                        case 20:
                                            ln = Double.parseDouble(globalvar.user_lng21);
                                            la = Double.parseDouble(globalvar.user_lat21);
                                            break;
                                        case 21:
                                            ln = Double.parseDouble(globalvar.user_lng22);
                                            la = Double.parseDouble(globalvar.user_lat22);
                                            break;
                                        case 22:
                                            ln = Double.parseDouble(globalvar.user_lng23);
                                            la = Double.parseDouble(globalvar.user_lat23);
                                            break;
                                        case 23:
                                            ln = Double.parseDouble(globalvar.user_lng24);
                                            la = Double.parseDouble(globalvar.user_lat24);
                                            break;
                                        case 24:
                                            ln = Double.parseDouble(globalvar.user_lng25);
                                            la = Double.parseDouble(globalvar.user_lat25);
                                            break;
                                        case 25:
                                            ln = Double.parseDouble(globalvar.user_lng26);
                                            la = Double.parseDouble(globalvar.user_lat26);
                                            break;
                                        case 26:
                                            ln = Double.parseDouble(globalvar.user_lng27);
                                            la = Double.parseDouble(globalvar.user_lat27);
                                            break;
                                        case 27:
                                            ln = Double.parseDouble(globalvar.user_lng28);
                                            la = Double.parseDouble(globalvar.user_lat28);
                                            break;
                                        case 28:
                                            ln = Double.parseDouble(globalvar.user_lng29);
                                            la = Double.parseDouble(globalvar.user_lat29);
                                            break;
                                        case 29:
                                            ln = Double.parseDouble(globalvar.user_lng30);
                                            la = Double.parseDouble(globalvar.user_lat30);
                                            break;
                                        case 30:
                                            ln = Double.parseDouble(globalvar.user_lng31);
                                            la = Double.parseDouble(globalvar.user_lat31);
                                            break;
                                        case 31:
                                            ln = Double.parseDouble(globalvar.user_lng32);
                                            la = Double.parseDouble(globalvar.user_lat32);
                                            break;
                                        case 32:
                                            ln = Double.parseDouble(globalvar.user_lng33);
                                            la = Double.parseDouble(globalvar.user_lat33);
                                            break;
                                        case 33:
                                            ln = Double.parseDouble(globalvar.user_lng34);
                                            la = Double.parseDouble(globalvar.user_lat34);
                                            break;
                                        case 34:
                                            ln = Double.parseDouble(globalvar.user_lng35);
                                            la = Double.parseDouble(globalvar.user_lat35);
                                            break;
                                        case 35:
                                            ln = Double.parseDouble(globalvar.user_lng36);
                                            la = Double.parseDouble(globalvar.user_lat36);
                                            break;
                                        case 36:
                                            ln = Double.parseDouble(globalvar.user_lng37);
                                            la = Double.parseDouble(globalvar.user_lat37);
                                            break;
                                        case 37:
                                            ln = Double.parseDouble(globalvar.user_lng38);
                                            la = Double.parseDouble(globalvar.user_lat38);
                                            break;
                                        case 38:
                                            ln = Double.parseDouble(globalvar.user_lng39);
                                            la = Double.parseDouble(globalvar.user_lat39);
                                            break;
                                        case 39:
                                            ln = Double.parseDouble(globalvar.user_lng40);
                                            la = Double.parseDouble(globalvar.user_lat40);
                                            break;
                                        case 40:
                                            ln = Double.parseDouble(globalvar.user_lng41);
                                            la = Double.parseDouble(globalvar.user_lat41);
                                            break;
                                        case 41:
                                            ln = Double.parseDouble(globalvar.user_lng42);
                                            la = Double.parseDouble(globalvar.user_lat42);
                                            break;
                                        case 42:
                                            ln = Double.parseDouble(globalvar.user_lng43);
                                            la = Double.parseDouble(globalvar.user_lat43);
                                            break;
                                        case 43:
                                            ln = Double.parseDouble(globalvar.user_lng44);
                                            la = Double.parseDouble(globalvar.user_lat44);
                                            break;
                                        case 44:
                                            ln = Double.parseDouble(globalvar.user_lng45);
                                            la = Double.parseDouble(globalvar.user_lat45);
                                            break;
                                        case 45:
                                            ln = Double.parseDouble(globalvar.user_lng46);
                                            la = Double.parseDouble(globalvar.user_lat46);
                                            break;
                                        case 46:
                                            ln = Double.parseDouble(globalvar.user_lng47);
                                            la = Double.parseDouble(globalvar.user_lat47);
                                            break;
                                        case 47:
                                            ln = Double.parseDouble(globalvar.user_lng48);
                                            la = Double.parseDouble(globalvar.user_lat48);
                                            break;
                                        case 48:
                                            ln = Double.parseDouble(globalvar.user_lng49);
                                            la = Double.parseDouble(globalvar.user_lat49);
                                            break;
                                        case 49:
                                            ln = Double.parseDouble(globalvar.user_lng50);
                                            la = Double.parseDouble(globalvar.user_lat50);
                                            break;
                                        case 50:
                                            ln = Double.parseDouble(globalvar.user_lng51);
                                            la = Double.parseDouble(globalvar.user_lat51);
                                            break;
                                        case 51:
                                            ln = Double.parseDouble(globalvar.user_lng52);
                                            la = Double.parseDouble(globalvar.user_lat52);
                                            break;
                                        case 52:
                                            ln = Double.parseDouble(globalvar.user_lng53);
                                            la = Double.parseDouble(globalvar.user_lat53);
                                            break;
                                        case 53:
                                            ln = Double.parseDouble(globalvar.user_lng54);
                                            la = Double.parseDouble(globalvar.user_lat54);
                                            break;
                                        case 54:
                                            ln = Double.parseDouble(globalvar.user_lng55);
                                            la = Double.parseDouble(globalvar.user_lat55);
                                            break;
                                        case 55:
                                            ln = Double.parseDouble(globalvar.user_lng56);
                                            la = Double.parseDouble(globalvar.user_lat56);
                                            break;
                                        case 56:
                                            ln = Double.parseDouble(globalvar.user_lng57);
                                            la = Double.parseDouble(globalvar.user_lat57);
                                            break;
                                        case 57:
                                            ln = Double.parseDouble(globalvar.user_lng58);
                                            la = Double.parseDouble(globalvar.user_lat58);
                                            break;
                                        case 58:
                                            ln = Double.parseDouble(globalvar.user_lng59);
                                            la = Double.parseDouble(globalvar.user_lat59);
                                            break;
                                        case 59:
                                            ln = Double.parseDouble(globalvar.user_lng60);
                                            la = Double.parseDouble(globalvar.user_lat60);
                                            break;
                                        case 60:
                                            ln = Double.parseDouble(globalvar.user_lng61);
                                            la = Double.parseDouble(globalvar.user_lat61);
                                            break;
                                        case 61:
                                            ln = Double.parseDouble(globalvar.user_lng62);
                                            la = Double.parseDouble(globalvar.user_lat62);
                                            break;
                                        case 62:
                                            ln = Double.parseDouble(globalvar.user_lng63);
                                            la = Double.parseDouble(globalvar.user_lat63);
                                            break;
                                        case 63:
                                            ln = Double.parseDouble(globalvar.user_lng64);
                                            la = Double.parseDouble(globalvar.user_lat64);
                                            break;
                                        case 64:
                                            ln = Double.parseDouble(globalvar.user_lng65);
                                            la = Double.parseDouble(globalvar.user_lat65);
                                            break;
                                        case 65:
                                            ln = Double.parseDouble(globalvar.user_lng66);
                                            la = Double.parseDouble(globalvar.user_lat66);
                                            break;
                                        case 66:
                                            ln = Double.parseDouble(globalvar.user_lng67);
                                            la = Double.parseDouble(globalvar.user_lat67);
                                            break;
                                        case 67:
                                            ln = Double.parseDouble(globalvar.user_lng68);
                                            la = Double.parseDouble(globalvar.user_lat68);
                                            break;
                                        case 68:
                                            ln = Double.parseDouble(globalvar.user_lng69);
                                            la = Double.parseDouble(globalvar.user_lat69);
                                            break;
                                        case 69:
                                            ln = Double.parseDouble(globalvar.user_lng70);
                                            la = Double.parseDouble(globalvar.user_lat70);
                                            break;
                                        case 70:
                                            ln = Double.parseDouble(globalvar.user_lng71);
                                            la = Double.parseDouble(globalvar.user_lat71);
                                            break;
                                        case 71:
                                            ln = Double.parseDouble(globalvar.user_lng72);
                                            la = Double.parseDouble(globalvar.user_lat72);
                                            break;
                                        case 72:
                                            ln = Double.parseDouble(globalvar.user_lng73);
                                            la = Double.parseDouble(globalvar.user_lat73);
                                            break;
                                        case 73:
                                            ln = Double.parseDouble(globalvar.user_lng74);
                                            la = Double.parseDouble(globalvar.user_lat74);
                                            break;
                                        case 74:
                                            ln = Double.parseDouble(globalvar.user_lng75);
                                            la = Double.parseDouble(globalvar.user_lat75);
                                            break;
                                        case 75:
                                            ln = Double.parseDouble(globalvar.user_lng76);
                                            la = Double.parseDouble(globalvar.user_lat76);
                                            break;
                                        case 76:
                                            ln = Double.parseDouble(globalvar.user_lng77);
                                            la = Double.parseDouble(globalvar.user_lat77);
                                            break;
                                        case 77:
                                            ln = Double.parseDouble(globalvar.user_lng78);
                                            la = Double.parseDouble(globalvar.user_lat78);
                                            break;
                                        case 78:
                                            ln = Double.parseDouble(globalvar.user_lng79);
                                            la = Double.parseDouble(globalvar.user_lat79);
                                            break;
                                        case 79:
                                            ln = Double.parseDouble(globalvar.user_lng80);
                                            la = Double.parseDouble(globalvar.user_lat80);
                                            break;
                                        case 80:
                                            ln = Double.parseDouble(globalvar.user_lng81);
                                            la = Double.parseDouble(globalvar.user_lat81);
                                            break;
                                        case 81:
                                            ln = Double.parseDouble(globalvar.user_lng82);
                                            la = Double.parseDouble(globalvar.user_lat82);
                                            break;
                                        case 82:
                                            ln = Double.parseDouble(globalvar.user_lng83);
                                            la = Double.parseDouble(globalvar.user_lat83);
                                            break;
                                        case 83:
                                            ln = Double.parseDouble(globalvar.user_lng84);
                                            la = Double.parseDouble(globalvar.user_lat84);
                                            break;
                                        case 84:
                                            ln = Double.parseDouble(globalvar.user_lng85);
                                            la = Double.parseDouble(globalvar.user_lat85);
                                            break;
                                        case 85:
                                            ln = Double.parseDouble(globalvar.user_lng86);
                                            la = Double.parseDouble(globalvar.user_lat86);
                                            break;
                                        case 86:
                                            ln = Double.parseDouble(globalvar.user_lng87);
                                            la = Double.parseDouble(globalvar.user_lat87);
                                            break;
                                        case 87:
                                            ln = Double.parseDouble(globalvar.user_lng88);
                                            la = Double.parseDouble(globalvar.user_lat88);
                                            break;
                                        case 88:
                                            ln = Double.parseDouble(globalvar.user_lng89);
                                            la = Double.parseDouble(globalvar.user_lat89);
                                            break;
                                        case 89:
                                            ln = Double.parseDouble(globalvar.user_lng90);
                                            la = Double.parseDouble(globalvar.user_lat90);
                                            break;
                                        case 90:
                                            ln = Double.parseDouble(globalvar.user_lng91);
                                            la = Double.parseDouble(globalvar.user_lat91);
                                            break;
                                        case 91:
                                            ln = Double.parseDouble(globalvar.user_lng92);
                                            la = Double.parseDouble(globalvar.user_lat92);
                                            break;
                                        case 92:
                                            ln = Double.parseDouble(globalvar.user_lng93);
                                            la = Double.parseDouble(globalvar.user_lat93);
                                            break;
                                        case 93:
                                            ln = Double.parseDouble(globalvar.user_lng94);
                                            la = Double.parseDouble(globalvar.user_lat94);
                                            break;
                                        case 94:
                                            ln = Double.parseDouble(globalvar.user_lng95);
                                            la = Double.parseDouble(globalvar.user_lat95);
                                            break;
                                        case 95:
                                            ln = Double.parseDouble(globalvar.user_lng96);
                                            la = Double.parseDouble(globalvar.user_lat96);
                                            break;
                                        case 96:
                                            ln = Double.parseDouble(globalvar.user_lng97);
                                            la = Double.parseDouble(globalvar.user_lat97);
                                            break;
                                        case 97:
                                            ln = Double.parseDouble(globalvar.user_lng98);
                                            la = Double.parseDouble(globalvar.user_lat98);
                                            break;
                                        case 98:
                                            ln = Double.parseDouble(globalvar.user_lng99);
                                            la = Double.parseDouble(globalvar.user_lat99);
                                            break;
                                        case 99:
                                            ln = Double.parseDouble(globalvar.user_lng100);
                                            la = Double.parseDouble(globalvar.user_lat100);
                                            break;
                                    }

                                    // Inclusive limit of 371.0; the first point inside ends the
                                    // loop.
                                    if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                        isarea = true;
                                        break;
                                    }
                                }
                            } else {
                                ln = Double.parseDouble(globalvar.user_lng);
                                la = Double.parseDouble(globalvar.user_lat);
                                if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                    isarea = true;
                                }
                            }

                            // The fake check comes before connectivity and FAbsen_Masuk.
                            if (isarea.equals(true)) {
                                if (isfake) {
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                    Toast.makeText(absensi.this, pos.getText(), Toast.LENGTH_LONG).show();
                                    return;
                                }

                                if (getinet()) {
                                    FAbsen_Masuk();
                                } else {
                                    globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", absensi.this);
                                }
                                LocationText.setText("Permintaan absen masuk sudah diproses");
                            } else {
                                LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                            }
                        }
                    } else {
                        globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan absensi menggunakan device lain\nIMEI Device anda adalah " + globalvar.user_device1 + "\nSilahkan sesuaikan pada menu profile.", absensi.this);
                    }
                }

            }
        });

        // Check-out button. It repeats the menu's check-out sequence without the time zone check
        // and ends in FAbsen_Pulang.
        ap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isarea = false;
                // Null second device: only the first current device may match. Otherwise either
                // may match.
                if (globalvar.user_currdevice2 == null) {
                    if (globalvar.user_currdevice1.equals(globalvar.user_device1)) {
                        if (lat.equals("") || lng.equals("")) {
                            LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                        } else {
                            if (globalvar.user_jmlnpsn > 0) {
                                for (int i = 0; i < globalvar.user_jmlnpsn; i++) {
                                    switch (i) {
                                        case 0:
                                            ln = Double.parseDouble(globalvar.user_lng1);
                                            la = Double.parseDouble(globalvar.user_lat1);
                                            break;
                                        case 1:
                                            ln = Double.parseDouble(globalvar.user_lng2);
                                            la = Double.parseDouble(globalvar.user_lat2);
                                            break;
                                        case 2:
                                            ln = Double.parseDouble(globalvar.user_lng3);
                                            la = Double.parseDouble(globalvar.user_lat3);
                                            break;
                                        case 3:
                                            ln = Double.parseDouble(globalvar.user_lng4);
                                            la = Double.parseDouble(globalvar.user_lat4);
                                            break;
                                        case 4:
                                            ln = Double.parseDouble(globalvar.user_lng5);
                                            la = Double.parseDouble(globalvar.user_lat5);
                                            break;
                                        case 5:
                                            ln = Double.parseDouble(globalvar.user_lng6);
                                            la = Double.parseDouble(globalvar.user_lat6);
                                            break;
                                        case 6:
                                            ln = Double.parseDouble(globalvar.user_lng7);
                                            la = Double.parseDouble(globalvar.user_lat7);
                                            break;
                                        case 7:
                                            ln = Double.parseDouble(globalvar.user_lng8);
                                            la = Double.parseDouble(globalvar.user_lat8);
                                            break;
                                        case 8:
                                            ln = Double.parseDouble(globalvar.user_lng9);
                                            la = Double.parseDouble(globalvar.user_lat9);
                                            break;
                                        case 9:
                                            ln = Double.parseDouble(globalvar.user_lng10);
                                            la = Double.parseDouble(globalvar.user_lat10);
                                            break;
                                        case 10:
                                            ln = Double.parseDouble(globalvar.user_lng11);
                                            la = Double.parseDouble(globalvar.user_lat11);
                                            break;
                                        case 11:
                                            ln = Double.parseDouble(globalvar.user_lng12);
                                            la = Double.parseDouble(globalvar.user_lat12);
                                            break;
                                        case 12:
                                            ln = Double.parseDouble(globalvar.user_lng13);
                                            la = Double.parseDouble(globalvar.user_lat13);
                                            break;
                                        case 13:
                                            ln = Double.parseDouble(globalvar.user_lng14);
                                            la = Double.parseDouble(globalvar.user_lat14);
                                            break;
                                        case 14:
                                            ln = Double.parseDouble(globalvar.user_lng15);
                                            la = Double.parseDouble(globalvar.user_lat15);
                                            break;
                                        case 15:
                                            ln = Double.parseDouble(globalvar.user_lng16);
                                            la = Double.parseDouble(globalvar.user_lat16);
                                            break;
                                        case 16:
                                            ln = Double.parseDouble(globalvar.user_lng17);
                                            la = Double.parseDouble(globalvar.user_lat17);
                                            break;
                                        case 17:
                                            ln = Double.parseDouble(globalvar.user_lng18);
                                            la = Double.parseDouble(globalvar.user_lat18);
                                            break;
                                        case 18:
                                            ln = Double.parseDouble(globalvar.user_lng19);
                                            la = Double.parseDouble(globalvar.user_lat19);
                                            break;
                                        case 19:
                                            ln = Double.parseDouble(globalvar.user_lng20);
                                            la = Double.parseDouble(globalvar.user_lat20);
                                            break;
                                        case 20:
                                            ln = Double.parseDouble(globalvar.user_lng21);
                                            la = Double.parseDouble(globalvar.user_lat21);
                                            break;
                                        case 21:
                                            ln = Double.parseDouble(globalvar.user_lng22);
                                            la = Double.parseDouble(globalvar.user_lat22);
                                            break;
                                        case 22:
                                            ln = Double.parseDouble(globalvar.user_lng23);
                                            la = Double.parseDouble(globalvar.user_lat23);
                                            break;
                                        case 23:
                                            ln = Double.parseDouble(globalvar.user_lng24);
                                            la = Double.parseDouble(globalvar.user_lat24);
                                            break;
                                        case 24:
                                            ln = Double.parseDouble(globalvar.user_lng25);
                                            la = Double.parseDouble(globalvar.user_lat25);
                                            break;
                                        case 25:
                                            ln = Double.parseDouble(globalvar.user_lng26);
                                            la = Double.parseDouble(globalvar.user_lat26);
                                            break;
                                        case 26:
                                            ln = Double.parseDouble(globalvar.user_lng27);
                                            la = Double.parseDouble(globalvar.user_lat27);
                                            break;
                                        case 27:
                                            ln = Double.parseDouble(globalvar.user_lng28);
                                            la = Double.parseDouble(globalvar.user_lat28);
                                            break;
                                        case 28:
                                            ln = Double.parseDouble(globalvar.user_lng29);
                                            la = Double.parseDouble(globalvar.user_lat29);
                                            break;
                                        case 29:
                                            ln = Double.parseDouble(globalvar.user_lng30);
                                            la = Double.parseDouble(globalvar.user_lat30);
                                            break;
                                        case 30:
                                            ln = Double.parseDouble(globalvar.user_lng31);
                                            la = Double.parseDouble(globalvar.user_lat31);
                                            break;
                                        case 31:
                                            ln = Double.parseDouble(globalvar.user_lng32);
                                            la = Double.parseDouble(globalvar.user_lat32);
                                            break;
                                        case 32:
                                            ln = Double.parseDouble(globalvar.user_lng33);
                                            la = Double.parseDouble(globalvar.user_lat33);
                                            break;
                                        case 33:
                                            ln = Double.parseDouble(globalvar.user_lng34);
                                            la = Double.parseDouble(globalvar.user_lat34);
                                            break;
                                        case 34:
                                            ln = Double.parseDouble(globalvar.user_lng35);
                                            la = Double.parseDouble(globalvar.user_lat35);
                                            break;
                                        case 35:
                                            ln = Double.parseDouble(globalvar.user_lng36);
                                            la = Double.parseDouble(globalvar.user_lat36);
                                            break;
                                        case 36:
                                            ln = Double.parseDouble(globalvar.user_lng37);
                                            la = Double.parseDouble(globalvar.user_lat37);
                                            break;
                                        case 37:
                                            ln = Double.parseDouble(globalvar.user_lng38);
                                            la = Double.parseDouble(globalvar.user_lat38);
                                            break;
                                        case 38:
                                            ln = Double.parseDouble(globalvar.user_lng39);
                                            la = Double.parseDouble(globalvar.user_lat39);
                                            break;
                                        case 39:
                                            ln = Double.parseDouble(globalvar.user_lng40);
                                            la = Double.parseDouble(globalvar.user_lat40);
                                            break;
                                        case 40:
                                            ln = Double.parseDouble(globalvar.user_lng41);
                                            la = Double.parseDouble(globalvar.user_lat41);
                                            break;
                                        case 41:
                                            ln = Double.parseDouble(globalvar.user_lng42);
                                            la = Double.parseDouble(globalvar.user_lat42);
                                            break;
                                        case 42:
                                            ln = Double.parseDouble(globalvar.user_lng43);
                                            la = Double.parseDouble(globalvar.user_lat43);
                                            break;
                                        case 43:
                                            ln = Double.parseDouble(globalvar.user_lng44);
                                            la = Double.parseDouble(globalvar.user_lat44);
                                            break;
                                        case 44:
                                            ln = Double.parseDouble(globalvar.user_lng45);
                                            la = Double.parseDouble(globalvar.user_lat45);
                                            break;
                                        case 45:
                                            ln = Double.parseDouble(globalvar.user_lng46);
                                            la = Double.parseDouble(globalvar.user_lat46);
                                            break;
                                        case 46:
                                            ln = Double.parseDouble(globalvar.user_lng47);
                                            la = Double.parseDouble(globalvar.user_lat47);
                                            break;
                                        case 47:
                                            ln = Double.parseDouble(globalvar.user_lng48);
                                            la = Double.parseDouble(globalvar.user_lat48);
                                            break;
                                        case 48:
                                            ln = Double.parseDouble(globalvar.user_lng49);
                                            la = Double.parseDouble(globalvar.user_lat49);
                                            break;
                                        case 49:
                                            ln = Double.parseDouble(globalvar.user_lng50);
                                            la = Double.parseDouble(globalvar.user_lat50);
                                            break;
                                        case 50:
                                            ln = Double.parseDouble(globalvar.user_lng51);
                                            la = Double.parseDouble(globalvar.user_lat51);
                                            break;
                                        case 51:
                                            ln = Double.parseDouble(globalvar.user_lng52);
                                            la = Double.parseDouble(globalvar.user_lat52);
                                            break;
                                        case 52:
                                            ln = Double.parseDouble(globalvar.user_lng53);
                                            la = Double.parseDouble(globalvar.user_lat53);
                                            break;
                                        case 53:
                                            ln = Double.parseDouble(globalvar.user_lng54);
                                            la = Double.parseDouble(globalvar.user_lat54);
                                            break;
                                        case 54:
                                            ln = Double.parseDouble(globalvar.user_lng55);
                                            la = Double.parseDouble(globalvar.user_lat55);
                                            break;
                                        case 55:
                                            ln = Double.parseDouble(globalvar.user_lng56);
                                            la = Double.parseDouble(globalvar.user_lat56);
                                            break;
                                        case 56:
                                            ln = Double.parseDouble(globalvar.user_lng57);
                                            la = Double.parseDouble(globalvar.user_lat57);
                                            break;
                                        case 57:
                                            ln = Double.parseDouble(globalvar.user_lng58);
                                            la = Double.parseDouble(globalvar.user_lat58);
                                            break;
                                        case 58:
                                            ln = Double.parseDouble(globalvar.user_lng59);
                                            la = Double.parseDouble(globalvar.user_lat59);
                                            break;
                                        case 59:
                                            ln = Double.parseDouble(globalvar.user_lng60);
                                            la = Double.parseDouble(globalvar.user_lat60);
                                            break;
                                        case 60:
                                            ln = Double.parseDouble(globalvar.user_lng61);
                                            la = Double.parseDouble(globalvar.user_lat61);
                                            break;
                                        case 61:
                                            ln = Double.parseDouble(globalvar.user_lng62);
                                            la = Double.parseDouble(globalvar.user_lat62);
                                            break;
                                        case 62:
                                            ln = Double.parseDouble(globalvar.user_lng63);
                                            la = Double.parseDouble(globalvar.user_lat63);
                                            break;
                                        case 63:
                                            ln = Double.parseDouble(globalvar.user_lng64);
                                            la = Double.parseDouble(globalvar.user_lat64);
                                            break;
                                        case 64:
                                            ln = Double.parseDouble(globalvar.user_lng65);
                                            la = Double.parseDouble(globalvar.user_lat65);
                                            break;
                                        case 65:
                                            ln = Double.parseDouble(globalvar.user_lng66);
                                            la = Double.parseDouble(globalvar.user_lat66);
                                            break;
                                        case 66:
                                            ln = Double.parseDouble(globalvar.user_lng67);
                                            la = Double.parseDouble(globalvar.user_lat67);
                                            break;
                                        case 67:
                                            ln = Double.parseDouble(globalvar.user_lng68);
                                            la = Double.parseDouble(globalvar.user_lat68);
                                            break;
                                        case 68:
                                            ln = Double.parseDouble(globalvar.user_lng69);
                                            la = Double.parseDouble(globalvar.user_lat69);
                                            break;
                                        case 69:
                                            ln = Double.parseDouble(globalvar.user_lng70);
                                            la = Double.parseDouble(globalvar.user_lat70);
                                            break;
                                        case 70:
                                            ln = Double.parseDouble(globalvar.user_lng71);
                                            la = Double.parseDouble(globalvar.user_lat71);
                                            break;
                                        case 71:
                                            ln = Double.parseDouble(globalvar.user_lng72);
                                            la = Double.parseDouble(globalvar.user_lat72);
                                            break;
                                        case 72:
                                            ln = Double.parseDouble(globalvar.user_lng73);
                                            la = Double.parseDouble(globalvar.user_lat73);
                                            break;
                                        case 73:
                                            ln = Double.parseDouble(globalvar.user_lng74);
                                            la = Double.parseDouble(globalvar.user_lat74);
                                            break;
                                        case 74:
                                            ln = Double.parseDouble(globalvar.user_lng75);
                                            la = Double.parseDouble(globalvar.user_lat75);
                                            break;
                                        case 75:
                                            ln = Double.parseDouble(globalvar.user_lng76);
                                            la = Double.parseDouble(globalvar.user_lat76);
                                            break;
                                        case 76:
                                            ln = Double.parseDouble(globalvar.user_lng77);
                                            la = Double.parseDouble(globalvar.user_lat77);
                                            break;
                                        case 77:
                                            ln = Double.parseDouble(globalvar.user_lng78);
                                            la = Double.parseDouble(globalvar.user_lat78);
                                            break;
                                        case 78:
                                            ln = Double.parseDouble(globalvar.user_lng79);
                                            la = Double.parseDouble(globalvar.user_lat79);
                                            break;
                                        case 79:
                                            ln = Double.parseDouble(globalvar.user_lng80);
                                            la = Double.parseDouble(globalvar.user_lat80);
                                            break;
                                        case 80:
                                            ln = Double.parseDouble(globalvar.user_lng81);
                                            la = Double.parseDouble(globalvar.user_lat81);
                                            break;
                                        case 81:
                                            ln = Double.parseDouble(globalvar.user_lng82);
                                            la = Double.parseDouble(globalvar.user_lat82);
                                            break;
                                        case 82:
                                            ln = Double.parseDouble(globalvar.user_lng83);
                                            la = Double.parseDouble(globalvar.user_lat83);
                                            break;
                                        case 83:
                                            ln = Double.parseDouble(globalvar.user_lng84);
                                            la = Double.parseDouble(globalvar.user_lat84);
                                            break;
                                        case 84:
                                            ln = Double.parseDouble(globalvar.user_lng85);
                                            la = Double.parseDouble(globalvar.user_lat85);
                                            break;
                                        case 85:
                                            ln = Double.parseDouble(globalvar.user_lng86);
                                            la = Double.parseDouble(globalvar.user_lat86);
                                            break;
                                        case 86:
                                            ln = Double.parseDouble(globalvar.user_lng87);
                                            la = Double.parseDouble(globalvar.user_lat87);
                                            break;
                                        case 87:
                                            ln = Double.parseDouble(globalvar.user_lng88);
                                            la = Double.parseDouble(globalvar.user_lat88);
                                            break;
                                        case 88:
                                            ln = Double.parseDouble(globalvar.user_lng89);
                                            la = Double.parseDouble(globalvar.user_lat89);
                                            break;
                                        case 89:
                                            ln = Double.parseDouble(globalvar.user_lng90);
                                            la = Double.parseDouble(globalvar.user_lat90);
                                            break;
                                        case 90:
                                            ln = Double.parseDouble(globalvar.user_lng91);
                                            la = Double.parseDouble(globalvar.user_lat91);
                                            break;
                                        case 91:
                                            ln = Double.parseDouble(globalvar.user_lng92);
                                            la = Double.parseDouble(globalvar.user_lat92);
                                            break;
                                        case 92:
                                            ln = Double.parseDouble(globalvar.user_lng93);
                                            la = Double.parseDouble(globalvar.user_lat93);
                                            break;
                                        case 93:
                                            ln = Double.parseDouble(globalvar.user_lng94);
                                            la = Double.parseDouble(globalvar.user_lat94);
                                            break;
                                        case 94:
                                            ln = Double.parseDouble(globalvar.user_lng95);
                                            la = Double.parseDouble(globalvar.user_lat95);
                                            break;
                                        case 95:
                                            ln = Double.parseDouble(globalvar.user_lng96);
                                            la = Double.parseDouble(globalvar.user_lat96);
                                            break;
                                        case 96:
                                            ln = Double.parseDouble(globalvar.user_lng97);
                                            la = Double.parseDouble(globalvar.user_lat97);
                                            break;
                                        case 97:
                                            ln = Double.parseDouble(globalvar.user_lng98);
                                            la = Double.parseDouble(globalvar.user_lat98);
                                            break;
                                        case 98:
                                            ln = Double.parseDouble(globalvar.user_lng99);
                                            la = Double.parseDouble(globalvar.user_lat99);
                                            break;
                                        case 99:
                                            ln = Double.parseDouble(globalvar.user_lng100);
                                            la = Double.parseDouble(globalvar.user_lat100);
                                            break;
                                    }

                                    // Inclusive limit of 371.0; the first point inside ends the
                                    // loop.
                                    if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                        isarea = true;
                                        break;
                                    }
                                }
                            } else {
                                ln = Double.parseDouble(globalvar.user_lng);
                                la = Double.parseDouble(globalvar.user_lat);
                                if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                    isarea = true;
                                }
                            }

                            // Fake location is checked before connectivity, so a flagged position
                            // never reaches FAbsen_Pulang.
                            if (isarea.equals(true)) {
                                if (isfake) {
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                    Toast.makeText(absensi.this, pos.getText(), Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // Check-out is sent only with connectivity.
                                if (getinet()) {
                                    FAbsen_Pulang();
                                } else {
                                    globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", absensi.this);
                                }
                                LocationText.setText("Permintaan absen pulang sudah diproses");
                            } else {
                                LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                            }
                        }
                    } else {
                        globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan absensi menggunakan device lain\nIMEI Device anda adalah " + globalvar.user_device1 + "\nSilahkan sesuaikan pada menu profile.", absensi.this);
                    }
                } else {
                    // Two-device rule. user_currdevice1 must be non-null as the receiver of the
                    // first equals.
                    if (globalvar.user_currdevice1.equals(globalvar.user_device1) || globalvar.user_currdevice2.equals(globalvar.user_device1)) {
                        if (lat.equals("") || lng.equals("")) {
                            LocationText.setText("Maaf...\n Pastikan Lokasi telah ditemukan.");
                        } else {
                            if (globalvar.user_jmlnpsn > 0) {
                                for (int i = 0; i < globalvar.user_jmlnpsn; i++) {
                                    switch (i) {
                                        case 0:
                                            ln = Double.parseDouble(globalvar.user_lng1);
                                            la = Double.parseDouble(globalvar.user_lat1);
                                            break;
                                        case 1:
                                            ln = Double.parseDouble(globalvar.user_lng2);
                                            la = Double.parseDouble(globalvar.user_lat2);
                                            break;
                                        case 2:
                                            ln = Double.parseDouble(globalvar.user_lng3);
                                            la = Double.parseDouble(globalvar.user_lat3);
                                            break;
                                        case 3:
                                            ln = Double.parseDouble(globalvar.user_lng4);
                                            la = Double.parseDouble(globalvar.user_lat4);
                                            break;
                                        case 4:
                                            ln = Double.parseDouble(globalvar.user_lng5);
                                            la = Double.parseDouble(globalvar.user_lat5);
                                            break;
                                        case 5:
                                            ln = Double.parseDouble(globalvar.user_lng6);
                                            la = Double.parseDouble(globalvar.user_lat6);
                                            break;
                                        case 6:
                                            ln = Double.parseDouble(globalvar.user_lng7);
                                            la = Double.parseDouble(globalvar.user_lat7);
                                            break;
                                        case 7:
                                            ln = Double.parseDouble(globalvar.user_lng8);
                                            la = Double.parseDouble(globalvar.user_lat8);
                                            break;
                                        case 8:
                                            ln = Double.parseDouble(globalvar.user_lng9);
                                            la = Double.parseDouble(globalvar.user_lat9);
                                            break;
                                        case 9:
                                            ln = Double.parseDouble(globalvar.user_lng10);
                                            la = Double.parseDouble(globalvar.user_lat10);
                                            break;
                                        case 10:
                                            ln = Double.parseDouble(globalvar.user_lng11);
                                            la = Double.parseDouble(globalvar.user_lat11);
                                            break;
                                        case 11:
                                            ln = Double.parseDouble(globalvar.user_lng12);
                                            la = Double.parseDouble(globalvar.user_lat12);
                                            break;
                                        case 12:
                                            ln = Double.parseDouble(globalvar.user_lng13);
                                            la = Double.parseDouble(globalvar.user_lat13);
                                            break;
                                        case 13:
                                            ln = Double.parseDouble(globalvar.user_lng14);
                                            la = Double.parseDouble(globalvar.user_lat14);
                                            break;
                                        case 14:
                                            ln = Double.parseDouble(globalvar.user_lng15);
                                            la = Double.parseDouble(globalvar.user_lat15);
                                            break;
                                        case 15:
                                            ln = Double.parseDouble(globalvar.user_lng16);
                                            la = Double.parseDouble(globalvar.user_lat16);
                                            break;
                                        case 16:
                                            ln = Double.parseDouble(globalvar.user_lng17);
                                            la = Double.parseDouble(globalvar.user_lat17);
                                            break;
                                        case 17:
                                            ln = Double.parseDouble(globalvar.user_lng18);
                                            la = Double.parseDouble(globalvar.user_lat18);
                                            break;
                                        case 18:
                                            ln = Double.parseDouble(globalvar.user_lng19);
                                            la = Double.parseDouble(globalvar.user_lat19);
                                            break;
                                        case 19:
                                            ln = Double.parseDouble(globalvar.user_lng20);
                                            la = Double.parseDouble(globalvar.user_lat20);
                                            break;
                                        case 20:
                                            ln = Double.parseDouble(globalvar.user_lng21);
                                            la = Double.parseDouble(globalvar.user_lat21);
                                            break;
                                        case 21:
                                            ln = Double.parseDouble(globalvar.user_lng22);
                                            la = Double.parseDouble(globalvar.user_lat22);
                                            break;
                                        case 22:
                                            ln = Double.parseDouble(globalvar.user_lng23);
                                            la = Double.parseDouble(globalvar.user_lat23);
                                            break;
                                        case 23:
                                            ln = Double.parseDouble(globalvar.user_lng24);
                                            la = Double.parseDouble(globalvar.user_lat24);
                                            break;
                                        case 24:
                                            ln = Double.parseDouble(globalvar.user_lng25);
                                            la = Double.parseDouble(globalvar.user_lat25);
                                            break;
                                        case 25:
                                            ln = Double.parseDouble(globalvar.user_lng26);
                                            la = Double.parseDouble(globalvar.user_lat26);
                                            break;
                                        case 26:
                                            ln = Double.parseDouble(globalvar.user_lng27);
                                            la = Double.parseDouble(globalvar.user_lat27);
                                            break;
                                        case 27:
                                            ln = Double.parseDouble(globalvar.user_lng28);
                                            la = Double.parseDouble(globalvar.user_lat28);
                                            break;
                                        case 28:
                                            ln = Double.parseDouble(globalvar.user_lng29);
                                            la = Double.parseDouble(globalvar.user_lat29);
                                            break;
                                        case 29:
                                            ln = Double.parseDouble(globalvar.user_lng30);
                                            la = Double.parseDouble(globalvar.user_lat30);
                                            break;
                                        case 30:
                                            ln = Double.parseDouble(globalvar.user_lng31);
                                            la = Double.parseDouble(globalvar.user_lat31);
                                            break;
                                        case 31:
                                            ln = Double.parseDouble(globalvar.user_lng32);
                                            la = Double.parseDouble(globalvar.user_lat32);
                                            break;
                                        case 32:
                                            ln = Double.parseDouble(globalvar.user_lng33);
                                            la = Double.parseDouble(globalvar.user_lat33);
                                            break;
                                        case 33:
                                            ln = Double.parseDouble(globalvar.user_lng34);
                                            la = Double.parseDouble(globalvar.user_lat34);
                                            break;
                                        case 34:
                                            ln = Double.parseDouble(globalvar.user_lng35);
                                            la = Double.parseDouble(globalvar.user_lat35);
                                            break;
                                        case 35:
                                            ln = Double.parseDouble(globalvar.user_lng36);
                                            la = Double.parseDouble(globalvar.user_lat36);
                                            break;
                                        case 36:
                                            ln = Double.parseDouble(globalvar.user_lng37);
                                            la = Double.parseDouble(globalvar.user_lat37);
                                            break;
                                        case 37:
                                            ln = Double.parseDouble(globalvar.user_lng38);
                                            la = Double.parseDouble(globalvar.user_lat38);
                                            break;
                                        case 38:
                                            ln = Double.parseDouble(globalvar.user_lng39);
                                            la = Double.parseDouble(globalvar.user_lat39);
                                            break;
                                        case 39:
                                            ln = Double.parseDouble(globalvar.user_lng40);
                                            la = Double.parseDouble(globalvar.user_lat40);
                                            break;
                                        case 40:
                                            ln = Double.parseDouble(globalvar.user_lng41);
                                            la = Double.parseDouble(globalvar.user_lat41);
                                            break;
                                        case 41:
                                            ln = Double.parseDouble(globalvar.user_lng42);
                                            la = Double.parseDouble(globalvar.user_lat42);
                                            break;
                                        case 42:
                                            ln = Double.parseDouble(globalvar.user_lng43);
                                            la = Double.parseDouble(globalvar.user_lat43);
                                            break;
                                        case 43:
                                            ln = Double.parseDouble(globalvar.user_lng44);
                                            la = Double.parseDouble(globalvar.user_lat44);
                                            break;
                                        case 44:
                                            ln = Double.parseDouble(globalvar.user_lng45);
                                            la = Double.parseDouble(globalvar.user_lat45);
                                            break;
                                        case 45:
                                            ln = Double.parseDouble(globalvar.user_lng46);
                                            la = Double.parseDouble(globalvar.user_lat46);
                                            break;
                                        case 46:
                                            ln = Double.parseDouble(globalvar.user_lng47);
                                            la = Double.parseDouble(globalvar.user_lat47);
                                            break;
                                        case 47:
                                            ln = Double.parseDouble(globalvar.user_lng48);
                                            la = Double.parseDouble(globalvar.user_lat48);
                                            break;
                                        case 48:
                                            ln = Double.parseDouble(globalvar.user_lng49);
                                            la = Double.parseDouble(globalvar.user_lat49);
                                            break;
                                        case 49:
                                            ln = Double.parseDouble(globalvar.user_lng50);
                                            la = Double.parseDouble(globalvar.user_lat50);
                                            break;
                                        case 50:
                                            ln = Double.parseDouble(globalvar.user_lng51);
                                            la = Double.parseDouble(globalvar.user_lat51);
                                            break;
                                        case 51:
                                            ln = Double.parseDouble(globalvar.user_lng52);
                                            la = Double.parseDouble(globalvar.user_lat52);
                                            break;
                                        case 52:
                                            ln = Double.parseDouble(globalvar.user_lng53);
                                            la = Double.parseDouble(globalvar.user_lat53);
                                            break;
                                        case 53:
                                            ln = Double.parseDouble(globalvar.user_lng54);
                                            la = Double.parseDouble(globalvar.user_lat54);
                                            break;
                                        case 54:
                                            ln = Double.parseDouble(globalvar.user_lng55);
                                            la = Double.parseDouble(globalvar.user_lat55);
                                            break;
                                        case 55:
                                            ln = Double.parseDouble(globalvar.user_lng56);
                                            la = Double.parseDouble(globalvar.user_lat56);
                                            break;
                                        case 56:
                                            ln = Double.parseDouble(globalvar.user_lng57);
                                            la = Double.parseDouble(globalvar.user_lat57);
                                            break;
                                        case 57:
                                            ln = Double.parseDouble(globalvar.user_lng58);
                                            la = Double.parseDouble(globalvar.user_lat58);
                                            break;
                                        case 58:
                                            ln = Double.parseDouble(globalvar.user_lng59);
                                            la = Double.parseDouble(globalvar.user_lat59);
                                            break;
                                        case 59:
                                            ln = Double.parseDouble(globalvar.user_lng60);
                                            la = Double.parseDouble(globalvar.user_lat60);
                                            break;
                                        case 60:
                                            ln = Double.parseDouble(globalvar.user_lng61);
                                            la = Double.parseDouble(globalvar.user_lat61);
                                            break;
                                        case 61:
                                            ln = Double.parseDouble(globalvar.user_lng62);
                                            la = Double.parseDouble(globalvar.user_lat62);
                                            break;
                                        case 62:
                                            ln = Double.parseDouble(globalvar.user_lng63);
                                            la = Double.parseDouble(globalvar.user_lat63);
                                            break;
                                        case 63:
                                            ln = Double.parseDouble(globalvar.user_lng64);
                                            la = Double.parseDouble(globalvar.user_lat64);
                                            break;
                                        case 64:
                                            ln = Double.parseDouble(globalvar.user_lng65);
                                            la = Double.parseDouble(globalvar.user_lat65);
                                            break;
                                        case 65:
                                            ln = Double.parseDouble(globalvar.user_lng66);
                                            la = Double.parseDouble(globalvar.user_lat66);
                                            break;
                                        case 66:
                                            ln = Double.parseDouble(globalvar.user_lng67);
                                            la = Double.parseDouble(globalvar.user_lat67);
                                            break;
                                        case 67:
                                            ln = Double.parseDouble(globalvar.user_lng68);
                                            la = Double.parseDouble(globalvar.user_lat68);
                                            break;
                                        case 68:
                                            ln = Double.parseDouble(globalvar.user_lng69);
                                            la = Double.parseDouble(globalvar.user_lat69);
                                            break;
                                        case 69:
                                            ln = Double.parseDouble(globalvar.user_lng70);
                                            la = Double.parseDouble(globalvar.user_lat70);
                                            break;
                                        case 70:
                                            ln = Double.parseDouble(globalvar.user_lng71);
                                            la = Double.parseDouble(globalvar.user_lat71);
                                            break;
                                        case 71:
                                            ln = Double.parseDouble(globalvar.user_lng72);
                                            la = Double.parseDouble(globalvar.user_lat72);
                                            break;
                                        case 72:
                                            ln = Double.parseDouble(globalvar.user_lng73);
                                            la = Double.parseDouble(globalvar.user_lat73);
                                            break;
                                        case 73:
                                            ln = Double.parseDouble(globalvar.user_lng74);
                                            la = Double.parseDouble(globalvar.user_lat74);
                                            break;
                                        case 74:
                                            ln = Double.parseDouble(globalvar.user_lng75);
                                            la = Double.parseDouble(globalvar.user_lat75);
                                            break;
                                        case 75:
                                            ln = Double.parseDouble(globalvar.user_lng76);
                                            la = Double.parseDouble(globalvar.user_lat76);
                                            break;
                                        case 76:
                                            ln = Double.parseDouble(globalvar.user_lng77);
                                            la = Double.parseDouble(globalvar.user_lat77);
                                            break;
                                        case 77:
                                            ln = Double.parseDouble(globalvar.user_lng78);
                                            la = Double.parseDouble(globalvar.user_lat78);
                                            break;
                                        case 78:
                                            ln = Double.parseDouble(globalvar.user_lng79);
                                            la = Double.parseDouble(globalvar.user_lat79);
                                            break;
                                        case 79:
                                            ln = Double.parseDouble(globalvar.user_lng80);
                                            la = Double.parseDouble(globalvar.user_lat80);
                                            break;
                                        case 80:
                                            ln = Double.parseDouble(globalvar.user_lng81);
                                            la = Double.parseDouble(globalvar.user_lat81);
                                            break;
                                        case 81:
                                            ln = Double.parseDouble(globalvar.user_lng82);
                                            la = Double.parseDouble(globalvar.user_lat82);
                                            break;
                                        case 82:
                                            ln = Double.parseDouble(globalvar.user_lng83);
                                            la = Double.parseDouble(globalvar.user_lat83);
                                            break;
                                        case 83:
                                            ln = Double.parseDouble(globalvar.user_lng84);
                                            la = Double.parseDouble(globalvar.user_lat84);
                                            break;
                                        case 84:
                                            ln = Double.parseDouble(globalvar.user_lng85);
                                            la = Double.parseDouble(globalvar.user_lat85);
                                            break;
                                        case 85:
                                            ln = Double.parseDouble(globalvar.user_lng86);
                                            la = Double.parseDouble(globalvar.user_lat86);
                                            break;
                                        case 86:
                                            ln = Double.parseDouble(globalvar.user_lng87);
                                            la = Double.parseDouble(globalvar.user_lat87);
                                            break;
                                        case 87:
                                            ln = Double.parseDouble(globalvar.user_lng88);
                                            la = Double.parseDouble(globalvar.user_lat88);
                                            break;
                                        case 88:
                                            ln = Double.parseDouble(globalvar.user_lng89);
                                            la = Double.parseDouble(globalvar.user_lat89);
                                            break;
                                        case 89:
                                            ln = Double.parseDouble(globalvar.user_lng90);
                                            la = Double.parseDouble(globalvar.user_lat90);
                                            break;
                                        case 90:
                                            ln = Double.parseDouble(globalvar.user_lng91);
                                            la = Double.parseDouble(globalvar.user_lat91);
                                            break;
                                        case 91:
                                            ln = Double.parseDouble(globalvar.user_lng92);
                                            la = Double.parseDouble(globalvar.user_lat92);
                                            break;
                                        case 92:
                                            ln = Double.parseDouble(globalvar.user_lng93);
                                            la = Double.parseDouble(globalvar.user_lat93);
                                            break;
                                        case 93:
                                            ln = Double.parseDouble(globalvar.user_lng94);
                                            la = Double.parseDouble(globalvar.user_lat94);
                                            break;
                                        case 94:
                                            ln = Double.parseDouble(globalvar.user_lng95);
                                            la = Double.parseDouble(globalvar.user_lat95);
                                            break;
                                        case 95:
                                            ln = Double.parseDouble(globalvar.user_lng96);
                                            la = Double.parseDouble(globalvar.user_lat96);
                                            break;
                                        case 96:
                                            ln = Double.parseDouble(globalvar.user_lng97);
                                            la = Double.parseDouble(globalvar.user_lat97);
                                            break;
                                        case 97:
                                            ln = Double.parseDouble(globalvar.user_lng98);
                                            la = Double.parseDouble(globalvar.user_lat98);
                                            break;
                                        case 98:
                                            ln = Double.parseDouble(globalvar.user_lng99);
                                            la = Double.parseDouble(globalvar.user_lat99);
                                            break;
                                        case 99:
                                            ln = Double.parseDouble(globalvar.user_lng100);
                                            la = Double.parseDouble(globalvar.user_lat100);
                                            break;
                                    }

                                    // Inclusive limit of 371.0; the first point inside ends the
                                    // loop.
                                    if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                        isarea = true;
                                        break;
                                    }
                                }
                            } else {
                                ln = Double.parseDouble(globalvar.user_lng);
                                la = Double.parseDouble(globalvar.user_lat);
                                if (greatCircleInMeters(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                    isarea = true;
                                }
                            }

                            // The fake check comes before connectivity and FAbsen_Pulang.
                            if (isarea.equals(true)) {
                                if (isfake) {
                                    pos.setText("Maaf, Omdikin mendeteksi anda menggunakan lokasi palsu.\nMohon matikan aplikasi tersebut untuk melanjutkan proses absensi.\nTerima Kasih...");
                                    Toast.makeText(absensi.this, pos.getText(), Toast.LENGTH_LONG).show();
                                    return;
                                }

                                if (getinet()) {
                                    FAbsen_Pulang();
                                } else {
                                    globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", absensi.this);
                                }
                                LocationText.setText("Permintaan absen pulang sudah diproses");
                            } else {
                                LocationText.setText("Maaf...\nPastikan Anda berada di lokasi sekolah.");
                            }
                        }
                    } else {
                        globalvar.finfo("Info", "Maaf, anda tidak dapat melakukan absensi menggunakan device lain\nIMEI Device anda adalah " + globalvar.user_device1 + "\nSilahkan sesuaikan pada menu profile.", absensi.this);
                    }
                }
            }
        });

        // Assigned before the btnflt listener and the surface callback below, both of which use
        // it.
        sv = (SurfaceView) findViewById(R.id.cameraPreview);
        btnflt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the preview: the expand call passes the screen height and the collapse
                // call passes 0. The icon shows up after an expand call and down after a collapse
                // call.
                if(!iscollapse){
                    // 2000 is passed for user toggles, while the initial call at the end of this
                    // block passes 10.
                    globalvar.Azicollapse(sv, 2000, tinggi);
                    iscollapse=true;
                    Drawable mySBIcon = getResources().getDrawable(R.drawable.up);
                    int h = mySBIcon.getIntrinsicHeight();
                    mySBIcon.setBounds(0,0,mySBIcon.getIntrinsicWidth(),h);
                    btnflt.setCompoundDrawables(null,null,mySBIcon,null);
                }else{
                    // Collapse call with 0, matching the value used after a successful scan.
                    globalvar.Azicollapse(sv, 2000, 0);
                    iscollapse=false;
                    Drawable mySBIcon = getResources().getDrawable(R.drawable.down);
                    int h = mySBIcon.getIntrinsicHeight();
                    mySBIcon.setBounds(0,0,mySBIcon.getIntrinsicWidth(),h);
                    btnflt.setCompoundDrawables(null,null,mySBIcon,null);
                }
            }
        });

        // Puts the preview into the collapsed state at start with 0. iscollapse starts false to
        // match.
        globalvar.Azicollapse(sv, 10, 0);

        txtResult = (TextView) findViewById(R.id.txtResult);
        txtmasuk = (TextView) findViewById(R.id.txtmasuk);
        txtpulang = (TextView) findViewById(R.id.txtpulang);

        // Accepts every barcode format, so displayValue may come from a QR code or any other
        // symbology.
        bd = new BarcodeDetector.Builder(getApplicationContext()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        // Requests a 640×480 preview. The camera may pick the closest size it supports.
        cs = new CameraSource.Builder(getApplicationContext(), bd).setRequestedPreviewSize(640, 480).build();

        // The camera starts and stops with the preview surface, not with the activity lifecycle.
        sv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Without the camera permission, the request is made and this call returns without
                // starting. The camera starts only in a surfaceCreated that runs with the
                // permission already held.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(absensi.this, new String[]{Manifest.permission.CAMERA}, reqcampermission);
                    return;
                }
                try {
                    sv.setFocusableInTouchMode(true);
                    // Each tap requests continuous video focus through cameraFocus. The listener
                    // is set again whenever the surface is created.
                    sv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cameraFocus(cs, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        }
                    });
                    // Attaches the preview to this surface. An IOException is only printed, and
                    // the preview stays empty.
                    cs.start(sv.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops frame delivery when the surface goes away. The next surfaceCreated starts
                // it again.
                cs.stop();
            }
        });
        // Detections arrive off the UI thread. View changes are therefore posted to txtResult,
        // while isscan = false is written directly from the detector thread.
        bd.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Captured as final so the posted runnable reads the same set of items that was
                // tested for size.
                final SparseArray<Barcode> qrcodes = detections.getDetectedItems();
                // An empty frame clears isscan immediately, and a non-empty one sets it only once
                // the runnable runs. A later empty frame can therefore clear it again right after
                // a hit.
                if (qrcodes.size() != 0) {
                    // UI work must run on the main thread, and post() queues it there.
                    txtResult.post(new Runnable() {
                        @Override
                        public void run() {
                            Vibrator vb = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrates for 1000 ms on every non-empty frame, so a barcode held in
                            // view keeps triggering it.
                            vb.vibrate(1000);
                            txtResult.setText("Hasil Scan : " + qrcodes.valueAt(0).displayValue);
                            // Only the first detected item is used. Other barcodes in the same
                            // frame are ignored.
                            scannpsn = qrcodes.valueAt(0).displayValue;
                            // Collapses the preview after a hit with the same arguments as the
                            // btnflt collapse path, and resets iscollapse and the icon to match.
                            globalvar.Azicollapse(sv, 2000, 0);
                            iscollapse=false;
                            Drawable mySBIcon = getResources().getDrawable(R.drawable.down);
                            int h = mySBIcon.getIntrinsicHeight();
                            mySBIcon.setBounds(0,0,mySBIcon.getIntrinsicWidth(),h);
                            btnflt.setCompoundDrawables(null,null,mySBIcon,null);
                            // Set last, after the result text and scannpsn are updated.
                            isscan = true;
                        }
                    });
                } else {
                    isscan = false;
                }
            }
        });

        //location
        LocationText = (TextView) findViewById(R.id.txtlokasi);
        // The request is made only when neither location permission is granted. Holding either one
        // skips it, and 101 is the request code.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }

        // The map fragment is only looked up here; no map callback is registered in onCreate.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.g_map);

        // Called once every view field used by the handlers, including LocationText, is assigned.
        getLocation();
        FGet_Absen();
        RefreshList();

        // Same exact "Pengawas" match as the menu's visit entry, which controls whether btnvisit
        // is reachable.
        if(globalvar.user_jenis_user.equals("Pengawas")){
            btnvisit.setVisibility(View.VISIBLE);
        }else{
            btnvisit.setVisibility(View.GONE);
        }

    }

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

    @Override
    protected void onDestroy() {
        removeLocationUpdates();
        super.onDestroy();
    }

    // Stops the updates that the last getLocation asked for.
    private void removeLocationUpdates() {
        if (netListener != null) locationManager.removeUpdates(netListener);
        if (gpsListener != null) locationManager.removeUpdates(gpsListener);
    }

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
            removeLocationUpdates();
            boolean isgpsOn=false,isNetworkOn=false;

            try {
                isgpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }catch (Exception ex){}
            try {
                isNetworkOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }catch (Exception ex){}

            String gpsStatus="Tidak Tersedia",gsmStatus="Tidak Tersedia";
            if(isgpsOn){
                gpsStatus="Tersedia";
            }else{
                gpsStatus="Tidak Tersedia";
            }
            if(isNetworkOn){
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
                    50, 20, netListener = new LocationListener() {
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
                    MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, gpsListener = new LocationListener() {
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
            if (cursor.getString(3).toString().equals("true")) {
                txtmasuk.setText("Absen Masuk : " + cursor.getString(7).toString() + " / Status : " + cursor.getString(8).toString());
            } else {
                txtpulang.setText("Absen Pulang : " + cursor.getString(7).toString() + " / Status : " + cursor.getString(8).toString());
            }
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
            client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Absensi_Mobile?npsn=" + globalvar.user_idsekolah + "&uuser=" + uuser + "&ismasuk=" + ismasuk + "&lat=" + lat + "&lng=" + lng + "&shift=" + globalvar.j_shift.toString() + "&nama=" + globalvar.user_nama + "&versi=" + getString(R.string.versi), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    hasil = new String[responseString.split("\\|").length - 1];
                    hasil = responseString.split("\\|");
                    LocationText.setText(globalvar.fpesan(hasil));
                    if (LocationText.getText().toString().contains("Sukses")) {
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
                client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Absensi_Mobile?npsn=" + globalvar.user_idsekolah + "&uuser=" + uuser + "&ismasuk=" + ismasuk + "&lat=" + lat + "&lng=" + lng + "&shift=" + globalvar.j_shift.toString() + "&nama=" + globalvar.user_nama + "&versi=" + getString(R.string.versi), new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        hasil = new String[responseString.split("\\|").length - 1];
                        hasil = responseString.split("\\|");
                        LocationText.setText(globalvar.fpesan(hasil));
                        if (LocationText.getText().toString().contains("Sukses")) {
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

    public void loopdata() {
        cursor.moveToPosition(ci);
        String tgl_pr = cursor.getString(7).toString();

        // dd-MM-yyyy HH:mm:ss -> yyyy-MM-dd HH:mm:ss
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

    private Boolean FPush_Absen(final String nomor, String npsn, String uuser, String ismasuk,
                                String lat, String lng, String shift, String tgl, String isupload,
                                String imei, final String isarea) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);

        String url = globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Absensi_Mobile_Upload";
        RequestParams params = new RequestParams();
        params.put("nomor", nomor);
        params.put("npsn", String.valueOf(globalvar.user_idsekolah));
        params.put("uuser", String.valueOf(globalvar.user_id));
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
                if (globalvar.fpesan(hasil).contains("Sukses") || (globalvar.fpesan(hasil).contains("sudah"))) {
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
    public void uploadvisit() {
        cursor.close();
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
                cursor.getString(1).toString(),//npsn
                cursor.getString(2).toString(),//npsn_etc
                tgl, //tgl
                cursor.getString(4).toString(),//status
                cursor.getString(5).toString(),//isupload
                cursor.getString(6).toString()//ismasuk
        );

        progressStatus++;
        txtprogress.setText(progressStatus + " dari " + cursor.getCount());
        progressBar.setProgress(progressStatus);
    }

    private Boolean FPush_Visit(final String nomor, String npsn, String npsn_etc, String tanggal, String
            status, String isupload, String ismasuk) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);

        String url = globalvar.atsys_url + "/ATSys/Service1.asmx/Insert_Supervisi_Mobile";
        RequestParams params = new RequestParams();
        params.put("npsn", String.valueOf(globalvar.user_idsekolah));
        params.put("npsn_etc", npsn_etc);
        params.put("uuser", String.valueOf(globalvar.user_id));
        params.put("ismasuk", ismasuk);
        params.put("nama", String.valueOf(globalvar.user_nama));
        params.put("versi", getString(R.string.versi));
        params.put("tgl", tanggal);

        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hasil = new String[responseString.split("\\|").length - 1];
                hasil = responseString.split("\\|");
                if (globalvar.fpesan(hasil).contains("Sukses") || (globalvar.fpesan(hasil).contains("sudah"))) {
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
