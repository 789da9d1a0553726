/*
 * A fragment holding a form that uploads a learning video and records its details with a web
 * service. The user picks a video through the system chooser; onActivityResult resolves it to a
 * file path and shows its name, duration and size. The upload button checks the form, then MyTask
 * uploads the file in the background. Once the upload succeeds, makeHTTPCall sends the returned
 * name and the form fields in a GET request. Fields such as selectedPath, vd, vjenjang and
 * vtingkat are set in one step and read in a later one, so a video must be chosen before an upload
 * can pass the checks.
 */
package com.garnelor.myapplication.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.garnelor.myapplication.R;
import com.garnelor.myapplication.globalvar;
import com.garnelor.myapplication.upload_video;
import com.garnelor.myapplication.videofile;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class video_pembelajaran extends Fragment {
    private TextView textView,textViewResponse;
    private Button buttonUpload,buttonChoose;
    /**
     * Absolute file path of the chosen video, from getPath; null when the chosen item cannot be
     * resolved to a MediaStore video; MyTask uploads it.
     */
    private String selectedPath;
    /**
     * Request code passed to startActivityForResult in chooseVideo; onActivityResult acts only on
     * results that carry it.
     */
    private static final int SELECT_VIDEO = 3;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final String TAG = upload_video.class.getSimpleName();
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    private Button btnCapturePicture, btnRecordVideo;
    private Uri fileUri;
    ProgressDialog uploading;
    CheckBox chkaccept;
    CheckBox chkj1,chkj2,chkj3,chkj4,chkj5,chkj6,chksd,chksmp,chksma;
    TextView lblaccept;
    /**
     * Set to true just before MyTask starts and back to false at each end of the upload chain: a
     * failed file upload, a rejected or accepted registration, or an HTTP failure.
     */
    private Boolean onuploading = false;
    EditText txtjudul;
    EditText txtdesc;
    EditText txtmapel;
    EditText txtbab;
    VideoView vviewvideo;
    private File file;
    /**
     * Rebuilt from the level checkboxes on each press of the upload button, before it is read, so
     * this initial value is never sent.
     */
    private String vjenjang=" ";
    String vtingkat="";
    public video_pembelajaran(){

    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_pembelajaran, container, false);
        buttonChoose = (Button) rootView.findViewById(R.id.buttonChoose);
        buttonUpload = (Button) rootView.findViewById(R.id.buttonUpload);
        textView = (TextView) rootView.findViewById(R.id.textView);
        textViewResponse = (TextView) rootView.findViewById(R.id.textViewResponse);

        lblaccept= (TextView) rootView.findViewById(R.id.lblaccept);
        // Statement text shown beside chkaccept; the upload checks will not pass until that box is
        // ticked.
        lblaccept.setText("Berikut Pernyataan tentang upload video pembelajaran :\n1. Video tidak berisi tentang kekerasan.\n2. Video tidak berisi tentang pornografi dan pornoaksi.\n3. Video hanya berisi pembelajaran yang menarik dan mendidik.\n4. Video bersifat public(umum), siapapun boleh mengakses.\n5. Saya bertanggung atas video yang akan saya upload.");

        chkj1 = (CheckBox) rootView.findViewById(R.id.chkj1);
        chkj2 = (CheckBox) rootView.findViewById(R.id.chkj2);
        chkj3 = (CheckBox) rootView.findViewById(R.id.chkj3);
        chkj4 = (CheckBox) rootView.findViewById(R.id.chkj4);
        chkj5 = (CheckBox) rootView.findViewById(R.id.chkj5);
        chkj6 = (CheckBox) rootView.findViewById(R.id.chkj6);
        chksd = (CheckBox) rootView.findViewById(R.id.chksd);
        chksmp = (CheckBox) rootView.findViewById(R.id.chksmp);
        chksma = (CheckBox) rootView.findViewById(R.id.chksma);
        chkaccept = (CheckBox) rootView.findViewById(R.id.chkaccept);

        txtjudul = (EditText) rootView.findViewById(R.id.txtvnama);
        txtdesc = (EditText) rootView.findViewById(R.id.txtvdeskripsi);
        txtmapel = (EditText) rootView.findViewById(R.id.txtvmapel);
        txtbab = (EditText) rootView.findViewById(R.id.txtvbab);

        buttonChoose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                chooseVideo();
            }
        });
        buttonUpload.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Each check below shows a toast and returns at the first field that fails, so
                // nothing is uploaded until every check passes; the title is tested first.
                if (txtjudul.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Mohon memberikan judul pada video anda.",Toast.LENGTH_SHORT).show();

                    return;
                }

                // Levels are joined in SD, SMP, SMA order with a space before the later two. For
                // example, SD and SMA give "SD SMA", and SMP alone gives " SMP" with a leading
                // space.
                vjenjang="";
                if (chksd.isChecked()){
                    vjenjang = vjenjang + "SD";
                }
                if (chksmp.isChecked()){
                    vjenjang = vjenjang + " SMP";
                }
                if (chksma.isChecked()){
                    vjenjang = vjenjang + " SMA";
                }
                // Each ticked grade adds a space and its label. For example, grades 1 and 3 give "
                // kelas 1 kelas 3"; an empty string means no grade was ticked.
                vtingkat="";
                if (chkj1.isChecked()){
                    vtingkat = vtingkat + " kelas 1";
                }
                if (chkj2.isChecked()){
                    vtingkat = vtingkat + " kelas 2";
                }
                if (chkj3.isChecked()){
                    vtingkat = vtingkat + " kelas 3";
                }
                if (chkj4.isChecked()){
                    vtingkat = vtingkat + " kelas 4";
                }
                if (chkj5.isChecked()){
                    vtingkat = vtingkat + " kelas 5";
                }
                if (chkj6.isChecked()){
                    vtingkat = vtingkat + " kelas 6";
                }
                // Order of the remaining checks: level, grade, subject, chapter, description,
                // chosen video, acceptance, then minimum length.
                if (vjenjang.equals("")){
                    Toast.makeText(getActivity(),"Anda wajib menentukan target jenjang pendidikan konten video.",Toast.LENGTH_SHORT).show();
                    return;
                }else if (vtingkat.equals("")){
                    Toast.makeText(getActivity(),"Anda wajib menentukan target tingkat jenjang pendidikan konten video.",Toast.LENGTH_SHORT).show();
                    return;
                }else if (txtmapel.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Mohon memberikan keterangan mata pelajaran video yang akan anda upload.",Toast.LENGTH_SHORT).show();
                    return;
                }else if (txtbab.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Mohon memberikan keterangan bab mata pelajaran video yang akan anda upload.",Toast.LENGTH_SHORT).show();
                    return;
                }else if (txtdesc.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Mohon memberikan keterangan video yang akan anda upload.",Toast.LENGTH_SHORT).show();
                    return;
                }else if (textView.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Maaf, Mohon untuk memilih video pembelajaran.",Toast.LENGTH_SHORT).show();
                    return;
                }else if (!chkaccept.isChecked()){
                    Toast.makeText(getActivity(),"Anda wajib menyetujui kebijakan kami\nCentang pada pilihan Saya paham dan menyetujui.",Toast.LENGTH_SHORT).show();
                    return;
                }else if(vd<=1){
                    Toast.makeText(getActivity(),"Maaf, Durasi video pembelajaran yang akan anda upload terlalu singat\nMohon untuk membuat video pembelajaran yang lebih lama dan menarik.",Toast.LENGTH_SHORT).show();
                    return;
                }

                onuploading = true;
                // The upload runs in MyTask so the file transfer stays off the main thread.
                new MyTask().execute();

            }
        });

        // The three level listeners keep one rule for grades 4 to 6: they are visible when SD is
        // ticked or when neither SMP nor SMA is ticked, and hidden otherwise. When both SMP and
        // SMA end up ticked, this handler leaves their visibility as it was.
        chksmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chksmp.isChecked()){
                    if (!chksma.isChecked()){
                        if (chksd.isChecked()){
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
                    if (!chksma.isChecked()){
                        chkj4.setVisibility(View.VISIBLE);
                        chkj5.setVisibility(View.VISIBLE);
                        chkj6.setVisibility(View.VISIBLE);
                    }else{
                        if (chksd.isChecked()){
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
            }
        });

        chksma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chksma.isChecked()){
                    if (!chksmp.isChecked()){
                        if (chksd.isChecked()){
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
                    if (!chksmp.isChecked()){
                        chkj4.setVisibility(View.VISIBLE);
                        chkj5.setVisibility(View.VISIBLE);
                        chkj6.setVisibility(View.VISIBLE);
                    }else{
                        if (chksd.isChecked()){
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
            }
        });

        // Ticking SD always shows grades 4 to 6. Unticking it hides them only if SMP or SMA is
        // still ticked; otherwise they stay as they were.
        chksd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chksd.isChecked()){
                    chkj4.setVisibility(View.VISIBLE);
                    chkj5.setVisibility(View.VISIBLE);
                    chkj6.setVisibility(View.VISIBLE);
                }else{
                    if (chksmp.isChecked() || chksma.isChecked()){
                        chkj4.setVisibility(View.INVISIBLE);
                        chkj5.setVisibility(View.INVISIBLE);
                        chkj6.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        return rootView;
    }

    private void chooseVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select a Video "), SELECT_VIDEO);
    }
    /**
     * Whole minutes of the last chosen video's duration. It starts at 0, so the length check
     * refuses an upload until a long enough video has been chosen.
     */
    int vd=0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored and leave the previous choice in place.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == SELECT_VIDEO){
                System.out.println("SELECT_VIDEO");
                selectedPath = getPath(data.getData());
                // a video whose file is not known counts as none picked
                if (selectedPath == null) {
                    textView.setText("");
                    return;
                }
                // The MediaPlayer is created only to read the duration in milliseconds and is
                // released right after.
                MediaPlayer mp =  MediaPlayer.create(getActivity(), data.getData());
                // create gives null for a file it cannot open: its duration counts as 0, too short to upload
                int duration = 0;
                if (mp != null) {
                    duration = mp.getDuration();
                    mp.release();
                }

                // Used only to read the file size for the text shown below.
                file = new File(selectedPath);

                // Minutes and leftover seconds. For example, 125000 ms gives 2 minutes and 125 -
                // 120 = 5 seconds, so the text is "2 min, 5 sec".
                String timeDuration = String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                );
                 // Reads the minutes back out of the formatted text. For example, "2 min, 5 sec"
                 // splits to "2", so vd = 2.
                 vd= Integer.parseInt(timeDuration.split("\\ min")[0]);

                // The name is the last path segment, so "/storage/emulated/0/Movies/a.mp4" shows
                // "a.mp4". The size uses integer division by 1048576, so 5,500,000 bytes shows as
                // 5 MB.
                textView.setText("Nama Video : " + selectedPath.split("\\/")[selectedPath.split("\\/").length -1] + "\nDurasi : " + timeDuration + "\nUkuran Video : " + (file.length()/(1024*1024)) + " MB\n*Ukuran video(MB) mempengaruhi lama waktu tunggu upload video.\n*Durasi video minimal 2 menit"  );
            }
        }
    }

    /**
     * Resolves a picked content Uri to a file path in two queries. The first reads column 0 of the
     * first row as a document id. The second looks that id up among external MediaStore videos and
     * returns its DATA column.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        // Only a media id names a MediaStore video: the media documents' "video:1234", Downloads'
        // "msf:1234" or a MediaStore row's own _ID. Another app's id would find no row or another file.
        if (!document_id.startsWith("video:") && !document_id.startsWith("msf:") && !MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            cursor.close();
            return null;
        }
        // Keeps only the text after the last colon, so "video:1234" becomes "1234". A plain
        // MediaStore _ID has no colon, so lastIndexOf gives -1 and the whole id is kept.
        document_id = document_id.substring(document_id.lastIndexOf(":")+1);
        cursor.close();

        // Selects the MediaStore video row whose _ID equals the id, passed as a bound argument.
        cursor = getActivity().getContentResolver().query(
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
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
     * Runs in order: onPreExecute starts the progress display through globalvar.fprogress;
     * doInBackground uploads selectedPath; onPostExecute dismisses globalvar.proces and continues
     * on the main thread.
     */
    class MyTask extends AsyncTask<Integer,Integer,String>{

        @Override
        protected String doInBackground(Integer... params) {
            videofile vf = new videofile();
            vf.c = getActivity();
            // videofile is handed the activity as context. The string it returns is either "Upload
            // failed" or a value that makeHTTPCall later sends as the file name.
            return vf.uploadVideo(selectedPath);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            globalvar.proces.dismiss();
            textViewResponse.setText(s);
            // "Upload failed" is the only reply that ends the chain here. Any other string is
            // shown and then registered with the service.
            if(s.equals("Upload failed")){
                onuploading=false;
            }else{
                globalvar.Fmsg_loading(getActivity());
                makeHTTPCall(s);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            globalvar.fprogress(0,getActivity(),false);
        }
    }


    public void ReturnHome(View view) {
        super.getActivity().onBackPressed();
    }

    /**
     * Registers the uploaded video's details with the service, using the name returned by the
     * upload together with the current form fields and the level and grade strings built on the
     * last upload press.
     */
    public void makeHTTPCall(String nmfile) {
        AsyncHttpClient client = new AsyncHttpClient();
        // values are percent-encoded below, so the client must not decode and re-encode the URL
        client.setURLEncodingEnabled(false);

        // Every field taken from the form, and the file name, is percent-encoded with Uri.encode;
        // globalvar.user_id and the base URL are added as they are.
        client.get( globalvar.atsys_url + "/ATSys/Service1.asmx/insert_Video?cuser=" + globalvar.user_id + "&cjudul=" + Uri.encode(txtjudul.getText().toString()) + "&cdeskripsi=" + Uri.encode(txtdesc.getText().toString()) + "&cjenjang=" + Uri.encode(vjenjang) + "&ctingkat=" + Uri.encode(vtingkat) + "&cmapel=" + Uri.encode(txtmapel.getText().toString()) +"&cbab=" + Uri.encode(txtbab.getText().toString()) + "&nmfile=" + Uri.encode(nmfile),
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        globalvar.pd.dismiss();
                        if (response.split("\\|").length < 2) { onFailure(statusCode, headers, response, null); return; } // not the service's reply
                        // The reply is split on '|', and a second field equal to "false" means the
                        // service refused the record; any other value counts as success.
                        if (response.split("\\|")[1].equals("false")){
                            globalvar.finfo("Failed","Video gagal diupload.",getActivity());
                            onuploading=false;
                        }else{
                            // After a successful registration the whole form is cleared, including
                            // textView, so the next upload needs a newly chosen video.
                            textView.setText("");
                            chkaccept.setChecked(false);
                            txtbab.setText("");
                            txtjudul.setText("");
                            txtdesc.setText("");
                            txtmapel.setText("");

                            chkaccept.setChecked(false);
                            chkj1.setChecked(false);
                            chkj2.setChecked(false);
                            chkj3.setChecked(false);
                            chkj4.setChecked(false);
                            chkj5.setChecked(false);
                            chkj6.setChecked(false);
                            chksd.setChecked(false);
                            chksmp.setChecked(false);
                            chksma.setChecked(false);
                            globalvar.finfo("Success","Upload Video berhasil.",getActivity());
                            onuploading=false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        globalvar.pd.dismiss();
                        globalvar.finfo("Failed","Video gagal diupload." + responseString,getActivity());
                        onuploading=false;
                    }
                });
    }

}
