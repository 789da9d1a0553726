/*
 * Hosts the video list screen: a navigation drawer plus two tabs, "Video Pembelajaran" and "Video
 * Aktivitas", whose pages come from PagerAdapter_video. Swipes on the pager move the tab strip,
 * and tab taps move the pager and record the chosen index in curfragment. The drawer header and
 * menu act as they do on the upload screen.
 */
package com.garnelor.myapplication;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnelor.myapplication.adapters.PagerAdapter_video;

import java.io.File;

public class videoupload_class extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    TextView tv;Button b;
    TabLayout tab_layout =null;
    ViewPager viewPager=null;
    /**
     * Index of the last tapped tab, starting at 0; a swipe alone does not change it.
     */
    public int curfragment=0;
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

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
            // Ends the whole process, not only this screen.
            finish();
            System.exit(0);
        }

        // Runs after every item, so the drawer always closes.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoupload_layout);
        NavigationView navigationView1 = (NavigationView) findViewById(R.id.nav_view);
        View header = navigationView1.getHeaderView(0);
        TextView lblusername = (TextView)header.findViewById(R.id.lbluser_name);
        lblusername.setText(globalvar.user_nama);

        ImageView imgview = (ImageView)header.findViewById(R.id.profile_image);
        // An empty photo name shows the bundled nouser picture; otherwise the file in the omdikin
        // folder is shown if it exists.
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
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        tab_layout = (TabLayout)findViewById(R.id.tab_Layout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);

        tab_layout.addTab(tab_layout.newTab().setText("Video Pembelajaran"));
        tab_layout.addTab(tab_layout.newTab().setText("Video Aktivitas"));

        // The adapter is told how many tabs there are, so both tabs must be added before it is
        // built.
        PagerAdapter_video adapter = new PagerAdapter_video(getSupportFragmentManager(),tab_layout.getTabCount());
        viewPager.setAdapter(adapter);

        // Keeps the tab strip in step with swipes on the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));

        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with taps on the tab strip.
                viewPager.setCurrentItem(tab.getPosition());
                curfragment=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
}
