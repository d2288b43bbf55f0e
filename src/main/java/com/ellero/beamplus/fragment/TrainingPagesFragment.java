/*
 * Shows one tab of the training list: a ListView backed by a TrainingAdapter. The adapter learns
 * from fragmentTag which tab it serves and gets the parent's TrainingCellInterface for cell
 * callbacks. The list redraws when the parent calls refreshList, or when a
 * BROADCAST_ACTION_UPDATE_BASE_INFO broadcast arrives while the fragment is resumed.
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

import androidx.annotation.Nullable;

import com.android.volley.VolleyLog;
import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.TrainingAdapter;
import com.ellero.beamplus.interfaces.TrainingCellInterface;
import com.ellero.beamplus.utils.ProjectUtils;

public class TrainingPagesFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private ListView listView;
    private int fragmentTag;
    private TrainingAdapter trainingAdapter;
    private TrainingCellInterface mInterface;

    /**
     * Registered in onResume and unregistered in onPause, so updates are handled only while the
     * page is resumed. The null check covers a broadcast that arrives before the first view is
     * built.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO.equals(intent.getAction())) {
                if (trainingAdapter != null) {
                    Log.e(VolleyLog.TAG, "TrainingPagesFragment onReceive: ");
                    trainingAdapter.refreshAdapter();
                }
            }
        }
    };

    /**
     * Must be called before the view is created, because onViewCreated hands both values to the
     * adapter it builds. TrainingFragment calls it right after constructing each page.
     */
    public void setTrainingCellInterface(TrainingCellInterface mInterface, int fragmentTag) {
        this.mInterface = mInterface;
        this.fragmentTag = fragmentTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_pages, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter outlives the view: it is created on the first onViewCreated only and
        // attached again to each new ListView.
        if (trainingAdapter == null)
            trainingAdapter = new TrainingAdapter(mContext, mActivity, mInterface, fragmentTag);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(trainingAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onPause() {
        super.onPause();
        ProjectUtils.unRegisterBroadcastReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.registerBroadcastReceiver(broadcastReceiver, ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO);
    }

    /**
     * Valid only after onViewCreated has built the adapter, since trainingAdapter is null before
     * that. It redraws the rows from the adapter's current data.
     */
    public void refreshList() {
        trainingAdapter.notifyDataSetChanged();
    }


}
