/*
 * Shows one year's news items as a list that serves as one page of the news pager. Tapping an item
 * opens its full content in NewsContentFragment through the activity. The item list comes from the
 * page's argument in onCreate and can later be replaced by the update receiver or by refreshList.
 * Both replace the field and the adapter's list together, because item clicks index into the
 * field.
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
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyLog;
import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.LatestNewsAdapter;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.LatestNewsModel;
import com.ellero.beamplus.model.SortByYearsLatestNewsModel;
import com.ellero.beamplus.utils.ProjectUtils;

import java.util.ArrayList;

public class LatestNewsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Indexed by the clicked position, so it must hold the same list the adapter shows.
     */
    private ArrayList<LatestNewsModel> latestNewsModels;
    private int kindID ;
    private ListView listView;
    private LatestNewsAdapter latestNewsAdapter;
    public LatestNewsListFragment() {

    }

    /**
     * kindID is used as a position in the year-group list, so it must match this page's index in
     * that list. A page whose year group is gone leaves its list as it is; the news page drops it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO && latestNewsAdapter!=null) {
                // Picks this page's group from a fresh query by position. For example, kindID 2
                // takes the third year group.
                ArrayList<SortByYearsLatestNewsModel> groups = DatabaseOperation.getInstance().getNewsListGroupByYear();
                if (kindID < groups.size()) {
                    latestNewsModels = groups.get(kindID).getLatestNewsModels();
                    latestNewsAdapter.refreshModelList(latestNewsModels);
                    Log.e("LatestNewsListFragment ", "onReceive: ");
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments() ;
        SortByYearsLatestNewsModel sortByYearsLatestNewsModel = arguments.getParcelable("SortByYearsLatestNewsModel");
        // getInt returns 0 when the key is absent, which would point the receiver at the first
        // year group.
        kindID = arguments.getInt("kindID") ;
        // Needs the parcelable group under this exact key; the page starts with that group's
        // items.
        latestNewsModels = sortByYearsLatestNewsModel.getLatestNewsModels();
        // Registered for the fragment's whole life, so the list stays current while the view is
        // gone; the adapter outlives the view.
        ProjectUtils.registerBroadcastReceiver(broadcastReceiver, ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_latest_news_page_with_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.listView);
        // Built once per fragment. A recreated view reattaches the same adapter, along with any
        // list the receiver gave it while the view was gone.
        if (latestNewsAdapter == null) {
            latestNewsAdapter = new LatestNewsAdapter(latestNewsModels, mContext);
        }
        listView.setAdapter(latestNewsAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Replaces the list and, once the view has been built, the adapter's list too.
     */
    public void refreshList(ArrayList<LatestNewsModel> models) {
        latestNewsModels = models;
        if (latestNewsAdapter != null) {
            latestNewsAdapter.refreshModelList(models);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into latestNewsModels because this list adds no header views.
        ProjectUtils.sendGoogleAnalyticsEvent("Latest News", "News Item Click" , String.valueOf(latestNewsModels.get(position).getId()));
        NewsContentFragment newsContentFragment = new NewsContentFragment();
        Bundle bundle = new Bundle();
        // Uses the key that NewsContentFragment reads in its onCreate.
        bundle.putParcelable("latestNewsModels", latestNewsModels.get(position));
        mActivity.fragmentTransaction(newsContentFragment, bundle, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here to pair with the registration in onCreate.
        ProjectUtils.unRegisterBroadcastReceiver(broadcastReceiver);
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.e(VolleyLog.TAG, "onResume: ");
    }
}
