/*
 * Shows the "What does BEAM Plus assess" text in a WebView, read as HTML from the general info
 * record in the local database. Any tapped link is handed to another app instead of opening inside
 * the page.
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
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.GeneralInfoModel;
import com.ellero.beamplus.utils.ProjectUtils;

public class WhatDoseBEAMPlusAssessFragment extends BaseFragment {
    private GeneralInfoModel generalInfoModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read in onCreateView so the record is ready before onViewCreated loads its HTML.
        generalInfoModel =   DatabaseOperation.getInstance().getGeneralInfo();
        return inflater.inflate(R.layout.fragment_what_does_beam_plus_assess, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.what_does_BEAM_plus_assess));
        WebView webView = (WebView) view.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link becomes an ACTION_VIEW intent, so the system picks whichever installed
                // app handles the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Unable to Access", Toast.LENGTH_LONG).show();
                }
                // Returning true stops the WebView from loading the link itself, whether or not an
                // app was found.
                return true;
            }
        });
        // The HTML string is loaded directly as UTF-8 text/html rather than fetched from a URL.
        webView.loadDataWithBaseURL(null,generalInfoModel.getBeam(),"text/html","UTF-8",null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("What does BEAM Plus assess");
    }
}
