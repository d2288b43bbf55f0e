/*
 * Shows a privacy page bundled as an HTML asset in a WebView and sets the toolbar title from a
 * string resource. Links tapped inside the page are handed to an external app through an
 * ACTION_VIEW intent, and a toast is shown when no app can open them.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellero.beamplus.R;
import com.ellero.beamplus.utils.ProjectUtils;

public class PrivacyFragment extends BaseFragment {
    private TextView tv_Content;

    public PrivacyFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.Privacy));
        WebView webView = view.findViewById(R.id.webView_privacy) ;
        // Returning true from the handler keeps the WebView from navigating away from the privacy
        // page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Unable to Access", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        webView.loadUrl("file:///android_asset/privacy.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen by name through ProjectUtils each time the fragment resumes.
        ProjectUtils.sendGoogleAnalyticsScreen("Privacy");
    }
}
