/*
 * Hosts the side drawer menu and swaps the page shown in the main area. It also drives a few
 * network calls and the app update prompt. A menu tap only records the tapped group and child
 * positions and closes the drawer; the drawer-closed listener then opens the page, so the page
 * switch waits for the drawer to finish closing. Back stack changes decide whether the drawer is
 * usable and whether the toolbar button toggles the drawer or goes back. On create it may post a
 * push token and the splash-screen answer. Each resume either refreshes basic info, whose callback
 * runs the update check, or runs that check at once.
 */
package com.ellero.beamplus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ellero.beamplus.BeamApplication;
import com.ellero.beamplus.R;
import com.ellero.beamplus.adapter.MenuAdapter;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.fragment.AboutHKGBCandBSLFragment;
import com.ellero.beamplus.fragment.AssessmentManualSearchFragment;
import com.ellero.beamplus.fragment.AssessmentProceduresFragment;
import com.ellero.beamplus.fragment.BEAMAffiliateFragment;
import com.ellero.beamplus.fragment.BEAMPlusAssessmentManualsFragment;
import com.ellero.beamplus.fragment.BEAMPlusOnlineExhibitionFragment;
import com.ellero.beamplus.fragment.BEAMProFragment;
import com.ellero.beamplus.fragment.BeamPlusStatisticsFragment;
import com.ellero.beamplus.fragment.EnquiryFormFragment;
import com.ellero.beamplus.fragment.FAQCategoryFragment;
import com.ellero.beamplus.fragment.IntroductionFragment;
import com.ellero.beamplus.fragment.LatestNewsFragment;
import com.ellero.beamplus.fragment.SettingFragment;
import com.ellero.beamplus.fragment.TechnicalCircularCategoryFragment;
import com.ellero.beamplus.fragment.TrainingFragment;
import com.ellero.beamplus.fragment.WhatDoseBEAMPlusAssessFragment;
import com.ellero.beamplus.model.MenuChildModel;
import com.ellero.beamplus.model.MenuHeaderModel;
import com.ellero.beamplus.model.MobileVersionModel;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;
import com.ellero.beamplus.utils.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * The activity is itself the listener for the menu list, the back stack and network callbacks, so
 * the fields below are shared state between those callbacks.
 */
public class MainActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupCollapseListener, FragmentManager.OnBackStackChangedListener, VolleyModule.VolleyCallback {

    //TODO FOR HEADER
    private Toolbar toolbar;

    //TODO FOR SEARCH MANUAL
    private AssessmentManualSearchFragment assessmentManualSearchFragment;

    //TODO FOR MENU
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer view itself; it is passed to openDrawer and closeDrawer, and its rows are backed
     * by mHeaderDataArrayList.
     */
    private ExpandableListView mMenuListView;
    /**
     * Menu model whose indexes are the group positions the list reports, so it must stay in step
     * with what the adapter shows.
     */
    private ArrayList<MenuHeaderModel> mHeaderDataArrayList;
    private MenuAdapter mMenuAdapter;
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Pending menu selection recorded by the click listeners and consumed when the drawer closes;
     * -1 means nothing is pending.
     */
    private int mGroupPosition;
    private int mChildPosition;

    //TODO FOR DOUBLE BACK BUTTON TO EXIT
    private boolean doubleBackToExitPressedOnce = false;
    // The update prompt last shown. While it is open, a resume shows no second one.
    private AlertDialog mUpdateDialog;

    //TODO FOR SEARCH RESULT AND SEARCH MANUAL
    private boolean isSearching = false;
    /**
     * When true, every back stack change reapplies the search toolbar state through
     * onSearchButtonClicked, even while searching.
     */
    private boolean isManualsPage = false;

    /**
     * Static, and assigned in onCreate; sendLocalBroadcast depends on it being set before any
     * success callback arrives.
     */
    public static LocalBroadcastManager localBroadcastManager;

    /**
     * Holds the last intent that carried extras; it is left unchanged when the current intent has
     * none.
     */
    private Intent intent;


