/*
 * Shows the questions and answers of one FAQ category in an expandable list, under a header
 * painted with the category's color, icon and title. onCreate reads everything from the arguments:
 * the category model, its entries, a category id used to reload entries, and an optional entry id
 * to open on first display. onViewCreated binds the views and calls initView, which builds the
 * adapter once and reattaches it whenever the view is recreated. While the fragment is resumed, an
 * update broadcast reloads the category's entries. A group click rotates the row's indicator and
 * leaves expanding or collapsing to the list.
 */
package com.ellero.beamplus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.FAQ_Question_Answer_Adapter;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.FAQModel;
import com.ellero.beamplus.model.FAQ_Question_Answer_Model;
import com.ellero.beamplus.utils.ProjectUtils;

import java.util.ArrayList;

public class FAQ_Question_Answers_Fragment extends BaseFragment implements ExpandableListView.OnGroupClickListener {

    private ExpandableListView mExpandableListView;
    private FAQModel mFaqModel;
    /**
     * A value of 0 means the entries are never reloaded, because refreshView only queries the
     * database when this is positive.
     */
    private int kindID = 0;
    private LinearLayout background_layout;
    private ImageView iv_icons;
    private TextView tv_title;
    private ArrayList<FAQ_Question_Answer_Model> faq_question_answer_models;
    private FAQ_Question_Answer_Adapter mExpandableListAdapter;
    /**
     * Id of the entry to expand and scroll to on first display, or 0 for none.
     */
    private int mItemId;

    public FAQ_Question_Answers_Fragment() {

    }

    /**
     * Registered only between onResume and onPause, and it does nothing until initView has created
     * the adapter, because refreshView dereferences it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO && mExpandableListAdapter != null) {
                Log.e(" ", "FAQ_Question_Answers_Fragment onReceive: ");
                refreshView();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent, so a bundle without a category id turns off
        // reloading.
        kindID = bundle.getInt("kindID");
        mFaqModel = bundle.getParcelable("FAQ_MODEL");
        faq_question_answer_models = bundle.getParcelableArrayList("FAQ_QUESTION_ANSWERS_MODEL");
        mItemId = bundle.getInt("ITEM_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_faq_question_answers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //intialize all view
        background_layout = view.findViewById(R.id.top_title_layout);
        iv_icons = view.findViewById(R.id.iv_icons);
        tv_title = view.findViewById(R.id.tv_Titles);
        mExpandableListView = view.findViewById(R.id.expandableListView);
        mExpandableListView.setOnGroupClickListener(this);
        initView();
    }

    /**
     * Reassigns the field as well as the adapter's list, because onGroupClick indexes the field by
     * group position and the two lists must stay in step.
     */
    public void refreshView(){
        if (kindID>0){
            faq_question_answer_models = null ;
            faq_question_answer_models = DatabaseOperation.getInstance().getFAQ(kindID);
            mExpandableListAdapter.refreshAdapter(faq_question_answer_models);
        }
    }
    private void initView() {
        // Needs the model from the arguments; the color id is resolved through the context's
        // resources.
        background_layout.setBackgroundColor(mContext.getResources().getColor(mFaqModel.getItemColorID()));
        iv_icons.setImageResource(mFaqModel.getImageViewID());
        tv_title.setText(mFaqModel.getTitle());

        // Built only once per fragment instance, so a recreated view gets the same adapter
        // together with any list that refreshView gave it.
        if (mExpandableListAdapter == null) {
            mExpandableListAdapter = new FAQ_Question_Answer_Adapter(mContext, faq_question_answer_models);
        }
        mExpandableListView.setAdapter(mExpandableListAdapter);

        // Linear search by id. For entries with ids 5, 9 and 12 and mItemId 9, group 1 is expanded
        // and selected. With no match, nothing is expanded.
        if (mItemId!=0){
            for (int i = 0; i < faq_question_answer_models.size(); i++) {
                if (faq_question_answer_models.get(i).getId()==mItemId){
                    mExpandableListView.expandGroup(i);
                    mExpandableListView.setSelectedGroup(i);
                    break;
                }
            }
        }
        // Cleared so that a later recreation of the view, which runs initView again without
        // re-reading the arguments, does not force the same entry open.
        mItemId = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("FAQ Detail");
        ProjectUtils.registerBroadcastReceiver(broadcastReceiver, ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO);

    }

    @Override
    public void onPause() {
        // Unregisters before calling super, which balances the registration made in each onResume.
        ProjectUtils.unRegisterBroadcastReceiver(broadcastReceiver);
        super.onPause();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        mExpandableListAdapter.notifyDataSetChanged();
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_item_indicator);

        // Looks up the id through the fragment's list, which holds the same entries as the
        // adapter.
        ProjectUtils.sendGoogleAnalyticsEvent("FAQ Detail", "Item Click", String.valueOf(faq_question_answer_models.get(groupPosition).getId()));

        // The list toggles the group only after this method returns false, so this reads the state
        // before the click. Both animations end at 0 degrees around the image's center, so only
        // the direction of the sweep differs; the resting orientation is whatever the image itself
        // shows.
        if (parent.isGroupExpanded(groupPosition)) {
            Animation ranim = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, (float) 0.5);
            ranim.setDuration(200);
            //attach the animation to the indicator
            imageView.startAnimation(ranim);
        } else {
            Animation ranim = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, (float) 0.5);
            ranim.setDuration(200);
            //attach the animation to the indicator
            imageView.startAnimation(ranim);
        }

        // Returning false lets the ExpandableListView do its default expand or collapse.
        return false;
    }
}
