/*
 * Binds a two-level navigation menu to an ExpandableListView, where each MenuHeaderModel is a
 * group row and its child item list supplies the child rows. Group and child views are inflated
 * once and then recycled through holders kept in the view tag, so every bind must overwrite each
 * field it uses. State flows both ways through the header models. The adapter reads each header's
 * expandable flag and each child's selected flag when drawing. It writes the expanded flag back
 * into the header whenever the list expands or collapses that group.
 */
package com.ellero.beamplus.adapter;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.model.MenuChildModel;
import com.ellero.beamplus.model.MenuHeaderModel;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseExpandableListAdapter{

	private Context mContext;
	private List<MenuHeaderModel> mListDataHeader;
	private LayoutInflater inflater;

	public MenuAdapter(Context pContext,ArrayList<MenuHeaderModel> listDataHeader) {
		this.mContext = pContext;
		// The caller's list is assigned directly, not copied, so later edits to it show up the
		// next time rows are bound.
		this.mListDataHeader = listDataHeader;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this.mListDataHeader.get(groupPosition).getChildItems().get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the position within the group, so they are unique only together with
		// the group position and do not follow an item if the child list changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder viewHolder = null;
		// A null convertView means no recycled row is available; the holder caches the looked-up
		// views so findViewById runs once per inflated row rather than on every bind.
		if (convertView == null) {
			viewHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.menu_list_item_child, null);
			viewHolder.tv_ChildTitle = (TextView) convertView
					.findViewById(R.id.tv_LeftMenuChildTitle);
			viewHolder.iv_SelectedDot = (ImageView) convertView
					.findViewById(R.id.iv_selectedDot);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();

		}
		viewHolder.tv_ChildTitle.setText(mListDataHeader.get(groupPosition).getChildItems().get(childPosition).getTitle());

		// Both branches set visibility because a recycled row may still show the dot from the item
		// it last displayed.
		if(mListDataHeader.get(groupPosition).getChildItems().get(childPosition).isSelectedChildItem()){
			viewHolder.iv_SelectedDot.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_SelectedDot.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		java.util.List<MenuChildModel> mChildItems = this.mListDataHeader.get(groupPosition).getChildItems();
		// A header with no child list counts as having zero children, so the list never asks
		// getChild or getChildView for that group.
		if(mChildItems == null){
			return 0;
		}
		return mChildItems.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.mListDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.mListDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.menu_list_item_group, null);

			viewHolder.headerTitle = (TextView) convertView.findViewById(R.id.tv_LeftMenuHeaderTitle);
			viewHolder.headerImage = (ImageView) convertView.findViewById(R.id.iv_ListHeaderImage);
			viewHolder.headerIndicator = (ImageView) convertView.findViewById(R.id.iv_Indicator);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Non-expandable headers hide the arrow with INVISIBLE rather than GONE, so the arrow
		// keeps its space and titles stay aligned across rows.
		if(this.mListDataHeader.get(groupPosition).isAllowExpandable()){
			viewHolder.headerIndicator.setVisibility(View.VISIBLE);
			if(isExpanded){
				viewHolder.headerIndicator.setImageResource(R.drawable.indicator_arrow_up);
			}else{
				viewHolder.headerIndicator.setImageResource(R.drawable.indicator_arrow_down);
			}
		}else{
			viewHolder.headerIndicator.setVisibility(View.INVISIBLE);
		}

		// Passing a null typeface with BOLD gives the title the default font in bold.
		viewHolder.headerTitle.setTypeface(null, Typeface.BOLD);
		viewHolder.headerTitle.setText(this.mListDataHeader.get(groupPosition).getHeaderTitle());
		viewHolder.headerImage.setImageResource(this.mListDataHeader.get(groupPosition).getHeaderImage());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		Log.d(TAG, "onGroupExpanded: "+groupPosition);
		// Records the open state on the header model before passing the event to the base class,
		// so the model matches what the list shows.
		this.mListDataHeader.get(groupPosition).setExpanded(true);
		super.onGroupExpanded(groupPosition);
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		Log.d(TAG, "onGroupCollapsed: "+groupPosition);
		// Clears the same flag when the group closes.
		this.mListDataHeader.get(groupPosition).setExpanded(false);
		super.onGroupCollapsed(groupPosition);
	}
}
