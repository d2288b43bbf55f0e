/*
 * Base for the app's Robolectric tests. A local CMS server is started once per test class; each
 * test gets the network permissions and a fixed Android ID, and afterwards the static fields of
 * the network, database and tracker holders are set to null. Helpers drive the app as a person and
 * the device would: sync posts the basic-info request and pumps the main looper until a callback
 * arrives, launchMain runs that sync and records the splash answer before building MainActivity,
 * and openMenu, tapNavigation, frames and tapRow tap views and then advance the looper. content,
 * row and serve let a test edit the served content, published through the cms.data property.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.cms.CmsServer;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;
import com.ellero.beamplus.utils.SharedPreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the CMS stand-in, and resets the app's singletons between
 * tests, since each test gets a fresh application and data folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Base of every URL the tests post to or compare against; the sync goes to HOST plus
     * "/CMS/api/all".
     */
    protected static final String HOST = "https://app.portal.example";
    /**
     * Static, so all tests of one class share it between startCms and stopCms; tests read what it
     * received by path, which is why they count requests before acting.
     */
    protected static CmsServer cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = new CmsServer().start();
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Before
    public void setUpDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // A fixed ANDROID_ID makes the device id the app sends predictable; MainScreenTest expects
        // "device-1" with the registered token.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void resetSingletons() throws Exception {
        // The queue is stopped before its holder is dropped, so its dispatcher threads do not keep
        // running into the next test.
        VolleyModule.getInstance().getRequestQueue().stop();
        // Nulling these static fields keeps the next test from reusing objects made during this
        // one.
        setStatic(VolleyModule.class, "mModuleInstance");
        setStatic(DatabaseOperation.class, "mDatabaseOperation");
        setStatic(BeamApplication.class, "mTracker");
        // Clears any override set by serve, so the next test starts from the default content.
        System.clearProperty("cms.data");
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Passing null as the instance is how Field.set writes a static field; setAccessible
        // reaches private ones.
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, as the device would while Volley works. */
    protected static void waitFor(BooleanSupplier condition) {
        // A 30-second cap: the assertTrue fails the test with "timed out" instead of looping
        // forever.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Volley delivers responses on the main looper, so it must be idled for callbacks to
            // run; the 10 ms sleep lets the network threads progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs whatever the satisfying callback posted in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The basic-info request as SplashActivity posts it, through the app's VolleyModule. */
    protected static int[] sync() {
        // result[0] holds the request type on success or 100 plus it on error, so a failure of
        // type 3 leaves 103; result[1] holds the success status. Both start at -1 so waitFor can
        // see that a callback arrived; an array is used because the anonymous class can only
        // capture final locals.
        final int[] result = {-1, -1};
        String[] values = {ProjectUtils.API_VERSION, DatabaseOperation.getInstance().getBasicInfoUpdateTime(), "2",
                ProjectUtils.getVersionName(BeamApplication.getContext()), "", ProjectUtils.getAndroidID()};
        VolleyModule.doPost(BeamApplication.getContext(), HOST + "/CMS/api/all", ProjectUtils.API_KEY_UpdateBasicInfo, values,
                new VolleyModule.VolleyCallback() {
                    @Override
                    public void onVolleySuccess(int requestType, int status) {
                        result[0] = requestType;
                        result[1] = status;
                    }

                    @Override
                    public void onVolleyError(int requestType, int status, String errorMessage) {
                        result[0] = 100 + requestType;
                    }
                });
        waitFor(() -> result[0] != -1);
        return result;
    }

    /** Opens MainActivity after a sync, as the splash leaves it once the question is answered. */
    protected static MainActivity openMain() {
        return launchMain().get();
    }

    protected static ActivityController<MainActivity> launchMain() {
        sync();
        SharedPreferenceUtil.setPreference(BeamApplication.getContext(), "splash_screen_answer_TAG", "YES");
        // setup runs create, start, resume and visible; idle then runs what those steps posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(controller.get());
        return controller;
    }

    /** Taps a side-menu header, and a child of it when child is not -1, as a person does. */
    protected static void openMenu(MainActivity main, int group, int child) {
        // The navigation button is tapped only while the menu is closed, and frames lets the
        // drawer slide fully open before rows are tapped.
        if (!main.getSideMenuOpened()) {
            tapNavigation(main);
            frames(main);
        }
        ExpandableListView menu = main.findViewById(R.id.menu_layout);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        // Flat positions count every visible header and child, so they move as groups expand: with
        // group 1 open on three children, group 2 is at flat position 5.
        int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // A header tap toggles its group, so for a child it is tapped only when the group is
        // closed; tapping an open one would collapse it and hide the child.
        if (child < 0 || !menu.isGroupExpanded(group)) {
            menu.performItemClick(adapter.getGroupView(group, false, null, menu), flat, group);
        }
        if (child >= 0) {
            // Idling lets the expansion take effect before the child's flat position is computed,
            // since the new rows change it.
            shadowOf(Looper.getMainLooper()).idle();
            flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
            menu.performItemClick(adapter.getChildView(group, child, false, null, menu), flat, child);
        }
        // Lets the drawer slide and the page change started by the taps run to their end.
        frames(main);
    }

    /** Taps the toolbar's navigation button: the menu, or back on a stacked page. */
    protected static void tapNavigation(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Draws the screen for a second of frames, which moves the drawer's slide as a device's display does. */
    protected static void frames(Activity activity) {
        // The bitmap only gives draw a target; ten passes of 100 ms each advance the clock by one
        // second in all, drawing after each step.
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_ToolBarTitle)).getText().toString();
    }

    /** The stand-in's shipped content, to be changed and served with serve. */
    protected static JsonObject content() throws IOException {
        // The path is relative, so tests must run from the folder holding stubs/cms.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/cms/content.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    protected static void serve(JsonObject content) throws IOException {
        // Each call writes a new temp file and points the property at it, replacing any earlier
        // override rather than merging with it.
        Path file = Files.createTempFile("content", ".json");
        Files.write(file, content.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("cms.data", file.toString());
    }

    /** A copy of the first row of a content list, with the given fields changed. */
    protected static JsonObject row(JsonObject content, String list, String... fields) {
        // deepCopy keeps edits out of the original first row. fields are name and value pairs, so
        // ("id", "9", "name", "Fresh news") sets two properties; an odd count throws at fields[i +
        // 1].
        JsonObject row = content.getAsJsonArray(list).get(0).getAsJsonObject().deepCopy();
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        return row;
    }

    /** Waits for the next activity the app starts, as SplashActivity does from its timer thread. */
    protected static Intent waitForStarted() {
        final Intent[] started = new Intent[1];
        // nextStarted removes the intent from the shadow's queue, so the lambda keeps it as it
        // ends the wait.
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Fragment page(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
    }

    /** The list on a tab of a paged page, found by the pager's tag for that position. */
    protected static ListView listOnTab(Fragment parent, int position) {
        for (Fragment tab : parent.getChildFragmentManager().getFragments()) {
            // Tags ending in ":position" are the ones a fragment pager adapter gives its tabs;
            // tabs without a view yet are skipped.
            if (tab.getTag() != null && tab.getTag().endsWith(":" + position) && tab.getView() != null) {
                return tab.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no list on tab " + position);
    }

    protected static void tapRow(ListView list, int position) {
        // The row view comes from the adapter rather than from the list's children, so a row not
        // laid out can still be tapped; position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns its argument so a call can wrap an activity inline.
     */
    protected static <T extends Activity> T idle(T activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
