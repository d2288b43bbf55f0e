/*
 * Launch screen that posts device and app details to a remote endpoint and then decides where to
 * go. The Volley callbacks carry the flow on. A successful reply leads to checkUpdate, and so does
 * a failed one when earlier data is cached. checkUpdate then shows an optional or forced update
 * dialog or calls doIntent. doIntent opens the main screen if a question answer is stored, and the
 * question screen otherwise. startTime is set when the request is sent, and the navigation threads
 * use it to keep the splash visible for at least START_APP_TIME milliseconds.
 */
package com.ellero.beamplus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ellero.beamplus.BeamApplication;
import com.ellero.beamplus.R;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.MobileVersionModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;
import com.ellero.beamplus.utils.SharedPreferenceUtil;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity implements VolleyModule.VolleyCallback {

    /**
     * Minimum splash duration in milliseconds, measured from startTime.
     */
    private int START_APP_TIME = 2000;
    private long startTime;
    private Context mContext;
    /**
     * Points to this activity and is passed to VolleyModule, so its callbacks land in
     * onVolleySuccess and onVolleyError.
     */
    private VolleyModule.VolleyCallback mInterface;
    /**
     * Filled by checkUpdate. The dialog button handlers read its last element as the newest
     * version, so it must stay set while a dialog is open.
     */
    private ArrayList<MobileVersionModel> mobileVersionModels;

    /**
     * Launch intent, kept so that intentToMainActivity can forward its sid and iid extras.
     */
    Intent mIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        setContentView(R.layout.activity_splash);
        mContext = this;
        mInterface = this;

        startBEAMApplication();
    }

    /**
     * Records startTime and sends the six request values. The fifth value is the stored
     * registration token, or an empty string when no token preference exists yet. Nothing
     * navigates away until the reply comes back through mInterface.
     */
    public void startBEAMApplication() {
        startTime = System.currentTimeMillis();
        String[] valuesArr;

        if (SharedPreferenceUtil.checkPrefExist(mContext, "register_token_TAG"))
            valuesArr = new String[]{
                    ProjectUtils.API_VERSION,
                    DatabaseOperation.getInstance().getBasicInfoUpdateTime(),
                    "2",
                    ProjectUtils.getVersionName(BeamApplication.getContext()),
                    SharedPreferenceUtil.getStringPreference(mContext, "register_token_TAG", ""),
                    ProjectUtils.getAndroidID()};
        else
            valuesArr = new String[]{
                    ProjectUtils.API_VERSION,
                    DatabaseOperation.getInstance().getBasicInfoUpdateTime(),
                    "2",
                    ProjectUtils.getVersionName(BeamApplication.getContext()),
                    "",
                    ProjectUtils.getAndroidID()};

        VolleyModule.doPost(mContext, "https://app.portal.example/CMS/api/all", ProjectUtils.API_KEY_UpdateBasicInfo, valuesArr, mInterface);
    }

    /**
     * Sleeps only for the part of START_APP_TIME not yet used, then opens the question screen and
     * finishes this one. Example: a reply after 500 ms gives passTime 500 and a 1500 ms sleep;
     * after 2500 ms the difference is negative and there is no wait. The sleep runs on a new
     * thread, so it does not block the UI thread.
     */
    private void intentToSplashQuestionActivity(final long passTime) {
        Thread timer = new Thread() {
            public void run() {
                super.run();
                try {
                    if ((START_APP_TIME - passTime) > 0)
                        sleep(START_APP_TIME - passTime);
                    Intent intent = new Intent(SplashActivity.this, SplashQuestionActivity.class);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        timer.start();
    }

    private void intentToMainActivity(final long passTime) {

        Thread timer = new Thread() {
            public void run() {
                super.run();
                try {
                    if ((START_APP_TIME - passTime) > 0)
                        sleep(START_APP_TIME - passTime);
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    // Both extras must be non-zero to be forwarded; if either is missing or 0,
                    // MainActivity starts with neither of them.
                    if(mIntent.getIntExtra("iid", 0) != 0 && mIntent.getIntExtra("sid", 0) != 0) {
                        intent.putExtra("sid", mIntent.getIntExtra("sid", 0));
                        intent.putExtra("iid", mIntent.getIntExtra("iid", 0));
                    }

                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        timer.start();
    }

    /**
     * Status 3 goes straight on. Status 2 goes on without a dialog when the askForUpdate
     * preference is false; otherwise it shows the optional dialog unless the newest version was
     * ignored earlier. Status 1 shows the forced dialog. Any other status matches no branch, so
     * nothing navigates and the splash screen stays.
     */
    private void checkUpdate() {
        // 3: no update, 2: optional update, 1: forced update
        int updateStatus = DatabaseOperation.getInstance().shouldForceUpdate();

        if(updateStatus == 3){
            doIntent();
        }else if(updateStatus == 2
                && !SharedPreferenceUtil.getBooleanPreference(BeamApplication.getContext(), "askForUpdate", true)){
            doIntent();
        }else if(updateStatus == 2){
            mobileVersionModels = DatabaseOperation.getInstance().getMobileVersionModel("1.0");

            // "NULL" is the stored marker for "no version ignored". An ignored version matching
            // the newest one skips the dialog and carries on.
            if(!SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "IGNORE_UPDATE_VERSION", "NULL").equalsIgnoreCase("NULL")){
                String ignoreVersion = SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "IGNORE_UPDATE_VERSION", "NULL");
                // Example: with version 2.1 ignored and 2.1 newest, the dialog is skipped; once
                // 2.2 is newest the strings differ and the dialog shows again.
                if(ignoreVersion.equalsIgnoreCase(mobileVersionModels.get(mobileVersionModels.size() -1).getVersion())) {
                    doIntent();
                    return;
                }
            }
            final AlertDialog mAlertDialog = getUpdateDialog(mobileVersionModels).create();
            if(!mAlertDialog.isShowing()){
                // The button handlers are set in onShow because the buttons exist only once the
                // dialog is shown. Replacing the default listener also stops YES from dismissing
                // the dialog, so the dialog is still up after the user returns from the download
                // link.
                mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(final DialogInterface dialogInterface) {
                        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(mobileVersionModels.get(mobileVersionModels.size() - 1).getDownloadLink()));
                                startActivity(browserIntent);
                            }
                        });

                        mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses, navigates, then saves the newest version as ignored,
                                // so later launches with the same newest version skip this dialog.
                                dialogInterface.dismiss();
                                doIntent();
                                SharedPreferenceUtil.setPreference(BeamApplication.getContext(), "IGNORE_UPDATE_VERSION", mobileVersionModels.get(mobileVersionModels.size() - 1).getVersion());
                            }
                        });
                    }

                });
                mAlertDialog.show();
            }
        }else if(updateStatus == 1){
            mobileVersionModels = DatabaseOperation.getInstance().getMobileVersionModel("1.0");

            // The forced dialog has only YES, which opens the link without dismissing, and it
            // cannot be cancelled. This path therefore never calls doIntent, and the app stays on
            // this screen.
            final AlertDialog alertDialog = getForceUpdateDialog(mobileVersionModels).create();
            if(!alertDialog.isShowing()){
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(mobileVersionModels.get(mobileVersionModels.size() - 1).getDownloadLink()));
                                startActivity(browserIntent);
                            }
                        });
                    }

                });
                alertDialog.show();
            }
        }
    }

    /**
     * The stored question answer decides the destination; the default "NULL" means the question
     * was never answered. The time since startTime is passed on so that the network round trip
     * counts toward the splash wait.
     */
    private void doIntent(){
        if(!SharedPreferenceUtil.getStringPreference(SplashActivity.this, "splash_screen_answer_TAG", "NULL").equalsIgnoreCase("NULL")){
            intentToMainActivity(System.currentTimeMillis() - startTime);
        }else{
            intentToSplashQuestionActivity(System.currentTimeMillis() - startTime);
        }
    }

    /**
     * Non-cancelable, so Try again is the only way out. The retry rebuilds the same values and
     * posts again but leaves startTime unchanged. The elapsed time later therefore includes the
     * failed attempt, and the usual wait may shrink to none.
     */
    private void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);

        builder.setTitle("Network Connection Error");
        builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] valuesArr;
                if (SharedPreferenceUtil.checkPrefExist(mContext, "register_token_TAG"))
                    valuesArr = new String[]{
                            ProjectUtils.API_VERSION,
                            DatabaseOperation.getInstance().getBasicInfoUpdateTime(),
                            "2",
                            ProjectUtils.getVersionName(BeamApplication.getContext()),
                            SharedPreferenceUtil.getStringPreference(mContext, "register_token_TAG", ""),
                            ProjectUtils.getAndroidID()};
                else
                    valuesArr = new String[]{
                            ProjectUtils.API_VERSION,
                            DatabaseOperation.getInstance().getBasicInfoUpdateTime(),
                            "2",
                            ProjectUtils.getVersionName(BeamApplication.getContext()),
                            "",
                            ProjectUtils.getAndroidID()};

                VolleyModule.doPost(mContext, "https://app.portal.example/CMS/api/all", ProjectUtils.API_KEY_UpdateBasicInfo, valuesArr, mInterface);
            }
        });
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Only tag 1 with successCode 1 proceeds: it marks hasData, so a later launch whose request
     * fails can still continue, then runs checkUpdate. Other tags or codes leave the splash screen
     * waiting.
     */
    @Override
    public void onVolleySuccess(int apiTag, int successCode) {
        hideLoadingDialog();
        switch (apiTag) {
            case 1: {
                if(successCode == 1){
                    SharedPreferenceUtil.setPreference(mContext, "hasData", true);
                    checkUpdate();
                }

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * For tag 0 with any errorCode other than 1, the flow continues on cached data if a past
     * success set hasData; otherwise it asks the user to retry. Other tags and errorCode 1 do
     * nothing.
     */
    @Override
    public void onVolleyError(int apiTag, int errorCode, String errorMsg) {
        hideLoadingDialog();
        switch (apiTag) {
            case 0: {
                if(errorCode != 1){
                    if(SharedPreferenceUtil.getBooleanPreference(SplashActivity.this, "hasData", false))
                        checkUpdate();
                    else
                        showNetworkErrorDialog();
                }

                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
