/*
 * Shared base for the app's screens. setToolBar stores a custom toolbar, finds its title, search
 * field and right-icon views, and applies one of several layouts. Every later layout method and
 * setToolBarTitle work on those views, so setToolBar must run first with a non-null title. The
 * class also swaps fragments into the main content frame and keeps one lazily created loading
 * dialog. It also builds the error and update dialogs that the splash screens use.
 */
package com.ellero.beamplus.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ellero.beamplus.R;
import com.ellero.beamplus.model.MobileVersionModel;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;

    EditText editText_searchResult;

    TextView tv_mToolBarTitle;
    ImageView ivRight;
    Toolbar mToolbar;
    String mToolBarTitleStr;
    /**
     * Starts false, so setToolBarNavigationOnClickUI applies the default menu layout until a
     * caller sets it.
     */
    Boolean isSideMenuOpened = false;

    public Boolean getSideMenuOpened() {
        return isSideMenuOpened;
    }

    public void setSideMenuOpened(Boolean sideMenuOpened) {
        isSideMenuOpened = sideMenuOpened;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * The inset reset runs for any title. A null title returns before the action bar is set and
     * before the child views are looked up, so those views stay null.
     */
    public void setToolBar(Toolbar mToolbar, String mToolBarTitle, int mode) {
        this.mToolbar = mToolbar;
        this.mToolBarTitleStr = mToolBarTitle;

        /**
         * Remove tool bar padding
         */
        this.mToolbar.setContentInsetStartWithNavigation(0);

        if (mToolBarTitleStr == null) {
            return;
        }

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tv_mToolBarTitle = (TextView) mToolbar.findViewById(R.id.tv_ToolBarTitle);
        ivRight = (ImageView) mToolbar.findViewById(R.id.ivRight);
        editText_searchResult = (EditText) mToolbar.findViewById(R.id.editText_searchResult);

        // The layout chosen from isSideMenuOpened is then replaced by the mode switch below; a
        // mode outside 0 to 2 keeps it.
        setToolBarNavigationOnClickUI();

        ivRight.setOnClickListener(this);

        // 0: default, 1: navigation icon, 2: search setting
        switch (mode) {
            case 0:
                defaultUI();
                break;
            case 1:
                onMenuNavigationButtonClickedUI();
                break;
            case 2:
                onSearchSettingAvailableUI();
                break;
        }
    }

    /**
     * Keeps the stored string in step so that a later defaultUI call redraws the same title.
     */
    public void setToolBarTitle(String title) {
        tv_mToolBarTitle.setText(title);
        mToolBarTitleStr = title;
    }

    public String getToolBarTitle() {
        return mToolBarTitleStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRight:
                searchBook();
                break;
        }
    }

    /**
     * Only this layout rewrites the title text; the other layouts keep whatever text is already
     * shown.
     */
    public void defaultUI() {
        editText_searchResult.setVisibility(View.GONE);
        tv_mToolBarTitle.setVisibility(View.VISIBLE);
        mToolbar.setNavigationIcon(R.drawable.open_menu_list);
        ivRight.setVisibility(View.INVISIBLE);
        tv_mToolBarTitle.setText(mToolBarTitleStr);
    }

    public void onMenuNavigationButtonClickedUI() {
        editText_searchResult.setVisibility(View.GONE);
        tv_mToolBarTitle.setVisibility(View.VISIBLE);
        mToolbar.setNavigationIcon(R.drawable.to_left_arrow);
        ivRight.setVisibility(View.INVISIBLE);
    }

    public void onSearchSettingAvailableUI() {
        editText_searchResult.setVisibility(View.GONE);
        tv_mToolBarTitle.setVisibility(View.VISIBLE);
        mToolbar.setNavigationIcon(R.drawable.open_menu_list);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.search);
    }

    public void onSearchingUI() {
        editText_searchResult.setVisibility(View.VISIBLE);
        tv_mToolBarTitle.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.search_cancel);
        mToolbar.setNavigationIcon(R.drawable.search);
    }

    public void searchBook() {
        Toast.makeText(this, "Search Book", Toast.LENGTH_SHORT).show();
    }

    /**
     * With shouldAddToBackStack false the whole back stack is popped first, so the new fragment
     * becomes the root and Back cannot return to earlier fragments; with true, Back undoes this
     * replacement. A non-null bundle becomes the fragment's arguments. commitAllowingStateLoss
     * lets the commit proceed even after the activity state is saved, though the change may then
     * be lost on restore.
     */
    public void fragmentTransaction(Fragment fragment, Bundle bundle, boolean shouldAddToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        transaction.replace(R.id.main_activity_content_frame, fragment);
        if (shouldAddToBackStack) {
            transaction.addToBackStack(null);
        } else {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

        transaction.commitAllowingStateLoss();
    }

    public void setToolBarNavigationOnClickUI() {
        if (!getSideMenuOpened()) {
            defaultUI();
            return;
        }

        if (isSideMenuOpened) {
            onMenuNavigationButtonClickedUI();
        }
    }

    /**
     * Creates the dialog once and reapplies non-cancelable and the message on each call, so Back
     * cannot close it and only hideLoadingDialog does.
     */
    private ProgressDialog getProgressDialog(){
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        return progressDialog;
    }

    public void showLoadingDialog(){
        if(!getProgressDialog().isShowing()){
            getProgressDialog().show();
        }
    }

    /**
     * Reads the field directly instead of calling getProgressDialog, so hiding before any show
     * does not create a dialog.
     */
    public void hideLoadingDialog(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    public void showErrorDialog(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setTitle("Error")
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .setCancelable(false);
        builder.show();
    }

    /**
     * Returns a builder so the caller can create the dialog and attach its own button handlers.
     * The message comes from the last list element, so an empty list makes get throw
     * IndexOutOfBoundsException.
     */
    public AlertDialog.Builder getUpdateDialog(ArrayList<MobileVersionModel> mobileVersionModels){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setMessage(mobileVersionModels.get(mobileVersionModels.size() - 1).getPopup_desc())
                .setPositiveButton("YES", null)
                .setNegativeButton("NO", null)
                .setCancelable(false);
        return builder;
    }

    /**
     * Like getUpdateDialog but with a title and only a YES button; being non-cancelable, it cannot
     * be left without pressing that button.
     */
    public AlertDialog.Builder getForceUpdateDialog(ArrayList<MobileVersionModel> mobileVersionModels){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setTitle("Update available.")
                .setMessage(mobileVersionModels.get(mobileVersionModels.size() - 1).getPopup_desc())
                .setPositiveButton("YES", null)
                .setCancelable(false);
        return builder;
    }
}