    /**
     * Runs when an already running instance receives a new intent, such as one from a push
     * notification.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before intentFromPush, which reads getIntent(); otherwise the extras
        // of the older intent would be routed again.
        setIntent(intent);
        intentFromPush();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start with no pending menu selection, so the first drawer close opens nothing.
        mChildPosition = -1;
        mGroupPosition = -1;
        setContentView(R.layout.activity_main);

        // Menu data must exist before initMenu builds the adapter over it, and initView must find
        // the list and drawer views before initMenu configures them.
        prepareLeftMenuData();

        initView();
        initMenu();
        // Puts the first page in place: the page named by push extras, or latest news.
        intentFromPush();

        localBroadcastManager = LocalBroadcastManager.getInstance(BeamApplication.getContext());

        // While searching, the toolbar button does nothing; onBackStackChanged later replaces this
        // listener depending on stack depth.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSearching) {
                    if (getSideMenuOpened()) {
                        mDrawerLayout.closeDrawer(mMenuListView);
                    } else {
                        mDrawerLayout.openDrawer(mMenuListView);
                    }
                }
            }
        });

        // Only the keyboard's search action runs a search, and returning true consumes it so the
        // IME does not handle it again.
        editText_searchResult.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        // Outside a search, the right icon opens a new manual search page and passes true where
        // menu pages pass false; during a search it clears the box, hides the keyboard and goes
        // back one step.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSearching) {
                    Bundle bundle = new Bundle();
                    assessmentManualSearchFragment = new AssessmentManualSearchFragment();
                    fragmentTransaction(assessmentManualSearchFragment, bundle, true);
                } else {
                    editText_searchResult.setText("");
                    editText_searchResult.setHint(R.string.search);
                    hideKeyboard();
                    onBackPressed();
                }
            }
        });

        // Dims the search box while it is empty: "" gives alpha 0.3 and "a" gives 1.0.
        editText_searchResult.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    editText_searchResult.setAlpha(1.0f);
                } else if (s.toString().length() == 0) {
                    editText_searchResult.setAlpha(0.3f);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                (MainActivity.this).setSideMenuOpened(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                (MainActivity.this).setSideMenuOpened(false);
                // Only groups that cannot expand open a page here; clearing mGroupPosition stops
                // the next drawer close from opening the same page again.
                if (mGroupPosition > -1 && !mHeaderDataArrayList.get(mGroupPosition).isAllowExpandable()) {
                    changeGroupFragment(mGroupPosition);
                    mGroupPosition = -1;
                }
                // A child page needs both positions. mGroupPosition holds the group of the tapped
                // child, and only mChildPosition is cleared afterwards.
                if (mChildPosition > -1 && mGroupPosition > -1) {
                    changeChildFragment(mGroupPosition, mChildPosition);
                    mChildPosition = -1;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Any drawer movement hides the soft keyboard so it does not stay over the menu.
                hideKeyboard();
            }
        });

        // Needed for onBackStackChanged to run at all.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // Posts the push token only when the splash answer is yes or no and a token is stored;
        // "NULL" is the sentinel default. Success only logs, so this post repeats on every
        // onCreate.
        if (!getAnswer().equalsIgnoreCase("NULL") && !SharedPreferenceUtil.getStringPreference(this, "register_token_TAG", "NULL").equalsIgnoreCase("NULL")) {
            String[] submitRegisterData = new String[5];
            submitRegisterData[0] = ProjectUtils.API_VERSION;
            submitRegisterData[1] = "2";
            submitRegisterData[2] = "1.0";
            submitRegisterData[3] = SharedPreferenceUtil.getStringPreference(this, "register_token_TAG", "NULL");
            submitRegisterData[4] = ProjectUtils.getAndroidID();
            VolleyModule.doPost(this, "https://app.portal.example/CMS/api/reg_token", ProjectUtils.API_KEY_SUBMIT_REGISTER_TOKEN, submitRegisterData, this);
        }

        // Posts the splash answer until a success callback stores submit_answer_status; if nothing
        // was answered, getAnswer sends "NULL".
        if (SharedPreferenceUtil.getStringPreference(this, "submit_answer_status", null) == null) {
            String[] submitSplashScreenAnsData = new String[3];
            submitSplashScreenAnsData[0] = ProjectUtils.API_VERSION;
            submitSplashScreenAnsData[1] = getAnswer();
            submitSplashScreenAnsData[2] = ProjectUtils.getAndroidID();
            VolleyModule.doPost(this, "https://app.portal.example/CMS/bsl_statistic/submit", ProjectUtils.API_KEY_SUBMIT_SPLASH_ANSWER, submitSplashScreenAnsData, this);
        }
    }

    // Opens the page requested by a push notification, or the latest news otherwise
    public void intentFromPush() {
        Bundle bundle;
        // Both ids default to 0 when there are no extras, which routes to latest news below.
        int iid = 0;
        int sid = 0;
        if (getIntent().getExtras() != null) {
            intent = getIntent();
            iid = intent.getIntExtra("iid", 0);
            sid = intent.getIntExtra("sid", 0);
        }
        bundle = new Bundle();
        Log.d("splashAns : ", SharedPreferenceUtil.getStringPreference(this, "splash_screen_answer_TAG", "NULL"));
        // Only sid above 1 with a positive iid opens a category page. For example, sid=3 and iid=7
        // open the technical circular category with iid 7, while sid=1, iid=0 or sid=5 open latest
        // news.
        if (sid > 1 && iid > 0) {
            switch (sid) {
                case 2:
                    bundle.putInt("iid", iid);
                    fragmentTransaction(new FAQCategoryFragment(), bundle, false);
                    break;
                case 3:
                    bundle.putInt("iid", iid);
                    fragmentTransaction(new TechnicalCircularCategoryFragment(), bundle, false);
                    break;
                default:
                    fragmentTransaction(new LatestNewsFragment(), null, false);
                    break;
            }
        } else {
            fragmentTransaction(new LatestNewsFragment(), null, false);
        }
    }

    /**
     * Maps the stored answer case-insensitively: "yes" gives "1", "no" gives "2", and anything
     * else, including a missing value, gives "NULL".
     */
    public String getAnswer() {
        String ans = SharedPreferenceUtil.getStringPreference(this, "splash_screen_answer_TAG", "NULL");
        if (ans.equalsIgnoreCase("yes")) {
            return "1";
        } else if (ans.equalsIgnoreCase("no")) {
            return "2";
        } else {
            return "NULL";
        }
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mMenuListView = (ExpandableListView) findViewById(R.id.menu_layout);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Sets the toolbar title to the app name.
        setToolBar(toolbar, getResources().getString(R.string.app_name), 0);
    }

