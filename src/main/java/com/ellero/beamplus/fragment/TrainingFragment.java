/*
 * Hosts the training section as three swipeable tabs, Live, Online and Bookmark, each a
 * TrainingPagesFragment built in prepareFragmentList and paged by TrainingPageAdapter under a
 * TabLayout. This fragment is the TrainingCellInterface for every page, so cell callbacks come
 * back here. A detail request opens TrainingMoreDetailFragment, and a bookmark click or a page
 * switch redraws the list of the current tab. Views are looked up in onViewCreated and wired in
 * onActivityCreated, which relies on that order.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.TrainingPageAdapter;
import com.ellero.beamplus.interfaces.TrainingCellInterface;
import com.ellero.beamplus.model.TrainingModel;
import com.ellero.beamplus.utils.ProjectUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class TrainingFragment extends BaseFragment implements TrainingCellInterface{

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TrainingPageAdapter trainingPageAdapter;
    /**
     * Pages and titles share indices: entry i of fragmentTitleList labels entry i of
     * fragmentArrayList, and i is also the tag given to that page in setTrainingCellInterface.
     */
    private ArrayList<BaseFragment> fragmentArrayList;
    private ArrayList<String> fragmentTitleList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.training));
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The page list and adapter are built once per fragment instance; when the view is
        // recreated, for example on return from the back stack, the same pages and adapter are
        // attached to the new ViewPager.
        if (fragmentArrayList == null) {
            prepareFragmentList();
            trainingPageAdapter = new TrainingPageAdapter(getChildFragmentManager(), fragmentArrayList, fragmentTitleList, mContext);
        }
        viewPager.setAdapter(trainingPageAdapter);
        // setupWithViewPager takes its tab labels from the adapter, so it must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page reuses the bookmark handler to redraw the list of the tab that
                // has just become current.
                onBookmarkClick();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void prepareFragmentList() {
        TrainingPagesFragment trainingLiveFragment = new TrainingPagesFragment();
        TrainingPagesFragment trainingOnlineFragment = new TrainingPagesFragment();
        TrainingPagesFragment trainingBookmarkFragment = new TrainingPagesFragment();

        // Tags 0, 1 and 2 match the positions in fragmentArrayList and the title order below;
        // onBookmarkClick depends on this when it looks up a page by the pager's current item.
        trainingLiveFragment.setTrainingCellInterface(this,0);
        trainingOnlineFragment.setTrainingCellInterface(this,1);
        trainingBookmarkFragment.setTrainingCellInterface(this,2);

        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(trainingLiveFragment);
        fragmentArrayList.add(trainingOnlineFragment);
        fragmentArrayList.add(trainingBookmarkFragment);

        fragmentTitleList = new ArrayList<>();
        fragmentTitleList.add("Live");
        fragmentTitleList.add("Online");
        fragmentTitleList.add("Bookmark");
    }

    @Override
    public void onMoreDetailClick(TrainingModel trainingModel) {
        // The model travels under the key TRAINING_MODEL, which TrainingMoreDetailFragment reads
        // back in its onCreate, so both sides must use the same key.
        BaseFragment nextFragment = new TrainingMoreDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("TRAINING_MODEL",trainingModel);
        mActivity.fragmentTransaction(nextFragment,args,true);
    }

    @Override
    public void onBookmarkClick() {
        // Only the page at the pager's current position is refreshed, and a position outside 0 to
        // 2 does nothing.
        int Tab_Position = viewPager.getCurrentItem();
        if (Tab_Position == 0) {
            TrainingPagesFragment trainingLiveFragment = (TrainingPagesFragment) fragmentArrayList.get(Tab_Position);
            trainingLiveFragment.refreshList();
        } else if (Tab_Position == 1) {
            TrainingPagesFragment trainingOnlineFragment = (TrainingPagesFragment) fragmentArrayList.get(Tab_Position);
            trainingOnlineFragment.refreshList();
        } else if (Tab_Position == 2) {
            TrainingPagesFragment trainingBookmarkFragment = (TrainingPagesFragment) fragmentArrayList.get(Tab_Position);
            trainingBookmarkFragment.refreshList();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen each time the fragment resumes, including on return from the detail
        // screen.
        ProjectUtils.sendGoogleAnalyticsScreen("Training");
    }
}
