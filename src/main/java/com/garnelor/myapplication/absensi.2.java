package com.garnelor.myapplication;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.SparseArray;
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
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.OnBoomListenerAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Attendance screen: check-in and check-out are sent only after a device check, a located
 * position, a distance check against one or more reference points and a fake-location check. It
 * also holds a barcode scanner preview, GPS/GSM switches and a map fragment.
 */
public class absensi extends AppCompatActivity implements OnMapReadyCallback {

    SurfaceView sv;
    TextView txtResult;
    TextView ttgl,pos;
    DataHelper dbHelper,dbcenter;
    Switch jgps,jgsm;
    TextView txtmasuk, txtpulang, txtupload;
    Button btnlokasi, am, ap,btnupload,btnflt,btnvisit;
    TextView LocationText;
    private ProgressBar progressBar;
    TextView txtprogress;

    public Animation animbounce;

    /**
     * Unboxed by every check-in and check-out handler, so it must be non-null before the first
     * click. It is set to false later in onCreate, which finishes before any click reaches a
     * listener.
     */
    Boolean isfake;
    Boolean ismasuk;
    Boolean ispulang;
    LinearLayout ll;
    /**
     * Scratch reference point for one distance test. Each loop pass overwrites it with the next
     * numbered coordinate pair.
     */
    double la, ln;
    /**
     * The current position as text. Empty means no position yet, and every handler tests for empty
     * before calling parseDouble on it.
     */
    String lat, lng;
    /**
     * Becomes true when any reference point lies within the distance limit. The check-in and
     * check-out paths read it after the loop.
     */
    Boolean isarea = false;

    BarcodeDetector bd;
    CameraSource cs;

    /**
     * Request code passed with the camera permission request in surfaceCreated.
     */
    int reqcampermission = 1001;
    SupportMapFragment mapFragment;
    /**
     * Written from two threads: false directly from the detector callback on an empty frame, true
     * from the UI-thread runnable after a hit.
     */
    Boolean isscan = false;
    /**
     * Holds the displayValue of the first barcode in the latest non-empty detection.
     */
    String scannpsn = "";
    /**
     * Tracks which height was last requested for the camera preview. False means the collapsed
     * call with 0 was the last one.
     */
    Boolean iscollapse = false;
    /**
     * Screen height in pixels, captured in onCreate and passed when the preview is expanded.
     */
    int tinggi;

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
                                                if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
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
                                            if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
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
                                                if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                    isarea = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Fallback pair for a count of zero or below.
                                            ln = Double.parseDouble(globalvar.user_lng);
                                            la = Double.parseDouble(globalvar.user_lat);
                                            if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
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
                                                if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                    isarea = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Fallback pair when no numbered points are counted.
                                            ln = Double.parseDouble(globalvar.user_lng);
                                            la = Double.parseDouble(globalvar.user_lat);
                                            if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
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
                                                if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                                    isarea = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            ln = Double.parseDouble(globalvar.user_lng);
                                            la = Double.parseDouble(globalvar.user_lat);
                                            if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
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
        // Hidden at start. Nothing shown in onCreate makes it visible again.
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
                                    if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                        isarea = true;
                                        break;
                                    }
                                }
                            } else {
                                // Fallback pair for a count of zero or below.
                                ln = Double.parseDouble(globalvar.user_lng);
                                la = Double.parseDouble(globalvar.user_lat);
                                if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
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
                                    if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                        isarea = true;
                                        break;
                                    }
                                }
                            } else {
                                ln = Double.parseDouble(globalvar.user_lng);
                                la = Double.parseDouble(globalvar.user_lat);
                                if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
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
                                    if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                        isarea = true;
                                        break;
                                    }
                                }
                            } else {
                                ln = Double.parseDouble(globalvar.user_lng);
                                la = Double.parseDouble(globalvar.user_lat);
                                if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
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
                                    if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
                                        isarea = true;
                                        break;
                                    }
                                }
                            } else {
                                ln = Double.parseDouble(globalvar.user_lng);
                                la = Double.parseDouble(globalvar.user_lat);
                                if (greatCircleInKilometers(Double.parseDouble(lat), Double.parseDouble(lng), la, ln) <= 371.0) {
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

}
