/*
 * Lists three affiliate sections and opens the detail screen for whichever one the user taps. Each
 * click reads that section's model from the database singleton and packs it, with the section
 * number, into a bundle under the keys BEAMAffiliateDetailFragment reads in onCreate. It then logs
 * an analytics event and asks the host activity to show the detail fragment with that bundle. The
 * logo is resized once, just before its first draw, from its measured size and the screen width.
 * The toolbar title and the analytics screen name are set for this list.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellero.beamplus.R;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.utils.ProjectUtils;

public class BEAMAffiliateFragment extends BaseFragment {
    /**
     * These are the same numbers BEAMAffiliateDetailFragment uses. Each value selects both the
     * database row to fetch and the title the detail screen shows.
     */
    private final int ABOUT_BEAM_AFFILIATE_ID = 1, BEAM_AFFILIATE_TRAINING_ID = 2, BEAM_AFFILIATE_EXAMINATION_ID = 3;
    /**
     * Kept as a field so the pre-draw listener can read its measured size and change its layout
     * params after onViewCreated returns.
     */
    ImageView logo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beam_affiliate, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvAbout = view.findViewById(R.id.tv_about);
        TextView tvTraining = view.findViewById(R.id.tv_training);
        TextView tvExam = view.findViewById(R.id.tv_exam);

        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh detail fragment and bundle. The model is fetched at
                // click time, so it reflects the database contents at that moment.
                BEAMAffiliateDetailFragment beamAffiliateDetailFragment = new BEAMAffiliateDetailFragment();
                Bundle bundle = new Bundle();
                // These key strings must match those read in BEAMAffiliateDetailFragment.onCreate.
                // Otherwise the detail screen gets no model, or a section number of 0.
                bundle.putParcelable("AFFILIATE_MODEL", DatabaseOperation.getInstance().getAffiliate(ABOUT_BEAM_AFFILIATE_ID));
                bundle.putInt("BEAM_AFFILIATE_ID_KEY", ABOUT_BEAM_AFFILIATE_ID);
                // The event label is the section number as text, which is "1" for this row.
                ProjectUtils.sendGoogleAnalyticsEvent("BEAM Affiliate",
                        "Section Click",
                        String.valueOf(ABOUT_BEAM_AFFILIATE_ID));
                mActivity.fragmentTransaction(beamAffiliateDetailFragment, bundle, true);
            }
        });

        tvTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the About handler except for section 2, which drives the database row,
                // the bundle key value and the event label.
                BEAMAffiliateDetailFragment beamAffiliateDetailFragment = new BEAMAffiliateDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("AFFILIATE_MODEL", DatabaseOperation.getInstance().getAffiliate(BEAM_AFFILIATE_TRAINING_ID));
                bundle.putInt("BEAM_AFFILIATE_ID_KEY", BEAM_AFFILIATE_TRAINING_ID);
                ProjectUtils.sendGoogleAnalyticsEvent("BEAM Affiliate",
                        "Section Click",
                        String.valueOf(BEAM_AFFILIATE_TRAINING_ID));
                mActivity.fragmentTransaction(beamAffiliateDetailFragment, bundle, true);
            }
        });

        tvExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same again with section 3, so the event label here is "3".
                BEAMAffiliateDetailFragment beamAffiliateDetailFragment = new BEAMAffiliateDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("AFFILIATE_MODEL", DatabaseOperation.getInstance().getAffiliate(BEAM_AFFILIATE_EXAMINATION_ID));
                bundle.putInt("BEAM_AFFILIATE_ID_KEY", BEAM_AFFILIATE_EXAMINATION_ID);
                ProjectUtils.sendGoogleAnalyticsEvent("BEAM Affiliate",
                        "Section Click",
                        String.valueOf(BEAM_AFFILIATE_EXAMINATION_ID));
                mActivity.fragmentTransaction(beamAffiliateDetailFragment, bundle, true);
            }
        });

        logo = view.findViewById(R.id.imageView);
        ViewTreeObserver vto = logo.getViewTreeObserver();
        // Sets the logo height to measured height times measured width divided by screen width.
        // Example: 400 high and 540 wide on a 1080-wide screen gives 400 * 540 / 1080 = 200.
        // Integer division truncates. It runs on the first pass only. Returning true lets the frame
        // draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                logo.getLayoutParams().height = (logo.getMeasuredHeight() * logo.getMeasuredWidth()) / ProjectUtils.getScreenWidth(mActivity);
                logo.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        // Runs on every onViewCreated call, after the three click listeners and the logo listener
        // are attached.
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.BEAM_affiliate));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is sent on every resume, not only on first display.
        ProjectUtils.sendGoogleAnalyticsScreen("BEAM Affiliate");
    }
}
