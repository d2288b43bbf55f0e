/*
 * Settings screen with two navigation labels and a version label. onViewCreated binds the views,
 * sets the toolbar title and routes taps on the terms and privacy labels to onClick. onClick
 * pushes TermsAndConditionsFragment or PrivacyFragment through the host activity with an empty
 * bundle and true as the third argument. onResume reports the "Setting" screen to Google
 * Analytics.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellero.beamplus.R;
import com.ellero.beamplus.utils.ProjectUtils;

/**
 * @package : com.ellero.beamplus.fragment
 * @brief : Setting Screen
 */

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_TermsAndConditions,tv_Privacy,tv_softwareVersion;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_setting,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_TermsAndConditions =(TextView)view.findViewById(R.id.tv_TermsAndConditions);
        tv_Privacy=(TextView)view.findViewById(R.id.tv_Privacy);
        tv_softwareVersion=(TextView)view.findViewById(R.id.tv_softVersion);
        tv_TermsAndConditions.setOnClickListener(this);
        tv_Privacy.setOnClickListener(this);
        // The version label shows this literal exactly as written; it is not read from the
        // installed package.
        tv_softwareVersion.setText("V1.0");
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.setting));
    }

    @Override
    public void onClick(View view) {
        // Only the two labels given this listener reach here; any other id falls through the
        // switch and does nothing.
        switch (view.getId()){
            case R.id.tv_TermsAndConditions:
                TermsAndConditionsFragment termsAndConditionsFragment = new TermsAndConditionsFragment();
                Bundle bundle = new Bundle();
                mActivity.fragmentTransaction(termsAndConditionsFragment, bundle, true);


                break;
            case R.id.tv_Privacy:

                PrivacyFragment privacyFragment = new PrivacyFragment();
                Bundle bundle1 = new Bundle();
                mActivity.fragmentTransaction(privacyFragment, bundle1, true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("Setting");
    }
}
