/*
 * Covers MainActivity's own behaviour: each side-menu entry opens its page under its title, a page
 * opened from a page is stacked and locks the drawer, back exits only when pressed twice within
 * two seconds, resuming resyncs only once the stored sync time is old and refreshes the open news
 * page, and a stored push token is registered while the splash answer is posted until the server
 * accepts it.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.databases.DatabaseHelper;
import com.ellero.beamplus.fragment.AboutHKGBCandBSLFragment;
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
import com.ellero.beamplus.fragment.TermsAndConditionsFragment;
import com.ellero.beamplus.fragment.TrainingFragment;
import com.ellero.beamplus.fragment.WhatDoseBEAMPlusAssessFragment;
import com.ellero.beamplus.model.LatestNewsModel;
import com.ellero.beamplus.utils.SharedPreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class MainScreenTest extends AppTest {

    @Test
    public void menuItemsOpenTheirPages() {
        MainActivity main = openMain();
        ExpandableListView menu = main.findViewById(R.id.menu_layout);
        assertEquals(8, menu.getExpandableListAdapter().getGroupCount());
        // Each row is group, child (-1 for a header tap), expected page class and expected toolbar
        // title; group 0 comes last, so the loop ends back on the news page.
        Object[][] items = {
                {1, 0, IntroductionFragment.class, main.getString(R.string.introduction)},
                {1, 1, WhatDoseBEAMPlusAssessFragment.class, main.getString(R.string.what_does_BEAM_plus_assess)},
                {1, 2, BEAMPlusOnlineExhibitionFragment.class, main.getString(R.string.BEAM_plus_online_exhibition)},
                {2, -1, BeamPlusStatisticsFragment.class, "BEAM Plus Statistics"},
                {3, 0, BEAMPlusAssessmentManualsFragment.class, main.getString(R.string.BEAM_plus_assessment_manuals)},
                {3, 1, TechnicalCircularCategoryFragment.class, main.getString(R.string.technical_circular)},
                {3, 2, FAQCategoryFragment.class, main.getString(R.string.FAQ)},
                {3, 3, AssessmentProceduresFragment.class, main.getString(R.string.assessment_procedures)},
                {4, 0, BEAMProFragment.class, main.getString(R.string.BEAM_pro)},
                {4, 1, BEAMAffiliateFragment.class, main.getString(R.string.BEAM_affiliate)},
                {4, 2, TrainingFragment.class, main.getString(R.string.training)},
                {5, -1, AboutHKGBCandBSLFragment.class, main.getString(R.string.about_HKGBC_and_BSL)},
                {6, -1, EnquiryFormFragment.class, main.getString(R.string.enquiry_form)},
                {7, -1, SettingFragment.class, main.getString(R.string.setting)},
                {0, -1, LatestNewsFragment.class, "Latest News"}};
        for (Object[] item : items) {
            openMenu(main, (Integer) item[0], (Integer) item[1]);
            assertEquals(item[2], page(main).getClass());
            assertEquals(item[3], title(main));
        }
        // with groups 4 and then 3 opened, a child of 4 still opens its own page
        openMenu(main, 4, -1);
        openMenu(main, 3, -1);
        openMenu(main, 4, 0);
        assertEquals(BEAMProFragment.class, page(main).getClass());
        // Groups 1, 3 and 4 hold three, four and three children, matching the children opened
        // above.
        assertEquals(3, menu.getExpandableListAdapter().getChildrenCount(1));
        assertEquals(4, menu.getExpandableListAdapter().getChildrenCount(3));
        assertEquals(3, menu.getExpandableListAdapter().getChildrenCount(4));
    }

    @Test
    public void pageOpenedFromAPageGoesOnTheBackStack() {
        MainActivity main = openMain();
        openMenu(main, 7, -1);
        main.findViewById(R.id.tv_TermsAndConditions).performClick();
        idle(main);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(page(main) instanceof TermsAndConditionsFragment);
        // While a page is stacked on settings, the drawer is locked closed and the toolbar button
        // acts as back.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(main.findViewById(R.id.menu_layout)));

        tapNavigation(main);
        idle(main);
        // Going back pops to settings and unlocks the drawer again.
        assertTrue(page(main) instanceof SettingFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(main.findViewById(R.id.menu_layout)));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = openMain();
        // The first press only shows the toast.
        main.onBackPressed();
        assertEquals("Please click \"BACK\" button again to exit", ShadowToast.getTextOfLatestToast());
        // After 2.5 seconds the next press counts as a new first press; 1.5 seconds later a third
        // press falls within two seconds of the second and finishes the activity.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(2500));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeResyncsEveryThirtyMinutesAndOpenPagesRefresh() throws Exception {
        ActivityController<MainActivity> controller = launchMain();
        int syncs = cms.received("/CMS/api/all").size();
        controller.pause().resume();
        idle(controller.get());
        // Right after launch the last sync is recent, so pause and resume post nothing.
        assertEquals(syncs, cms.received("/CMS/api/all").size());

        JsonObject content = content();
        // A copy of the first news row with a new id and later dates gives the next sync something
        // new to store.
        content.getAsJsonArray("bsl_news").add(row(content, "bsl_news", "id", "9", "name", "Fresh news", "date", "2026-12-01",
                "modify_date", "2026-12-01 10:00:00"));
        serve(content);
        // Setting basic_info_device far back makes the next resume treat the last sync as old and
        // post again.
        new DatabaseHelper(controller.get()).getWritableDatabase().execSQL("UPDATE bsl_update_time SET basic_info_device = '2026-01-01 00:00:00'");
        controller.pause().resume();
        waitFor(() -> cms.received("/CMS/api/all").size() == syncs + 1);
        // The new item, with the latest date, is expected first in tab 0's list, so the page
        // already open reloads without being reopened.
        waitFor(() -> "Fresh news".equals(((LatestNewsModel) NewsTest.newsList(controller.get(), 0).getAdapter().getItem(0)).getName()));
    }

    @Test
    public void storedTokenIsRegisteredAndUnacceptedAnswerPostedAgain() {
        // The token is stored before launch, so it is registered during startup.
        SharedPreferenceUtil.setPreference(BeamApplication.getContext(), "register_token_TAG", "token-7");
        int tokens = cms.received("/CMS/api/reg_token").size();
        openMain();
        waitFor(() -> cms.received("/CMS/api/reg_token").size() == tokens + 1);
        Map<String, String> token = cms.received("/CMS/api/reg_token").get(tokens);
        assertEquals("token-7", token.get("token"));
        assertEquals("device-1", token.get("device_id"));
        // The answer post ends when submit_answer_status becomes "SUCCESS"; the last post carries
        // "1" for the "YES" that launchMain stored.
        waitFor(() -> "SUCCESS".equals(SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "submit_answer_status", null)));
        List<Map<String, String>> answers = cms.received("/CMS/bsl_statistic/submit");
        assertEquals("1", answers.get(answers.size() - 1).get("answer"));
        int posted = answers.size();

        // Once the answer is accepted, a second launch posts no further answer.
        launchMain();
        assertEquals(posted, cms.received("/CMS/bsl_statistic/submit").size());
    }
}
