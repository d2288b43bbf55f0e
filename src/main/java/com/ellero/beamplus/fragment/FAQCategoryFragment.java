/*
 * Lists the FAQ categories and opens the question list for the one the user taps. The categories
 * are a hard-coded list of icon, title, colour and kind id, built in onActivityCreated and shown
 * through FAQAdapter in a LinearListLayout. A tap loads that kind's questions from the database
 * and pushes FAQ_Question_Answers_Fragment with them in a bundle. If the arguments carry a nonzero
 * "iid", onCreate resolves its kind, and the first onResume opens that kind's questions directly.
 * iid is then reset to 0, so later resumes leave the list showing.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.FAQAdapter;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.FAQModel;
import com.ellero.beamplus.model.FAQ_Question_Answer_Model;
import com.ellero.beamplus.utils.ProjectUtils;
import com.ellero.beamplus.views.LinearListLayout;

import java.util.ArrayList;

public class FAQCategoryFragment extends BaseFragment implements LinearListLayout.OnItemClickListener{


    private LinearListLayout mCategory;
    private FAQAdapter faqAdapter;
    private ArrayList<FAQModel> faqModels;
    private ArrayList<FAQ_Question_Answer_Model> faq_question_answer_models;

    private FAQ_Question_Answers_Fragment faq_question_answers_fragment;
    /**
     * 0 means no item was requested; any other value triggers the direct jump in onResume.
     */
    private int iid = 0;
    private int kind = 0;

    public FAQCategoryFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if( bundle != null){
            // A missing key also reads as 0 through the default, so it is treated the same as no
            // request.
            if( bundle.getInt("iid", 0) != 0){
                iid = bundle.getInt("iid");
                kind = DatabaseOperation.getInstance().getFAQKind(iid);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faq, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

       mActivity.setToolBarTitle(getContext().getResources().getString(R.string.FAQ));


        mCategory = (LinearListLayout)view.findViewById(R.id.expandableListView);
        mCategory.setOnItemClickListener(this);

    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        prepareFAQData();
        faqAdapter = new FAQAdapter(mContext,faqModels);
        mCategory.setAdapter(faqAdapter);


    }


    @Override
    public void onStart() {
        super.onStart();


    }


    /**
     * The add order is the display order and does not follow kind id: kind 12 comes first, and 11
     * sits between 7 and 8. The click position indexes this list.
     */
    private void prepareFAQData(){
        faqModels = new ArrayList<>();

        faqModels.add(new FAQModel(R.drawable.faq_items_icon12,
                getString(R.string.idcm),
                R.color.idcm,12));

        faqModels.add(new FAQModel(R.drawable.faq_items_icon09,
                getString(R.string.Community_Aspects),
                R.color.community_aspects_item_color, 1));
        faqModels.add(new FAQModel(R.drawable.faq_items_icon07,
                getString(R.string.Energy_Use),
                R.color.energy_use_item_color, 2));
        faqModels.add(new FAQModel(R.drawable.faq_items_icon08,
                getString(R.string.Green_Building_Attributes),
                R.color.green_building_attributes_item_color, 3));
        faqModels.add(new FAQModel(R.drawable.faq_items_icon05,
                getString(R.string.Indoor_Environmental_Quality),
                R.color.indoor_outdoor_environmental_quality_item_color, 4));
        faqModels.add(new FAQModel(R.drawable.faq_items_icon03,
                getString(R.string.Innovations),
                R.color.innovations_item_color, 5));
        faqModels.add(new FAQModel(R.drawable.faq_items_icon06,
                getString(R.string.Management),
                R.color.management_item_color, 6));
        faqModels.add(new FAQModel(R.drawable.faq_items_icon04,
                getString(R.string.Materials_and_Waste_Aspects),
                R.color.materials_and_naste_aspects_item_color, 7));
        faqModels.add(new FAQModel(R.drawable.faq_items_icon11,
                getString(R.string.Outdoor_Environmental_Quality),
                R.color.outdoor_environmental_quality_color,11));
        faqModels.add(new FAQModel(R.drawable.faq_items_icon01,
                getString(R.string.Site_Aspects),
                R.color.site_aspects_item_color, 8));
        faqModels.add(new FAQModel(R.drawable.faq_items_icon02,
                getString(R.string.Water_Use),
                R.color.water_use_item_color, 9));
        faqModels.add(new FAQModel(R.drawable.faq_items_icon10,
                getString(R.string.General),
                R.color.general_item_color,10));




    }



    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("FAQ");

        // Handles the jump requested through the arguments, using the kind found in onCreate.
        if( iid != 0){
            faq_question_answer_models = DatabaseOperation.getInstance().getFAQ(kind);
            // the list is not ordered by kind, so look the model up by its kind id
            FAQModel faqModel = null;
            // faqModel stays null if no category has the kind returned by getFAQKind, and that
            // null is what goes into the bundle.
            for (FAQModel model : faqModels) {
                if (model.getKindID() == kind) {
                    faqModel = model;
                    break;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("FAQ_MODEL", faqModel);
            bundle.putParcelableArrayList("FAQ_QUESTION_ANSWERS_MODEL", faq_question_answer_models);
            // Only this path passes ITEM_ID; a click from the list sends just the kind, model and
            // questions.
            bundle.putInt("ITEM_ID",iid);
            bundle.putInt("kindID",kind);

            faq_question_answers_fragment = new FAQ_Question_Answers_Fragment();
            mActivity.fragmentTransaction(faq_question_answers_fragment, bundle, true);
            // Cleared so that coming back to this fragment from the back stack shows the list
            // instead of opening the same questions again.
            iid = 0;
        }

    }



    @Override
    public void onPause() {
        super.onPause();



    }

    @Override
    public void onStop() {
        super.onStop();


    }




    @Override
    public void onDestroy() {
        super.onDestroy();


    }


    @Override
    public void onItemClick(View view, Object item, int position) {
        faq_question_answer_models =
                DatabaseOperation.getInstance().getFAQ(faqModels.get(position).getKindID());

        FAQ_Question_Answers_Fragment faq_question_answers_fragment = new FAQ_Question_Answers_Fragment();
        ProjectUtils.sendGoogleAnalyticsEvent("FAQ", "Section Click",
                String.valueOf(faqModels.get(position).getKindID()));


        Bundle bundle = new Bundle();
        bundle.putInt("kindID",faqModels.get(position).getKindID());
        bundle.putParcelable("FAQ_MODEL", faqModels.get(position));
        bundle.putParcelableArrayList("FAQ_QUESTION_ANSWERS_MODEL", faq_question_answer_models);

        mActivity.fragmentTransaction(faq_question_answers_fragment, bundle, true);
    }
}
