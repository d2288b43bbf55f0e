/*
 * Drives an expandable FAQ list. Each group row shows a question and expands to one child row
 * showing its answer, both read from the same FAQ_Question_Answer_Model. refreshAdapter can swap
 * the list, and a null list shows no groups. Row views are recycled through QuestionViewHolder and
 * AnswerViewHolder tags.
 */
package com.ellero.beamplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.model.FAQ_Question_Answer_Model;

import java.util.ArrayList;

public class FAQ_Question_Answer_Adapter extends BaseExpandableListAdapter {
    private ArrayList<FAQ_Question_Answer_Model> mFaq_question_answer_models;
    private Context mContext;
    private LayoutInflater inflater;

    public FAQ_Question_Answer_Adapter(Context mContext, ArrayList<FAQ_Question_Answer_Model> mFaq_question_answer_models) {
        this.mFaq_question_answer_models = mFaq_question_answer_models;
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list by reference and redraws; passing null empties the view because
     * getGroupCount treats null as zero groups.
     */
    public void refreshAdapter(ArrayList<FAQ_Question_Answer_Model> mFaq_question_answer_models) {
        this.mFaq_question_answer_models = null;
        this.mFaq_question_answer_models = mFaq_question_answer_models;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mFaq_question_answer_models == null ? 0 : mFaq_question_answer_models.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is always one child per group, the answer, so childPosition is always 0 in the
        // calls below.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mFaq_question_answer_models.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // each group has a single child: the answer of the group's own model
        return mFaq_question_answer_models.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and are not stable, which matches hasStableIds returning false; with
        // one child the child id is always 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        QuestionViewHolder viewHolder;
        View itemView = convertView;
        if (itemView == null) {
            viewHolder = new QuestionViewHolder();
            itemView = inflater.inflate(R.layout.faq_question_list, null);
            viewHolder.tv_question = (TextView) itemView.findViewById(R.id.tv_Question);
            viewHolder.iv_item_indicator = (ImageView) itemView.findViewById(R.id.iv_item_indicator);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (QuestionViewHolder) itemView.getTag();
        }

        // The arrow points up for an open group and down for a closed one; both branches run so a
        // recycled row drops its old arrow.
        if (isExpanded) {
            viewHolder.iv_item_indicator.setImageResource(R.drawable.gray_indication_to_up);
        } else {
            viewHolder.iv_item_indicator.setImageResource(R.drawable.gray_indication_to_down);
        }

        viewHolder.tv_question.setText(mFaq_question_answer_models.get(groupPosition).getName());

        return itemView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        AnswerViewHolder viewHolder;
        View itemView = convertView;
        if (itemView == null) {
            viewHolder = new AnswerViewHolder();
            itemView = inflater.inflate(R.layout.faq_answer_list, null);
            viewHolder.tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (AnswerViewHolder) itemView.getTag();
        }
        // The answer comes from the group's model; childPosition is not needed because each group
        // has one child.
        viewHolder.tv_answer.setText(mFaq_question_answer_models.get(groupPosition).getDetail());

        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows are not selectable, so taps on them do not count as child clicks.
        return false;
    }


}
