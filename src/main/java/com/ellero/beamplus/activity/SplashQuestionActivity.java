/*
 * Question screen shown before the main screen: a Yes or No tap is stored as a preference, then
 * posted with the device ID while the loading dialog shows. Whatever the reply, the callbacks open
 * MainActivity and finish this screen. The answer is saved before the request, so the launch
 * screen routes straight to the main screen next time even if the post fails.
 */
package com.ellero.beamplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ellero.beamplus.R;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;
import com.ellero.beamplus.utils.SharedPreferenceUtil;

public class SplashQuestionActivity extends BaseActivity implements View.OnClickListener, VolleyModule.VolleyCallback {

    Button btn_Yes, btn_No;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_question);

        btn_Yes = (Button) findViewById(R.id.btn_Yes);
        btn_No = (Button) findViewById(R.id.btn_No);

        btn_No.setOnClickListener(this);
        btn_Yes.setOnClickListener(this);
    }

    /**
     * Overrides the base onClick, so the toolbar search routing there does not apply here. The
     * answer is saved first because getAnswer reads it back from preferences to build the request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_No:
                SharedPreferenceUtil.setPreference(SplashQuestionActivity.this, "splash_screen_answer_TAG", "NO");
                break;
            case R.id.btn_Yes:
                SharedPreferenceUtil.setPreference(SplashQuestionActivity.this, "splash_screen_answer_TAG", "YES");
                break;
            default:
                break;
        }
        String[] valuesArr;
        valuesArr = new String[]{
                ProjectUtils.API_VERSION,
                getAnswer(),
                ProjectUtils.getAndroidID(),
        };

        //Display Is Loading Dialog
        showLoadingDialog();
        //Post the Answer
        VolleyModule.doPost(SplashQuestionActivity.this, "https://app.portal.example/CMS/bsl_statistic/submit", ProjectUtils.API_KEY_SUBMIT_SPLASH_ANSWER, valuesArr, this);
    }

    /**
     * Maps the stored answer case-insensitively to "1" for yes and "2" for no, and returns "NULL"
     * otherwise. Each yes or no call also sends a tracking event, so calling it more than once
     * reports the answer more than once.
     */
    public String getAnswer() {
        String splash_screen_answer = SharedPreferenceUtil.getStringPreference(SplashQuestionActivity.this, "splash_screen_answer_TAG", "NULL");
        if (splash_screen_answer.equalsIgnoreCase("yes")) {
            ProjectUtils.sendGoogleAnalyticsEvent("Are you BEAM Pro", "Answer Click", "1");

            return "1";
        }
        if (splash_screen_answer.equalsIgnoreCase("no")) {
            ProjectUtils.sendGoogleAnalyticsEvent("Are you BEAM Pro", "Answer Click", "2");

            return "2";
        }
        return "NULL";
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProjectUtils.sendGoogleAnalyticsScreen("Are you BEAM Pro");
    }

    /**
     * Only tag 3 is handled: it records the submit status, then opens MainActivity.
     */
    @Override
    public void onVolleySuccess(int apiTag, int successCode) {
        switch (apiTag) {
            case 3:
                hideLoadingDialog();
                Log.e("SplashQuestionActivity", "API_TAG_SUBMIT_SPLASH_ANSWER Callback: Success");
                SharedPreferenceUtil.setPreference(SplashQuestionActivity.this, "submit_answer_status", "SUCCESS");
                startActivity(new Intent(SplashQuestionActivity.this, MainActivity.class));
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Every tag ends in MainActivity, so a failed post never blocks the user. The default branch
     * does not hide the loading dialog itself; onDestroy closes it.
     */
    @Override
    public void onVolleyError(int apiTag, int errorCode, String errorMsg) {
        switch (apiTag) {
            case 3:
                hideLoadingDialog();
                Log.e("SplashQuestionActivity", "API_TAG_SUBMIT_SPLASH_ANSWER Callback: Error");
                startActivity(new Intent(SplashQuestionActivity.this, MainActivity.class));
                finish();
                break;
            case 0:
                hideLoadingDialog();
                startActivity(new Intent(SplashQuestionActivity.this, MainActivity.class));
                finish();
                break;
            default:
                startActivity(new Intent(SplashQuestionActivity.this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
