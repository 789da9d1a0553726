/*
 * Runs the login screen. On start it restores a saved session from the private "UserData"
 * preferences and may forward straight to the main menu. Otherwise it sends the typed id and
 * password to the login endpoint over HTTP. A successful reply is split on "|", "[", "]", "*" and
 * backtick characters into the shared static globalvar fields. save_session then writes those
 * fields back to preferences, and a version string in the reply decides the next screen.
 * Separately, two Timers drive a decorative loop on the UI thread: one keeps exploding the profile
 * button and the other restores the scale and alpha of every leaf view under the root; onCreate
 * starts both and onDestroy cancels them.
 */
package com.garnelor.myapplication;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;
import java.util.TimerTask;

import tyrantgit.explosionfield.ExplosionField;

/**
 * Most session state lives in the static globalvar fields rather than here. The static arrays
 * below keep the last parsed reply and stay reachable from other classes after this activity is
 * gone.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Holds part 1 of the most recent reply split on "|". It starts as "false" and is overwritten
     * by every reply that passes the length check in either response handler.
     */
    public static String nil="false";
    /**
     * Holds the whole reply split on "|". The split runs over the entire text, so any "|" inside
     * the bracketed list also adds elements here. For that reason only the fixed leading indexes 1
     * to 4 are read from it.
     */
    public static String[] hasil;
    /**
     * Holds the text between the first "[" and the following "]", split on "|". Element 0 is a
     * count, and each later element is a triple joined by "*".
     */
    public static String[] hasil2;
    /**
     * FPush_Login reads both boxes to build its request URL, and get_session fills them from the
     * stored session.
     */
    public EditText tid,tpwd;
    Button btnsignin,btnpwd; TextView link;
    /**
     * Shake animation, loaded and started on the profile button in onCreate.
     */
    public Animation myAnim;
    /**
     * Bounce animation that fLogin plays on the clicked login view right after exploding it.
     */
    public Animation animbounceoff;
    AnimationDrawable animationDrawable;
    String IMEI_Number_Holder;
    /**
     * Fetched once in onCreate. After a successful login it supplies the device identifiers stored
     * in user_currdevice1 and user_currdevice2.
     */
    TelephonyManager telephonyManager;
    RelativeLayout first;
    /**
     * Explodes the profile button on a fixed schedule. It is created in onCreate and cancelled in
     * onDestroy.
     */
    Timer timerpecah;
    /**
     * Restores every leaf view's scale and alpha on a fixed schedule. onCreate assigns a new Timer
     * before scheduling, and onDestroy cancels whichever instance the field holds at that point.
     */
    Timer timerpecahoff = new Timer();
    ImageView imgget;

    /**
     * The profile image button. It plays the shake animation and is the target of every explosion
     * from timerpecah.
     */
    ImageButton myButton;
    /**
     * Overlay that draws the explosion effects. onCreate sets it before starting either timer, and
     * both the timer ticks and fLogin call explode on it, so it must be set before any of them
     * run.
     */
    private ExplosionField EF;



    /**
     * Setup order matters here. Views are bound first, then get_session fills them and may launch
     * the menu, then the explosion overlay is attached and the timers start. startActivity does
     * not stop this method, so the timers are scheduled even when get_session has already
     * forwarded to the menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById call below depends on this layout being set first. Called before it,
        // each lookup would return null and the listener setup would fail.
        setContentView(R.layout.activity_main);

        // Both boxes must be bound before get_session runs further down, because it writes the
        // stored username and password into them.
        tid = (EditText)findViewById(R.id.txtid);
        tpwd = (EditText)findViewById(R.id.txtpwd);

        link=findViewById(R.id.txtlink);
        // A tap shows a hint toast and then opens the portal page with ACTION_VIEW. Whichever
        // installed app handles http links displays the page; this activity stays underneath.
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainActivity.this, "Anda dapat menggunakan password default yaitu NIP atau NIK, Atau dapatkan kembali password anda pada website resmi kami.", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://portal.example:8084/"));
                startActivity(intent);
            }
        });

        // Publishes the app's private data directory path through globalvar. Other classes can
        // then build file paths from it without needing a Context of their own.
        globalvar.app_dir = getApplicationInfo().dataDir;

        // Kept in a field because the login response handler reads device identifiers from it long
        // after onCreate has returned.
        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        myAnim = AnimationUtils.loadAnimation(this, R.anim.shakeit);
        myButton = (ImageButton)findViewById(R.id.user_profile_photo);
        btnpwd=(Button)findViewById(R.id.btnpwd);
        // Switches the password box to plain numeric input. Its digits then show unmasked and the
        // keyboard becomes numeric. The selection call keeps the cursor at the end of the existing
        // text after the input type changes. The switch is one-way: nothing in this class sets the
        // input type back.
        btnpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tpwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                tpwd.setSelection(tpwd.getText().length());
            }
        });

        // Calling setAnimation and then startAnimation starts the shake on the profile button
        // immediately, instead of waiting for its next layout pass.
        myButton.setAnimation(myAnim);
        myButton.startAnimation(myAnim);
        // Loaded here so fLogin can reuse the same Animation instance on every click without
        // reloading the resource.
        animbounceoff = AnimationUtils.loadAnimation(this, R.anim.animbounceoff);

        // Runs after the text boxes are bound and before the timers start. If a saved username
        // exists and no logout mode was passed, it launches the main menu from inside onCreate.
        get_session();

        // attach2Window adds the explosion overlay to this activity's window. Every explode call
        // in this class depends on it, so it must precede the timer scheduling below.
        EF = ExplosionField.attach2Window(this);
        timerpecah = new Timer();
        timerpecahoff = new Timer();
        // The first explosion comes after 5000 ms, then one every 3000 ms. TimerTask runs on the
        // Timer's own background thread, so TimerMethod hands the view work over to the UI thread.
        timerpecah.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 5000, 3000);

        // The first reset comes after 1000 ms, then one every 5000 ms. The two schedules drift
        // against each other: explosions fall at 5, 8, 11, 14, 17 s and resets at 1, 6, 11, 16, 21
        // s. The button therefore stays exploded for less than 5 s, for example from 17 s to 21 s,
        // before a reset brings it back.
        timerpecahoff.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethodshow();
            }
        }, 1000, 5000);

    }

    /**
     * Both timers are cancelled before the superclass teardown so no later tick posts work that
     * touches this destroyed activity's views. Timer.cancel lets a task that is already running
     * finish, but schedules nothing further.
     */
    @Override
    protected void onDestroy() {
        timerpecah.cancel();
        timerpecahoff.cancel();
        super.onDestroy();
    }

    /**
     * Called on the explosion timer's thread. runOnUiThread posts Timer_Tick to the main thread,
     * because views may only be changed there.
     */
    private void TimerMethod()
    {
        this.runOnUiThread(Timer_Tick);
    }
    /**
     * Called on the reset timer's thread. It posts Timer_Tickshow to the main thread, for the same
     * reason as TimerMethod.
     */
    private void TimerMethodshow()
    {
        this.runOnUiThread(Timer_Tickshow);
    }
    /**
     * The explosion animation leaves the profile button shrunk and fully transparent. It stays
     * that way until the next reset tick sets its scale and alpha back to 1.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            EF.explode(myButton);
        }
    };
    /**
     * Starts the walk from the view with id root, so every view gets restored, not just the
     * profile button. That includes the login button that fLogin exploded.
     */
    private Runnable Timer_Tickshow = new Runnable() {
        public void run() {
            reset(MainActivity.this.findViewById(R.id.root));
        }
    };
    /**
     * Walks the tree depth-first. A ViewGroup is only descended into and never reset itself; every
     * non-group view gets scale 1 and alpha 1. Example: root containing a layout with a button and
     * a text view resets the button and the text view but leaves both groups' own values
     * untouched. Visibility is not changed. A null argument would reach the else branch, so the
     * layout needs a view with id root.
     */
    private void reset(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                reset(viewGroup.getChildAt(i));
            }
        } else {
            v.setScaleX(1);
            v.setScaleY(1);
            v.setAlpha(1);
        }
    }
    /**
     * Receives the clicked view, explodes it and plays the bounce on it. It then checks getinet
     * before contacting the server. With a connection it starts the asynchronous login and at once
     * restores the view's scale, alpha and visibility, so the button is back while the request is
     * still in flight. Without a connection only an info message appears, and the exploded view
     * stays hidden until the next reset tick.
     */
    public void fLogin(View v){
        // The explosion and bounce run before the network check, so the button animates the same
        // way whether or not the device is online.
        EF.explode(v);
        v.startAnimation(animbounceoff);

        // Both FPush_Login callbacks call dismiss on globalvar.pdclose. It therefore has to be
        // non-null by the time a reply or failure arrives, and this globalvar call comes right
        // before the request is sent.
        if (getinet()==true){
            globalvar.Fmsg_loadingclose(this);
            FPush_Login();
            // This restores the view immediately instead of waiting for the explosion to finish,
            // so the button becomes visible again while the login request is still pending.
            v.setScaleX(1);
            v.setScaleY(1);
            v.setAlpha(1);
            v.setVisibility(View.VISIBLE);
        }else {
            globalvar.finfo("No Internet Connection", "Mohon untuk menghubungakan dengan koneksi internet", this);
        }
    }
    /**
     * Opens youtube_activity straight away, with no login, session or network check, and leaves
     * this screen on the back stack.
     */
    public void fPublic(View v){
        Intent ini = new Intent(this,youtube_activity.class);
        startActivity(ini);
    }
    /**
     * Fetches a version string from the Get_version endpoint and compares it with R.string.versi.
     * On the offline path it dismisses globalvar.pdclose directly, so pdclose must already exist
     * there as well. All three timeout settings are 60000 ms, meaning up to a minute for
     * connecting and again for waiting on the response.
     */
    private void FGet_Versi() {
        if (getinet()==true){
            globalvar.Fmsg_loadingclose(MainActivity.this);
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(60000);
            client.setConnectTimeout(60000);
            client.setResponseTimeout(60000);
            String BaseUrl=globalvar.atsys_url + "/ATSys/Service1.asmx/Get_version";

            client.get(BaseUrl, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {

                    hasil = new String[response.split("\\|").length - 1];
                    hasil = response.split("\\|");
                    // A reply with fewer than four "|" parts is handed to onFailure, which
                    // guarantees indexes 1 to 3 below exist. Example: "a|v|m|p" gives nil = "v",
                    // j_masuk = "m" and j_pulang = "p". "a|v|m|" gives only three parts, because
                    // split drops trailing empty strings, so it is rejected.
                    if (hasil.length < 4) { onFailure(statusCode, headers, response, null); return; } // not the service's reply
                    nil = hasil[1];
                    globalvar.j_masuk=hasil[2];
                    globalvar.j_pulang=hasil[3];

                    // A literal "false" version shows an info message. Any other value different
                    // from R.string.versi shows the update notice and opens the store listing. An
                    // equal value does nothing further here.
                    if(nil.equals("false")) {
                        globalvar.pdclose.dismiss();
                        globalvar.finfo("Version is missing", "No Version identified", MainActivity.this);
                    } else if(!nil.equals(getString(R.string.versi))) {
                        globalvar.finfo("New Version is available","Please update your OmDIkin App at Google Playstore.",MainActivity.this);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ruwindo.bos2018"));
                        startActivity(intent);
                    }
                }

                // The library calls this for HTTP errors and connection failures, and onSuccess
                // calls it directly for short replies with a null throwable. In both cases it
                // dismisses pdclose and shows a retry toast.
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    globalvar.pdclose.dismiss();
                    Toast.makeText(MainActivity.this,"Silahkan ulangi lagi...",Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // The offline branch still dismisses pdclose, which assumes the globalvar dialog has
            // been created beforehand.
            globalvar.pdclose.dismiss();
            globalvar.finfo("No Internet Connection","Mohon untuk menghubungkan dengan koneksi internet",this);
        }
    }


    /**
     * Copies the session from globalvar into the private "UserData" preferences. It uses exactly
     * the keys get_session reads, so the two methods must change together. user_pwd is removed
     * instead of saved, so a later get_session reads "" for it. Only slots 1 to 5 of the starred
     * triples are stored; higher slots live only in memory. The count is saved as text via
     * toString, so user_jmlnpsn must be non-null here.
     */
    private void save_session() {
        SharedPreferences sp = getSharedPreferences("UserData",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("j_masuk",globalvar.j_masuk);
        editor.putString("j_pulang",globalvar.j_pulang);
        editor.putString("j_shift",globalvar.j_shift);

        editor.putString("user_id",globalvar.user_id);
        editor.putString("user_nama",globalvar.user_nama);
        editor.putString("user_lat",globalvar.user_lat);
        editor.putString("user_lng",globalvar.user_lng);
        editor.putString("user_idsekolah",globalvar.user_idsekolah);
        editor.putString("user_jenis_user",globalvar.user_jenis_user);
        editor.putString("user_device1",globalvar.user_device1);
        editor.putString("user_name",globalvar.user_name);
        editor.remove("user_pwd");
        editor.putString("user_foto",globalvar.user_foto);
        editor.putString("user_currdevice1",globalvar.user_currdevice1);
        editor.putString("user_jmlnpsn",globalvar.user_jmlnpsn.toString());

        editor.putString("user_npsn1",globalvar.user_npsn1);
        editor.putString("user_lat1",globalvar.user_lat1);
        editor.putString("user_lng1",globalvar.user_lng1);

        editor.putString("user_npsn2",globalvar.user_npsn2);
        editor.putString("user_lat2",globalvar.user_lat2);
        editor.putString("user_lng2",globalvar.user_lng2);

        editor.putString("user_npsn3",globalvar.user_npsn3);
        editor.putString("user_lat3",globalvar.user_lat3);
        editor.putString("user_lng3",globalvar.user_lng3);

        editor.putString("user_npsn4",globalvar.user_npsn4);
        editor.putString("user_lat4",globalvar.user_lat4);
        editor.putString("user_lng4",globalvar.user_lng4);

        editor.putString("user_npsn5",globalvar.user_npsn5);
        editor.putString("user_lat5",globalvar.user_lat5);
        editor.putString("user_lng5",globalvar.user_lng5);
        // commit writes synchronously and returns only when the preferences are on disk. The
        // caller then starts the next screen knowing the session has been stored.
        editor.commit();
    }

    /**
     * Reads every key save_session writes back into globalvar, using "" as the default for any
     * missing key. It then fills the id and password boxes from the loaded values. Any exception
     * thrown while reading or parsing is swallowed by the empty catch, and every step after the
     * failing one is skipped, including the box fills and the forward to the menu.
     */
    private void get_session(){
        try {
            SharedPreferences sp = this.getSharedPreferences("UserData",Context.MODE_PRIVATE);

            globalvar.j_masuk = sp.getString("j_masuk", "");
            globalvar.j_pulang = sp.getString("j_pulang", "");
            globalvar.j_shift = sp.getString("j_shift", "");

            globalvar.user_id = sp.getString("user_id", "");
            globalvar.user_nama = sp.getString("user_nama", "");
            globalvar.user_lat = sp.getString("user_lat", "");
            globalvar.user_lng = sp.getString("user_lng", "");
            globalvar.user_idsekolah = sp.getString("user_idsekolah", "");
            globalvar.user_jenis_user = sp.getString("user_jenis_user", "");
            globalvar.user_device1 = sp.getString("user_device1", "");
            globalvar.user_name = sp.getString("user_name", "");
            globalvar.user_pwd = sp.getString("user_pwd", "");
            globalvar.user_foto = sp.getString("user_foto", "");
            globalvar.user_currdevice1 = sp.getString("user_currdevice1", "");
            // The count is stored as text, so it is parsed back into globalvar's integer field
            // here. A value that is not a valid integer throws, and control jumps to the catch
            // below.
            globalvar.user_jmlnpsn = Integer.parseInt(sp.getString("user_jmlnpsn", ""));

            globalvar.user_npsn1 = sp.getString("user_npsn1", "");
            globalvar.user_lat1 = sp.getString("user_lat1", "");
            globalvar.user_lng1 = sp.getString("user_lng1", "");

            globalvar.user_npsn2 = sp.getString("user_npsn2", "");
            globalvar.user_lat2 = sp.getString("user_lat2", "");
            globalvar.user_lng2 = sp.getString("user_lng2", "");

            globalvar.user_npsn3 = sp.getString("user_npsn3", "");
            globalvar.user_lat3 = sp.getString("user_lat3", "");
            globalvar.user_lng3 = sp.getString("user_lng3", "");

            globalvar.user_npsn4 = sp.getString("user_npsn4", "");
            globalvar.user_lat4 = sp.getString("user_lat4", "");
            globalvar.user_lng4 = sp.getString("user_lng4", "");

            globalvar.user_npsn5 = sp.getString("user_npsn5", "");
            globalvar.user_lat5 = sp.getString("user_lat5", "");
            globalvar.user_lng5 = sp.getString("user_lng5", "");

            // After save_session the password key is absent, so the password box is filled with
            // the "" default rather than a stored password.
            tid.setText(globalvar.user_name);
            tpwd.setText(globalvar.user_pwd);

            // Forwards to the main menu when a username is stored and the launching intent's
            // "mode" extra does not contain "logout". String.valueOf turns a missing extra into
            // "null", which contains no "logout", so a plain launch with a saved user forwards.
            // Passing mode "logout" keeps the user on this screen with the boxes filled.
            if (globalvar.user_name.toString().length()!=0 && !String.valueOf(getIntent().getStringExtra("mode")).contains("logout")){
                startActivity(new Intent(getApplicationContext(), menuutama.class));
            }

        } catch (Exception e) {

        }
    }
    /**
     * Sends the id and password as URL-encoded query parameters to Get_Login_Test. The method
     * returns false at once, before any reply arrives. The real outcome comes later in the
     * handler, which fills globalvar, saves the session and starts the next screen.
     */
    private Boolean FPush_Login() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setConnectTimeout(60000);
        client.setResponseTimeout(60000);

        // Uri.encode stops characters in the inputs from breaking the query string. For example,
        // "a b&c" becomes "a%20b%26c", so the "&" cannot start a new parameter.
        String BaseUrl=globalvar.atsys_url + "/ATSys/Service1.asmx/Get_Login_Test?id="+Uri.encode(tid.getText().toString())+"&pwd="+Uri.encode(tpwd.getText().toString());
        client.get(BaseUrl, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                hasil = new String[response.split("\\|").length - 1];
                hasil = response.split("\\|");
                // A reply with fewer than five "|" parts goes to onFailure. This guarantees
                // hasil[1] to hasil[4] exist for the reads further down, so a short body cannot
                // cause an index error there.
                if (hasil.length < 5) { onFailure(statusCode, headers, response, null); return; } // not the service's reply
                nil = hasil[1];

                // Records the typed id before the reply is examined. It therefore stays set even
                // when the credentials turn out to be rejected below.
                globalvar.adm_kec = (tid.getText()).toString();
                try {
                    // Takes the text between the first "[" and the next "]" and splits it on "|".
                    // Example: a reply containing "[2|A*1.5*2.5|B*3.5*4.5]" gives hasil2 = ["2",
                    // "A*1.5*2.5", "B*3.5*4.5"] and a count of 2. A reply with no "[" throws at
                    // index 1, and the empty catch keeps the previous count and slots.
                    hasil2 = response.split("\\[")[1].split("\\]")[0].split("\\|");
                    globalvar.user_jmlnpsn = Integer.parseInt(hasil2[0]);

                    // The count only decides whether any slot is filled; the loop itself runs over
                    // hasil2.length. With the three-element example above, i takes the values 1
                    // and 2 as long as the parsed count is above zero, whatever that count is.
                    if (globalvar.user_jmlnpsn>0){
                        for(int i = 1;i < hasil2.length; i++)
                        {
                            // Element i fills slot i with its three "*" parts: "A*1.5*2.5" gives
                            // npsn "A", lat "1.5" and lng "2.5". An element with fewer than three
                            // parts throws and the catch ends the loop. Slots before it are
                            // already updated, while slots after it keep their older values.
                            switch (i) {
                                case 1:
                                    globalvar.user_npsn1 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat1 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng1 = hasil2[i].split("\\*")[2];
                                    break;
                                case 2:
                                    globalvar.user_npsn2 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat2 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng2 = hasil2[i].split("\\*")[2];
                                    break;
                                case 3:
                                    globalvar.user_npsn3 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat3 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng3 = hasil2[i].split("\\*")[2];
                                    break;
                                case 4:
                                    globalvar.user_npsn4 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat4 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng4 = hasil2[i].split("\\*")[2];
                                    break;
                                case 5:
                                    globalvar.user_npsn5 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat5 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng5 = hasil2[i].split("\\*")[2];
                                    break;
                                case 6:
                                    globalvar.user_npsn6 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat6 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng6 = hasil2[i].split("\\*")[2];
                                    break;
                                case 7:
                                    globalvar.user_npsn7 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat7 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng7 = hasil2[i].split("\\*")[2];
                                    break;
                                case 8:
                                    globalvar.user_npsn8 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat8 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng8 = hasil2[i].split("\\*")[2];
                                    break;
                                case 9:
                                    globalvar.user_npsn9 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat9 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng9 = hasil2[i].split("\\*")[2];
                                    break;
                                case 10:
                                    globalvar.user_npsn10 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat10 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng10 = hasil2[i].split("\\*")[2];
                                    break;
                                case 11:
                                    globalvar.user_npsn11 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat11 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng11 = hasil2[i].split("\\*")[2];
                                    break;
                                case 12:
                                    globalvar.user_npsn12 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat12 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng12 = hasil2[i].split("\\*")[2];
                                    break;
                                case 13:
                                    globalvar.user_npsn13 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat13 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng13 = hasil2[i].split("\\*")[2];
                                    break;
                                case 14:
                                    globalvar.user_npsn14 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat14 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng14 = hasil2[i].split("\\*")[2];
                                    break;
                                case 15:
                                    globalvar.user_npsn15 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat15 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng15 = hasil2[i].split("\\*")[2];
                                    break;
                                case 16:
                                    globalvar.user_npsn16 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat16 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng16 = hasil2[i].split("\\*")[2];
                                    break;
                                case 17:
                                    globalvar.user_npsn17 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat17 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng17 = hasil2[i].split("\\*")[2];
                                    break;
                                case 18:
                                    globalvar.user_npsn18 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat18 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng18 = hasil2[i].split("\\*")[2];
                                    break;
                                case 19:
                                    globalvar.user_npsn19 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat19 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng19 = hasil2[i].split("\\*")[2];
                                    break;
                                case 20:
                                    globalvar.user_npsn20 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat20 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng20 = hasil2[i].split("\\*")[2];
                                    break;
                                case 21:
                                    globalvar.user_npsn21 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat21 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng21 = hasil2[i].split("\\*")[2];
                                    break;
                                case 22:
                                    globalvar.user_npsn22 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat22 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng22 = hasil2[i].split("\\*")[2];
                                    break;
                                case 23:
                                    globalvar.user_npsn23 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat23 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng23 = hasil2[i].split("\\*")[2];
                                    break;
                                case 24:
                                    globalvar.user_npsn24 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat24 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng24 = hasil2[i].split("\\*")[2];
                                    break;
                                case 25:
                                    globalvar.user_npsn25 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat25 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng25 = hasil2[i].split("\\*")[2];
                                    break;
                                case 26:
                                    globalvar.user_npsn26 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat26 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng26 = hasil2[i].split("\\*")[2];
                                    break;
                                case 27:
                                    globalvar.user_npsn27 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat27 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng27 = hasil2[i].split("\\*")[2];
                                    break;
                                case 28:
                                    globalvar.user_npsn28 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat28 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng28 = hasil2[i].split("\\*")[2];
                                    break;
                                case 29:
                                    globalvar.user_npsn29 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat29 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng29 = hasil2[i].split("\\*")[2];
                                    break;
                                case 30:
                                    globalvar.user_npsn30 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat30 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng30 = hasil2[i].split("\\*")[2];
                                    break;
                                case 31:
                                    globalvar.user_npsn31 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat31 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng31 = hasil2[i].split("\\*")[2];
                                    break;
                                case 32:
                                    globalvar.user_npsn32 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat32 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng32 = hasil2[i].split("\\*")[2];
                                    break;
                                case 33:
                                    globalvar.user_npsn33 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat33 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng33 = hasil2[i].split("\\*")[2];
                                    break;
                                case 34:
                                    globalvar.user_npsn34 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat34 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng34 = hasil2[i].split("\\*")[2];
                                    break;
                                case 35:
                                    globalvar.user_npsn35 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat35 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng35 = hasil2[i].split("\\*")[2];
                                    break;
                                case 36:
                                    globalvar.user_npsn36 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat36 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng36 = hasil2[i].split("\\*")[2];
                                    break;
                                case 37:
                                    globalvar.user_npsn37 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat37 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng37 = hasil2[i].split("\\*")[2];
                                    break;
                                case 38:
                                    globalvar.user_npsn38 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat38 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng38 = hasil2[i].split("\\*")[2];
                                    break;
                                case 39:
                                    globalvar.user_npsn39 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat39 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng39 = hasil2[i].split("\\*")[2];
                                    break;
                                case 40:
                                    globalvar.user_npsn40 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat40 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng40 = hasil2[i].split("\\*")[2];
                                    break;
                                case 41:
                                    globalvar.user_npsn41 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat41 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng41 = hasil2[i].split("\\*")[2];
                                    break;
                                case 42:
                                    globalvar.user_npsn42 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat42 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng42 = hasil2[i].split("\\*")[2];
                                    break;
                                case 43:
                                    globalvar.user_npsn43 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat43 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng43 = hasil2[i].split("\\*")[2];
                                    break;
                                case 44:
                                    globalvar.user_npsn44 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat44 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng44 = hasil2[i].split("\\*")[2];
                                    break;
                                case 45:
                                    globalvar.user_npsn45 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat45 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng45 = hasil2[i].split("\\*")[2];
                                    break;
                                case 46:
                                    globalvar.user_npsn46 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat46 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng46 = hasil2[i].split("\\*")[2];
                                    break;
                                case 47:
                                    globalvar.user_npsn47 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat47 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng47 = hasil2[i].split("\\*")[2];
                                    break;
                                case 48:
                                    globalvar.user_npsn48 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat48 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng48 = hasil2[i].split("\\*")[2];
                                    break;
                                case 49:
                                    globalvar.user_npsn49 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat49 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng49 = hasil2[i].split("\\*")[2];
                                    break;
                                case 50:
                                    globalvar.user_npsn50 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat50 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng50 = hasil2[i].split("\\*")[2];
                                    break;
                                case 51:
                                    globalvar.user_npsn51 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat51 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng51 = hasil2[i].split("\\*")[2];
                                    break;
                                case 52:
                                    globalvar.user_npsn52 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat52 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng52 = hasil2[i].split("\\*")[2];
                                    break;
                                case 53:
                                    globalvar.user_npsn53 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat53 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng53 = hasil2[i].split("\\*")[2];
                                    break;
                                case 54:
                                    globalvar.user_npsn54 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat54 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng54 = hasil2[i].split("\\*")[2];
                                    break;
                                case 55:
                                    globalvar.user_npsn55 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat55 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng55 = hasil2[i].split("\\*")[2];
                                    break;
                                case 56:
                                    globalvar.user_npsn56 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat56 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng56 = hasil2[i].split("\\*")[2];
                                    break;
                                case 57:
                                    globalvar.user_npsn57 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat57 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng57 = hasil2[i].split("\\*")[2];
                                    break;
                                case 58:
                                    globalvar.user_npsn58 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat58 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng58 = hasil2[i].split("\\*")[2];
                                    break;
                                case 59:
                                    globalvar.user_npsn59 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat59 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng59 = hasil2[i].split("\\*")[2];
                                    break;
                                case 60:
                                    globalvar.user_npsn60 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat60 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng60 = hasil2[i].split("\\*")[2];
                                    break;
                                case 61:
                                    globalvar.user_npsn61 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat61 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng61 = hasil2[i].split("\\*")[2];
                                    break;
                                case 62:
                                    globalvar.user_npsn62 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat62 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng62 = hasil2[i].split("\\*")[2];
                                    break;
                                case 63:
                                    globalvar.user_npsn63 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat63 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng63 = hasil2[i].split("\\*")[2];
                                    break;
                                case 64:
                                    globalvar.user_npsn64 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat64 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng64 = hasil2[i].split("\\*")[2];
                                    break;
                                case 65:
                                    globalvar.user_npsn65 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat65 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng65 = hasil2[i].split("\\*")[2];
                                    break;
                                case 66:
                                    globalvar.user_npsn66 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat66 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng66 = hasil2[i].split("\\*")[2];
                                    break;
                                case 67:
                                    globalvar.user_npsn67 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat67 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng67 = hasil2[i].split("\\*")[2];
                                    break;
                                case 68:
                                    globalvar.user_npsn68 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat68 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng68 = hasil2[i].split("\\*")[2];
                                    break;
                                case 69:
                                    globalvar.user_npsn69 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat69 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng69 = hasil2[i].split("\\*")[2];
                                    break;
                                case 70:
                                    globalvar.user_npsn70 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat70 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng70 = hasil2[i].split("\\*")[2];
                                    break;
                                case 71:
                                    globalvar.user_npsn71 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat71 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng71 = hasil2[i].split("\\*")[2];
                                    break;
                                case 72:
                                    globalvar.user_npsn72 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat72 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng72 = hasil2[i].split("\\*")[2];
                                    break;
                                case 73:
                                    globalvar.user_npsn73 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat73 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng73 = hasil2[i].split("\\*")[2];
                                    break;
                                case 74:
                                    globalvar.user_npsn74 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat74 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng74 = hasil2[i].split("\\*")[2];
                                    break;
                                case 75:
                                    globalvar.user_npsn75 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat75 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng75 = hasil2[i].split("\\*")[2];
                                    break;
                                case 76:
                                    globalvar.user_npsn76 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat76 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng76 = hasil2[i].split("\\*")[2];
                                    break;
                                case 77:
                                    globalvar.user_npsn77 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat77 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng77 = hasil2[i].split("\\*")[2];
                                    break;
                                case 78:
                                    globalvar.user_npsn78 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat78 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng78 = hasil2[i].split("\\*")[2];
                                    break;
                                case 79:
                                    globalvar.user_npsn79 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat79 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng79 = hasil2[i].split("\\*")[2];
                                    break;
                                case 80:
                                    globalvar.user_npsn80 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat80 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng80 = hasil2[i].split("\\*")[2];
                                    break;
                                case 81:
                                    globalvar.user_npsn81 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat81 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng81 = hasil2[i].split("\\*")[2];
                                    break;
                                case 82:
                                    globalvar.user_npsn82 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat82 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng82 = hasil2[i].split("\\*")[2];
                                    break;
                                case 83:
                                    globalvar.user_npsn83 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat83 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng83 = hasil2[i].split("\\*")[2];
                                    break;
                                case 84:
                                    globalvar.user_npsn84 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat84 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng84 = hasil2[i].split("\\*")[2];
                                    break;
                                case 85:
                                    globalvar.user_npsn85 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat85 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng85 = hasil2[i].split("\\*")[2];
                                    break;
                                case 86:
                                    globalvar.user_npsn86 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat86 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng86 = hasil2[i].split("\\*")[2];
                                    break;
                                case 87:
                                    globalvar.user_npsn87 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat87 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng87 = hasil2[i].split("\\*")[2];
                                    break;
                                case 88:
                                    globalvar.user_npsn88 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat88 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng88 = hasil2[i].split("\\*")[2];
                                    break;
                                case 89:
                                    globalvar.user_npsn89 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat89 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng89 = hasil2[i].split("\\*")[2];
                                    break;
                                case 90:
                                    globalvar.user_npsn90 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat90 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng90 = hasil2[i].split("\\*")[2];
                                    break;
                                case 91:
                                    globalvar.user_npsn91 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat91 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng91 = hasil2[i].split("\\*")[2];
                                    break;
                                case 92:
                                    globalvar.user_npsn92 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat92 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng92 = hasil2[i].split("\\*")[2];
                                    break;
                                case 93:
                                    globalvar.user_npsn93 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat93 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng93 = hasil2[i].split("\\*")[2];
                                    break;
                                case 94:
                                    globalvar.user_npsn94 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat94 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng94 = hasil2[i].split("\\*")[2];
                                    break;
                                case 95:
                                    globalvar.user_npsn95 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat95 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng95 = hasil2[i].split("\\*")[2];
                                    break;
                                case 96:
                                    globalvar.user_npsn96 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat96 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng96 = hasil2[i].split("\\*")[2];
                                    break;
                                case 97:
                                    globalvar.user_npsn97 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat97 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng97 = hasil2[i].split("\\*")[2];
                                    break;
                                case 98:
                                    globalvar.user_npsn98 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat98 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng98 = hasil2[i].split("\\*")[2];
                                    break;
                                case 99:
                                    globalvar.user_npsn99 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat99 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng99 = hasil2[i].split("\\*")[2];
                                    break;
                                // Slot 100 is the last one handled. Elements at index 101 or
                                // higher match no case and are skipped without error.
                                case 100:
                                    globalvar.user_npsn100 = hasil2[i].split("\\*")[0];
                                    globalvar.user_lat100 = hasil2[i].split("\\*")[1];
                                    globalvar.user_lng100 = hasil2[i].split("\\*")[2];
                                    break;
                            }
                        }
                    }
                }catch (Exception e){

                }

                // These reads run whether or not the list parse above threw. They take parts 2 to
                // 4 of the reply, which the length check has already guaranteed exist.
                globalvar.j_masuk=hasil[2];
                globalvar.j_pulang=hasil[3];
                globalvar.j_shift=hasil[4];

                // Part 1 is itself a record separated by backticks. A first field of "false" means
                // the login was rejected. Anything else is read as a user record using fields 2 to
                // 12; field 1 is never read. Example: "ok`x`7`N`..." sets user_id to "7" and
                // user_nama to "N".
                if(hasil[1].split("\\`")[0].equals("false")) {
                    globalvar.pdclose.dismiss();
                    globalvar.finfo("Login Failed","Mohon untuk mengisikan username dan password dengan benar.\natau silahkan menggukan Public Access",MainActivity.this);
                } else {
                    globalvar.user_id = hasil[1].split("\\`")[2];
                    globalvar.user_nama = hasil[1].split("\\`")[3];
                    globalvar.user_lat = hasil[1].split("\\`")[4];
                    globalvar.user_lng = hasil[1].split("\\`")[5];
                    globalvar.user_idsekolah = hasil[1].split("\\`")[6];
                    // Fields 7 to 11 have every "~" removed before they are stored, and so does
                    // field 12 where it is compared below. Fields 2 to 6 are kept exactly as sent.
                    globalvar.user_jenis_user = hasil[1].split("\\`")[7].replace("~","");
                    globalvar.user_device1 = hasil[1].split("\\`")[8].replace("~","");
                    globalvar.user_name = hasil[1].split("\\`")[9].replace("~","");
                    globalvar.user_pwd = hasil[1].split("\\`")[10].replace("~","");
                    globalvar.user_foto = hasil[1].split("\\`")[11].replace("~","");

                    // Device identifiers are read only when READ_PHONE_STATE has already been
                    // granted; nothing in this class requests it. Without the grant,
                    // user_currdevice1 keeps whatever get_session loaded earlier.
                    int permissionCheck = ContextCompat.checkSelfPermission(MainActivity.this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
                    if (permissionCheck== PackageManager.PERMISSION_GRANTED) {
                        try {
                            // On a phone that reports two slots, both slot identifiers are read.
                            // Otherwise only the default one is read. Any exception from the
                            // slot-specific calls falls back to the single-identifier call in the
                            // catch.
                            if(telephonyManager.getPhoneCount()==2) {
                                globalvar.user_currdevice1 = telephonyManager.getDeviceId(0);
                                globalvar.user_currdevice2 = telephonyManager.getDeviceId(1);
                            } else {
                                globalvar.user_currdevice1 = telephonyManager.getDeviceId();
                            }
                        } catch (Exception e) {
                            globalvar.user_currdevice1 = telephonyManager.getDeviceId();
                        }
                    }
                    // Saving happens after the device lookup, so the stored identifier is the
                    // fresh one. It also happens before the version check, so the session is kept
                    // even when the user is sent off to update.
                    save_session();

                    // Field 12 of the record carries the server's version. Only an exact match
                    // with R.string.versi lets the user continue past this screen into the app.
                    if(hasil[1].split("\\`")[12].replace("~","").equals(getString(R.string.versi))) {
                        globalvar.pdclose.dismiss();
                        // A fixed default username, or a password equal to user_id, sends the user
                        // to the profile screen with a reminder to change the credentials. Any
                        // other user record opens the main menu directly.
                        if (globalvar.user_name.equals("omdikin") || globalvar.user_pwd.equals(globalvar.user_id)) {
                            globalvar.finfo("Pemberitahuan Penting","Pastikan anda mengganti username dan password default.",MainActivity.this);
                            Intent intent = new Intent(getApplicationContext(), profile.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), menuutama.class);
                            startActivity(intent);
                        }
                    } else {
                        // On a version mismatch the update notice is shown and the app's store
                        // listing opens. The session saved above stays in preferences.
                        globalvar.finfo("New Version is available","Please update your OmDIkin App at Google Playstore.",MainActivity.this);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.garnelor.myapplication"));
                        startActivity(intent);

                    }
                }
            }

            // Handles HTTP errors and connection failures reported by the library, and is also
            // called from onSuccess for replies that are too short. It dismisses pdclose and asks
            // the user to try again.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                globalvar.pdclose.dismiss();
                Toast.makeText(MainActivity.this,"Silahkan ulangi lagi...",Toast.LENGTH_SHORT).show();
            }
        });
        // The return value is fixed at false, and fLogin ignores it. Callers see the login result
        // only through the side effects of the response handler.
        return false;
    }


    /**
     * Returns true when either the mobile or the wifi network reports CONNECTED. Other transport
     * types, such as ethernet, count as offline. CONNECTED describes the link state only; it does
     * not check that the server is reachable.
     */
    public Boolean getinet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // devices without a mobile or wifi radio report no info for that type
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo counts as not connected, so each check guards against the
        // missing-radio case before calling getState.
        boolean haveConnectedMobile = mobileInfo != null && mobileInfo.getState()==NetworkInfo.State.CONNECTED;
        boolean haveConnectedWifi = wifiInfo != null && wifiInfo.getState()==NetworkInfo.State.CONNECTED;

        return haveConnectedMobile || haveConnectedWifi;
    }
}
