/*
 * Confirms that screen views and events reach the analytics tracker by reading its verbose log
 * under the GAv4 tag: the first screen must log a screenview, and a tap on the first news row a
 * click event.
 */
package com.ellero.beamplus;

import android.util.Log;

import com.ellero.beamplus.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppTest {

    /** Whether the tracker reports a hit with all the given parameters saved to its local store. */
    private static boolean saved(String... parameters) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            boolean all = item.msg.startsWith("Hit saved to database");
            for (String parameter : parameters) {
                // Each parameter must appear as " name=value," so that "el=3" does not also match
                // "el=30".
                all &= item.msg.contains(" " + parameter + ",");
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void screenViewsAndEventsReachTheTracker() {
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        MainActivity main = openMain();
        waitFor(() -> saved("t=screenview", "cd=Latest News"));
        tapRow(NewsTest.newsList(main, 0), 0);
        waitFor(() -> saved("t=event", "ec=Latest News", "ea=News Item Click", "el=3"));
    }
}
