/*
 * Hosts two tabs, all books and bookmarks, in a ViewPager and reloads the visible tab's list when
 * the base data changes. onActivityCreated builds the book list, both child fragments and the page
 * adapter once, then binds them to the pager and the tab strip on every call. onBookmarkClicked
 * and refreshView both ask whichever tab is selected to reload. A broadcast receiver is registered
 * in onResume and unregistered in onPause, so update notices arrive only while this screen is in
 * front. The fragment flags MainActivity as being on the manuals page, and onDestroyView clears
 * that flag and restores the default UI.
 */
package com.ellero.beamplus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ellero.beamplus.R;
import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.adapter.AssessmentManualsPageAdapter;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.interfaces.AssessmentManualInterface;
import com.ellero.beamplus.model.AssessmentManualBooksModel;
import com.ellero.beamplus.model.AssessmentManualsPageModel;
import com.ellero.beamplus.utils.ProjectUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class BEAMPlusAssessmentManualsFragment extends BaseFragment implements AssessmentManualInterface {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private AssessmentManualsAllBooksFragment assessmentManualsAllBooksFragment;
    private AssessmentManualsBookmarksFragment assessmentManualsBookmarksFragment;

    private AssessmentManualsPageAdapter assessmentManualsPageAdapter;

    /**
     * Holds whichever list was fetched last. Both getAllBooksModel and getBookmarkModel overwrite
     * it, so it does not always hold the full book list.
     */
    private ArrayList<AssessmentManualBooksModel> mAssessmentManualBooksModels;
    /**
     * Assigned in onActivityCreated and used again in onDestroyView, so onDestroyView depends on
     * onActivityCreated having run first.
     */
    private MainActivity mainActivity;
    /**
     * Reacts only to the base-info update action. The viewPager check skips refreshes until
     * onViewCreated has looked up the views.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO.equals(intent.getAction())) {

                if (viewPager != null) {
                    Log.e("AssessmentManuals", "onReceive: ");
                    refreshView();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ContentValues", "onCreateView: BEAMPlusAssessmentManualsFragment");
        return inflater.inflate(R.layout.fragment_beam_plus_assessment_manuals, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.sliding_tabs);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.BEAM_plus_assessment_manuals));
        mainActivity = (MainActivity) getActivity();
        // Marks the activity as showing the manuals page. onDestroyView sets this back to false.
        mainActivity.setManualsPage(true);
        mainActivity.onBackStackChanged();

        // The null check means the list, the child fragments and the adapter are built once per
        // fragment instance. If the view is created again, the same adapter and children are
        // reused, and only the pager and tab binding below are redone.
        if (mAssessmentManualBooksModels == null) {
            mAssessmentManualBooksModels = getAllBooksModel();

            assessmentManualsAllBooksFragment = new AssessmentManualsAllBooksFragment();
            assessmentManualsBookmarksFragment = new AssessmentManualsBookmarksFragment();

            ArrayList<AssessmentManualsPageModel> listFragments = new ArrayList<>();
            listFragments.add(new AssessmentManualsPageModel(assessmentManualsAllBooksFragment, "All"));
            listFragments.add(new AssessmentManualsPageModel(assessmentManualsBookmarksFragment, "Bookmarks"));

            // Uses the child fragment manager, so the two tab fragments are owned by this fragment
            // rather than by the activity.
            assessmentManualsPageAdapter = new AssessmentManualsPageAdapter(getChildFragmentManager(), mActivity, listFragments);
        }
        viewPager.setAdapter(assessmentManualsPageAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager ties swipes to tab selection. Any selection, whether by tap or by
        // swipe, therefore reloads the newly selected tab's list through onBookmarkClicked.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onBookmarkClicked();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if (assessmentManualsPageAdapter != null) {

            assessmentManualsPageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does the same work as onBookmarkClicked but does nothing until the adapter exists. Position
     * 0 is All and 1 is Bookmarks, matching the order the pages were added. A position of -1,
     * meaning no tab is selected, refreshes neither tab.
     */
    private void refreshView() {

        if (assessmentManualsPageAdapter != null) {

            int pagePosition = tabLayout.getSelectedTabPosition();
            if (pagePosition == 0) {
                assessmentManualsAllBooksFragment.refreshList();
            } else if (pagePosition == 1) {
                assessmentManualsBookmarksFragment.refreshList();
            }
        }
    }

    @Override
    public void callPerformSearch() {

    }

    @Override
    public ArrayList<AssessmentManualBooksModel> getAllBooksModel() {
        mAssessmentManualBooksModels = DatabaseOperation.getInstance().getManualAllBooks();
        if (mAssessmentManualBooksModels == null) {
            mAssessmentManualBooksModels = new ArrayList<>();
        }
        return mAssessmentManualBooksModels;
    }

    @Override
    public ArrayList<AssessmentManualBooksModel> getSearchBookModel() {
        return null;
    }

    @Override
    public ArrayList<AssessmentManualBooksModel> getBookmarkModel() {
        mAssessmentManualBooksModels = DatabaseOperation.getInstance().getManualBookmark();
        if (mAssessmentManualBooksModels == null) {
            mAssessmentManualBooksModels = new ArrayList<>();
        }
        return mAssessmentManualBooksModels;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is active only between resume
        // and pause.
        ProjectUtils.unRegisterBroadcastReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.registerBroadcastReceiver(broadcastReceiver, ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ContentValues", "onDestroy: BEAMPlusAssessmentManualsFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag set in onActivityCreated and resets the activity's UI as this screen's
        // view goes away.
        mainActivity.setManualsPage(false);
        mActivity.defaultUI();
    }

    /**
     * Reloads the selected tab's list, where 0 is All and 1 is Bookmarks. Unlike refreshView it
     * does not check the adapter, so it requires that onActivityCreated has already built both
     * child fragments.
     */
    public void onBookmarkClicked() {

        int pagePosition = tabLayout.getSelectedTabPosition();
        if (pagePosition == 0) {
            assessmentManualsAllBooksFragment.refreshList();
        } else if (pagePosition == 1) {
            assessmentManualsBookmarksFragment.refreshList();
        }

    }
}
