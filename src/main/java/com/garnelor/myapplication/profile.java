/*
 * Drives a profile screen that loads the signed-in user's account fields from the web service,
 * lets the user change username, password and device ids, and replaces the profile photo. On
 * start, onCreate wires the navigation drawer, shows the cached photo from external storage and
 * calls FRefresh_profile, whose reply fills the form and records the current credentials that
 * FUpdate_profile later sends alongside the new ones. A camera photo is Base64-encoded by
 * encodeImagetoString and posted by makeHTTPCall1; a gallery file is sent as multipart by MyTask
 * through uploadFile, then registered by makeHTTPCall. Both photo paths finish by running
 * DownloadingIMG, which saves the server's copy under the name in globalvar.user_foto and shows it
 * in the drawer header. State passes between these steps through the bitmap, fname,
 * selectedFilePath and params fields and the static fields of globalvar.
 */
package com.garnelor.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class profile extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private Button btnfoto;
    /**
     * fname stays "nofile" until the photo dialog or onActivityResult builds a timestamped name;
     * it becomes the upload's filename and the photo parameter. encodedString holds the Base64
     * text produced in the background by encodeImagetoString and read in its onPostExecute.
     */
    String fname="nofile",encodedString;
    /**
     * Absolute path of the gallery pick resolved in onActivityResult; MyTask reads it on its
     * background thread, so it must be set before the task starts.
     */
    String selectedFilePath = "";
    Boolean iscamera=false;
    /**
     * Kept as a field so encodeImagetoString can fill it and makeHTTPCall1 can post it; the same
     * object is reused for every camera upload.
     */
    RequestParams params = new RequestParams();
    private static int RESULT_LOAD_IMG = 1;
    /**
     * Last decoded or captured photo; written on the UI thread and read by the background compress
     * steps in uploadFile and encodeImagetoString.
     */
    Bitmap bitmap;
    /**
     * profile_image is the picture in the drawer header, profileImage the one looked up by the
     * same id from the activity's own view tree; the camera path sets both, the gallery path sets
     * profileImage directly and profile_image through DownloadingIMG.
     */
    ImageView profile_image,profileImage;

    /**
     * Static and shared by the refresh and update replies, each of which overwrites it with the
     * pipe-split response.
     */
    public static String hasil[];
    TelephonyManager telephonyManager;
    String IMEI_Number_Holder;
    Button get_imei1,get_imei2,simpan,btnpwd;
    TextView imei_number1,imei_number2,uusername,txtuser_name,sekolah;

    public Animation animbounceoff;
    EditText tuuser,tpwd;

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Username and password as last returned by FRefresh_profile; FUpdate_profile sends them as
     * curr_user and curr_pwd next to the edited values. They remain null until a refresh succeeds.
     */
    String curr_user,curr_pwd;
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.profile) {

            // Opening the profile item starts a fresh instance of this same screen on top of the
            // current one, which also reruns FRefresh_profile.
            Intent i = new Intent(profile.this, profile.class);
            startActivity(i);
        } else if (id == R.id.myvideo) {
            Intent i = new Intent(profile.this, youtube_play.class);
            startActivity(i);

        } else if (id == R.id.tutorial) {
            Intent bundi = new Intent(profile.this, about.class);
            // Creating a bundle object to pass the display mode to about
            Bundle b = new Bundle();
            b.putString("mode", "tutorial");

            // Loading activity with parameters
            bundi.putExtras(b);
            startActivity(bundi);

        } else if (id == R.id.tentang) {
            Intent bundi = new Intent(profile.this, about.class);

            // Creating a bundle object to pass the display mode to about
            Bundle b = new Bundle();
            b.putString("mode", "about");

            // Loading activity with parameters
            bundi.putExtras(b);
            startActivity(bundi);

        } else if (id == R.id.keluar) {
            // Finishing and then calling System.exit(0) ends the whole process, not only this
            // screen.
            finish();
            System.exit(0);
        }

        // Reached for every item, so the drawer closes even after another activity has been
        // started.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list makes the menu show each icon in its own colors instead of a uniform
        // tint.
        navigationView.setItemIconTintList(null);

        View navHeaderView = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0);
        TextView lbluser_name = ((TextView) navHeaderView.findViewById(R.id.lbluser_name));
        lbluser_name.setText(globalvar.user_nama);
        // Looked up inside the drawer header view, whereas profileImage below comes from
        // findViewById on the whole activity.
        profile_image = (ImageView) navHeaderView.findViewById(R.id.profile_image);

        profileImage = (ImageView) findViewById(R.id.profile_image);

        // An empty globalvar.user_foto means no stored photo, so both image views get the nouser
        // drawable; otherwise the file of that name is read from a fixed folder under external
        // storage.
        if(globalvar.user_foto.equals("")){

            profileImage.setImageDrawable(getResources().getDrawable(R.drawable.nouser));
            profile_image.setImageDrawable(getResources().getDrawable(R.drawable.nouser));

        }else{
            //use external storage
            File root = Environment
                    .getExternalStorageDirectory();

            // Same folder and name that DownloadingIMG writes to; a missing file only shows a
            // toast with the path and leaves both image views unchanged.
            File _path = new File(root+"/omdikin/"+globalvar.user_foto);
            if (_path.exists()){

                bitmap = BitmapFactory.decodeFile(_path.getAbsolutePath());
                profileImage.setImageBitmap(bitmap);
                profile_image.setImageBitmap(bitmap);

            }else{

                Toast.makeText(profile.this, "Not Found : "+root+"/omdikin/"+globalvar.user_foto, Toast.LENGTH_SHORT).show();
            }
        }


        imei_number1 = (TextView) findViewById(R.id.txtdevice1);
        imei_number2 = (TextView) findViewById(R.id.txtdevice2);
        uusername = (TextView) findViewById(R.id.txtusername);
        txtuser_name= (TextView) findViewById(R.id.txtuser_name);
        txtuser_name.setText(globalvar.user_nama);
        uusername.setText(globalvar.user_nama);

        sekolah = (TextView) findViewById(R.id.txtsekolah);
        simpan = (Button) findViewById(R.id.btnsimpan);
        tuuser = (EditText)findViewById(R.id.txtuuser);
        tpwd = (EditText)findViewById(R.id.txtpwd);
        get_imei1 = (Button) findViewById(R.id.btndevice1);
        get_imei2 = (Button) findViewById(R.id.btndevice2);
        btnpwd =(Button) findViewById(R.id.btnpwd);

        btnfoto=(Button) findViewById(R.id.btnfoto);

        // Loading animation

        animbounceoff = AnimationUtils.loadAnimation(this,R.anim.animbounceoff);
        // Kept for the two device buttons, which read the device id through it.
        telephonyManager = ( TelephonyManager )getSystemService(Context.TELEPHONY_SERVICE);

        btnfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the camera and index 1 the gallery; the which argument below follows
                // this order.
                CharSequence sumber[] = new CharSequence[] {"Kamera", "Galeri Foto"};

                AlertDialog.Builder builder = new AlertDialog.Builder(profile.this);
                builder.setTitle("Sumber");
                builder.setItems(sumber, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the user clicked on sumber[which]
                        switch (which){
                            case 0:                                 //kondisi Kamera
                                Date dd = new Date();
                                // The name is "profile_", the user id, "_", a 14-digit
                                // yyyyMMddHHmmss timestamp and ".jpg"; for user id 12 it starts
                                // with profile_12_ and ends with .jpg.
                                fname = "profile_"+globalvar.user_id+"_"+new SimpleDateFormat("yyyyMMddHHmmss").format(dd)+".jpg";
                                // Stored in globalvar.user_foto before the camera opens, so
                                // makeHTTPCall1 sends it as img_name and DownloadingIMG fetches it
                                // later.
                                globalvar.user_foto=fname;

                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                // Request code 421 is what onActivityResult tests to choose the
                                // camera branch.
                                startActivityForResult(intent, 421);

                                break;
                            case 1:                                    //kondisi Galeri
                                Intent intent2 = new Intent();

                                // Here fname is still the previous value, "nofile" on a first
                                // pick; onActivityResult replaces both fname and user_foto when
                                // the picked path resolves to an existing file.
                                globalvar.user_foto=fname;

                                intent2.setType("image/*");
                                intent2.setAction(Intent.ACTION_GET_CONTENT);
                                // Request code 0; onActivityResult treats any code other than 421
                                // as the gallery branch.
                                startActivityForResult(Intent.createChooser(intent2, "Select File"),0);

                                break;
                        }
                    }
                });
                builder.show();

            }
        });

        // action when simpan is pressed
        simpan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Loading animation
                v.startAnimation(animbounceoff);

                FUpdate_profile();

            }
        });

        // action when btnpwd is pressed
        btnpwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Switching to a number input type changes how the field shows its text; setting
                // the selection afterwards puts the cursor back at the end of the current text.
                tpwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                tpwd.setSelection(tpwd.getText().length());

            }
        });
        // action get_imeil_number
        get_imei1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Without READ_PHONE_STATE granted the click does nothing, since getDeviceId
                // requires that permission.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                {
                    IMEI_Number_Holder = telephonyManager.getDeviceId();

                    // The id is written only when the field currently equals "nothing", so a
                    // device value already loaded from the server stays in place.
                    if (imei_number1.getText().equals("nothing")) {
                        imei_number1.setText(IMEI_Number_Holder);
                    }
                }

            }
        });

        // action get_imeil_number
        get_imei2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                {
                    IMEI_Number_Holder = telephonyManager.getDeviceId();

                    // Same rule as the first device button, applied to the second field.
                    if (imei_number2.getText().equals("nothing")) {

                        imei_number2.setText(IMEI_Number_Holder);
                    }
                }

            }
        });
        // Let's call the the web service from here
        FRefresh_profile();
    }

    /**
     * Shows the loading dialog and asks Get_PTK for the current user's record; the handler fills
     * the school, username, password and device fields and dismisses the dialog, or shows a retry
     * toast on failure.
     */
    public void FRefresh_profile() {
        // Showing progress dialog

        globalvar.Fmsg_loading(profile.this);
        AsyncHttpClient client = new AsyncHttpClient();
        //setting timeouts for communication
        client.setTimeout(120000);
        // All three timeouts are 120000 ms, two minutes.
        client.setConnectTimeout(120000);
        client.setResponseTimeout(120000);
        client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Get_PTK?id=" + globalvar.user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                // The reply is split on "|"; the useful record is in hasil[1], whose fields are
                // separated by backticks.
                hasil = new String[response.split("\\|").length - 1];
                hasil = response.split("\\|");
                if (hasil.length < 2) { onFailure(statusCode, headers, response, null); return; } // not the service's reply

                // hasil[1] must hold at least six backtick fields. For the reply
                // x|a`S1`u1`p1`123~`~ the fields are a, S1, u1, p1, 123~ and ~, giving school S1,
                // username u1, password p1, device one 123 and device two empty.
                sekolah.setText(hasil[1].split("`")[1]);

                tuuser.setText(hasil[1].split("`")[2]);
                tpwd.setText(hasil[1].split("`")[3]);
                // Read back right after filling the fields, so they hold the server's values
                // before any edit.
                curr_user = tuuser.getText().toString();
                curr_pwd = tpwd.getText().toString();

                // The tilde is stripped from both device values, so a field that held only "~"
                // becomes empty.
                imei_number1.setText(hasil[1].split("`")[4].replace("~", ""));

                imei_number2.setText(hasil[1].split("`")[5].replace("~", ""));

                globalvar.pd.dismiss();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {

                globalvar.pd.dismiss();
                Toast.makeText(profile.this, "Silahkan ulangi lagi...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Validates the edited credentials, then calls Update_UserPWD with the old and new username
     * and password plus both device ids; a "true" in hasil[1] stores the new values in globalvar
     * and opens MainActivity in logout mode.
     */
    public void FUpdate_profile() {
        // the default username, or a password equal to the id, is refused before anything is sent
        if (tuuser.getText().toString().equals("omdikin") || tpwd.getText().toString().equals(globalvar.user_id)) {
            Toast.makeText(profile.this, "Maaf, username dan password harus tidak boleh sama dengan default app" + "\n" + tuuser.getText().toString() + " / " + tpwd.getText().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Showing progress dialog

        globalvar.Fmsg_loading(profile.this);
        AsyncHttpClient client = new AsyncHttpClient();
        //setting timeouts for communication
        client.setTimeout(30000);
        // 30000 ms, thirty seconds, for each of the three timeouts.
        client.setConnectTimeout(30000);
        client.setResponseTimeout(30000);
        // Query values are passed as params so they get URL-encoded
        RequestParams query = new RequestParams();
        query.put("id", globalvar.user_id);
        // curr_user and curr_pwd are the values loaded by the last refresh, not the edited ones.
        query.put("curr_user", curr_user);
        query.put("curr_pwd", curr_pwd);
        query.put("uuser", tuuser.getText().toString());
        query.put("pwd", tpwd.getText().toString());
        query.put("device1", imei_number1.getText().toString());
        // Only the second device id is stripped of "~" here; the first is sent as shown.
        query.put("device2", imei_number2.getText().toString().replace("~",""));
        client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Update_UserPWD", query, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                Toast.makeText(getApplicationContext(),response,Toast.LENGTH_SHORT);
                hasil = new String[response.split("\\|").length - 1];
                hasil = response.split("\\|");
                if (hasil.length < 2) { onFailure(statusCode, headers, response, null); return; } // not the service's reply
                // The loading dialog is closed before the reply is examined, so every later branch
                // runs with it dismissed.
                globalvar.pd.dismiss();

                // Any value of hasil[1] other than the exact string "true" counts as a refused
                // update.
                if (hasil[1].equals("true")) {
                    
                    globalvar.user_pwd = tpwd.getText().toString();
                    globalvar.user_name = tuuser.getText().toString();

                    // Repeats the check made before sending, now on the stored values; when it
                    // matches, the method returns without opening MainActivity.
                    if (globalvar.user_name.equals("omdikin") || globalvar.user_pwd.equals(globalvar.user_id)) {

                        Toast.makeText(profile.this, "Maaf, username dan password harus tidak boleh sama dengan default app" + "\n" + globalvar.user_name + " / " + globalvar.user_pwd, Toast.LENGTH_SHORT).show();
                        return;

                    } else {
                        // Store curr device imei number
                        globalvar.user_currdevice1 = imei_number1.getText().toString();
                        globalvar.user_device1 = imei_number1.getText().toString();

                        Toast.makeText(profile.this, "Data profile berhasil diupdate" , Toast.LENGTH_SHORT).show();

                        //Staring Welcome Activity for login
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        // MainActivity is started with the mode extra "logout" after a successful
                        // change; this screen is not finished here.
                        i.putExtra("mode", "logout");
                        startActivity(i);


                    }
                } else {
                    Toast.makeText(profile.this, "Data profile gagal diupdate, coba kombinasi lain username dan password.", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {

                globalvar.pd.dismiss();
                Toast.makeText(profile.this, "Silahkan ulangi lagi...", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Returns true when either the mobile or the Wi-Fi network reports CONNECTED.
     */
    public Boolean getinet(){
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each getNetworkInfo result is checked for null before its state is read, and && binds
        // tighter than ||, so the test is (mobile present and connected) or (Wi-Fi present and
        // connected).
        if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                ||
                conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
                )
            return true;
        else
            return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed pickers return a result other than RESULT_OK and are ignored.
        if (resultCode == RESULT_OK){

            if (requestCode == 421){

                //Intent ke Kamera
                bitmap = (Bitmap)data.getExtras().get("data");

                // Intent ke camera
                iscamera=true;
                // Encoding and posting continue in encodeImagetoString; this branch writes nothing
                // to disk.
                encodeImagetoString();

            }else{
                //Intent ke Galeri Foto

                // terus ambil isi file dari data hasil intent
                if(null == data )
                {
                    // A null intent carries no URI, so there is nothing to upload.
                    return;
                }

                Uri selectedImageUri = data.getData();

                // FilePath.getPath turns the content URI into a file path; a null or empty result
                // leads to the toast at the end of this branch.
                selectedFilePath = FilePath.getPath(this, selectedImageUri);

                if(selectedFilePath != null && !selectedFilePath.equals(""))
                {

                    File _path = new File( selectedFilePath );
                    // If the path does not exist on disk, nothing happens and no message is shown.
                    if (_path.exists()){

                        bitmap = BitmapFactory.decodeFile(_path.getAbsolutePath());
                        // set to image view
                        profileImage.setImageBitmap(bitmap);

                        // Showing progress dialog
                        globalvar.Fmsg_loading(this);

                        if(selectedFilePath != "")
                        {
                            Date dd = new Date();
                            iscamera=false;
                            // The extension is the text after the last dot of the picked path; for
                            // /sdcard/DCIM/a.b.png the split gives /sdcard/DCIM/a, b and png, so
                            // the name ends in .png.
                            fname = "profile_"+globalvar.user_id+"_"+new SimpleDateFormat("yyyyMMddHHmmss").format(dd)+ "." + selectedFilePath.split("\\.")[selectedFilePath.split("\\.").length-1];
                            globalvar.user_foto=fname;
                            // MyTask uploads selectedFilePath in the background; bitmap and
                            // selectedFilePath must already be set, as they are just above.
                            MyTask o = new MyTask();
                            o.execute();
                        }

                    }
                }
                else
                {
                    Toast.makeText( this, "Cannot upload file to server", Toast.LENGTH_SHORT ).show();
                }

            }

        }

    }

    /**
     * Runs uploadFile off the UI thread and, in onPostExecute on the UI thread, either reports
     * failure or continues with makeHTTPCall.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... arg0) {

            return uploadFile(selectedFilePath);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // "failed" means the path was not a regular file and "0" means no status code was read
            // because an exception was caught; any other status string, such as "200", continues.
            if (result.equals("failed") || result.equals("0")) {
                globalvar.pd.dismiss();
                globalvar.finfo("Failed", "Foto profile gagal diupload.", profile.this);
            } else {
                makeHTTPCall();
            }

        }

    }
    /**
     * Tells the Update_Userphoto service that fname is the photo for globalvar.user_id; a reply
     * whose hasil[1] is not "false" counts as success and starts DownloadingIMG.
     */
    public void makeHTTPCall(){
        AsyncHttpClient client=new AsyncHttpClient();
        // 300000 ms, five minutes, for each of the three timeouts.
        client.setTimeout(300000);
        client.setConnectTimeout(300000);
        client.setResponseTimeout(300000);

        // The uuser parameter carries the user id here, not the username.
        client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Update_Userphoto?"+"uuser="+globalvar.user_id+"&photo="+fname, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // called when response HTTP status is "200 OK"
                String hasil[] = new String[response.split("\\|").length - 1];
                // hasil here is a local array that shadows the static field, so this reply does
                // not overwrite the profile data.
                hasil = response.split("\\|");
                if (hasil.length < 2) { onFailure(statusCode, headers, response, null); return; } // not the service's reply
                if (hasil[1].equals("false")) {
                    globalvar.pd.dismiss();
                    globalvar.finfo("Failed", "Gagal upload foto profile.", profile.this);
                } else {

                    globalvar.pd.dismiss();
                    globalvar.finfo("Success", "Upload foto profile berhasil.", profile.this);

                    // Pulls the server copy named by globalvar.user_foto, which onActivityResult
                    // set to fname, into local storage.
                    DownloadingIMG downloadingIMG = new DownloadingIMG();
                    downloadingIMG.execute();

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404), or the reply is not the service's
                globalvar.pd.dismiss();

                globalvar.finfo("Failed", "Foto profile gagal diupload."+response, profile.this);
            }
        });
    }

    /**
     * Posts the file at selectedFilePath as multipart/form-data to fileupload.php and returns the
     * HTTP status code as a string, "failed" when the path is not a regular file, or "0" when an
     * exception is caught before the status is read. The part's filename is fname, not the local
     * name. It runs on MyTask's background thread.
     */
    public String uploadFile(String selectedFilePath)
    {
        int serverResponseCode = 0;

        HttpURLConnection connection;
        DataOutputStream dataOutputStream;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        // The body marks its part with "--" plus this boundary and ends with the boundary followed
        // by "--"; the same boundary is declared in the Content-Type header.
        String boundary =  "*****";


        int bytesRead,bytesAvailable,bufferSize;
        byte[] buffer;
        // Each read is capped at 5 * 1024 * 1024 = 5242880 bytes.
        int maxBufferSize = 5 * 1024 * 1024;
        File selectedFile = new File(selectedFilePath);


        String[] parts = selectedFilePath.split("/");
        final String fileName = parts[parts.length-1];

        // Returns before opening any connection.
        if (!selectedFile.isFile())
        {

            return "failed";

        }
        else
        {
            try

            {
                // compress bitmap before uploading to server
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 30, stream);
                byte [] byte_arr = stream.toByteArray();


                FileInputStream fileInputStream = new FileInputStream(selectedFile);
                URL url = new URL(globalvar.atsys_url + "/ATSys/fileupload.php");
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
                connection.setRequestProperty("uploaded_file", selectedFilePath);
                dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
                // The server receives the file under the form field uploaded_file with fname as
                // its filename, so the stored name matches what makeHTTPCall registers.
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + fname  +"\"" + lineEnd);
                //new line
                dataOutputStream.writeBytes(lineEnd);
                // The chunk size is whatever available() reports, capped at 5 MiB; the buffer is
                // allocated once at the first size.
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer = new byte[bufferSize];

                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                // The loop ends when a read returns 0 or less; once available() reports nothing,
                // bufferSize is 0 and read returns 0. For a 7 MiB file reporting its full size,
                // the reads are 5 MiB, 2 MiB, then 0.
                while (bytesRead > 0)
                {
                    dataOutputStream.write(buffer, 0, bytesRead);
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }

                dataOutputStream.writeBytes(lineEnd);
                // The closing delimiter has two trailing hyphens, ending the multipart body.
                dataOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);


                // getResponseCode sends the request and waits for the reply status.
                serverResponseCode = connection.getResponseCode();
                String serverResponseMessage = connection.getResponseMessage();

                fileInputStream.close();
                dataOutputStream.flush();
                dataOutputStream.close();

                return String.valueOf(serverResponseCode);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();

            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
                // uploadFile runs on a background thread, so toasts are posted to the UI thread
                // with runOnUiThread.
                runOnUiThread(() -> Toast.makeText(this, "URL error!", Toast.LENGTH_SHORT).show());

            }
            catch (IOException e)
            {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(this, "Cannot Read/Write File!", Toast.LENGTH_SHORT).show());

            }
        }
        // Reached only after a caught exception; serverResponseCode is still 0 unless the status
        // was read first.
        return String.valueOf(serverResponseCode);
    }



    // AsyncTask - To convert Bitmap to String
    public void encodeImagetoString() {
        // Compresses bitmap to PNG and Base64-encodes it on a background thread, then on the UI
        // thread fills params with the image text, globalvar.user_foto and the user id and calls
        // makeHTTPCall1, whose handlers dismiss the loading dialog opened in onPreExecute.
        new AsyncTask<Void, Void, String>() {

            protected void onPreExecute() {

                // Showing progress dialog
                globalvar.Fmsg_loading(profile.this);
            };

            @Override
            protected String doInBackground(Void... params) {
                BitmapFactory.Options options = null;
                options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                // Must compress the Image to reduce image size to make upload easy
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 30, stream);
                byte[] byte_arr = stream.toByteArray();
                // Encode Image to String
                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                return "";
            }

            @Override
            protected void onPostExecute(String msg) {
                // Put converted Image string into Async Http Post param
                params.put("img", encodedString);
                params.put("img_name", globalvar.user_foto);
                params.put("userid", globalvar.user_id);
                // Trigger Image upload
                makeHTTPCall1();
            }
        }.execute(null, null, null);
    }



    /**
     * Posts params to update_dp; on success shows the captured bitmap in both image views and
     * starts DownloadingIMG, on failure maps the status code to a message.
     */
    public void makeHTTPCall1() {


        AsyncHttpClient client = new AsyncHttpClient();
        client.post(globalvar.atsys_url + "/ATSys/Service1.asmx/update_dp", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // called when response HTTP status is "200 OK"

                        globalvar.pd.dismiss();
                        globalvar.finfo("Success", "Foto profile berhasil diubah", profile.this);


                        // Set the bitmap into ImageView
                        profileImage.setImageBitmap(bitmap);
                        profile_image.setImageBitmap(bitmap);

                        // Fetches the stored photo so the cached file matches the name in
                        // globalvar.user_foto.
                        DownloadingIMG downloadingIMG = new DownloadingIMG();
                        downloadingIMG.execute();


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        // called when response HTTP status is "4XX" (eg. 401, 403, 404)

                        globalvar.pd.dismiss();
                        // 404 and 500 get their own messages; any other status falls into the
                        // general message with the code appended.
                        if (statusCode == 404) {
                            globalvar.finfo("Failed", "Requested resource not found", profile.this);
                        } else if (statusCode == 500) {
                            globalvar.finfo("Failed", "Something went wrong at server end", profile.this);
                        } else {
                            globalvar.finfo("Failed", "Error Occured n Most Common Error: n"
                                    + "1. Device not connected to Internetn"
                                    + "2. Web App is not deployed in App servern"
                                    + "3. App server is not runningn HTTP Status code : "
                                    + statusCode, profile.this);
                        }
                    }
                });
    }


    // mengunduh gambar profile
    private class DownloadingIMG extends AsyncTask<Void, Void, Void> {

        /**
         * Downloads globalvar.user_foto from the server's files folder into the external-storage
         * folder that onCreate reads, then shows it in the drawer header. outputFile doubles as
         * the result flag: doInBackground nulls it on any exception.
         */
        File fotoStorage = null;
        File outputFile = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            globalvar.Fmsg_loading(profile.this);

            globalvar.finfo("File Download", "Penyesuaian foto profile...", profile.this);

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A non-null outputFile means the copy finished without an exception.
                if (outputFile != null) {

                    globalvar.pd.dismiss();

                    //use external storage
                    Bitmap _bitmap = BitmapFactory.decodeFile(Environment
                            .getExternalStorageDirectory() + "/omdikin/"+globalvar.user_foto);

                    profile_image.setImageBitmap(_bitmap);

                } else {

                    globalvar.pd.dismiss();

                    globalvar.finfo("Download Failed", "foto profile gagal diunduh", profile.this);

                }

            } catch (Exception e) {
                globalvar.pd.dismiss();
                Toast.makeText(profile.this, "Err : "+e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();


            }

            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The file name comes from globalvar.user_foto as it stands when the task runs.
                URL url = new URL(globalvar.atsys_url + "/ATSys/files/"+globalvar.user_foto);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();

                int k = c.getResponseCode();
                fotoStorage = new File(
                        Environment.getExternalStorageDirectory().getPath()
                                + "/omdikin/");
                // mkdirs creates the folder and any missing parents on first use.
                if (!fotoStorage.exists()) {
                    fotoStorage.mkdirs();
                }

                outputFile = new File(fotoStorage + "/" + globalvar.user_foto);
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }

                globalvar.pd.dismiss();
                FileOutputStream fos = new FileOutputStream(outputFile);
                InputStream is = c.getInputStream();

                byte[] buffer = new byte[1024];
                int len1 = 0;
                // Copies 1024 bytes at a time until read returns -1 at the end of the stream.
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();
            } catch (Exception e) {

                e.printStackTrace();
                // Any failure, from connecting to writing, leaves outputFile null so onPostExecute
                // shows the failure message.
                outputFile = null;
            }
            return null;
        }
    }

}
