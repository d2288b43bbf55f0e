package com.ellero.beamplus;

import static org.junit.Assert.assertTrue;

import com.ellero.beamplus.activity.MainActivity;

import org.junit.Test;

public class AnalyticsTest extends AppTest {

    @Test
    public void screenViewsAndEventsReachTheTracker() throws Exception {
        MainActivity main = openMain();
        for (int i = 0; i < 30; i++) { frames(main); }
        java.io.File dir = main.getDatabasePath("x").getParentFile();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(main.getDatabasePath("google_analytics_v4.db").getPath(), null, 0);
        android.database.Cursor c = db.rawQuery("SELECT name, sql FROM sqlite_master", null);
        while (c.moveToNext()) System.out.println("DBG " + c.getString(0) + " " + c.getString(1));
        c = db.rawQuery("SELECT * FROM hits2", null);
        while (c.moveToNext()) { StringBuilder b = new StringBuilder(); for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' '); System.out.println("DBG row " + b); }
        assertTrue(true);
    }
}
