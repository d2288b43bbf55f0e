/*
 * Backs a list of assessment manual books taken from the owning fragment: all books, bookmarked
 * books, or search results. The constructor used picks the source. The first constructor reads
 * from the manuals fragment and uses fragmentTAG to choose the list. The second reads from the
 * search fragment. getCount and refreshAdapter re-read the list from that fragment each time, and
 * getItem and getView index the list last fetched. Tapping a row's bookmark icon flips the stored
 * status through DatabaseOperation, asks the fragment to call callPerformSearch, then redraws.
 */
package com.ellero.beamplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ellero.beamplus.R;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.fragment.AssessmentManualSearchFragment;
import com.ellero.beamplus.fragment.BEAMPlusAssessmentManualsFragment;
import com.ellero.beamplus.model.AssessmentManualBooksModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;

import java.util.ArrayList;

public class AssessmentManualBookAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private ArrayList<AssessmentManualBooksModel> mBooksItem;
    private BEAMPlusAssessmentManualsFragment beamPlusAssessmentManualsFragment;
    private AssessmentManualSearchFragment assessmentManualSearchFragment;
    /**
     * Chooses the source in manuals-page mode: 0 reads getAllBooksModel and 1 reads
     * getBookmarkModel. Any other value leaves mBooksItem as it was, and getCount turns a null
     * list into an empty one.
     */
    private int fragmentTAG;
    /**
     * True only when the search-fragment constructor is used; it decides which fragment supplies
     * the data and receives callPerformSearch.
     */
    private boolean isSearchingPage = false;
    private LayoutInflater inflater;


    public AssessmentManualBookAdapter(Context mContext, BEAMPlusAssessmentManualsFragment beamPlusAssessmentManualsFragment, int fragmentTAG) {
        this.mContext = mContext;
        this.fragmentTAG = fragmentTAG;
        this.beamPlusAssessmentManualsFragment = beamPlusAssessmentManualsFragment;
        this.isSearchingPage = false;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AssessmentManualBookAdapter(Context mContext, AssessmentManualSearchFragment assessmentManualSearchFragment, boolean isSearchingPage) {
        this.mContext = mContext;
        this.isSearchingPage = isSearchingPage;
        this.assessmentManualSearchFragment = assessmentManualSearchFragment;
        // Search mode starts with an empty list; the first getCount replaces it with the
        // fragment's result.
        mBooksItem = new ArrayList<>();
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // The list is fetched again on every count request, so a change in the fragment's data
        // shows after notifyDataSetChanged without handing the adapter a new list; getItem and
        // getView index whatever this call last stored.
        if (!isSearchingPage) {
            if (fragmentTAG == 0) {
                mBooksItem = beamPlusAssessmentManualsFragment.getAllBooksModel();
            } else if (fragmentTAG == 1) {
                mBooksItem = beamPlusAssessmentManualsFragment.getBookmarkModel();
            }
        } else {
            mBooksItem = assessmentManualSearchFragment.getSearchBookModel();
        }

        // A null list from the fragment counts as empty, giving zero rows.
        if (mBooksItem == null) {
            mBooksItem = new ArrayList<>();
        }
        return mBooksItem.size();
    }

    @Override
    public Object getItem(int position) {
        return mBooksItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView = convertView;
        // Only a new row is inflated and has its four child views cached; a recycled row brings
        // its ViewHolder in its tag.
        if (itemView == null) {
            viewHolder = new ViewHolder();
            itemView = inflater.inflate(R.layout.bookmarks_list_item, null);
            viewHolder.iv_Thumbnail = (NetworkImageView) itemView.findViewById(R.id.iv_Thumbnail);
            viewHolder.tv_title = (TextView) itemView.findViewById(R.id.tv_titleName);
            viewHolder.tv_description = (TextView) itemView.findViewById(R.id.tv_description);
            viewHolder.iv_bookmark = (ImageView) itemView.findViewById(R.id.iv_add_bookMarks);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        viewHolder.tv_title.setText(mBooksItem.get(position).getName());
        viewHolder.tv_description.setText(mBooksItem.get(position).getDetail());
        // The position is stored on the bookmark icon so the single onClick shared by all rows
        // knows which book was tapped; it is reset on every bind because a recycled row changes
        // position.
        viewHolder.iv_bookmark.setTag(position);

        //setting thumbnail images
        viewHolder.iv_Thumbnail.setImageUrl(ProjectUtils.getS3Path() + mBooksItem.get(position).getTh_image_id_name(), VolleyModule.getInstance().getImageLoader());

        // Both branches set the icon because a recycled row may still show the other state.
        if (mBooksItem.get(position).isBookmark()) {
            viewHolder.iv_bookmark.setImageResource(R.drawable.added_to_bookmark);
        } else {
            viewHolder.iv_bookmark.setImageResource(R.drawable.add_to_bookmark);
        }
        viewHolder.iv_bookmark.setOnClickListener(this);


        return itemView;
    }

    @Override
    public void onClick(View v) {
        // The stored flag is written as its opposite: 0 for a bookmarked book and 1 otherwise. The
        // in-memory model is not changed here, so the row shows the new state only after the
        // fragment reloads its data and getCount re-reads it.
        switch (v.getId()) {
            case R.id.iv_add_bookMarks:
                // The tag set in getView indexes the list fetched by the last getCount.
                int position = (int) v.getTag();
                if (mBooksItem.get(position).isBookmark()) {
                    DatabaseOperation.getInstance().updateAssessmentManualsBookmarkStatus(mBooksItem.get(position).getId(), 0);
                } else {
                    DatabaseOperation.getInstance().updateAssessmentManualsBookmarkStatus(mBooksItem.get(position).getId(), 1);
                }
                // The fragment that owns the data re-runs its search, and notifyDataSetChanged
                // then makes the list call getCount, which picks up that fragment's current list.
                if (!isSearchingPage) {
                    beamPlusAssessmentManualsFragment.callPerformSearch();
                } else {
                    assessmentManualSearchFragment.callPerformSearch();
                }
                notifyDataSetChanged();

                break;
        }
    }

    /**
     * Re-reads the source list by the same rules as getCount, including the null-to-empty step,
     * then redraws.
     */
    public void refreshAdapter() {
        if (!isSearchingPage) {
            if (fragmentTAG == 0) {
                mBooksItem = beamPlusAssessmentManualsFragment.getAllBooksModel();
            } else if (fragmentTAG == 1) {
                mBooksItem = beamPlusAssessmentManualsFragment.getBookmarkModel();
            }
        } else {
            mBooksItem = assessmentManualSearchFragment.getSearchBookModel();
        }
        if (mBooksItem == null) {
            mBooksItem = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Cached views of one row, kept in the row's tag.
     */
    class ViewHolder {
        NetworkImageView iv_Thumbnail;
        TextView tv_title, tv_description;
        ImageView iv_bookmark;
    }
}
