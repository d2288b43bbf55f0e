/*
 * Shows the stored news grouped by year as swipeable pages under a tab strip in which each tab is
 * a quarter of the screen wide. The year groups are read from the database once and cached. The
 * pager adapter is built with them and kept for the fragment's life, so a recreated view is wired
 * around the same adapter. A tab listener underlines and bolds the selected tab's text and
 * restores plain text when a tab is deselected. While the fragment is resumed, an update broadcast
 * reloads the groups and rebuilds the pager and the tabs.
 */
package com.ellero.beamplus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.LatestNewsPageAdapter;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.SortByYearsLatestNewsModel;
import com.ellero.beamplus.utils.ProjectUtils;
import com.ellero.beamplus.views.CustomTabLayout;

import java.util.ArrayList;

public class LatestNewsFragment extends BaseFragment {

    private ViewPager viewPager;
    private LatestNewsPageAdapter latestNewsPageAdapter;
    private CustomTabLayout tabLayout;
    private ArrayList<SortByYearsLatestNewsModel> sortByYearsLatestNewsModels;

    public LatestNewsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_latest_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and the toolbar title are both set only on the first view creation of this
        // fragment instance.
        if (latestNewsPageAdapter == null) {
            // Uses the child fragment manager, so the page fragments belong to this fragment
            // rather than to the activity.
            latestNewsPageAdapter = new LatestNewsPageAdapter(getChildFragmentManager(), mActivity,getSortByYearsLatestNewsModels(),mContext);
            mActivity.setToolBarTitle("Latest News");
        }
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.sliding_tabs);
        viewPager.setAdapter(latestNewsPageAdapter);
        // Creates one tab per adapter page, so there is one tab per year group. This must come
        // before setTabWidth, which resizes the tab views that already exist.
        tabLayout.setupWithViewPager(viewPager);
        setTabWidth();

        tabLayout.setOnTabSelectedListener(new CustomTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CustomTabLayout.Tab tab) {
                // A new underlined copy of the tab text is built on every selection. The span
                // covers the whole text with no flags.
                SpannableString s = new SpannableString(tab.getText());
                UnderlineSpan underlineSpan = new UnderlineSpan();
                s.setSpan(underlineSpan, 0, s.length(), 0);
                // Child 0 of the tab layout is taken as the container of tab views, and its child
                // at the tab's position as that tab's view. Every TextView inside it gets the
                // styling.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                int tabChildCount = vgTab.getChildCount();

                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(null, Typeface.BOLD);
                        ((TextView) tabViewChild).setText(s);
                    }
                }
            }

            @Override
            public void onTabUnselected(CustomTabLayout.Tab tab) {
                // Sets the plain CharSequence from tab.getText() back on the TextView, which drops
                // the underline span, and returns the typeface to normal.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                int tabChildCount = vgTab.getChildCount();

                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setText(tab.getText());
                        ((TextView) tabViewChild).setTypeface(null, Typeface.NORMAL);
                    }
                }
            }

            @Override
            public void onTabReselected(CustomTabLayout.Tab tab) {
                // Only position 0 is restyled on reselection. If tab 0 is already selected when
                // onViewCreated calls select(), that call arrives here, and this branch gives it
                // the selected styling.
                if (tab.getPosition() == 0) {
                    SpannableString s = new SpannableString(tab.getText());
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    s.setSpan(underlineSpan, 0, s.length(), 0);
                    ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                    int tabChildCount = vgTab.getChildCount();

                    for (int i = 0; i < tabChildCount; i++) {
                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {
                            ((TextView) tabViewChild).setTypeface(null, Typeface.BOLD);
                            ((TextView) tabViewChild).setText(s);
                        }
                    }
                }
            }
        });

        // Runs after the listener is attached, so the first tab receives its selected styling.
        // With no news stored there is no tab yet.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
        }
    }

    /**
     * Gives each existing tab view 25% of the screen width and the full strip height. On a 1081 px
     * wide screen, 1081 × 0.25 = 270.25 is truncated to 270 px, so four tabs span the screen.
     */
    private void setTabWidth() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = vgTab.getLayoutParams();
            layoutParams.width = (int) (Double.valueOf(ProjectUtils.getScreenWidth(mActivity)) * 0.25);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            vgTab.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Loads the groups lazily and caches them until the field is set back to null.
     */
    public ArrayList<SortByYearsLatestNewsModel> getSortByYearsLatestNewsModels() {
        if (sortByYearsLatestNewsModels == null) {
            sortByYearsLatestNewsModels = DatabaseOperation.getInstance().getNewsListGroupByYear();
        }
        return sortByYearsLatestNewsModels;
    }
    /**
     * Acts only once the views have been bound. It nulls the cache so the getter queries the
     * database again, gives the new groups to the adapter, and clears the pages and tabs. It then
     * re-wires the pager and the tab strip, so the number of tabs follows the new number of
     * groups, and applies the widths again.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO && tabLayout!=null) {
                sortByYearsLatestNewsModels = null ;
                sortByYearsLatestNewsModels = getSortByYearsLatestNewsModels() ;
                latestNewsPageAdapter.refreshModelList(sortByYearsLatestNewsModels);
                viewPager.removeAllViews();
                tabLayout.removeAllTabs();
                viewPager.setAdapter(latestNewsPageAdapter);
                tabLayout.setupWithViewPager(viewPager);
                setTabWidth();
                Log.e("BroadcastReceiver ", "onReceive: ");
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Registered only while the fragment is resumed, so updates that arrive while it is paused
        // do not rebuild the tabs.
        ProjectUtils.unRegisterBroadcastReceiver(broadcastReceiver);
    }

    @Override
    public void onResume(){
        super.onResume();
        ProjectUtils.registerBroadcastReceiver(broadcastReceiver, ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO);
        // Reports this screen by name through ProjectUtils each time the fragment resumes.
        ProjectUtils.sendGoogleAnalyticsScreen("Latest News");
    }
}
