/*
 * Tests the first-run question screen: an answer is stored as YES or NO, posted to the statistics
 * endpoint, and leads to the main screen even when the post fails. answer builds the question
 * activity, clicks one button, and returns the class name of the activity it starts.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.activity.SplashQuestionActivity;
import com.ellero.beamplus.cms.CmsServer;
import com.ellero.beamplus.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class QuestionTest extends AppTest {

    private static String answer(int button) {
        SplashQuestionActivity question = Robolectric.buildActivity(SplashQuestionActivity.class).setup().get();
        question.findViewById(button).performClick();
        return waitForStarted().getComponent().getClassName();
    }

    @Test
    public void answerIsStoredPostedAndMainOpens() {
        assertEquals(MainActivity.class.getName(), answer(R.id.btn_Yes));
        assertEquals("YES", SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "splash_screen_answer_TAG", null));
        List<Map<String, String>> posts = cms.received("/CMS/bsl_statistic/submit");
        // A Yes answer is posted as "1".
        assertEquals("1", posts.get(posts.size() - 1).get("answer"));
        // submit_answer_status becomes SUCCESS only once the post went through.
        assertEquals("SUCCESS", SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "submit_answer_status", null));
    }

    @Test
    public void failedPostStillOpensMain() throws Exception {
        // Stopping the server makes the post fail; the finally block restarts it even if the
        // assertion fails, so later steps have a running server.
        cms.stop();
        try {
            assertEquals(MainActivity.class.getName(), answer(R.id.btn_No));
        } finally {
            cms = new CmsServer().start();
        }
        assertEquals("NO", SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "splash_screen_answer_TAG", null));
        // After a failed post no submit status is stored at all.
        assertNull(SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "submit_answer_status", null));
    }
}
