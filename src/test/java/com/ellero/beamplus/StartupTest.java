/*
 * Tests the splash flow and update checks: a first start syncs and asks the question, a stored
 * answer goes straight to main, a failed sync offers a retry dialog only while no data is stored,
 * and a newer mobile version brings an optional or forced update dialog on the splash and on the
 * main screen. Setting the cms.data property to missing.json makes syncs fail until it is cleared.
 * newerVersion adds a version 1.5 row, which updateDialog serves before starting the splash, and
 * shouldForceUpdate is checked directly after each of several syncs.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.activity.SplashActivity;
import com.ellero.beamplus.activity.SplashQuestionActivity;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.utils.SharedPreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class StartupTest extends AppTest {

    /** Launches the splash and returns the screen it moves on to. */
    private static String splashLeadsTo() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return waitForStarted().getComponent().getClassName();
    }

    @Test
    public void firstStartSyncsAndAsksTheQuestion() {
        assertEquals(SplashQuestionActivity.class.getName(), splashLeadsTo());
        // A successful first sync sets hasData to true.
        assertTrue(SharedPreferenceUtil.getBooleanPreference(BeamApplication.getContext(), "hasData", false));
        assertEquals("Annual conference announced", DatabaseOperation.getInstance().getNewsListGroupByYear().get(0).getLatestNewsModels().get(0).getName());
        Map<String, String> request = cms.received("/CMS/api/all").get(cms.received("/CMS/api/all").size() - 1);
        // The sync request carries the app version and device id.
        assertEquals("1.03", request.get("app_version"));
        assertEquals("device-1", request.get("device_id"));
    }

    @Test
    public void storedAnswerLeadsToMain() {
        SharedPreferenceUtil.setPreference(BeamApplication.getContext(), "splash_screen_answer_TAG", "NO");
        assertEquals(MainActivity.class.getName(), splashLeadsTo());
    }

    @Test
    public void failedSyncOffersRetryUnlessDataIsStored() {
        System.setProperty("cms.data", "missing.json");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Connection Error", shadowOf(dialog).getTitle().toString());
        // While the error dialog is up, no other activity is started.
        assertNull(nextStarted());

        System.clearProperty("cms.data");
        // The retry runs after the property is cleared, so it succeeds and the flow goes on to the
        // question.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(SplashQuestionActivity.class.getName(), waitForStarted().getComponent().getClassName());

        // with the data of that sync stored, a failed request carries on without a dialog
        System.setProperty("cms.data", "missing.json");
        // Clears the recorded dialog, so the null check below shows that no dialog appeared this
        // time.
        ShadowAlertDialog.reset();
        assertEquals(SplashQuestionActivity.class.getName(), splashLeadsTo());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    static JsonObject newerVersion(String forceUpdate) throws Exception {
        JsonObject content = content();
        // force_update "0" makes the update optional and "1" forces it; the modify_date is later
        // than the served rows.
        content.getAsJsonArray("mobile_version").add(row(content, "mobile_version", "mobile_version_id", "2", "version", "1.5",
                "force_update", forceUpdate, "popup_desc", "Version 1.5 is out", "dl_link", HOST + "/app/1.5",
                "modify_date", "2026-12-01 00:00:00"));
        return content;
    }

    /** The dialog the splash shows after a sync that brings a newer version. */
    private static AlertDialog updateDialog(String forceUpdate) throws Exception {
        serve(newerVersion(forceUpdate));
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void optionalUpdateIsOfferedUntilIgnored() throws Exception {
        AlertDialog dialog = updateDialog("0");
        assertEquals("Version 1.5 is out", shadowOf(dialog).getMessage().toString());

        // Yes opens dl_link in a browser and leaves the dialog up; No then stores the version as
        // ignored and moves on.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(HOST + "/app/1.5", browser.getDataString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The default "NULL" string only separates a missing value from a stored one.
        assertEquals("1.5", SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "IGNORE_UPDATE_VERSION", "NULL"));
        assertEquals(SplashQuestionActivity.class.getName(), waitForStarted().getComponent().getClassName());

        ShadowAlertDialog.reset();
        // With 1.5 ignored, the next start with the same content shows no dialog.
        assertEquals(SplashQuestionActivity.class.getName(), splashLeadsTo());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void forcedUpdateOnlyOpensTheDownload() throws Exception {
        AlertDialog dialog = updateDialog("1");
        assertEquals("Update available.", shadowOf(dialog).getTitle().toString());
        Button no = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // A forced dialog either has no No button or keeps it hidden, since getButton can return
        // null.
        assertTrue(no == null || no.getVisibility() != Button.VISIBLE);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(HOST + "/app/1.5", nextStarted().getDataString());
        // After the download is opened the dialog stays up and nothing else starts, so the app
        // cannot be entered.
        assertTrue(dialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void mainScreenOffersTheUpdateOnResume() throws Exception {
        serve(newerVersion("0"));
        MainActivity main = openMain();
        // openMain has already resumed main, so the dialog is read without waiting.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 1.5 is out", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("1.5", SharedPreferenceUtil.getStringPreference(main, "IGNORE_UPDATE_VERSION", "NULL"));
        ShadowAlertDialog.reset();
        openMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateStatusFollowsTheNewestVersions() throws Exception {
        sync();
        // With the base content alone this returns 3; the later syncs trace 1 when the newest
        // forced row wins and 2 when none is forced.
        assertEquals(3, DatabaseOperation.getInstance().shouldForceUpdate());
        JsonObject content = newerVersion("1");
        content.getAsJsonArray("mobile_version").add(row(content, "mobile_version", "mobile_version_id", "3", "version", "1.6",
                "force_update", "0", "modify_date", "2027-01-01 00:00:00"));
        serve(content);
        sync();
        // 1.6 is optional, but the newer 1.5 forces the update
        assertEquals(1, DatabaseOperation.getInstance().shouldForceUpdate());
        // Index 1 here is the 1.5 row; making it optional with a later modify_date turns the
        // result into 2.
        content.getAsJsonArray("mobile_version").get(1).getAsJsonObject().addProperty("force_update", "0");
        content.getAsJsonArray("mobile_version").get(1).getAsJsonObject().addProperty("modify_date", "2027-02-01 00:00:00");
        serve(content);
        sync();
        assertEquals(2, DatabaseOperation.getInstance().shouldForceUpdate());
        // Position 1 of the versions returned for "1.0" is the 1.6 row.
        assertEquals("1.6", DatabaseOperation.getInstance().getMobileVersionModel("1.0").get(1).getVersion());
    }
}
