package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellero.beamplus.activity.SplashActivity;
import com.ellero.beamplus.activity.SplashQuestionActivity;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends AppTest {

    @Test
    public void firstStartSyncsAndAsksTheQuestion() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(SplashQuestionActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(SharedPreferenceUtil.getBooleanPreference(BeamApplication.getContext(), "hasData", false));
        assertEquals(2, DatabaseOperation.getInstance().getNewsListGroupByYear().size());
    }
}
