/*
 * Runs the screen where a signed-in user describes a learning video, picks the file through
 * another app and uploads it. chooseVideo starts the picker, and onActivityResult turns the result
 * into a file path through getPath, measures the video's length into vd and shows a summary in
 * textView. The upload button checks every field and builds vjenjang and vtingkat from the
 * checkboxes. It then runs MyTask, which sends the file in the background and passes the returned
 * name to makeHTTPCall, which sends the details to the web service. onuploading is set on the UI
 * thread around this flow and blocks the back key until an outcome arrives.
 */
package com.garnelor.myapplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class upload_video extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    private static final int SELECT_VIDEO = 3;

    private Uri fileUri;

    private Button btnCapturePicture, btnRecordVideo;

    /**
     * selectedPath is the file path found by getPath, and it is what MyTask uploads. vjenjang is
     * rebuilt on every upload press before it is read, so its starting value is never sent.
     */
    private String selectedPath, vjenjang=" ";
    private static final String TAG = upload_video.class.getSimpleName();
    /**
     * Besides showing the picked video's details, this view's text is the "video picked" test: the
     * upload press treats empty text as no video, and a failed path lookup or a finished upload
     * clears it.
     */
    private TextView textView;
    private TextView textViewResponse;
    private Button buttonChoose;
    private Button buttonUpload;
    private File file;
    VideoView vviewvideo;
    ProgressDialog uploading;
    TextView lblaccept;
    CheckBox chkj1,chkj2,chkj3,chkj4,chkj5,chkj6,chksd,chksmp,chksma,chkaccept;
    EditText txtjudul,txtmapel,txtdesc,txtbab;
    String vtingkat="";
    /**
     * True from the moment MyTask starts until the upload fails or the service replies, whichever
     * way the reply goes; while it is true the back key does nothing once the drawer is shut.
     */
    private Boolean onuploading = false;


    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, and only a later press can leave the screen.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }else{
            if(!onuploading)finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item but keluar opens another screen on top of this one; about is opened twice with
        // a "mode" extra choosing between tutorial and about.
        if (id == R.id.profile) {
            startActivity(new Intent(this, profile.class));
        } else if (id == R.id.myvideo) {
            startActivity(new Intent(this, youtube_play.class));
        } else if (id == R.id.tutorial) {
            Intent myintent = new Intent(this, about.class);
            myintent.putExtra("mode","tutorial");
            startActivity(myintent);
        } else if (id == R.id.tentang) {
            Intent myintent = new Intent(this, about.class);
            myintent.putExtra("mode","about");
            startActivity(myintent);
        } else if (id == R.id.keluar) {
            finish();
            // Ends the whole process rather than just this screen.
            System.exit(0);
        }

        // Reached for every item, keluar included, so the drawer is always asked to close.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);

        NavigationView navigationView1 = (NavigationView) findViewById(R.id.nav_view);
        // The user's name and photo come from globalvar and fill the drawer header.
        View header = navigationView1.getHeaderView(0);
        TextView lblusername = (TextView)header.findViewById(R.id.lbluser_name);
        lblusername.setText(globalvar.user_nama);

        ImageView imgview = (ImageView)header.findViewById(R.id.profile_image);
        // An empty photo name shows the bundled nouser picture. Otherwise the file is read from
        // the omdikin folder on external storage, and if it is not there the layout's own image
        // stays.
        if(globalvar.user_foto.equals("")){
            Drawable myDrawable = getResources().getDrawable(R.drawable.nouser);
            imgview.setImageDrawable(myDrawable);
        }else{
            File extStore = Environment.getExternalStorageDirectory();
            File myFile = new File(extStore + "/omdikin/" + globalvar.user_foto);
            if(myFile.exists())imgview.setImageBitmap(BitmapFactory.decodeFile(extStore + "/omdikin/" + globalvar.user_foto));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the toolbar's menu button to the drawer; syncState makes the icon match the
        // drawer's current open or shut state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Null tint lets the menu icons keep their own colours.
        navigationView.setItemIconTintList(null);


        buttonChoose = (Button) findViewById(R.id.buttonChoose);
        buttonUpload = (Button) findViewById(R.id.buttonUpload);
        textView = (TextView) findViewById(R.id.textView);
        textViewResponse = (TextView) findViewById(R.id.textViewResponse);

        lblaccept = (TextView)findViewById(R.id.lblaccept);
        lblaccept.setText("Berikut Pernyataan tentang upload video pembelajaran :\n" +
                "1. Video tidak berisi tentang kekerasan.\n" +
                "2. Video tidak berisi tentang pornografi dan pornoaksi.\n" +
                "3. Video hanya berisi pembelajaran yang menarik dan mendidik.\n" +
                "4. Video bersifat public(umum), siapapun boleh mengakses.\n" +
                "5. Saya bertanggung atas video yang akan saya upload.");

        chkj1 = (CheckBox)findViewById(R.id.chkj1);
        chkj2 = (CheckBox)findViewById(R.id.chkj2);
        chkj3 = (CheckBox)findViewById(R.id.chkj3);
        chkj4 = (CheckBox)findViewById(R.id.chkj4);
        chkj5 = (CheckBox)findViewById(R.id.chkj5);
        chkj6 = (CheckBox)findViewById(R.id.chkj6);
        chksd = (CheckBox)findViewById(R.id.chksd);
        chksmp = (CheckBox)findViewById(R.id.chksmp);
        chksma = (CheckBox)findViewById(R.id.chksma);
        chkaccept = (CheckBox)findViewById(R.id.chkaccept);

        txtjudul = (EditText)findViewById(R.id.txtvnama);
        txtdesc = (EditText)findViewById(R.id.txtvdeskripsi);
        txtmapel = (EditText)findViewById(R.id.txtvmapel);
        txtbab = (EditText)findViewById(R.id.txtvbab);

        buttonChoose.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseVideo();
                    }
                });

        buttonUpload.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // Checks stop at the first failure and show one toast: title, subject,
                         // chapter, description, then level, class, consent, picked video and
                         // length.
                         if(txtjudul.getText().toString().equals("")){
                            Toast.makeText(upload_video.this, "Mohon memberikan judul pada video anda.", Toast.LENGTH_SHORT).show();
                        }else if(txtmapel.getText().toString().equals("")){
                            Toast.makeText(upload_video.this, "Mohon memberikan keterangan mata pelajaran video yang akan anda upload.", Toast.LENGTH_SHORT).show();
                        }else if(txtbab.getText().toString().equals("")){
                             Toast.makeText(upload_video.this, "Mohon memberikan keterangan bab mata pelajaran video yang akan anda upload.", Toast.LENGTH_SHORT).show();
                        }else if(txtdesc.getText().toString().equals("")){
                             Toast.makeText(upload_video.this, "Mohon memberikan keterangan video yang akan anda upload.", Toast.LENGTH_SHORT).show();
                        }else{
                             // SD is added without a leading space, the others with one, so
                             // ticking SMP and SMA gives " SMP SMA", and all three give "SD SMP
                             // SMA".
                             vjenjang = "";
                            if(chksd.isChecked())vjenjang+="SD";
                            if(chksmp.isChecked())vjenjang+=" SMP";
                            if(chksma.isChecked())vjenjang+=" SMA";

                            // Every class adds a leading space, so ticking 1 and 3 gives " kelas 1
                            // kelas 3"; an empty string means nothing was ticked.
                            vtingkat = "";
                            if(chkj1.isChecked())vtingkat+=" kelas 1";
                            if(chkj2.isChecked())vtingkat+=" kelas 2";
                            if(chkj3.isChecked())vtingkat+=" kelas 3";
                            if(chkj4.isChecked())vtingkat+=" kelas 4";
                            if(chkj5.isChecked())vtingkat+=" kelas 5";
                            if(chkj6.isChecked())vtingkat+=" kelas 6";

                            if(vjenjang.equals("")){
                                 Toast.makeText(upload_video.this, "Anda wajib menentukan target jenjang pendidikan konten video.", Toast.LENGTH_SHORT).show();
                             }else if(vtingkat.equals("")){
                                 Toast.makeText(upload_video.this, "Anda wajib menentukan target tingkat jenjang pendidikan konten video.", Toast.LENGTH_SHORT).show();
                             }else if(!chkaccept.isChecked()){
                                 Toast.makeText(upload_video.this, "Anda wajib menyetujui kebijakan kami\nCentang pada pilihan Saya paham dan menyetujui.", Toast.LENGTH_SHORT).show();
                             }else if(textView.getText().toString().equals("")){
                                 Toast.makeText(upload_video.this, "Maaf, Mohon untuk memilih video pembelajaran.", Toast.LENGTH_SHORT).show();
                             }else if(vd<=1){
                                 Toast.makeText(upload_video.this, "Maaf, Durasi video pembelajaran yang akan anda upload terlalu singat\nMohon untuk membuat video pembelajaran yang lebih lama dan menarik.", Toast.LENGTH_SHORT).show();
                            }else{
                                 // Set before the task starts so the back key is blocked for the
                                 // whole upload.
                                 onuploading = true;
                                 new MyTask().execute();
                            }
                        }
                    }
                });

        // After this click, classes 4 to 6 are visible when SD is ticked or neither SMP nor SMA
        // is; with SMP and SMA both ticked the visibility is left as the SMA handler last set it.
        // INVISIBLE hides the boxes but keeps their space in the layout.
        chksmp.setOnClickListener
                (new  View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(chksmp.isChecked()){
                            if(!chksma.isChecked()){
                                if(chksd.isChecked()){
                                    chkj4.setVisibility(View.VISIBLE);
                                    chkj5.setVisibility(View.VISIBLE);
                                    chkj6.setVisibility(View.VISIBLE);
                                }else{
                                    chkj4.setVisibility(View.INVISIBLE);
                                    chkj5.setVisibility(View.INVISIBLE);
                                    chkj6.setVisibility(View.INVISIBLE);
                                }
                            }
                        }else{
                            if(!chksma.isChecked()){
                                chkj4.setVisibility(View.VISIBLE);
                                chkj5.setVisibility(View.VISIBLE);
                                chkj6.setVisibility(View.VISIBLE);
                            }else if(chksd.isChecked()){
                                chkj4.setVisibility(View.VISIBLE);
                                chkj5.setVisibility(View.VISIBLE);
                                chkj6.setVisibility(View.VISIBLE);
                            }else{
                                chkj4.setVisibility(View.INVISIBLE);
                                chkj5.setVisibility(View.INVISIBLE);
                                chkj6.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
        // Mirrors the SMP handler with the roles of SMP and SMA swapped, giving the same rule from
        // this side.
        chksma.setOnClickListener
                (new  View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(chksma.isChecked()){
                            if(!chksmp.isChecked()){
                                if(chksd.isChecked()){
                                    chkj4.setVisibility(View.VISIBLE);
                                    chkj5.setVisibility(View.VISIBLE);
                                    chkj6.setVisibility(View.VISIBLE);
                                }else{
                                    chkj4.setVisibility(View.INVISIBLE);
                                    chkj5.setVisibility(View.INVISIBLE);
                                    chkj6.setVisibility(View.INVISIBLE);
                                }
                            }
                        }else{
                            if(!chksmp.isChecked()){
                                chkj4.setVisibility(View.VISIBLE);
                                chkj5.setVisibility(View.VISIBLE);
                                chkj6.setVisibility(View.VISIBLE);
                            }else if(chksd.isChecked()){
                                chkj4.setVisibility(View.VISIBLE);
                                chkj5.setVisibility(View.VISIBLE);
                                chkj6.setVisibility(View.VISIBLE);
                            }else{
                                chkj4.setVisibility(View.INVISIBLE);
                                chkj5.setVisibility(View.INVISIBLE);
                                chkj6.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
        // Ticking SD always shows classes 4 to 6; unticking it hides them only if SMP or SMA is
        // still ticked, and otherwise leaves them as they are.
        chksd.setOnClickListener
                (new  View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(chksd.isChecked()){
                            chkj4.setVisibility(View.VISIBLE);
                            chkj5.setVisibility(View.VISIBLE);
                            chkj6.setVisibility(View.VISIBLE);
                        }else{
                            if(chksmp.isChecked() || chksma.isChecked()){
                                chkj4.setVisibility(View.INVISIBLE);
                                chkj5.setVisibility(View.INVISIBLE);
                                chkj6.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Asks any app that offers video content to return one; the choice comes back to
     * onActivityResult under SELECT_VIDEO.
     */
    private void chooseVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select a Video "), SELECT_VIDEO);
    }
    /**
     * Whole minutes of the picked video, taken from the formatted duration; 0 until a video is
     * picked.
     */
    int vd=0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick changes nothing, so the last picked video and its summary
        // stay.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_VIDEO) {
                System.out.println("SELECT_VIDEO");

                selectedPath = getPath(data.getData());
                // A video whose file is not known counts as none picked.
                if (selectedPath == null) {
                    textView.setText("");
                    return;
                }
                // The length is read from the content Uri, not from the resolved path.
                MediaPlayer mp = MediaPlayer.create(this, data.getData());
                // Duration is in milliseconds. create gives null for a file it cannot open: its
                // duration then counts as 0, too short to upload.
                int duration = 0;
                if (mp != null) {
                    duration = mp.getDuration();
                    mp.release();
                }
                file = new File(selectedPath);

                // Splits the milliseconds into whole minutes and leftover seconds: 125000 ms gives
                // 2 minutes and 125 - 120 = 5 seconds, shown as "2 min, 5 sec".
                String timeDuration = String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                );

                // Takes the text before " min" in the formatted string, so "2 min, 5 sec" sets vd
                // to 2.
                vd = Integer.parseInt(timeDuration.split("\\ min")[0]);
                // The name is the last part of the path after "/". The size uses integer division
                // by 1048576, so 5,500,000 bytes shows as 5 MB and anything under 1 MB shows as 0.
                textView.setText("Nama Video : " + selectedPath.split("\\/")[selectedPath.split("\\/").length - 1] +
                        "\nDurasi : " + timeDuration +
                        "\nUkuran Video : " + file.length() / (1024*1024) + " MB"+
                        "\n*Ukuran video(MB) mempengaruhi lama waktu tunggu upload video."+
                        "\n*Durasi video minimal 2 menit");
            }
        }
    }

    /**
     * Turns a picked content Uri into a file path via MediaStore, or null when the Uri names no
     * MediaStore video. Assumes each query returns at least one row.
     */
    public String getPath(Uri uri) {
        // Column 0 of the picker's own row is read as its document id.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        // Only a media id names a MediaStore video: the media documents' "video:1234", Downloads'
        // "msf:1234" or a MediaStore row's own _ID. Another app's id would find no row or another
        // file.
        if (!document_id.startsWith("video:") && !document_id.startsWith("msf:") && !MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            cursor.close();
            return null;
        }
        // Keeps what follows the last colon, so "video:1234" and "msf:1234" become "1234"; a
        // MediaStore id has no colon, so lastIndexOf gives -1 and the whole id is kept.
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        // Looks the id up among external videos and reads the DATA column of the first row as the
        // file path.
        cursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        cursor.close();

        return path;
    }
    public void updateprogress(int progress){
        uploading.setProgress(progress);
    }
    /**
     * Calls the base back handling directly, so it does not go through this class's drawer and
     * upload checks.
     */
    public void ReturnHome(View v){
        super.onBackPressed();
    }
    /**
     * Sends the entered details, the built level and class strings, the user id and the uploaded
     * file's name to insert_Video as query values. Because each callback resets onuploading, the
     * screen unlocks whether the call succeeds or fails.
     */
    public void makeHTTPCall(String fileName){
        AsyncHttpClient client = new AsyncHttpClient();
        // Query values are passed as params so they get URL-encoded
        RequestParams params = new RequestParams();
        params.put("cuser", globalvar.user_id);
        params.put("cjudul", txtjudul.getText().toString());
        params.put("cdeskripsi", txtdesc.getText().toString());
        params.put("cjenjang", vjenjang);
        params.put("ctingkat", vtingkat);
        params.put("cmapel", txtmapel.getText().toString());
        params.put("cbab", txtbab.getText().toString());
        params.put("nmfile", fileName);
        client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/insert_Video", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        globalvar.pd.dismiss();
                        // A reply with fewer than two "|" parts is handled as a failure with no
                        // exception attached.
                        if (responseString.split("\\|").length < 2) { onFailure(statusCode, headers, responseString, null); return; } // not the service's reply
                        // The second "|" field decides the outcome: "false" means the service
                        // refused the video, and any other value counts as success.
                        if(responseString.split("\\|")[1].equals("false")){
                            globalvar.finfo("Failed","Video gagal diupload.",upload_video.this);
                            onuploading = false;
                        }else{
                            // Clears the whole form for another upload. setChecked does not fire
                            // the click handlers, so the visibility of classes 4 to 6 stays as it
                            // was.
                            textView.setText("");
                            txtbab.setText("");
                            txtjudul.setText("");
                            txtdesc.setText("");
                            txtmapel.setText("");
                            chkaccept.setChecked(false);
                            chkj1.setChecked(false);chkj2.setChecked(false);chkj3.setChecked(false);
                            chkj4.setChecked(false);chkj5.setChecked(false);chkj6.setChecked(false);
                            chksd.setChecked(false);chksmp.setChecked(false);chksma.setChecked(false);

                            globalvar.finfo("Success","Upload Video berhasil.",upload_video.this);
                            onuploading = false;
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        globalvar.pd.dismiss();
                        // The server's reply text, if any, is added to the message.
                        globalvar.finfo("Failed","Video gagal diupload." + responseString,upload_video.this);
                        onuploading = false;
                    }
                });
    }
    /**
     * Uploads the file off the UI thread and passes the name it returns on to makeHTTPCall.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {

            // The helper is given this activity before the upload, and its return value becomes
            // the result passed to onPostExecute.
            videofile vf = new videofile();
            vf.c = upload_video.this;
            return vf.uploadVideo(selectedPath);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            globalvar.proces.dismiss();
            textViewResponse.setText(result);
            // The exact text "Upload failed" marks failure and unlocks the screen. Any other
            // result is taken as the stored file name, and the screen stays locked until
            // makeHTTPCall's reply.
            if(result.equals("Upload failed")){
                onuploading = false;
            }else{
                globalvar.Fmsg_loading(upload_video.this);
                makeHTTPCall(result);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the upload starts.
            globalvar.fprogress(0,upload_video.this,false);
        }

    }
}
