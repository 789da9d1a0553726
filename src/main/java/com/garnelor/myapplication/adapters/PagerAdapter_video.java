package com.garnelor.myapplication.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garnelor.myapplication.fragments.video_aktivitas;
import com.garnelor.myapplication.fragments.video_pembelajaran;

/**
 * Pager for two tabs: position 0 gives video_pembelajaran and position 1 gives video_aktivitas.
 */
public class PagerAdapter_video extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter_video(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            // Each call creates a new fragment, and FragmentStatePagerAdapter saves and restores
            // its state.
            case 0:
                video_pembelajaran viewer = new video_pembelajaran();
                return viewer;
            case 1:
                video_aktivitas publisher = new video_aktivitas();
                return publisher;


            // Any position above 1 returns null, so mNumOfTabs must not exceed 2.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
