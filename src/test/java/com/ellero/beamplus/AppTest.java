package com.ellero.beamplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellero.beamplus.cms.CmsServer;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.network.VolleyModule;
import com.ellero.beamplus.utils.ProjectUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the CMS stand-in, and resets the app's singletons between
 * tests, since each test gets a fresh application and data folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String HOST = "https://app.portal.example";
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
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void resetSingletons() throws Exception {
        VolleyModule.getInstance().getRequestQueue().stop();
        setStatic(VolleyModule.class, "mModuleInstance");
        setStatic(DatabaseOperation.class, "mDatabaseOperation");
        setStatic(BeamApplication.class, "mTracker");
        System.clearProperty("cms.data");
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, as the device would while Volley works. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The basic-info request as SplashActivity posts it, through the app's VolleyModule. */
    protected static int[] sync() {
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

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Fragment page(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
    }

    protected static <T extends Activity> T idle(T activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
