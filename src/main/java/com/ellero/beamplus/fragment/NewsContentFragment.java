/*
 * Shows a single news item, with its name in a title view and its HTML detail in a WebView. The
 * item arrives as a parcelable argument and is read in onCreate, before onViewCreated binds it to
 * the views. Links tapped in the page go to an external app instead of navigating the WebView.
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
import com.ellero.beamplus.model.LatestNewsModel;
import com.ellero.beamplus.utils.ProjectUtils;

public class NewsContentFragment extends BaseFragment {

    private LatestNewsModel latestNewsModel;
    private WebView webView;
    private TextView tv_title;

    public NewsContentFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one LatestNewsListFragment writes when it opens this screen.
        latestNewsModel = getArguments().getParcelable("latestNewsModels");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_content, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("Latest News Detail");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(latestNewsModel.getName());
        webView.getSettings();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL becomes an ACTION_VIEW intent. A toast is shown if no app handles it,
                // and returning true stops the WebView from loading the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Unable to Access", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        // Loads the item's detail as an HTML string with UTF-8 encoding and a null base URL.
        webView.loadDataWithBaseURL(null, latestNewsModel.getDetail(), "text/html", "UTF-8", null);
    }
}
