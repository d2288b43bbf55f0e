/*
 * Builds one news list page per year group. Each page is a LatestNewsListFragment given its year
 * model and index as arguments, and its tab title is the year. refreshModelList rebuilds every
 * fragment from a new list. getItemPosition returning POSITION_NONE makes the pager replace the
 * old pages after notifyDataSetChanged.
 */
package com.ellero.beamplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ellero.beamplus.fragment.LatestNewsListFragment;
import com.ellero.beamplus.model.SortByYearsLatestNewsModel;

import java.util.ArrayList;

public class LatestNewsPageAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private ArrayList<SortByYearsLatestNewsModel> mSortByYearsLatestNewsModels;
    private Activity activity;
    private ArrayList<LatestNewsListFragment> fragmentList;


    public LatestNewsPageAdapter(FragmentManager fm, Activity activity, ArrayList<SortByYearsLatestNewsModel> mSortByYearsLatestNewsModels, Context mContext) {
        super(fm);
        this.activity = activity;
        this.mSortByYearsLatestNewsModels = mSortByYearsLatestNewsModels;
        this.mContext = mContext;
        fragmentList = new ArrayList<>();
        // Fragments are built up front, one per model, so getItem only looks them up; fragmentList
        // and the model list must stay the same length because getCount reads the model list.
        for (int i = 0; i < this.mSortByYearsLatestNewsModels.size(); i++) {
            LatestNewsListFragment latestNewsListFragment = new LatestNewsListFragment();
            Bundle bundle = new Bundle();
            // The arguments carry the year model as a Parcelable and the page index under kindID,
            // and arguments set this way are restored when the fragment is recreated.
            bundle.putParcelable("SortByYearsLatestNewsModel", this.mSortByYearsLatestNewsModels.get(i));
            bundle.putInt("kindID", i);
            latestNewsListFragment.setArguments(bundle);
            fragmentList.add(latestNewsListFragment);
        }

    }

    public void refreshModelList(ArrayList<SortByYearsLatestNewsModel> mSortByYearsLatestNewsModels) {
        this.mSortByYearsLatestNewsModels = mSortByYearsLatestNewsModels;
        // A new list of new fragments replaces the old one entirely rather than updating the
        // existing pages.
        fragmentList = new ArrayList<>();
        for (int i = 0; i < this.mSortByYearsLatestNewsModels.size(); i++) {
            LatestNewsListFragment latestNewsListFragment = new LatestNewsListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("SortByYearsLatestNewsModel", mSortByYearsLatestNewsModels.get(i));
            bundle.putInt("kindID", i);
            latestNewsListFragment.setArguments(bundle);
            fragmentList.add(latestNewsListFragment);
        }

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on refresh, so the pager drops the pages it holds and shows the
        // new ones.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mSortByYearsLatestNewsModels.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mSortByYearsLatestNewsModels.get(position).getYear();
    }

}
