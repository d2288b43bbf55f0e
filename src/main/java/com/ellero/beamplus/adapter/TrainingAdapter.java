/*
 * Lists training sessions for one of three tabs, chosen by the integer passed at construction, and
 * reads the rows from the DatabaseOperation singleton. getCount reloads that tab's list from the
 * database each time it is called, so getView binds the rows from the most recent reload.
 * refreshAdapter does the same load and then requests a redraw. The bookmark and detail images of
 * every row share this adapter as click listener: the bookmark image carries its position and the
 * detail image its TrainingModel in the view tag. onClick reads these back to toggle the stored
 * bookmark or report a detail click, and hands results to the host through TrainingCellInterface.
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
import com.ellero.beamplus.activity.BaseActivity;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.interfaces.TrainingCellInterface;
import com.ellero.beamplus.model.TrainingModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for Training List
 * <p/>
 */
public class TrainingAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<TrainingModel> trainingModels;
    private Context mContext;
    private BaseActivity mActivity;
    // 0 = live, 1 = online, 2 = bookmarks
    private int fragment_TAG;
    private LayoutInflater layoutInflater;
    /**
     * Receives bookmark and detail clicks so the host can react to them.
     */
    private TrainingCellInterface mTrainingCellInterface;

    public TrainingAdapter(Context context, BaseActivity mActivity,
            TrainingCellInterface trainingCellInterface, int fragmentTAG) {
        this.mContext = context;
        this.mActivity = mActivity;
        this.fragment_TAG = fragmentTAG;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mTrainingCellInterface = trainingCellInterface;
    }

    public void refreshAdapter() {
        // A tag other than 0, 1 or 2 loads nothing and leaves the current list in place.
        if (fragment_TAG == 2) {
            this.trainingModels = new ArrayList<TrainingModel>();
            this.trainingModels = DatabaseOperation.getInstance().getTrainingBookmark();
        } else if (fragment_TAG == 0) {
            this.trainingModels = DatabaseOperation.getInstance().getTrainingLive();
        } else if (fragment_TAG == 1) {
            this.trainingModels = DatabaseOperation.getInstance().getTrainingOnline();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reloading here means a changed bookmark in the database shows as soon as the list asks
        // for its size again. trainingModels starts null, and a null load shows as an empty list.
        if (fragment_TAG == 2) {
            this.trainingModels = new ArrayList<TrainingModel>();
            this.trainingModels = DatabaseOperation.getInstance().getTrainingBookmark();
        } else if (fragment_TAG == 0) {
            this.trainingModels = DatabaseOperation.getInstance().getTrainingLive();
        } else if (fragment_TAG == 1) {
            this.trainingModels = DatabaseOperation.getInstance().getTrainingOnline();
        }
        return this.trainingModels == null ? 0 : this.trainingModels.size();
    }

    @Override
    public Object getItem(int position) {
        return this.trainingModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainingLiveViewHolder viewHolder = null;
        View rowView = convertView;
        if (convertView == null) {
            viewHolder = new TrainingLiveViewHolder();
            rowView = layoutInflater.inflate(R.layout.training_live_list_item, null);
            viewHolder.tv_title = (TextView) rowView.findViewById(R.id.tv_title);
            viewHolder.tv_date = (TextView) rowView.findViewById(R.id.tv_date);
            viewHolder.tv_time = (TextView) rowView.findViewById(R.id.tv_time);
            viewHolder.tv_venue = (TextView) rowView.findViewById(R.id.tv_venue);
            viewHolder.iv_subscribe = (ImageView) rowView.findViewById(R.id.iv_add_bookMarks);
            viewHolder.iv_detail = (ImageView) rowView.findViewById(R.id.iv_moreDetail);
            viewHolder.iv_Thumbnail = (NetworkImageView) rowView.findViewById(R.id.iv_Thumbnail);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (TrainingLiveViewHolder) convertView.getTag();
        }
        // The bookmark icon is chosen from the model's flag on every bind, so a recycled row never
        // keeps another item's icon.
        if (trainingModels.get(position).isBookmark()) {
            viewHolder.iv_subscribe.setImageResource(R.drawable.added_to_bookmark);
        } else {
            viewHolder.iv_subscribe.setImageResource(R.drawable.add_to_bookmark);
        }

        /**
         * Retrieving data from model class
         */
        viewHolder.iv_Thumbnail.setImageUrl(ProjectUtils.getS3Path() + trainingModels.get(position).getTh_image_id_name(), VolleyModule.getInstance().getImageLoader());
        viewHolder.tv_title.setText(trainingModels.get(position).getName());
        try {
            // The stored date is expected in year-month-day form and is shown as a two-digit day,
            // the full English month name and a four-digit year. If parsing fails, the raw string
            // is shown instead.
            viewHolder.tv_date.setText(ProjectUtils.dateToString(ProjectUtils.stringToDate(trainingModels.get(position).getDate(), "yyyy-MM-dd"), "dd MMMM yyyy", Locale.ENGLISH));
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.tv_date.setText(trainingModels.get(position).getDate());
        }
        viewHolder.tv_time.setText(trainingModels.get(position).getTime());
        viewHolder.tv_venue.setText(trainingModels.get(position).getVenue());
        // The detail image carries the whole model, so onClick can pass it on without indexing the
        // list.
        viewHolder.iv_detail.setTag(trainingModels.get(position));
        viewHolder.iv_detail.setOnClickListener(this);

        // The bookmark image carries only the position, so the click acts on whatever item sits at
        // that index in trainingModels at click time.
        viewHolder.iv_subscribe.setTag(position);
        viewHolder.iv_subscribe.setOnClickListener(this);

        return rowView;
    }

    /**
     * On Image Click Listener used for more detail and bookmark
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // One listener serves every row, and the clicked view's id decides which action runs.
        switch (view.getId()) {
            case R.id.iv_add_bookMarks:
                // The tag was stored as an Integer and unboxes back to the row position.
                int position = (int) view.getTag();
                // bookmark status: 0 = removed, 1 = bookmarked
                if (trainingModels.get(position).isBookmark()) {
                    DatabaseOperation.getInstance().updateTrainingBookmarkStatus(trainingModels.get(position).getId(), 0);
                } else {
                    DatabaseOperation.getInstance().updateTrainingBookmarkStatus(trainingModels.get(position).getId(), 1);
                }
                // The in-memory model is not changed here. The host is told through
                // onBookmarkClick, and the new flag appears once the list reloads from the
                // database.
                mTrainingCellInterface.onBookmarkClick();
                break;

            case R.id.iv_moreDetail:
                TrainingModel trainingModel = (TrainingModel) view.getTag();
                // The analytics action names the tab the click came from, with the training id as
                // the label. The event is sent before the host is notified.
                if (fragment_TAG == 0) {
                    ProjectUtils.sendGoogleAnalyticsEvent("Training", "Live Item More Detail Click", String.valueOf(trainingModel.getId()));
                } else if (fragment_TAG == 1) {
                    ProjectUtils.sendGoogleAnalyticsEvent("Training", "Online Item More Detail Click", String.valueOf(trainingModel.getId()));
                } else if (fragment_TAG == 2) {
                    ProjectUtils.sendGoogleAnalyticsEvent("Training", "Bookmark Item More Detail Click", String.valueOf(trainingModel.getId()));
                }
                mTrainingCellInterface.onMoreDetailClick(trainingModel);
                break;
            default:
                break;
        }
    }
}
