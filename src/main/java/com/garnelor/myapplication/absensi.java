package com.garnelor.myapplication;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.garnelor.myapplication.database.DataHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen that shows the device position and the attendance areas on a Google map. It implements
 * OnMapReadyCallback, so drawing waits until onMapReady supplies the GoogleMap.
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
     */
    Boolean isfake,ismasuk,ispulang;

    Button btnvisit,btnflt,btnlokasi,btnupload;
    TextView txtResult,ttgl,txtmasuk,txtpulang,txtupload,txtprogress,pos;


    Button ap,am;
    LinearLayout ll;
    private ProgressBar progressBar;
    private int progressStatus = 0;


    /**
     * c and the three strings built from it are fixed once, when the activity object is created.
     * They do not move forward while the screen stays open.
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
    double la;
    double ln;
    String lat;
    String lng;

    Boolean isarea  = false;

    AlertDialog.Builder dialog;
    LayoutInflater inflater;
    View dialogView;
    public static String[] hasil;

    private GoogleMap mMap;

    SupportMapFragment mapFragment;

    TextView LocationText;

    LocationManager locationManager;

    Double lat_pos,lng_pos;
    Boolean successgetLoc = false;

    Switch jgps, jgsm;
    int tinggi;

    int reqcampermission = 1001;
    Boolean isscan = false,iscollapse = false;
    String scannpsn = "";
    int ci = 0;
    Boolean isbusy = false;


    // Haversine distance on a 6371 km sphere; the result is reduced modulo 1000 and scaled by 1000
    public double greatCircleInKilometers(double lat1, double long1, double long2, double lat2) {
        // The parameter order is lat1, long1, long2, lat2, not two latitude/longitude pairs, so
        // callers pass the second longitude before the second latitude.
        double latDistance = Math.toRadians(lat2 - lat1);
        double lngDistance = Math.toRadians(long2 - long1);

        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lngDistance / 2) * Math.sin(lngDistance / 2);

        // 6371 is the mean Earth radius in kilometers, so result is in kilometers before the
        // reduction below.
        double result = 6371 * (Math.asin(Math.sqrt(a)) * 2.0);

        DecimalFormat df = new DecimalFormat("####");

        double hasil1 = result/1;
        int hasil2 = Integer.valueOf(df.format(hasil1));
        // For 0.375 km this leaves 0.375, and the method returns 375. For 1000.2 km it leaves
        // about 0.2 and returns about 200, so a distance of 1000 km or more comes back the same as
        // a short one.
        double hasil3 = hasil1 % 1000.0;
        int hasil4 = Integer.valueOf(df.format(hasil3));
        // For distances under 1000 km the returned value is in meters.
        return hasil3 * 1000.0;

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



}
