/*
 * Shows the online exhibition site in a WebView. The URL comes from the general info record read
 * from the database in onCreateView, so that read happens before onViewCreated loads the page. The
 * page runs with JavaScript and opens zoomed out to fit the screen width. It allows pinch zoom
 * without on-screen buttons and keeps navigation inside the WebView.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellero.beamplus.R;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.GeneralInfoModel;
import com.ellero.beamplus.utils.ProjectUtils;

public class BEAMPlusOnlineExhibitionFragment extends BaseFragment {

    private WebView webView;
    private GeneralInfoModel generalInfoModel;
    private WebViewClient webViewClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        generalInfoModel = DatabaseOperation.getInstance().getGeneralInfo();
        return inflater.inflate(R.layout.fragment_beam_plus_online_exhibition, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.BEAM_plus_online_exhibition));
        webView = view.findViewById(R.id.webView);
        // A plain WebViewClient keeps tapped links loading in this WebView instead of passing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport makes the page open zoomed out, so its full
        // width fits on screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl(generalInfoModel.getOe_url());

    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("BEAM Plus Online Exhibition");
    }
}
