/*
 * Shows two tabs, Channel and Live Streaming, backed by a ViewPager whose adapter is given the tab
 * count of two. A tab tap moves the pager and records the tab index in curfragment. A page swipe
 * reaches the same listener, because the page-change listener selects the matching tab.
 * onBackPressed reads curfragment to decide whether the activity may close.
 */
package com.garnelor.myapplication;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garnelor.myapplication.adapters.PagerAdapter;

public class youtube_activity extends FragmentActivity {
    Button b;
    TabLayout tab_layout = null;
    ViewPager viewPager = null;
    TextView tv;
    /**
     * 0 for Channel, 1 for Live Streaming; it starts at 0, so back works before any tab is chosen.
     */
    public int curfragment = 0;

    @Override
    public void onBackPressed() {
        // On the Live Streaming tab, back is refused and a toast asks the user to leave the
        // session or switch to Channel first.
        if (curfragment != 1) {
            super.onBackPressed();
        } else {
            Toast.makeText(youtube_activity.this, "Maaf, pastikan anda sudah menekan tombol leave (saat menjadi Viewer/Publisher) atau pindah ke TAB CHANNEL untuk keluar.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_activity);
        tab_layout = (TabLayout) findViewById(R.id.tab_Layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tab_layout.addTab(tab_layout.newTab().setText("Channel"));
        tab_layout.addTab(tab_layout.newTab().setText("Live Streaming"));
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tab_layout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                curfragment = tab.getPosition();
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
