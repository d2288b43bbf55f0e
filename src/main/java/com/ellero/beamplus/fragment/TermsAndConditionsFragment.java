/*
 * Terms and conditions screen. onViewCreated sets the toolbar title and loads a bundled HTML asset
 * into a WebView. The WebView's client sends every link tap to an external ACTION_VIEW activity
 * instead of following it inside the WebView. onResume reports the screen to Google Analytics.
 */
package com.ellero.beamplus.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ellero.beamplus.R;
import com.ellero.beamplus.utils.ProjectUtils;

/**
 * @file : TermsAndConditionsFragment.java
 * @package : com.ellero.beamplus.fragment
 * @brief : “Terms and Conditions” screen shall display static content.
 */

public class TermsAndConditionsFragment extends BaseFragment {
    private WebView mTermsAndConditionsWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_terms_and_conditions,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.Terms_and_Conditions));
        mTermsAndConditionsWebView =(WebView)view.findViewById(R.id.webView_TandC);
        mTermsAndConditionsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL the page tries to load is handed to the system as an ACTION_VIEW
                // intent.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mContext.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Unable to Access", Toast.LENGTH_LONG).show();
                }
                // Returning true tells the WebView the load was handled, so the page never leaves
                // the bundled asset.
                return true;
            }
        });
        mTermsAndConditionsWebView.loadUrl("file:///android_asset/terms_and_conditions.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("Term and Condition");
    }
}
