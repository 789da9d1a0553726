/*
 * Lists the current user's uploaded videos from a web service and plays a chosen one in the
 * embedded YouTube player. onCreate starts the request through fRefresh_Info, which shows a
 * loading dialog, splits the text reply into the shared hasil array and hands off to showInfo.
 * showInfo turns each record into a three-field ListView row. Tapping a row that names a YouTube
 * video copies its id into y_src and initializes the player, whose listener then loads and plays
 * y_src. The button initializes the player with whatever y_src holds at that moment.
 */
package com.garnelor.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

public class youtube_play extends YouTubeBaseActivity
{
    YouTubePlayer.OnInitializedListener onInitializedListener;

    YouTubePlayerView youTubePlayerView;

    Button button;
    /**
     * Empty until a verified row is tapped; read by onInitializationSuccess once the player is
     * ready.
     */
    String y_src = "";
    ListView lv;

    HashMap<String,String> map2;
    ArrayList<HashMap<String, String>> mylist;
    ListAdapter adapter;
    /**
     * Static, so it is shared across instances; filled from the reply and read by showInfo.
     */
    public static String[] hasil;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_play);



        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player);

        button = (Button)findViewById(R.id.button);
        lv = (ListView) findViewById(R.id.grid);
        fRefresh_Info();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // only verified rows carry a YouTube video id
                if(lv.getItemAtPosition(position).toString().contains("youtube")){
                    // The row item is a HashMap, whose toString includes every value. For example,
                    // a tgl ending in "[videoID : abc]" yields abc, the text after "videoID : " up
                    // to the next "]".
                    y_src = lv.getItemAtPosition(position).toString().split("videoID : ")[1].split("]")[0];
                    Toast.makeText(youtube_play.this,y_src,Toast.LENGTH_SHORT).show();
                    youTubePlayerView.initialize(getApplicationContext().getResources().getString(R.string.yAPI), onInitializedListener);
                }



            }
        });
        // Assigned after the click handlers are registered but before any click can run them,
        // since clicks arrive only after onCreate returns.
        onInitializedListener = new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b)
            {
                youTubePlayer.loadVideo(y_src);
                youTubePlayer.play();
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult)
            {
            }
        };

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                youTubePlayerView.initialize(getApplicationContext().getResources().getString(R.string.yAPI), onInitializedListener);
            }
        });

    }


    public void fRefresh_Info(){
        globalvar.Fmsg_loading(youtube_play.this);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(globalvar.atsys_url + "/ATSys/Service1.asmx/Get_myvideos?userid="+globalvar.user_id, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                globalvar.pd.dismiss();
                Toast.makeText(youtube_play.this,"Silahkan ulangi lagi...",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hasil = new String[responseString.split("\\|").length];

                hasil = responseString.split("\\|");
                if (hasil.length < 2) { onFailure(statusCode, headers, responseString, null); return; } // not the service's reply
                globalvar.pd.dismiss();
                // The second '|' piece is "false" when the user has no uploads, and an info dialog
                // is shown instead of a list.
                if(hasil[1].equals("false")){
                    globalvar.finfo("Info","Anda belum pernah upload video pembelajaran.",youtube_play.this);
                }else{
                    showInfo();
                }






            }
        });
    }
    public void showInfo(){
        globalvar.pd.dismiss();

        mylist = new ArrayList<HashMap<String,String>>();

        // records are separated by '~', fields within a record by '`'
        for(int x=1;x<hasil.length-1; x++) {
            for (int k = 0; k <= hasil[x].split("\\~").length - 1; k++) {
                // Field 0 is the date, 1 the title, 2 to 6 the author block, 7 the verified flag
                // and 8 the video id.
                String title_ = hasil[x].split("\\~")[k].split("`")[1];
                String author_ = hasil[x].split("\\~")[k].split("`")[2] + "\nJenjang : " + hasil[x].split("\\~")[k].split("`")[3] + "\nTingkat : " + hasil[x].split("\\~")[k].split("`")[4] + "\nMata Pelajaran : " + hasil[x].split("\\~")[k].split("`")[5] + "\nBab : " + hasil[x].split("\\~")[k].split("`")[6];
                String verified ="";
                // A flag of "0" means not yet verified; any other value counts as verified.
                if(hasil[x].split("\\~")[k].split("`")[7].equals("0")){
                    verified ="Belum diverifikasi oleh admin";
                }else{
                    verified ="Telah diverifikasi, Link video tdk ditemukan.";
                    // When a verified record has no field 8, the index error is caught and the
                    // link-not-found text set above stays.
                    try{
                        verified ="Telah diverifikasi dan diupload ke youtube [videoID : " + hasil[x].split("\\~")[k].split("`")[8] + "]";
                    }catch(Exception err){

                    }
                }


                String tgl_ = hasil[x].split("\\~")[k].split("`")[0] + " - " + verified;




                map2 = new HashMap<String, String>();
                map2.put("title", title_);
                map2.put("author", author_);
                map2.put("tgl", tgl_);
                mylist.add(map2);


            }

        }
        try{
            // Each map's title, author and tgl values go to the matching TextViews of the
            // myvideos_row layout.
            adapter=new SimpleAdapter(
                    this,mylist,R.layout.myvideos_row,
                    new String[] { "title","author","tgl" },
                    new int[] {R.id.title, R.id.author, R.id.tgl}
            );


            lv.setAdapter(adapter);
        }catch(Exception err){

        }

    }

}
