/*
 * Shows the full record of one TrainingModel, passed in the arguments under TRAINING_MODEL, and
 * sends the user to its registration link in an external browser. onCreate pulls the model out of
 * the arguments, and onViewCreated looks up every view and fills it from that model.
 * onActivityCreated then attaches the click listener to the register button. The model is only
 * read here, and the bookmark icon just reflects its current flag.
 */
package com.ellero.beamplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.toolbox.NetworkImageView;
import com.ellero.beamplus.R;
import com.ellero.beamplus.model.TrainingModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class TrainingMoreDetailFragment extends BaseFragment implements View.OnClickListener {


    private NetworkImageView iv_Thumbnail;
    private ImageView iv_subscribe;
    private TextView tv_title, tv_date, tv_time, tv_venue, tv_code, tv_detail, tv_speaker, tv_fee;
    private Button btn_register;
    /**
     * Set once in onCreate, and every later callback assumes it is non-null, so the fragment must
     * be created with arguments that hold a TrainingModel.
     */
    private TrainingModel mTrainingLiveModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTrainingLiveModel = getArguments().getParcelable("TRAINING_MODEL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_more_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_venue = (TextView) view.findViewById(R.id.tv_venue);
        tv_code = (TextView) view.findViewById(R.id.tv_code);
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        tv_speaker = (TextView) view.findViewById(R.id.tv_speaker);
        tv_fee = (TextView) view.findViewById(R.id.tv_fee);

        iv_subscribe = (ImageView) view.findViewById(R.id.iv_add_bookMarks);
        iv_Thumbnail = (NetworkImageView) view.findViewById(R.id.iv_Thumbnail);

        btn_register = (Button) view.findViewById(R.id.btn_Register);

        tv_title.setText(mTrainingLiveModel.getName());

        try {
            // Dates arrive as yyyy-MM-dd and are shown as a two-digit day, the full month name and
            // a four-digit year. Locale.ENGLISH keeps the month name in English whatever the
            // device language.
            Date date = ProjectUtils.stringToDate(mTrainingLiveModel.getDate(), "yyyy-MM-dd");
            tv_date.setText(ProjectUtils.dateToString(date, "dd MMMM yyyy",Locale.ENGLISH));
        } catch (ParseException e) {
            e.printStackTrace();
            // If the stored string does not match the pattern, the raw value is shown rather than
            // an empty field.
            tv_date.setText(mTrainingLiveModel.getDate());
        }
        tv_time.setText(mTrainingLiveModel.getTime());
        tv_venue.setText(mTrainingLiveModel.getVenue());
        tv_code.setText(mTrainingLiveModel.getT_code());
        tv_detail.setText(mTrainingLiveModel.getT_detail());
        tv_speaker.setText(mTrainingLiveModel.getSpeaker());
        // The fee and the model's detail text share one view, on separate lines.
        tv_fee.setText(mTrainingLiveModel.getFee()+"\n"+mTrainingLiveModel.getDetail());

        if (!mTrainingLiveModel.isBookmark()) {
            iv_subscribe.setImageResource(R.drawable.add_to_bookmark);
        } else {
            iv_subscribe.setImageResource(R.drawable.added_to_bookmark);
        }
        // The thumbnail URL is the S3 base path with the image name appended, and NetworkImageView
        // fetches it through the shared Volley image loader.
        iv_Thumbnail.setImageUrl(ProjectUtils.getS3Path() + mTrainingLiveModel.getTh_image_id_name(), VolleyModule.getInstance().getImageLoader());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener is attached here, after onViewCreated has assigned btn_register.
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_Register:
                // The event is logged before the browser is opened, so the click is counted even
                // when the link cannot be opened.
                ProjectUtils.sendGoogleAnalyticsEvent("Training Detail","Register Click",String.valueOf(mTrainingLiveModel.getId()));
                try {
                    ProjectUtils.intentToExternalBrowser(mContext, mTrainingLiveModel.getLink());
                } catch (Exception e) {
                    Toast.makeText(mContext, "Unable to Access", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("Training Detail");
    }
}
