/*
 * Tests push messaging: FirebaseMessagingService turning data messages into notifications, a
 * notification's tap intent leading through the splash to the right page, messages without numeric
 * ids being dropped, and token refresh with its upload. deliver builds a RemoteMessage from key
 * and value pairs and returns every notification the shadow NotificationManager has recorded, so
 * counts include earlier deliveries in the same test. openFrom runs the splash with an intent,
 * then starts MainActivity with whatever intent the splash launched.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.activity.SplashActivity;
import com.ellero.beamplus.fcm.FirebaseIDService;
import com.ellero.beamplus.fcm.FirebaseMessagingService;
import com.ellero.beamplus.fragment.FAQ_Question_Answers_Fragment;
import com.ellero.beamplus.fragment.LatestNewsFragment;
import com.ellero.beamplus.fragment.TechnicalCircularRowFragment;
import com.ellero.beamplus.utils.SharedPreferenceUtil;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushTest extends AppTest {

    private static List<Notification> deliver(String... data) {
        Map<String, String> map = new HashMap<>();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < data.length; i += 2) {
            map.put(data[i], data[i + 1]);
        }
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(map));
        NotificationManager manager = (NotificationManager) BeamApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns all notifications posted so far, not only the one for this message.
        return shadowOf(manager).getAllNotifications();
    }

    private static MainActivity openFrom(Intent tap) {
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        // Main is built from the intent the splash started, so the ids passed to the splash reach
        // the main screen only through it.
        return idle(Robolectric.buildActivity(MainActivity.class, waitForStarted()).setup().get());
    }

    @Test
    public void messageNotifiesAndItsTapOpensTheFaqItem() {
        sync();
        SharedPreferenceUtil.setPreference(BeamApplication.getContext(), "splash_screen_answer_TAG", "YES");
        // sid 2 with iid 2 targets the FAQ page; the answer is stored first so the splash goes on
        // to main.
        List<Notification> shown = deliver("sid", "2", "iid", "2", "message", "A new FAQ answer");
        assertEquals(1, shown.size());
        assertEquals("A new FAQ answer", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // a later push for another item leaves this one's tap on its own item
        deliver("sid", "3", "iid", "2", "message", "A new circular");
        // The first notification's saved intent must still carry its own ids and target the
        // splash.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        MainActivity main = openFrom(tap);
        assertTrue(page(main) instanceof FAQ_Question_Answers_Fragment);
        ExpandableListView questions = page(main).getView().findViewById(R.id.expandableListView);
        // For iid 2 the FAQ page expands group 1 and leaves group 0 closed.
        assertTrue(questions.isGroupExpanded(1));
        assertFalse(questions.isGroupExpanded(0));

        // Intents built by hand show the other routes: sid 3 opens technical circulars, and sid 5
        // opens the latest news.
        main = openFrom(new Intent(BeamApplication.getContext(), SplashActivity.class).putExtra("sid", 3).putExtra("iid", 2));
        assertTrue(page(main) instanceof TechnicalCircularRowFragment);
        main = openFrom(new Intent(BeamApplication.getContext(), SplashActivity.class).putExtra("sid", 5).putExtra("iid", 2));
        assertTrue(page(main) instanceof LatestNewsFragment);
    }

    @Test
    public void messageWithoutNumericIdsShowsNothing() {
        // A non-numeric sid, or no ids at all, posts nothing; since the result holds every
        // notification, zero also shows the first call posted none.
        assertEquals(0, deliver("sid", "faq", "iid", "2", "message", "Not shown").size());
        assertEquals(0, deliver("message", "Not shown").size());
    }

    @Test
    public void refreshedTokenIsStoredSentWithTheSyncAndRegistered() {
        FirebaseIDService service = Robolectric.buildService(FirebaseIDService.class).create().get();
        // The token is stored under register_token_TAG, and a second refresh keeps the same value.
        service.onTokenRefresh();
        String token = SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "register_token_TAG", null);
        assertFalse(token.isEmpty());
        service.onTokenRefresh();
        assertEquals(token, SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), "register_token_TAG", null));

        SharedPreferenceUtil.setPreference(BeamApplication.getContext(), "splash_screen_answer_TAG", "YES");
        // Counts earlier token posts so the wait below expects exactly one more.
        int tokens = cms.received("/CMS/api/reg_token").size();
        openFrom(new Intent(BeamApplication.getContext(), SplashActivity.class));
        List<Map<String, String>> syncs = cms.received("/CMS/api/all");
        // The newest full sync request carries the stored token.
        assertEquals(token, syncs.get(syncs.size() - 1).get("token"));
        // The token registration arrives after the sync and not within it, so the test polls for
        // it.
        waitFor(() -> cms.received("/CMS/api/reg_token").size() == tokens + 1);
        assertEquals(token, cms.received("/CMS/api/reg_token").get(tokens).get("token"));
    }
}
