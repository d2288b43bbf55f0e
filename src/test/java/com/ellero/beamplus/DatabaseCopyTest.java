/*
 * Syncs content into the app's database, copies it with DatabaseHelper.copyDatabaseToSD, then
 * opens the copy read-only and expects four rows in bsl_latest_news, showing the copy holds the
 * synced data.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.ellero.beamplus.databases.DatabaseHelper;

import org.junit.Test;

import java.io.File;

public class DatabaseCopyTest extends AppTest {

    @Test
    public void databaseIsCopiedToTheDownloadsFolder() {
        sync();
        Context context = BeamApplication.getContext();
        DatabaseHelper.copyDatabaseToSD(context);
        File copy = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "BEAM/BEAM.db");
        SQLiteDatabase database = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The cursor closes with the try; finally closes the database even if the count check
        // fails.
        try (Cursor news = database.rawQuery("SELECT COUNT(*) FROM bsl_latest_news", null)) {
            // moveToNext places the cursor on the one COUNT row.
            news.moveToNext();
            assertEquals(4, news.getInt(0));
        } finally {
            database.close();
        }
    }
}
