/*
 * Renders technical-circular entries as a flat list. Each row shows an icon, a title and a
 * background colour taken from its TechnicalCircularModel. The model supplies resource IDs rather
 * than finished values, and getView resolves the colour ID through the context's resources on
 * every bind. Rows are recycled through the nested view holder stored in each view's tag.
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
import com.ellero.beamplus.activity.BaseActivity;
import com.ellero.beamplus.model.TechnicalCircularModel;

import java.util.ArrayList;

public class TechnicalCircularAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<TechnicalCircularModel> mTechnicalCircularModels;
	private BaseActivity mActivity;
	private LayoutInflater layoutInflater;
	
	public TechnicalCircularAdapter(BaseActivity mActivity,Context context, ArrayList<TechnicalCircularModel> pTechnicalCircularModels) {
		this.mContext = context;
		this.mTechnicalCircularModels = pTechnicalCircularModels;
		this.mActivity = mActivity;
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return this.mTechnicalCircularModels.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.mTechnicalCircularModels.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0; because hasStableIds returns false, the list does not rely on
		// these ids to track rows.
		return 0;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TechnicalCircularViewHolder viewHolder = null;
		// A null convertView means a fresh row is inflated and its three views are cached in a new
		// holder.
		if (convertView == null) {
			viewHolder = new TechnicalCircularViewHolder();
			convertView = layoutInflater.inflate(R.layout.technical_circular_list,null);
			viewHolder.background_layout = (LinearLayout) convertView.findViewById(R.id.faq_list_background);
			viewHolder.iv_Icon = (ImageView) convertView.findViewById(R.id.iv_icons);
			viewHolder.tv_Title = (TextView) convertView.findViewById(R.id.tv_Titles);
			
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (TechnicalCircularViewHolder) convertView.getTag();
		}
		viewHolder.iv_Icon.setImageResource(this.mTechnicalCircularModels.get(position).getImageViewID());
		viewHolder.tv_Title.setText(this.mTechnicalCircularModels.get(position).getTitle());
		// getColor turns the model's colour resource ID into a colour value. All three fields are
		// reset on each bind, so a recycled row takes on this entry's icon, title and colour.
		viewHolder.background_layout.setBackgroundColor(mContext.getResources().getColor(this.mTechnicalCircularModels.get(position).getItemColorID()));
		
		return convertView;
	}
	
	/**
	 * Nested holder caching the three views each row binds.
	 */
	class TechnicalCircularViewHolder {
		LinearLayout background_layout;
		ImageView iv_Icon;
		TextView tv_Title;
	}
	
}
