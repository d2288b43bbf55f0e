/*
 * A child page of BEAMPlusAssessmentManualsFragment that lists all assessment manuals. The parent
 * is cast from getParentFragment and given to the adapter as its data source, with list type 0.
 * Taps read the book back from the parent's getAllBooksModel, log an analytics event and open
 * AssessmentManualsPdfFragment. refreshList redraws the adapter after the data changes.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.AssessmentManualBookAdapter;
import com.ellero.beamplus.utils.ProjectUtils;

public class AssessmentManualsAllBooksFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private AssessmentManualBookAdapter assessmentManualBookAdapter;
    private BEAMPlusAssessmentManualsFragment parentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This fragment must be nested inside BEAMPlusAssessmentManualsFragment. Under any other
        // parent the cast throws ClassCastException.
        parentFragment = (BEAMPlusAssessmentManualsFragment) getParentFragment();
        return inflater.inflate(R.layout.fragment_assessment_manuals_all_books, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listView);
        // list type 0: all books
        assessmentManualBookAdapter = new AssessmentManualBookAdapter(mContext, parentFragment, 0);
        listView.setAdapter(assessmentManualBookAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("BEAM Plus Assessment Manuals");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshList() {
        // The adapter only exists after onViewCreated, so calls made earlier are ignored.
        if (assessmentManualBookAdapter != null) {
            assessmentManualBookAdapter.refreshAdapter();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same position indexes the parent's list twice, once for the analytics label and once
        // for the bundle. The list must match the rows the adapter draws.
        ProjectUtils.sendGoogleAnalyticsEvent("BEAM Plus Assessment Manuals", "All Item Click", String.valueOf(parentFragment.getAllBooksModel().get(position).getId()));
        Bundle bundle = new Bundle();
        bundle.putParcelable("AMModel", parentFragment.getAllBooksModel().get(position));
        mActivity.fragmentTransaction(new AssessmentManualsPdfFragment(), bundle, true);
    }
}
