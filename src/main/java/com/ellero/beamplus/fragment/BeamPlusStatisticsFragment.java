/*
 * Shows the BEAM Plus statistics web page inside the app. onCreateView reads the general info
 * record from the database singleton, and onViewCreated later loads that record's statistics URL
 * into the layout's WebView, so the two callbacks must run in that order. The WebView has
 * JavaScript on, fits the page to the screen width, and allows pinch zoom without on-screen zoom
 * buttons. Each resume logs a screen view to analytics.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellero.beamplus.R;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.GeneralInfoModel;
import com.ellero.beamplus.utils.ProjectUtils;

public class BeamPlusStatisticsFragment extends BaseFragment {


    private GeneralInfoModel generalInfoModel;


    public BeamPlusStatisticsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here so the model is already set when onViewCreated calls getStatistics_url on it.
        generalInfoModel = DatabaseOperation.getInstance().getGeneralInfo();
        View view = inflater.inflate(R.layout.fragment_beam_plus_statistics, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setToolBarTitle("BEAM Plus Statistics");
        WebView webView =  (WebView)view.findViewById(R.id.webView);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl(generalInfoModel.getStatistics_url());

    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("BEAM Plus Statistics");

    }

}
