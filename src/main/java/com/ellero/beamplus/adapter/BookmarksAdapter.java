/*
 * Lists the bookmarked assessment manual books held by the parent manuals fragment, one row each
 * with thumbnail, name, detail and a filled bookmark icon. getCount fetches the fragment's
 * bookmark list each time, and getItem, getItemId and getView index that fetched list. Tapping the
 * icon clears the bookmark in the database through DatabaseOperation and redraws.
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
import com.ellero.beamplus.fragment.BEAMPlusAssessmentManualsFragment;
import com.ellero.beamplus.model.AssessmentManualBooksModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;

import java.util.ArrayList;

public class BookmarksAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private ArrayList<AssessmentManualBooksModel> mBookmarkItems;
    private BEAMPlusAssessmentManualsFragment parentFragment;
    private LayoutInflater inflater;

    public BookmarksAdapter(Context mContext, BEAMPlusAssessmentManualsFragment parentFragment) {
        this.mContext = mContext;
        this.parentFragment = parentFragment;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Fetching here keeps the adapter in step with the fragment. A null list yields zero rows
        // but leaves mBookmarkItems null, so getItem and getView are reached only after a non-zero
        // count.
        mBookmarkItems = parentFragment.getBookmarkModel();
        return mBookmarkItems == null ? 0 : mBookmarkItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mBookmarkItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the book's own id, so the id follows the book rather than its row.
        return mBookmarkItems.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView = convertView;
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
        viewHolder.iv_Thumbnail.setImageUrl(ProjectUtils.getS3Path() + mBookmarkItems.get(position).getTh_image_id_name(), VolleyModule.getInstance().getImageLoader());
        viewHolder.tv_title.setText(mBookmarkItems.get(position).getName());
        viewHolder.tv_description.setText(mBookmarkItems.get(position).getDetail());
        // Every row is drawn as bookmarked because the list holds only bookmarked books.
        viewHolder.iv_bookmark.setImageResource(R.drawable.added_to_bookmark);
        // The position on the icon tells the shared onClick which row was tapped.
        viewHolder.iv_bookmark.setTag(position);
        viewHolder.iv_bookmark.setOnClickListener(this);
        return itemView;
    }

    class ViewHolder {
        NetworkImageView iv_Thumbnail;
        TextView tv_title, tv_description;
        ImageView iv_bookmark;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_bookMarks:
                int position = (int) v.getTag();
                // Only a book flagged as bookmarked is written with status 0. The row's model
                // keeps its flag, and the list changes only when getCount fetches a different list
                // from getBookmarkModel.
                if (mBookmarkItems.get(position).isBookmark()) {
                    DatabaseOperation.getInstance().updateAssessmentManualsBookmarkStatus(mBookmarkItems.get(position).getId(), 0);
                }
                notifyDataSetChanged();
                break;
        }
    }
}
