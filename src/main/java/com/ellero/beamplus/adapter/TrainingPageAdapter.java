/*
 * Feeds a view pager its training pages from two parallel lists. getCount takes the size of the
 * fragment list, and each position indexes both the fragment list and the title list, so the title
 * list needs at least as many entries as there are fragments.
 */
package com.ellero.beamplus.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ellero.beamplus.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * The training tabs: one page fragment and one title each, in the same order.
 */
public class TrainingPageAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private ArrayList<BaseFragment> mFragments;
    private ArrayList<String> mTitles;

    /**
     * Both lists are kept by reference, not copied.
     */
    public TrainingPageAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles, Context mContext) {
        super(fm);
        this.mContext = mContext;
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
