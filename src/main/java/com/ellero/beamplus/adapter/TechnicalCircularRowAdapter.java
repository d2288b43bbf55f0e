/*
 * Presents circular-letter descriptions in an ExpandableListView as group rows only. Each
 * CircularLetterDescriptionModel is one group showing its name and detail, and every group reports
 * zero children. Because no group has children, the child methods return placeholder values and
 * are never asked for a real row. refreshList swaps the backing list and redraws, and a null list
 * is allowed and shows as empty.
 */
package com.ellero.beamplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.model.CircularLetterDescriptionModel;

import java.util.ArrayList;

public class TechnicalCircularRowAdapter extends BaseExpandableListAdapter {
	
	ArrayList<CircularLetterDescriptionModel> mCircularLetterDescriptionModels;

	Context mContext;
	LayoutInflater inflater;

	public TechnicalCircularRowAdapter(Context context, ArrayList<CircularLetterDescriptionModel> pCircularLetterDescriptionModels) {
		this.mCircularLetterDescriptionModels = pCircularLetterDescriptionModels;
		this.mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The new list replaces the old reference directly. notifyDataSetChanged then makes the list
	 * re-read the group count and rebind its visible rows.
	 */
	public void refreshList(ArrayList<CircularLetterDescriptionModel> pCircularLetterDescriptionModels) {
		this.mCircularLetterDescriptionModels = null;
		this.mCircularLetterDescriptionModels = pCircularLetterDescriptionModels;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		// Null-safe, so the adapter can be created or refreshed before any data exists.
		return mCircularLetterDescriptionModels == null ? 0 : mCircularLetterDescriptionModels.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mCircularLetterDescriptionModels.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TechnicalCircularRowViewHolder viewHolder = null;

		// Only a fresh row is inflated; a recycled one reuses the holder stored in its tag.
		if (convertView == null) {
			viewHolder = new TechnicalCircularRowViewHolder();
			convertView = inflater.inflate(R.layout.row_of_technical_circular_list_item, null);
			viewHolder.tv_CircularLetter = (TextView) convertView.findViewById(R.id.tv_CircularLetter);
			viewHolder.tv_Description = (TextView) convertView.findViewById(R.id.tv_Description);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (TechnicalCircularRowViewHolder) convertView.getTag();
		}
		viewHolder.tv_CircularLetter.setText(mCircularLetterDescriptionModels.get(groupPosition).getName());
		viewHolder.tv_Description.setText(mCircularLetterDescriptionModels.get(groupPosition).getDetail());
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return null;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Zero for every group, so expanding a group adds no rows and getChild and getChildView
		// are never reached.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// There are no child rows, so none can be selected.
		return false;
	}
}
