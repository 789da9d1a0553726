package com.garnelor.myapplication;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

/**
 * Activity that shows a Google map and repaints its overlays in drawlocation. As an
 * OnMapReadyCallback it is the receiver for the GoogleMap instance.
 */
public class visit extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Starts empty. drawlocation overwrites it on every path, because with a positive count case 0
     * always runs.
     */
    String curr_npsn = "";
    /**
     * Boxed, and null until assigned. drawlocation unboxes both this and lng_pos, so both must be
     * set before it runs.
     */
    Double lat_pos;
    Double  lng_pos;


    /**
     * Repaints all overlays from the globalvar state. A positive user_jmlnpsn gives one circle per
     * numbered slot; otherwise one circle is drawn plus a line from the current position. mMap,
     * lat_pos and lng_pos must all be set before this is called.
     */
    public void drawlocation()
    {
        // Built before the branch although only the single-location branch uses it. A null lat_pos
        // or lng_pos therefore throws a NullPointerException on unboxing whichever branch would
        // follow.
        LatLng tempat_sekarang = new LatLng(lat_pos, lng_pos);
        // Removes every circle and polyline from an earlier call, so repeated calls replace the
        // overlays instead of stacking them. mMap must be non-null here or this call throws.
        mMap.clear();

        // A count of zero or less, negative included, takes the single-location branch. Any
        // positive count uses the numbered slots and draws no line.
        if(globalvar.user_jmlnpsn>0)
        {
            // Only a starting value, since every case from 0 to 99 overwrites it. user_lng and
            // user_lat are still parsed here, so they must hold parseable numbers on this branch
            // too. Double.parseDouble throws NumberFormatException on malformed text and
            // NullPointerException on null.
            LatLng Tempat = new LatLng(Double.parseDouble(globalvar.user_lng),Double.parseDouble(globalvar.user_lat));
            // Iteration i reads slot i + 1. For example, user_jmlnpsn = 3 runs cases 0, 1 and 2
            // and draws circles for slots 1, 2 and 3. Every slot up to the count must hold
            // parseable coordinates. A parse exception stops the loop midway, leaves the earlier
            // circles on the map and skips FGet_Absen.
            for(int i=0;i<globalvar.user_jmlnpsn;i++) {
                // Only cases 0 to 99 exist. For a count above 100 the extra iterations match no
                // case, so Tempat and curr_npsn keep slot 100's values and that circle is added
                // again once per extra iteration.
                switch (i) {
                    case 0:
                        // curr_npsn is not read inside the loop. After the loop it holds the code
                        // of the last slot visited, which is slot user_jmlnpsn when the count is
                        // at most 100.
                        curr_npsn = globalvar.user_npsn1;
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
                        curr_npsn = globalvar.user_npsn100;
                        Tempat = new LatLng(Double.parseDouble(globalvar.user_lng100), Double.parseDouble(globalvar.user_lat100));
                        break;
                }

                // Same circle style as the single-location branch, so keep the two in step when
                // either changes.
                CircleOptions circle = new CircleOptions();
                circle.center(Tempat);
                // The radius is in meters, so each circle is a disc 750 m across centred on its
                // location.
                circle.radius(375);
                // Color.YELLOW is fully opaque, so the fill hides the map tiles inside the circle.
                circle.fillColor(Color.YELLOW);
                circle.strokeColor(Color.GREEN);
                // Stroke width is in screen pixels, so the outline keeps its thickness at every
                // zoom while the radius scales with the map.
                circle.strokeWidth(4);

                mMap.addCircle(circle);
            }
        }
        else
        {
            // In this branch curr_npsn takes user_idsekolah rather than a numbered slot.
            curr_npsn = globalvar.user_idsekolah;
            // user_lng and user_lat must parse as doubles. Otherwise this throws after the map has
            // already been cleared, leaving it empty.
            LatLng Tempat = new LatLng(Double.parseDouble(globalvar.user_lng), Double.parseDouble(globalvar.user_lat));

            CircleOptions circle = new CircleOptions();
            circle.center(Tempat);
            circle.radius(375);
            circle.fillColor(Color.YELLOW);
            circle.strokeColor(Color.GREEN);
            circle.strokeWidth(4);

            mMap.addCircle(circle);

            // Drawn only in this branch, as a two-point line from the current position
            // (tempat_sekarang) to the single location.
            PolylineOptions line = new PolylineOptions();
            line.add(tempat_sekarang);
            line.add(Tempat);
            line.color(Color.RED);
            // Geodesic follows the shortest path over the earth's surface rather than a straight
            // screen line. Over short distances the two look nearly the same.
            line.geodesic(true);
            // Only the start, at the current position, gets a round cap. The end at Tempat keeps
            // the default butt cap.
            line.startCap(new RoundCap());
            // Width is in screen pixels, so the line keeps its thickness at every zoom.
            line.width(20);
            // With only two points the line has no joints, so the bevel setting shows no effect
            // unless more points are added.
            line.jointType(JointType.BEVEL);
            mMap.addPolyline(line);
        }

        // Runs after the overlays in both branches, so it is reached only if every parse above
        // succeeded.
        FGet_Absen();
    }

}
