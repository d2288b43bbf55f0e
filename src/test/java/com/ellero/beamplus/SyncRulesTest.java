/*
 * Checks that a second basic-info sync applies only the rows the server changed while the local
 * data the client already holds stays intact. After a first sync, it bookmarks a manual and a
 * training and edits three served rows with a later modify_date. It then syncs again and reads the
 * results back through DatabaseOperation.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;

import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.model.LatestNewsModel;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class SyncRulesTest extends AppTest {

    @Test
    public void secondSyncCarriesOnlyChangedRowsAndKeepsTheRest() throws Exception {
        // The first sync fills the local database and stores the update time that the second
        // request must send.
        assertEquals(1, sync()[0]);
        DatabaseOperation.getInstance().updateAssessmentManualsBookmarkStatus(2, 1);
        DatabaseOperation.getInstance().updateTrainingBookmarkStatus(1, 1);
        JsonObject content = content();
        JsonObject renamed = content.getAsJsonArray("bsl_news").get(0).getAsJsonObject();
        renamed.addProperty("name", "Manual released, revised");
        // The later modify_date puts the row after the stored update time, so the second sync
        // treats it as changed.
        renamed.addProperty("modify_date", "2026-12-10 10:00:00");
        // a bookmarked manual and a bookmarked training, changed on the server, stay bookmarked
        JsonObject manual = content.getAsJsonArray("bsl_assessment").get(1).getAsJsonObject();
        manual.addProperty("name", "Existing Buildings Manual v2");
        manual.addProperty("modify_date", "2026-12-10 10:00:00");
        JsonObject training = content.getAsJsonArray("bsl_training").get(0).getAsJsonObject();
        training.addProperty("link", "");
        training.addProperty("modify_date", "2026-12-10 10:00:00");
        serve(content);

        assertEquals(1, sync()[0]);
        List<Map<String, String>> syncs = cms.received("/CMS/api/all");
        // The second request still carries the time stored by the first sync, not the new one.
        assertEquals("2026-03-05 10:00:00", syncs.get(syncs.size() - 1).get("ut"));
        // The stored time then advances to the newest modify_date among the rows.
        assertEquals("2026-12-10 10:00:00", DatabaseOperation.getInstance().getBasicInfoUpdateTime());
        List<LatestNewsModel> older = DatabaseOperation.getInstance().getNewsListGroupByYear().get(1).getLatestNewsModels();
        // Two items means the revised row replaced the old one in place, with no duplicate added
        // and no unchanged row dropped.
        assertEquals(2, older.size());
        assertEquals("Manual released, revised", older.get(1).getName());
        assertEquals("Existing Buildings Manual v2", DatabaseOperation.getInstance().getManualBookmark().get(0).getName());
        assertEquals("", DatabaseOperation.getInstance().getTrainingBookmark().get(0).getLink());
        // The blanked link reaches both the bookmark list and the live training list.
        assertEquals("", DatabaseOperation.getInstance().getTrainingLive().get(0).getLink());
    }
}
