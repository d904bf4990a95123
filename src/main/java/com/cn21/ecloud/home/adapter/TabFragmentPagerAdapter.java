/*
 * Serves a list of TrackedFragment pages through the support FragmentPagerAdapter. A null list
 * gives zero pages and a null item.
 */
package com.cn21.ecloud.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cn21.ecloud.activity.fragment.TrackedFragment;

import java.util.ArrayList;

/**
 * fragment分页适配器
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    ArrayList<TrackedFragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<TrackedFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments != null ? this.fragments.size() : 0;
    }

    /**
     * Keeps the base id, which FragmentPagerAdapter takes from the position, so saved fragments
     * are matched to pages by index.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Fragment getItem(int position) {
       return this.fragments != null ? this.fragments.get(position) : null;
    }
}
