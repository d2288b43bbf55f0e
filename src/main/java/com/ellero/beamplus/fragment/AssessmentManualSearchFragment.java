/*
 * Lists the assessment manuals that match a search string from MainActivity's toolbar. doSearch
 * asks DatabaseOperation for matching books and swaps them into the assessmentManualBooksModels
 * field. The adapter is given this fragment as its AssessmentManualInterface, and
 * getSearchBookModel returns that field. While the view exists, MainActivity is put into searching
 * and manuals-page mode, and onDestroyView takes it out again. Tapping a row opens
 * AssessmentManualsPdfFragment for that book.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.adapter.AssessmentManualBookAdapter;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.interfaces.AssessmentManualInterface;
import com.ellero.beamplus.model.AssessmentManualBooksModel;
import com.ellero.beamplus.utils.ProjectUtils;

import java.util.ArrayList;

public class AssessmentManualSearchFragment extends BaseFragment implements AssessmentManualInterface, AdapterView.OnItemClickListener {

    private AssessmentManualBookAdapter assessmentManualBookAdapter;
    /**
     * The list is replaced by each search rather than edited, and it must match what the adapter
     * shows, because onItemClick indexes it by position.
     */
    private ArrayList<AssessmentManualBooksModel> assessmentManualBooksModels = null;
    private ListView listview;
    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assessment_manual_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        listview = (ListView) view.findViewById(R.id.listView);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and adapter are only created the first time. When the view is rebuilt from the
        // back stack, the fragment keeps both, so the previous results reappear.
        if (assessmentManualBooksModels == null) {
            assessmentManualBooksModels = new ArrayList<>();
            assessmentManualBookAdapter = new AssessmentManualBookAdapter(mContext, this, true);
        }
        listview.setAdapter(assessmentManualBookAdapter);
        mainActivity = (MainActivity) getActivity();

        // The activity's flags are set before onBackStackChanged is called directly, so the
        // activity reacts to the search state without a real back-stack change.
        mainActivity.setSearching(true);
        mainActivity.setManualsPage(true);
        mainActivity.onBackStackChanged();
        // While this screen is shown, the toolbar navigation button runs performSearch.
        mainActivity.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.performSearch();

            }
        });

        // The keyboard is hidden when a finger lifts off the list. Returning false lets the
        // ListView still process the touch, so scrolling and item clicks keep working.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mainActivity.hideKeyboard();
                }
                return false;
            }
        });

        listview.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("BEAM Plus Assessment Manuals Search");
    }

    public void doSearch(String s) {

        // setSearchBookModel replaces this fresh list at once. notifyDataSetChanged then makes the
        // adapter redraw against the new results.
        assessmentManualBooksModels = new ArrayList<>();
        setSearchBookModel(s);
        assessmentManualBookAdapter.notifyDataSetChanged();
    }

    @Override
    public ArrayList<AssessmentManualBooksModel> getSearchBookModel() {
        if (assessmentManualBooksModels == null)
            assessmentManualBooksModels = new ArrayList<>();

        return assessmentManualBooksModels;
    }

    public void setSearchBookModel(String filter) {
        filter = ProjectUtils.trimFirstAndLastChar(filter);
        ArrayList<AssessmentManualBooksModel> modelArrayList = DatabaseOperation.getInstance().getSearchBooks(filter);
        // A null query result becomes an empty list, so getSearchBookModel and onItemClick never
        // see null.
        assessmentManualBooksModels = modelArrayList == null ? new ArrayList<AssessmentManualBooksModel>() : modelArrayList;
    }


    @Override
    public void callPerformSearch() {
        mainActivity.performSearch();
    }

    /**
     * This fragment only supplies search results, so the other two list accessors of the interface
     * return null.
     */
    @Override
    public ArrayList<AssessmentManualBooksModel> getAllBooksModel() {
        return null;
    }

    @Override
    public ArrayList<AssessmentManualBooksModel> getBookmarkModel() {
        return null;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These steps undo the mode set in onActivityCreated, so the activity leaves search mode
        // when this view goes away, including when it is replaced by the PDF screen.
        mainActivity.setSearching(false);
        mainActivity.setManualsPage(false);
        mainActivity.onBackStackChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position must still refer to the current search list. A new search between drawing
        // and tapping would open a different book.
        bundle.putParcelable("AMModel", assessmentManualBooksModels.get(position));
        mActivity.fragmentTransaction(new AssessmentManualsPdfFragment(), bundle, true);

    }
}
