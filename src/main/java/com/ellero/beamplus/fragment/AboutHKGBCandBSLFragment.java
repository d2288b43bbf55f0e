/*
 * Shows a bundled HTML page from the app's assets inside a WebView, sets the toolbar title and
 * logs an analytics screen view on each resume. A custom WebViewClient sends every link in the
 * page to another app through ACTION_VIEW instead of navigating inside the WebView.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.beamplus.R;
import com.ellero.beamplus.utils.ProjectUtils;

public class AboutHKGBCandBSLFragment extends BaseFragment {

    private TextView tv_Content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_hkgbc_and_bsl, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.about_HKGBC_and_BSL));

        WebView webView = view.findViewById(R.id.webView);
        // Links in the page open in an external app
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mContext.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No installed app can open this URL, so the user gets a toast instead of a
                    // crash.
                    Toast.makeText(mContext, "Unable to Access", Toast.LENGTH_LONG).show();
                }
                // Returning true tells the WebView that the load is already handled. The WebView
                // therefore stays on the asset page even when the external launch failed.
                return true;
            }
        });
        // The client is set before this load, so links are intercepted from the first page onward.
        webView.loadUrl("file:///android_asset/about_hkgbc_and_bsl.html");


    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("About HKGBC and BSL");
    }
}
