package com.ellero.beamplus;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.ellero.beamplus.activity.MainActivity;

import org.junit.Test;

public class AnalyticsTest extends AppTest {

    /** Whether the tracker's local store holds a hit with all the given parameters. */
    private static boolean stored(MainActivity main, String... parameters) {
        if (!main.getDatabasePath("google_analytics_v4.db").exists()) {
            return false;
        }
        SQLiteDatabase store = SQLiteDatabase.openDatabase(main.getDatabasePath("google_analytics_v4.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor hits = store.rawQuery("SELECT hit_string FROM hits2", null)) {
            while (hits.moveToNext()) {
                String hit = "&" + hits.getString(0) + "&";
                boolean all = true;
                for (String parameter : parameters) {
                    all &= hit.contains("&" + parameter + "&");
                }
                if (all) {
                    return true;
                }
            }
            return false;
        } finally {
            store.close();
        }
    }

    @Test
    public void screenViewsAndEventsReachTheTracker() {
        MainActivity main = openMain();
        waitFor(() -> stored(main, "t=screenview", "cd=Latest%20News"));
        ListView list = NewsTest.newsList(main, 0);
        tapRow(list, 0);
        waitFor(() -> stored(main, "t=event", "ec=Latest%20News", "ea=News%20Item%20Click", "el=3"));
    }
}
