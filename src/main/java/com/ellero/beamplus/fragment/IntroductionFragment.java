/*
 * Shows the app's introduction, stored as HTML in the general info record, in a WebView and sets
 * the toolbar title. onCreateView reads the record before onViewCreated loads it into the page.
 * Tapping a link inside the page opens an external app instead of navigating the WebView.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellero.beamplus.R;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.GeneralInfoModel;
import com.ellero.beamplus.utils.ProjectUtils;

public class IntroductionFragment extends BaseFragment {
    private GeneralInfoModel generalInfoModel;

    public IntroductionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on each view creation, so a recreated view shows the text currently stored.
        generalInfoModel = DatabaseOperation.getInstance().getGeneralInfo();
        return inflater.inflate(R.layout.fragment_introduction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView view_web = view.findViewById(R.id.webView);
        view_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL becomes an ACTION_VIEW intent. If no app can handle it, a toast is
                // shown. Returning true keeps the WebView from loading the URL itself.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Unable to Access", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        // Loads the HTML string with UTF-8 encoding, passing null for both the base URL and the
        // history URL.
        view_web.loadDataWithBaseURL(null, generalInfoModel.getIntro(), "text/html", "UTF-8", null);
        mActivity.setToolBarTitle("Introduction");
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("Introduction");
    }
}
