/*
 * Shows a list of FAQ category rows, each with the icon, title and background colour from its
 * FAQModel, and reuses recycled rows through FAQViewHolder.
 */
package com.ellero.beamplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.model.FAQModel;

import java.util.ArrayList;

public class FAQAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<FAQModel> mFaqModels;
    private LayoutInflater layoutInflater;

    /**
     * The list is kept by reference; getCount reads its current size on each call.
     */
    public FAQAdapter(Context mContext, ArrayList<FAQModel> mFaqModels) {
        this.mContext = mContext;
        this.mFaqModels = mFaqModels;
        this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mFaqModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mFaqModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FAQViewHolder holder;
        View view = convertView;

        // Views are looked up once for each new row and kept in its tag; a recycled row reuses
        // them.
        if (view == null) {
            holder = new FAQViewHolder();
            view = layoutInflater.inflate(R.layout.faq_list_item, null);
            holder.background_layout = (LinearLayout) view.findViewById(R.id.faq_list_background);
            holder.iv_Icon = (ImageView) view.findViewById(R.id.iv_icons);
            holder.tv_Title = (TextView) view.findViewById(R.id.tv_Titles);
            holder.iv_Indicator = (ImageView) view.findViewById(R.id.iv_Indicator);
            view.setTag(holder);
        } else {
            holder = (FAQViewHolder) view.getTag();
        }


        holder.iv_Icon.setImageResource(mFaqModels.get(position).getImageViewID());
        holder.tv_Title.setText(mFaqModels.get(position).getTitle());
        // getItemColorID is a colour resource id, resolved to a colour value through the context's
        // resources before it is applied.
        holder.background_layout.setBackgroundColor(mContext.getResources().getColor(mFaqModels.get(position).getItemColorID()));
        return view;
    }

    class FAQViewHolder {
        /**
         * iv_Indicator is looked up, but getView never sets it, so it shows what the layout
         * defines.
         */
        ImageView iv_Icon, iv_Indicator;
        TextView tv_Title;
        LinearLayout background_layout;
    }

}
