/*
 * A child page of BEAMPlusAssessmentManualsFragment that lists bookmarked manuals. The parent
 * fragment is the adapter's data source. Taps read the book from the parent's getBookmarkModel and
 * open AssessmentManualsPdfFragment. refreshList lets the list redraw when bookmarks change.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.AssessmentManualBookAdapter;
import com.ellero.beamplus.utils.ProjectUtils;

public class AssessmentManualsBookmarksFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    private AssessmentManualBookAdapter assessmentManualBookAdapter;
    private BEAMPlusAssessmentManualsFragment parentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires this page to be hosted inside BEAMPlusAssessmentManualsFragment, and
        // the parent is kept for both the adapter and click handling.
        parentFragment = (BEAMPlusAssessmentManualsFragment) getParentFragment();
        Log.d("ContentValues", "onCreateView: AssessmentManualsBookmarksFragment");

        return inflater.inflate(R.layout.fragment_assessment_manuals_bookmarks, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // list type 1: bookmarks
        assessmentManualBookAdapter = new AssessmentManualBookAdapter(mContext, parentFragment, 1);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(assessmentManualBookAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void refreshList() {
        // Before onViewCreated there is no adapter, so a refresh at that point does nothing.
        if (assessmentManualBookAdapter != null) {
            assessmentManualBookAdapter.refreshAdapter();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must index getBookmarkModel as the adapter currently draws it. Removing a
        // bookmark without refreshing would shift the rows.
        ProjectUtils.sendGoogleAnalyticsEvent("BEAM Plus Assessment Manuals", "Bookmark Item Click", String.valueOf(parentFragment.getBookmarkModel().get(position).getId()));
        Bundle bundle = new Bundle();
        bundle.putParcelable("AMModel", parentFragment.getBookmarkModel().get(position));
        mActivity.fragmentTransaction(new AssessmentManualsPdfFragment(), bundle, true);

    }
}
