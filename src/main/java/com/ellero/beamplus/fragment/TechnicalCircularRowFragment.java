/*
 * Shows the circular letters of one category as an expandable list. onCreate reads the category
 * model, a description list, an item id and the kind from the arguments. onViewCreated binds the
 * header views and calls initView, which fills the header from the category model and queries the
 * descriptions for the kind into TechnicalCircularRowAdapter. While the fragment is resumed, a
 * receiver registered for BROADCAST_ACTION_UPDATE_BASE_INFO queries the same kind again and
 * refreshes the adapter; onPause unregisters it. Tapping a group pushes
 * TechnicalCircularRowPDFFragment with that letter.
 */
package com.ellero.beamplus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.TechnicalCircularRowAdapter;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.CircularLetterDescriptionModel;
import com.ellero.beamplus.model.TechnicalCircularModel;
import com.ellero.beamplus.utils.ProjectUtils;

import java.util.ArrayList;

/**
 * @file : TechnicalCircularRowFragment.java
 * @package : com.ellero.beamplus.fragment
 * @brief : List of Circular Letter# retrieved from the database
 by filtering according to the kind.
 */

public class TechnicalCircularRowFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener {

    private ArrayList<CircularLetterDescriptionModel> mCircularLetterDescriptionModels;
    private TechnicalCircularRowAdapter mExpandableListAdapter;
    private ExpandableListView mExpandableListView;
    private LinearLayout background_layout;
    private ImageView iv_icons;
    private TextView tv_title;
    private TechnicalCircularModel technicalCircularModel;
    /**
     * Read from "ITEM_ID"; it is 0 when the sender left that key out.
     */
    private int mItemId;
    /**
     * Holds the "kind" argument, which is a category kind id and not a list position; every
     * database query here passes it.
     */
    private int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must be present, and "TCModel" must be set, because initView dereferences
        // technicalCircularModel with no null check.
        Bundle bundle = getArguments();
        technicalCircularModel=bundle.getParcelable("TCModel");
        mCircularLetterDescriptionModels=bundle.getParcelableArrayList("CircularLetterDescriptionModel");
        mItemId=bundle.getInt("ITEM_ID");
        mPosition=bundle.getInt("kind");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_row_of_technical_circular,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mExpandableListView=(ExpandableListView)view.findViewById(R.id.expandableListView);
        background_layout=(LinearLayout)view.findViewById(R.id.top_title_layout);
        iv_icons=(ImageView)view.findViewById(R.id.iv_icons);
        tv_title=(TextView)view.findViewById(R.id.tv_Titles);
        initView();

    }
    /*
    This will be use update and row refresh
     */
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignores a broadcast that arrives before initView has created the adapter.
            if(mExpandableListAdapter!=null){
                refreshView();
            }

        }
    };
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*
    This Method is use to initialize the view
     */
    private void initView(){
        // Both the list from the arguments and this empty fallback are replaced by the database
        // query below, so the rows shown come from a fresh query for mPosition.
        if(mCircularLetterDescriptionModels==null){
            mCircularLetterDescriptionModels=new ArrayList<>();
        }

        iv_icons.setImageResource(technicalCircularModel.getImageViewID());
        tv_title.setText(technicalCircularModel.getTitle());
        background_layout.setBackgroundColor(mContext.getResources().getColor(technicalCircularModel.getItemColorID()));
        mCircularLetterDescriptionModels=DatabaseOperation.getInstance().getCircularLetterDescription(mPosition);
        mExpandableListAdapter=new TechnicalCircularRowAdapter(mContext,mCircularLetterDescriptionModels);
        mExpandableListView.setAdapter(mExpandableListAdapter);

        mExpandableListView.setOnGroupClickListener(this);

    }

    /*
        This Method is use to refresh view
         */
    private void refreshView(){
        mCircularLetterDescriptionModels=null;
        // The field is reassigned along with the adapter so that onGroupClick, which indexes this
        // list by groupPosition, stays aligned with the rows on screen.
        mCircularLetterDescriptionModels=DatabaseOperation.getInstance().getCircularLetterDescription(mPosition);

        mExpandableListAdapter.refreshList(mCircularLetterDescriptionModels);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so refreshes happen only while the fragment is in
        // the foreground.
        ProjectUtils.unRegisterBroadcastReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.registerBroadcastReceiver(broadcastReceiver, ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO);

        ProjectUtils.sendGoogleAnalyticsScreen("Technical Circular Detail");



    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // groupPosition indexes the list most recently given to the adapter, by initView or
        // refreshView.
        ProjectUtils.sendGoogleAnalyticsEvent("Technical Circular Detail","Item Click",String.valueOf(mCircularLetterDescriptionModels.get(groupPosition).getId()));
        TechnicalCircularRowPDFFragment technicalCircularRowPDFFragment = new TechnicalCircularRowPDFFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CircularLetterDescriptionModel", mCircularLetterDescriptionModels.get(groupPosition));
        mActivity.fragmentTransaction(technicalCircularRowPDFFragment, bundle, true);

        // Returning false leaves the click unconsumed, so the ExpandableListView still runs its
        // default expand or collapse of the tapped group.
        return false;
    }
}
