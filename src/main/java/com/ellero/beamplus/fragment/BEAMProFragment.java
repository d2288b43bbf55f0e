/*
 * Lists three BEAM Pro sections and opens BEAMProDetailFragment for the one tapped. Each click
 * loads that section's model from the database singleton and bundles it with the section number
 * under the keys the detail screen reads. It then sends an analytics event and passes the fragment
 * and bundle to the host activity's fragmentTransaction. The logo image is set when the view is
 * inflated and resized once, just before its first draw. The toolbar title is set in onStart and
 * the analytics screen in onResume, so both are applied again whenever the fragment returns to the
 * front.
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

public class BEAMProFragment extends BaseFragment {

    /**
     * Shared with BEAMProDetailFragment, where each value selects both the database row and the
     * title the detail screen shows.
     */
    private final int ABOUT_BEAM_PRO_ID = 1, BEAM_PRO_SPECIALTY_TRAINING_ID = 2, BEAM_PRO_SPECIALTY_EXAMINATION_ID = 3;
    /**
     * Looked up in onCreateView and kept as a field, so onViewCreated can attach the pre-draw
     * listener and that listener can change its height later.
     */
    ImageView logo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beam_pro, container, false);
        logo = view.findViewById(R.id.logo);

        // The image is set in code while the view is inflated, before any measuring takes place.
        logo.setImageResource(R.drawable.beam_pro_logo);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvAbout = view.findViewById(R.id.tv_about_beam_pro);
        TextView tvTraining = view.findViewById(R.id.tv_specialty_training);
        TextView tvExam = view.findViewById(R.id.tv_specialty_exam);

        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new detail fragment and bundle. The model is read from the
                // database at the moment of the click.
                BEAMProDetailFragment beamProDetailFragment = new BEAMProDetailFragment();
                Bundle bundle = new Bundle();
                // These key strings must match those read in BEAMProDetailFragment.onCreate.
                bundle.putParcelable("BEAM_PRO_MODEL", DatabaseOperation.getInstance().getBEAMPro(ABOUT_BEAM_PRO_ID));
                bundle.putInt("BEAM_PRO_ID_KEY", ABOUT_BEAM_PRO_ID);
                // The event label is the section number as text, which is "1" here.
                ProjectUtils.sendGoogleAnalyticsEvent("BEAM Pro",
                        "Section Click",
                        String.valueOf(ABOUT_BEAM_PRO_ID));
                mActivity.fragmentTransaction(beamProDetailFragment, bundle, true);
            }
        });

        tvTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the About handler except for section 2, which is used for the database
                // row, the bundle value and the event label.
                BEAMProDetailFragment beamProDetailFragment = new BEAMProDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("BEAM_PRO_MODEL", DatabaseOperation.getInstance().getBEAMPro(BEAM_PRO_SPECIALTY_TRAINING_ID));
                bundle.putInt("BEAM_PRO_ID_KEY", BEAM_PRO_SPECIALTY_TRAINING_ID);
                ProjectUtils.sendGoogleAnalyticsEvent("BEAM Pro",
                        "Section Click",
                        String.valueOf(BEAM_PRO_SPECIALTY_TRAINING_ID));
                mActivity.fragmentTransaction(beamProDetailFragment, bundle, true);
            }
        });

        tvExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same again with section 3, so the label sent is "3".
                BEAMProDetailFragment beamProDetailFragment = new BEAMProDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("BEAM_PRO_MODEL", DatabaseOperation.getInstance().getBEAMPro(BEAM_PRO_SPECIALTY_EXAMINATION_ID));
                bundle.putInt("BEAM_PRO_ID_KEY", BEAM_PRO_SPECIALTY_EXAMINATION_ID);
                ProjectUtils.sendGoogleAnalyticsEvent("BEAM Pro",
                        "Section Click",
                        String.valueOf(BEAM_PRO_SPECIALTY_EXAMINATION_ID));
                mActivity.fragmentTransaction(beamProDetailFragment, bundle, true);
            }
        });

        ViewTreeObserver vto = logo.getViewTreeObserver();
        // Sets the logo height to measured height times measured width divided by screen width.
        // Example: 300 high and 720 wide on a 1080-wide screen gives 300 * 720 / 1080 = 200.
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
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so this screen's title is set again after a detail page has shown
        // its own title and the list returns.
        mActivity.setToolBarTitle(getContext().getResources().getString(R.string.BEAM_pro));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so each return to this list counts as a screen view.
        ProjectUtils.sendGoogleAnalyticsScreen("BEAM Pro");
    }
}
