/*
 * Lists assessment procedures from DatabaseOperation.getAP and shows them through
 * ProceduresAdapter. While the fragment is resumed, a broadcast receiver listens for
 * ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO. On that broadcast it rereads the database and
 * hands the new list to the adapter. Tapping a row opens ProceduresPDF_Fragment with the chosen
 * model under "APModel". The Volley callbacks only log.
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

import com.android.volley.VolleyLog;
import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.ProceduresAdapter;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.AssessmentProceduresModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;

import java.util.ArrayList;

public class AssessmentProceduresFragment extends BaseFragment implements VolleyModule.VolleyCallback, AdapterView.OnItemClickListener {


    private ArrayList<AssessmentProceduresModel> proceduresModels;
    private ProceduresAdapter proceduresAdapter;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is read once per fragment instance. A view rebuilt from the back stack reuses
        // it unless a broadcast has replaced it in the meantime.
        proceduresModels = DatabaseOperation.getInstance().getAP();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_assessment_procedures, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.assessment_procedures));

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new adapter is created each time this step runs, always with the current
        // proceduresModels.
        proceduresAdapter = new ProceduresAdapter(mContext, proceduresModels);
        listView.setAdapter(proceduresAdapter);

    }

    /**
     * Broadcast receiver that refreshes the list when the base info is updated
     */

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // The action is compared ignoring case, and any other action is ignored.
            if (intentAction.equalsIgnoreCase(ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO)) {
                // The guard skips the refresh if a broadcast arrives before the adapter exists.
                if (proceduresAdapter != null) {
                    Log.e(VolleyLog.TAG, "AssessmentProceduresFragment onReceive: ");
                    refreshView();

                }
            }
        }
    };

    private void refreshView() {
        // The field is replaced and then passed to the adapter, so onItemClick indexes the same
        // list the adapter now shows.
        proceduresModels = null;
        proceduresModels = DatabaseOperation.getInstance().getAP();
        proceduresAdapter.refreshAdapter(proceduresModels);
    }


    /**
     * unregister the broadcast while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registration in onResume. A broadcast sent while paused is missed, and the
        // list keeps the old data until the next broadcast or a new fragment instance.
        ProjectUtils.unRegisterBroadcastReceiver(broadcastReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.registerBroadcastReceiver(broadcastReceiver, ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO);
        ProjectUtils.sendGoogleAnalyticsScreen("Assessment Procedures");

    }

    @Override
    public void onVolleySuccess(int requestCode, int result) {
        Log.e("Volley ", "onVolleySuccess: ");
    }

    @Override
    public void onVolleyError(int requestCode, int result, String error) {

        Log.e("Volley ", "onVolleyError: ");

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes proceduresModels, which must be the list currently in the adapter;
        // refreshView keeps the two in step.
        ProjectUtils.sendGoogleAnalyticsEvent("Assessment Procedures", "Item Click",String.valueOf(proceduresModels.get(position).getId()));
        ProceduresPDF_Fragment fragment = new ProceduresPDF_Fragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable("APModel", proceduresModels.get(position));
        mActivity.fragmentTransaction(fragment, bundle, true);
    }


}
