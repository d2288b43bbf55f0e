/*
 * Lists the technical circular categories and opens the letters of the chosen one. onCreate may
 * read an "iid" argument and look up its kind through DatabaseOperation.getTCKind.
 * onActivityCreated builds a fixed list of twelve categories, each pairing an icon, a title
 * string, a color and a kind id, and gives it to TechnicalCircularAdapter on the LinearListLayout.
 * A tap on a category, or a resume with a nonzero iid, queries the circular letter descriptions
 * for that kind. It then pushes TechnicalCircularRowFragment with the category model, the list and
 * the kind. The iid path runs once and then clears iid, so later resumes show the list.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.TechnicalCircularAdapter;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.CircularLetterDescriptionModel;
import com.ellero.beamplus.model.TechnicalCircularModel;
import com.ellero.beamplus.utils.ProjectUtils;
import com.ellero.beamplus.views.LinearListLayout;

import java.util.ArrayList;

/**
 * @file : TechnicalCircularCategoryFragment.java
 * @package : com.ellero.beamplus.fragment
 * @brief : List will be populated from database.
            		 “Technical Circular” module shall contain a list of categories
 					 which the user will be able to tap / click. Once a user selects a category,
 					 the user shall be able to view the list of Circular Letter #
 					 as well as its descriptions for the selected category.
 */

public class TechnicalCircularCategoryFragment extends BaseFragment implements LinearListLayout.OnItemClickListener {

    private LinearListLayout mCategory;
    private ArrayList<TechnicalCircularModel> mTechnicalCircularModels;
    private ArrayList<CircularLetterDescriptionModel> circularLetterDescriptionModels;
    private BaseAdapter technicalCircularAdapter;
    /**
     * Item id taken from the arguments; zero means no specific item was requested.
     */
    private int iid=0;
    /**
     * Kind id of the category that holds iid, resolved from the database in onCreate; stays 0 when
     * no iid was given.
     */
    private int kindId=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){

            // getInt returns 0 for a missing key, so an absent or zero "iid" leaves both fields at
            // 0 and skips the database lookup.
            if(bundle.getInt("iid",0)!=0){
                iid=bundle.getInt("iid");
               kindId=DatabaseOperation.getInstance().getTCKind(iid);

            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_technical_circular,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.technical_circular));
        mCategory= (LinearListLayout)view.findViewById(R.id.expandableListView);
        mCategory.setOnItemClickListener(this);



    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list must exist before the adapter is built from it, and before onResume, which runs
        // after this callback and searches the list for kindId.
        prepareTechnicalCircularData();

        technicalCircularAdapter = new TechnicalCircularAdapter(mActivity, mContext,
                mTechnicalCircularModels);
        mCategory.setAdapter(technicalCircularAdapter);
    }

    /*
    This Method is use to prepare Technical Circular Data
     */
    private void prepareTechnicalCircularData(){
        mTechnicalCircularModels=new ArrayList<>();
        // List order sets both the display order and the positions that onItemClick indexes. Kind
        // ids do not follow that order: position 0 is kind 12 and position 8 is kind 11, so a
        // position cannot be used as a kind.
        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon12, getString(R.string.idcm), R.color.idcm,12));


        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon09, getString(R.string.Community_Aspects), R.color.community_aspects_item_color,1));

        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon07, getString(R.string.Energy_Use), R.color.energy_use_item_color,2));

        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon08, getString(R.string.Green_Building_Attributes), R.color.green_building_attributes_item_color,3));

        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon05, getString(R.string.Indoor_Environmental_Quality), R.color.indoor_outdoor_environmental_quality_item_color,4));

        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon03, getString(R.string.Innovations), R.color.innovations_item_color,5));

        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon06, getString(R.string.Management), R.color.management_item_color,6));

        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon04, getString(R.string.Materials_and_Waste_Aspects), R.color.materials_and_naste_aspects_item_color,7));

        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon11, getString(R.string.Outdoor_Environmental_Quality), R.color.outdoor_environmental_quality_color,11));

        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon01, getString(R.string.Site_Aspects), R.color.site_aspects_item_color,8));

        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon02, getString(R.string.Water_Use), R.color.water_use_item_color,9));

        mTechnicalCircularModels.add(new TechnicalCircularModel(R.drawable.faq_items_icon10, getString(R.string.General), R.color.general_item_color,10));




    }



    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("Technical Circular");

        // A nonzero iid means the arguments asked for a specific item, so the category list is
        // skipped and its row screen opens at once.
        if(iid!=0){
            circularLetterDescriptionModels=DatabaseOperation.getInstance().getCircularLetterDescription(kindId);
            TechnicalCircularRowFragment technicalCircularRowFragment=new TechnicalCircularRowFragment();
            Bundle bundle = new Bundle();
            // List order does not follow the kind ids, so look the category up by kind
            TechnicalCircularModel selectedModel=null;
            for(TechnicalCircularModel model:mTechnicalCircularModels){
                if(model.getKindID()==kindId){
                    selectedModel=model;
                    break;
                }
            }
            // If no category has kindId, selectedModel is still null and is put into the bundle as
            // null.
            bundle.putParcelable("TCModel",selectedModel);
            bundle.putParcelableArrayList("CircularLetterDescriptionModel",circularLetterDescriptionModels);
            // ITEM_ID is sent only on this path; the tap path below omits it, so the row fragment
            // reads 0 there.
            bundle.putInt("ITEM_ID",iid);
            bundle.putInt("kind",kindId);
            mActivity.fragmentTransaction(technicalCircularRowFragment, bundle, true);
            // Clearing iid makes the jump happen once: when the user comes back from the row
            // fragment, this fragment resumes with iid 0 and stays on the list.
            iid=0;
        }
    }

    @Override
    public void onItemClick(View innerItemView, Object item, int position) {

        circularLetterDescriptionModels=null;
        // The position indexes the same list the adapter was built from, so the kind comes from
        // the tapped entry; for example, position 0 queries kind 12.
        circularLetterDescriptionModels=DatabaseOperation.getInstance().getCircularLetterDescription(mTechnicalCircularModels.get(position).getKindID());
        ProjectUtils.sendGoogleAnalyticsEvent("Technical Circular","Section Click",String.valueOf(mTechnicalCircularModels.get(position).getKindID()));
        TechnicalCircularRowFragment technicalCircularRowFragment=new TechnicalCircularRowFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TCModel",mTechnicalCircularModels.get(position));
        bundle.putParcelableArrayList("CircularLetterDescriptionModel",circularLetterDescriptionModels);
        bundle.putInt("kind",mTechnicalCircularModels.get(position).getKindID());
        mActivity.fragmentTransaction(technicalCircularRowFragment, bundle, true);

    }
}