    private void initMenu() {
        mMenuAdapter = new MenuAdapter(this, mHeaderDataArrayList);
        mMenuListView.setAdapter(mMenuAdapter);
        ViewGroup.LayoutParams params = mMenuListView.getLayoutParams();
        // Drawer width is 82% of the screen, truncated: a 1080 px screen gives 885 (from 885.6).
        // It is set in onCreate, before the first layout pass.
        params.width = (int) (ProjectUtils.getScreenWidth(this) * 0.82);
        mMenuListView.setOnGroupClickListener(this);
        mMenuListView.setOnGroupExpandListener(this);
        mMenuListView.setOnGroupCollapseListener(this);
        mMenuListView.setOnChildClickListener(this);
        mMenuListView.isHardwareAccelerated();
    }

    /**
     * Group order here sets the positions used by the click listeners. The page switches match on
     * title resource ids, so reordering changes positions but not which page each entry opens.
     */
    public void prepareLeftMenuData() {
        mHeaderDataArrayList = new ArrayList<>();
        ArrayList<MenuChildModel> aboutBEAMplusItems = new ArrayList<>();
        aboutBEAMplusItems.add(new MenuChildModel(R.string.introduction));
        aboutBEAMplusItems.add(new MenuChildModel(R.string.what_does_BEAM_plus_assess));
        aboutBEAMplusItems.add(new MenuChildModel(R.string.BEAM_plus_online_exhibition));

        ArrayList<MenuChildModel> BEAMplusAssessmentItems = new ArrayList<>();
        BEAMplusAssessmentItems.add(new MenuChildModel(R.string.BEAM_plus_assessment_manuals));
        BEAMplusAssessmentItems.add(new MenuChildModel(R.string.technical_circular));
        BEAMplusAssessmentItems.add(new MenuChildModel(R.string.FAQ));
        BEAMplusAssessmentItems.add(new MenuChildModel(R.string.assessment_procedures));

        ArrayList<MenuChildModel> BEAMPractitionersItems = new ArrayList<>();
        BEAMPractitionersItems.add(new MenuChildModel(R.string.BEAM_pro));
        BEAMPractitionersItems.add(new MenuChildModel(R.string.BEAM_affiliate));
        BEAMPractitionersItems.add(new MenuChildModel(R.string.training));

        // A null child list marks a group with no children; onChildClick checks for null before
        // walking a group's children.
        mHeaderDataArrayList.add(new MenuHeaderModel(R.string.latest_news, R.drawable.left_menu_latest_news, null));
        mHeaderDataArrayList.add(new MenuHeaderModel(R.string.about_BEAM_plus, R.drawable.left_menu_01, aboutBEAMplusItems));
        mHeaderDataArrayList.add(new MenuHeaderModel(R.string.BEAM_plus_statistics, R.drawable.left_menu_03, null));
        mHeaderDataArrayList.add(new MenuHeaderModel(R.string.BEAM_plus_assessment, R.drawable.left_menu_05, BEAMplusAssessmentItems));
        mHeaderDataArrayList.add(new MenuHeaderModel(R.string.BEAM_practitioners, R.drawable.left_menu_02, BEAMPractitionersItems));
        mHeaderDataArrayList.add(new MenuHeaderModel(R.string.about_HKGBC_and_BSL, R.drawable.left_menu_06, null));
        mHeaderDataArrayList.add(new MenuHeaderModel(R.string.enquiry_form, R.drawable.left_menu_07, null));
        mHeaderDataArrayList.add(new MenuHeaderModel(R.string.setting, R.drawable.left_menu_08, null));
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Animates the arrow from ±180° back to 0 over 200 ms, picking the direction from the
        // expanded state before the list toggles the group.
        mMenuAdapter.notifyDataSetChanged();
        ImageView iv_Indicator = (ImageView) v.findViewById(R.id.iv_Indicator);
        if (mHeaderDataArrayList.get(groupPosition).isAllowExpandable()) {
            if (parent.isGroupExpanded(groupPosition)) {
                Log.d("Indicator", "onGroupClick: isGroupExpanded");
                RotateAnimation anim = new RotateAnimation(180f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(200);
                iv_Indicator.startAnimation(anim);
            } else {
                RotateAnimation anim = new RotateAnimation(-180f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(200);
                iv_Indicator.startAnimation(anim);
            }
        }

        mHandler = new Handler();
        // The position is recorded for every group. For an expandable group, onDrawerClosed skips
        // opening a group page, and a later child tap overwrites this value.
        mGroupPosition = groupPosition;
        if (!mHeaderDataArrayList.get(groupPosition).isAllowExpandable()) {
            // The page is opened once the drawer has closed
            mDrawerLayout.closeDrawer(mMenuListView);
            // Returning true consumes the click so the list does not try to expand a single-page
            // group; false lets the list expand or collapse it.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }

    /**
     * Opens the page whose title id matches the group; an unmatched id opens nothing but still
     * runs the cleanup. Afterwards it collapses every expanded group and clears all child
     * highlights, so no child stays marked while a group page is shown.
     */
    public void changeGroupFragment(final int groupPosition) {
        Bundle bundle;
        switch (mHeaderDataArrayList.get(groupPosition).getHeaderTitleId()) {
            case R.string.BEAM_plus_statistics:
                bundle = new Bundle();
                fragmentTransaction(new BeamPlusStatisticsFragment(), bundle, false);
                break;
            case R.string.about_HKGBC_and_BSL:
                bundle = new Bundle();
                fragmentTransaction(new AboutHKGBCandBSLFragment(), bundle, false);
                break;
            case R.string.enquiry_form:
                bundle = new Bundle();
                fragmentTransaction(new EnquiryFormFragment(), bundle, false);
                break;
            case R.string.latest_news:
                bundle = new Bundle();
                fragmentTransaction(new LatestNewsFragment(), bundle, false);
                break;
            case R.string.setting:
                bundle = new Bundle();
                fragmentTransaction(new SettingFragment(), bundle, false);
                break;
            default:
                break;
        }

        for (int i = 0; i < mMenuAdapter.getGroupCount(); i++) {
            if (mMenuListView.isGroupExpanded(i)) {
                mMenuListView.collapseGroup(i);
            }
        }

        for (MenuHeaderModel model : mHeaderDataArrayList) {
            if (model.isAllowExpandable()) {
                // Child lists are only walked for groups that allow expanding.
                for (MenuChildModel childModel : model.getChildItems()) {
                    childModel.setSelectedChildItem(false);
                }
            }
        }
    }

    /**
     * Matches on the child's title resource id, not its position, so the same id opens the same
     * page wherever it sits in the menu; an unmatched id does nothing.
     */
    public void changeChildFragment(final int groupPosition, final int childPosition) {
        Bundle bundle;
        switch (mHeaderDataArrayList.get(groupPosition).getChildItems().get(childPosition).getChildTitleResourceId()) {
            // Start BEAM Plus
            case R.string.introduction:
                bundle = new Bundle();
                fragmentTransaction(new IntroductionFragment(), bundle, false);
                break;
            case R.string.what_does_BEAM_plus_assess:
                bundle = new Bundle();
                fragmentTransaction(new WhatDoseBEAMPlusAssessFragment(), bundle, false);
                break;
            case R.string.BEAM_plus_online_exhibition:
                bundle = new Bundle();
                fragmentTransaction(new BEAMPlusOnlineExhibitionFragment(), bundle, false);
                break;
            // Start BEAM Plus Assessment
            case R.string.BEAM_plus_assessment_manuals:
                bundle = new Bundle();
                fragmentTransaction(new BEAMPlusAssessmentManualsFragment(), bundle, false);
                break;
            case R.string.technical_circular:
                bundle = new Bundle();
                fragmentTransaction(new TechnicalCircularCategoryFragment(), bundle, false);
                break;
            case R.string.FAQ:
                bundle = new Bundle();
                fragmentTransaction(new FAQCategoryFragment(), bundle, false);
                break;
            case R.string.assessment_procedures:
                bundle = new Bundle();
                fragmentTransaction(new AssessmentProceduresFragment(), bundle, false);
                break;
            // Start BEAM Practitioners
            case R.string.BEAM_pro:
                bundle = new Bundle();
                fragmentTransaction(new BEAMProFragment(), bundle, false);
                break;
            case R.string.BEAM_affiliate:
                bundle = new Bundle();
                fragmentTransaction(new BEAMAffiliateFragment(), bundle, false);
                break;
            case R.string.training:
                bundle = new Bundle();
                fragmentTransaction(new TrainingFragment(), bundle, false);
                break;
            default:
                break;
        }
    }

    /**
     * Records the tapped positions and closes the drawer so onDrawerClosed opens the page. It
     * collapses all other groups and moves the highlight to the tapped child. Returning true marks
     * the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
        if (mHeaderDataArrayList.get(groupPosition).isAllowExpandable()) {
            mGroupPosition = groupPosition;
            mChildPosition = childPosition;
            mDrawerLayout.closeDrawer(mMenuListView);
        }
        for (int i = 0; i < mHeaderDataArrayList.size(); i++) {
            if (groupPosition != i) {
                mMenuListView.collapseGroup(i);
            }

            // Single-page groups carry a null child list, so they are skipped when clearing
            // highlights.
            if (mHeaderDataArrayList.get(i).getChildItems() != null) {
                for (MenuChildModel model : mHeaderDataArrayList.get(i).getChildItems()) {
                    model.setSelectedChildItem(false);
                }
            }
        }

        // Set after the clearing loop so exactly this child ends up highlighted before the adapter
        // redraws.
        mHeaderDataArrayList.get(groupPosition).getChildItems().get(childPosition).setSelectedChildItem(true);
        mMenuAdapter.notifyDataSetChanged();

        return true;
    }

    /**
     * A null intent is ignored rather than broadcast.
     */
    private void sendLocalBroadcast(Intent intent) {
        if (intent != null) {
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * With an empty stack, the drawer is unlocked and the toolbar button toggles it. With any
     * entries, the drawer is locked closed and the button acts as back. While searching, none of
     * this runs, so the search toolbar state is left alone.
     */
    @Override
    public void onBackStackChanged() {
        if (!isSearching) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                defaultUI();
                // Reset the side navigation lock state when the fragment stack is empty.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                // Unlike the listener set in onCreate, this one has no isSearching check.
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getSideMenuOpened()) {
                            mDrawerLayout.closeDrawer(mMenuListView);

                        } else {
                            mDrawerLayout.openDrawer(mMenuListView);
                        }
                    }
                });
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // Lock the side navigation closed while the fragment stack holds any fragment.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                onMenuNavigationButtonClickedUI();
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
        }
        // Runs even while searching, so the manuals page reapplies either the searching UI or the
        // search-available UI after each stack change.
        if (isManualsPage) {
            onSearchButtonClicked(isSearching);
        }
    }

    /**
     * At the stack root, the first press sets the flag and shows a toast, and a second press
     * within 2000 ms exits through super. For example, presses at 0 s and 1.5 s exit, while a
     * press at 2.5 s only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click \"BACK\" button again to exit", Toast.LENGTH_SHORT).show();

            // Clears the flag after 2000 ms, so the window for a second press starts at the first
            // press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // With pages on the stack, back pops one through the default handling, and
            // onBackStackChanged then updates the toolbar and drawer.
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        String[] params;
        // Request order is API version, basic-info update time, "2", app version name, push token,
        // and device id. The two branches differ only in the token slot, which is "" when no token
        // is stored.
        if (SharedPreferenceUtil.checkPrefExist(this, "register_token_TAG"))
            params = new String[]{ProjectUtils.API_VERSION, (DatabaseOperation.getInstance().getBasicInfoUpdateTime()), "2", ProjectUtils.getVersionName(BeamApplication.getContext()), SharedPreferenceUtil.getStringPreference(this, "register_token_TAG", ""), ProjectUtils.getAndroidID()};
        else
            params = new String[]{ProjectUtils.API_VERSION, (DatabaseOperation.getInstance().getBasicInfoUpdateTime()), "2", ProjectUtils.getVersionName(BeamApplication.getContext()), "", ProjectUtils.getAndroidID()};

        // Refreshes only when needCallAPI reports it is due for the stored device time and 30.
        // Both the success and error callbacks for the refresh call checkUpdate, so the update
        // check runs whichever branch is taken.
        if (ProjectUtils.needCallAPI(DatabaseOperation.getInstance().getBasicInfoUpdateDeviceTime(), 30)) {
            showLoadingDialog();
            VolleyModule.doPost(this, "https://app.portal.example/CMS/api/all", ProjectUtils.API_KEY_UpdateBasicInfo, params, this);
        } else {
            checkUpdate();
        }
    }

    /**
     * Acts on the value from shouldForceUpdate. A value of 3, or 2 with askForUpdate false, shows
     * nothing. A value of 2 with askForUpdate true shows the optional prompt. A value of 1 shows
     * the forced prompt, and any other value shows nothing. The newest version is taken as the
     * last entry of the list.
     */
    private void checkUpdate() {
        final ArrayList<MobileVersionModel> mobileVersionList;
        int checkForceUpdate = DatabaseOperation.getInstance().shouldForceUpdate();
        if (checkForceUpdate == 3 || (checkForceUpdate == 2 && !SharedPreferenceUtil.getBooleanPreference(BeamApplication.getContext(), "askForUpdate", true))) {
            // No update dialog is needed
        } else if (checkForceUpdate == 2 && SharedPreferenceUtil.getBooleanPreference(BeamApplication.getContext(), "askForUpdate", true)) {
            mobileVersionList = DatabaseOperation.getInstance().getMobileVersionModel("1.0");
            // The optional prompt is skipped only when the ignored version equals the newest one.
            // For example, an ignored "2.1" with newest "2.1" shows nothing, while newest "2.2"
            // shows the prompt.
            if (SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "IGNORE_UPDATE_VERSION", "NULL").equalsIgnoreCase("NULL") || !SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "IGNORE_UPDATE_VERSION", "NULL").equalsIgnoreCase(mobileVersionList.get(mobileVersionList.size() - 1).getVersion())) {
                final AlertDialog mAlertDialog = getUpdateDialog(mobileVersionList).create();
                if (mUpdateDialog == null || !mUpdateDialog.isShowing()) {
                    // Buttons are wired in onShow because getButton returns them only once the
                    // dialog is shown. Setting the button's own click listener also stops
                    // AlertDialog from dismissing on that press.
                    mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(final DialogInterface dialog) {
                            final Button btnPositive = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            btnPositive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the download link in a browser without dismissing, so
                                    // the prompt is still there when the user comes back.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mobileVersionList.get(mobileVersionList.size() - 1).getDownloadLink()));
                                    startActivity(browserIntent);
                                }
                            });

                            Button btnNegative = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            btnNegative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Dismissing stores the newest version as ignored, so the
                                    // optional prompt stays hidden until a newer version appears.
                                    SharedPreferenceUtil.setPreference(BeamApplication.getContext(), "IGNORE_UPDATE_VERSION", mobileVersionList.get(mobileVersionList.size() - 1).getVersion());
                                }
                            });
                        }
                    });
                    mAlertDialog.show();
                    // Remembered so that a later resume shows no second prompt while this one is
                    // still open.
                    mUpdateDialog = mAlertDialog;
                }
            }
        } else if (checkForceUpdate == 1) {
            mobileVersionList = DatabaseOperation.getInstance().getMobileVersionModel("1.0");
            // Only the positive button is rewired here, and it opens the download link and keeps
            // the prompt open.
            final AlertDialog mAlertDialog = getForceUpdateDialog(mobileVersionList).create();
            if (mUpdateDialog == null || !mUpdateDialog.isShowing()) {
                mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button btnPositive = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        btnPositive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mobileVersionList.get(mobileVersionList.size() - 1).getDownloadLink()));
                                startActivity(browserIntent);
                            }
                        });


                    }
                });
                mAlertDialog.show();
                mUpdateDialog = mAlertDialog;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tag 3 stores SUCCESS under submit_answer_status, which stops onCreate from posting the
     * splash answer again. Tag 1 broadcasts that basic info was updated and then runs the update
     * check. Tag 4 only logs.
     */
    @Override
    public void onVolleySuccess(int apiTag, int tagResponse) {
        hideLoadingDialog();
        switch (apiTag) {
            case 4:
                Log.e("MainActivity", "API_TAG_SUBMIT_REGISTER_TOKEN Callback: Success");
                break;
            case 3:
                SharedPreferenceUtil.setPreference(this, "submit_answer_status", "SUCCESS");
                Log.e("MainActivity", "API_TAG_SUBMIT_SPLASH_ANSWER Callback: Success");
                break;
            case 1:
                Log.e("MainActivity", "API_TAG_UPDATE_BASIC_INFO Callback: Success");
                sendLocalBroadcast(new Intent(ProjectUtils.BROADCAST_ACTION_UPDATE_BASE_INFO));
                hideLoadingDialog();

                checkUpdate();

                break;
        }
    }

    /**
     * Tags 0 and 1 still run checkUpdate, so a failed refresh prompts from the data already
     * stored. Tags 3 and 4 only log, so the splash answer is posted again on a later onCreate.
     */
    @Override
    public void onVolleyError(int apiTag, int errorCode, String errorMessage) {
        hideLoadingDialog();
        switch (apiTag) {
            case 0:
                hideLoadingDialog();
                checkUpdate();
                Log.e("MainActivity", "TAG_GENERAL Callback: Error");
                break;
            case 4:

                Log.e("MainActivity", "API_TAG_SUBMIT_REGISTER_TOKEN Callback: Error");
                break;
            case 3:

                Log.e("MainActivity", "API_TAG_SUBMIT_SPLASH_ANSWER Callback: Error");
                break;
            case 1:
                hideLoadingDialog();
                checkUpdate();
                Log.e("MainActivity", "API_TAG_UPDATE_BASIC_INFO Callback: Error");
                break;
        }
    }

    /**
     * Switches the toolbar between the searching layout and the layout that offers search.
     */
    public void onSearchButtonClicked(Boolean searching) {
        if (searching) {
            onSearchingUI();
        } else {
            onSearchSettingAvailableUI();
        }
    }

    /**
     * Searches through the fragment created by the last right-icon tap outside a search.
     */
    public void performSearch() {
        hideKeyboard();
        assessmentManualSearchFragment.doSearch(editText_searchResult.getText().toString());
    }

    public void hideKeyboard() {
        ProjectUtils.hideKeyboard(this);
    }

    /**
     * Read by onBackStackChanged to decide whether search UI is reapplied after stack changes.
     */
    public void setManualsPage(boolean manualsPage) {
        isManualsPage = manualsPage;
    }

    /**
     * Gates the toolbar button, the right icon's action and the back stack handling.
     */
    public void setSearching(boolean searching) {
        isSearching = searching;
    }

    @Override
    protected void onDestroy() {
        // Hides any loading dialog from onResume's refresh before the activity is torn down.
        hideLoadingDialog();
        super.onDestroy();
    }
}
