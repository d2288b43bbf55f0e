/*
 * Supplies the two pages of the assessment manuals pager, taking each page's fragment and tab
 * title from the matching model in the given list.
 */
package com.ellero.beamplus.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ellero.beamplus.model.AssessmentManualsPageModel;

import java.util.ArrayList;

public class AssessmentManualsPageAdapter extends FragmentPagerAdapter {
    /**
     * The page count is fixed at two, so the model list needs at least two entries or getItem and
     * getPageTitle throw IndexOutOfBoundsException.
     */
    private final int TOTAL_PAGE = 2;

    Context mContext;
    private ArrayList<AssessmentManualsPageModel> mAssessmentManualsPageModels;

    public AssessmentManualsPageAdapter(FragmentManager fm, Context mContext, ArrayList<AssessmentManualsPageModel> mAssessmentManualsPageModels) {
        super(fm);
        this.mContext = mContext;
        this.mAssessmentManualsPageModels = mAssessmentManualsPageModels;
    }


    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // the model's own fragment instance becomes the page.
        return mAssessmentManualsPageModels.get(position).getFragment();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mAssessmentManualsPageModels.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return TOTAL_PAGE;
    }


}
