/*
 * Shows assessment procedures as a flat list, one row per AssessmentProceduresModel with its name
 * and a thumbnail loaded over the network. The thumbnail URL is built by appending the model's
 * image name to the base path from ProjectUtils, and it is handed to the shared Volley image
 * loader. refreshAdapter swaps in a new list and triggers a redraw, after which getCount, getItem
 * and getView all read from that list.
 */
package com.ellero.beamplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ellero.beamplus.R;
import com.ellero.beamplus.model.AssessmentProceduresModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;

import java.util.ArrayList;

/**
 * Adapter for assessment procedures list.
 * <p>
 */

public class ProceduresAdapter extends BaseAdapter {

    ArrayList<AssessmentProceduresModel> proceduresModels;
    Context mContext;
    LayoutInflater layoutInflater;

    public ProceduresAdapter(Context context, ArrayList<AssessmentProceduresModel> AssessmentProceduresModelArrayList) {
        this.proceduresModels = AssessmentProceduresModelArrayList;
        this.mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list and refreshes the adapter
     *
     * @param proceduresModels array of models
     */
    public void refreshAdapter(final ArrayList<AssessmentProceduresModel> proceduresModels) {
        this.proceduresModels = null;
        this.proceduresModels = proceduresModels;
        // notifyDataSetChanged makes the attached list re-query getCount and rebind its visible
        // rows from the newly assigned list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return proceduresModels.size();
    }

    @Override
    public Object getItem(int position) {
        return proceduresModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they point to different items once the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProceduresViewHolder viewHolder = null;
        View rowView = convertView;
        // Only new rows are inflated and have their views looked up; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            viewHolder = new ProceduresViewHolder();
            rowView = layoutInflater.inflate(R.layout.procedures_list_item, null);
            viewHolder.textView = (TextView) rowView.findViewById(R.id.textView);
            viewHolder.imageView = (NetworkImageView) rowView.findViewById(R.id.imageView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ProceduresViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(proceduresModels.get(position).getName());
        // Setting the URL on every bind makes a recycled row load this position's thumbnail
        // instead of keeping the previous one.
        viewHolder.imageView.setImageUrl(ProjectUtils.getS3Path() + proceduresModels.get(position).getTh_image_id_name(), VolleyModule.getInstance().getImageLoader());
        return rowView;
    }
}
