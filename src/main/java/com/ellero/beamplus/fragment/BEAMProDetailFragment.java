/*
 * Shows one BEAM Pro section as HTML in a WebView. onCreate takes the model and the section number
 * from the arguments that BEAMProFragment fills. onViewCreated renders the model's detail HTML and
 * then sets the toolbar title for that section. Links tapped in the page open in another app
 * rather than in the WebView, and each resume reports the screen to analytics.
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
import com.ellero.beamplus.model.BEAMProModel;
import com.ellero.beamplus.utils.ProjectUtils;

public class BEAMProDetailFragment extends BaseFragment {

    /**
     * These must match the numbers BEAMProFragment stores under "BEAM_PRO_ID_KEY", because
     * setUpToolbarTitle switches on them.
     */
    private final int ABOUT_BEAM_PRO_ID = 1, BEAM_PRO_SPECIALTY_TRAINING_ID = 2, BEAM_PRO_SPECIALTY_EXAMINATION_ID = 3;
    private int mSelectedSectionID;
    private BEAMProModel beamProModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        beamProModel = bundle.getParcelable("BEAM_PRO_MODEL");
        // If the key is absent, getInt returns 0, which matches no section, so the title stays as
        // it was.
        mSelectedSectionID = bundle.getInt("BEAM_PRO_ID_KEY");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_beam_pro, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webView = view.findViewById(R.id.webView_beamProDetail);
        webView.getSettings();

        // Any link is sent out as an ACTION_VIEW intent, and returning true keeps the WebView from
        // navigating away from the detail HTML. If no app can open the link, a toast is shown
        // instead.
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

        // Renders the stored detail string as UTF-8 HTML with no base URL, then sets the title.
        webView.loadDataWithBaseURL(null, beamProModel.getDetail(), "text/html", "UTF-8", null);
        setUpToolbarTitle();
    }

    /**
     * Section 1 maps to About, 2 to Specialty Training and 3 to Specialty Examination. Any other
     * value leaves the title unchanged.
     */
    private void setUpToolbarTitle() {

        switch (mSelectedSectionID) {
            case ABOUT_BEAM_PRO_ID:
                mActivity.setToolBarTitle(mActivity.getString(R.string.about_beam_pro));
                break;
            case BEAM_PRO_SPECIALTY_TRAINING_ID:
                mActivity.setToolBarTitle(mActivity.getString(R.string.BEAM_Pro_Training));
                break;
            case BEAM_PRO_SPECIALTY_EXAMINATION_ID:
                mActivity.setToolBarTitle(mActivity.getString(R.string.BEAM_Pro_Examination));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("BEAM Pro Detail");
    }
}
