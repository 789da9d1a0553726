/*
 * Supplies the fragments for a two-page video pager: position 0 builds a fresh video_pembelajaran,
 * position 1 a fresh video_aktivitas, and getItem returns null for any other position. The page
 * count is whatever tab count the caller passes in.
 */
package com.garnelor.myapplication.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garnelor.myapplication.fragments.video_aktivitas;
import com.garnelor.myapplication.fragments.video_pembelajaran;

public class PagerAdapter_video extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter_video(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new video_pembelajaran();
            case 1:
                return new video_aktivitas();


            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
