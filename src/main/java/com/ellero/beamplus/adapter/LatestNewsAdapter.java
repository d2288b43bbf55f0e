/*
 * Lists news items, each row showing the item's date as day and short month next to its title;
 * refreshModelList swaps the list and redraws.
 */
package com.ellero.beamplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.model.LatestNewsModel;
import com.ellero.beamplus.utils.ProjectUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LatestNewsAdapter extends BaseAdapter {
    private ArrayList<LatestNewsModel> latestNewsModels;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public LatestNewsAdapter(ArrayList<LatestNewsModel> latestNewsModels, Context mContext) {
        this.latestNewsModels = latestNewsModels;
        this.mContext = mContext;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the new list by reference; it must not be null because getCount reads its size
     * directly.
     */
    public void refreshModelList(ArrayList<LatestNewsModel> latestNewsModels) {
        this.latestNewsModels = latestNewsModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return latestNewsModels.size();
    }

    @Override
    public Object getItem(int position) {
        return latestNewsModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LatestNewsViewHolder holder;
        View view = convertView;

        // A new row is inflated and has its two text views cached in its tag; a recycled row
        // reuses them.
        if (view == null) {
            holder = new LatestNewsViewHolder();
            view = layoutInflater.inflate(R.layout.latest_news_list_item, null);
            holder.tv_day_month = (TextView) view.findViewById(R.id.tv_day_month);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (LatestNewsViewHolder) view.getTag();
        }

        // The stored date is parsed with the pattern yyyy-MM-dd and shown as dd MMM: a two-digit
        // day and a three-letter month name in English, whatever the device locale. If parsing
        // fails, the raw string is shown instead.
        try {
            Date currentDate = ProjectUtils.stringToDate(latestNewsModels.get(position).getDate(), "yyyy-MM-dd");
            holder.tv_day_month.setText(ProjectUtils.dateToString(currentDate, "dd MMM", Locale.ENGLISH));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tv_day_month.setText(latestNewsModels.get(position).getDate());
        }
        holder.tv_title.setText(latestNewsModels.get(position).getName());
        return view;
    }

}
