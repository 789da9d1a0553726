package com.garnelor.myapplication.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garnelor.myapplication.R;
import com.garnelor.myapplication.fragments.page_fragment;

/**
 * Pager for youtube_activity's two tabs: position 0 "Channel" and position 1 "Live Streaming".
 * No code for those pages exists, so each is a plain page_fragment showing its tab title.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                page_fragment channel = page_fragment.newInstance(R.string.page_channel);
                return channel;
            case 1:
                page_fragment live = page_fragment.newInstance(R.string.page_live);
                return live;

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
