/*
 * Exercises the assessment-manual section from the screen down to the database: the All and
 * Bookmarks tabs, fetching and keeping a manual's PDF, the search screen, and the search query
 * itself. The UI tests reach the section through openManuals and read rows straight from list
 * adapters, so they rely on the served content holding three active manuals. The last test skips
 * the screen entirely: it serves altered content, syncs, and calls DatabaseOperation directly.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.fragment.AssessmentManualSearchFragment;
import com.ellero.beamplus.fragment.AssessmentManualsPdfFragment;
import com.ellero.beamplus.fragment.BEAMPlusAssessmentManualsFragment;
import com.ellero.beamplus.model.AssessmentManualBooksModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

public class ManualsTest extends AppTest {

    /**
     * Menu group 3, child 0 is the manuals page; every UI test here breaks if that menu position
     * changes.
     */
    private static MainActivity openManuals() {
        MainActivity main = openMain();
        openMenu(main, 3, 0);
        return main;
    }

    /**
     * Casts the adapter item to the manual model, so it throws ClassCastException if the list
     * holds any other model type.
     */
    private static String name(ListView list, int position) {
        return ((AssessmentManualBooksModel) list.getAdapter().getItem(position)).getName();
    }

    /** Waits until the PDF page shows its document in place of the progress bar. */
    static void waitForPdf(MainActivity main) {
        waitFor(() -> page(main).getView().findViewById(R.id.pdfView).getVisibility() == View.VISIBLE);
        // Once the document shows, the progress bar must be INVISIBLE; a bar that is GONE or still
        // VISIBLE fails this check.
        assertEquals(View.INVISIBLE, page(main).getView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void bookmarkMovesAManualInAndOutOfBookmarks() {
        MainActivity main = openManuals();
        Fragment manuals = page(main);
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Bookmarks", tabs.getTabAt(1).getText().toString());
        ListView all = listOnTab(manuals, 0);
        assertEquals(3, all.getAdapter().getCount());

        // Builds a fresh row view for position 1 and clicks its bookmark icon, which reaches the
        // adapter's listener without the row being on screen; that manual is the one the Bookmarks
        // tab must then list.
        all.getAdapter().getView(1, null, all).findViewById(R.id.iv_add_bookMarks).performClick();
        tabs.getTabAt(1).select();
        idle(main);
        ListView bookmarks = listOnTab(manuals, 1);
        assertEquals(1, bookmarks.getAdapter().getCount());
        assertEquals("Existing Buildings Manual", name(bookmarks, 0));

        // Removing the bookmark from the Bookmarks tab must empty its adapter at once, with no
        // idle, and leave no stored bookmark; getManualBookmark gives null rather than an empty
        // list when none remain.
        bookmarks.getAdapter().getView(0, null, bookmarks).findViewById(R.id.iv_add_bookMarks).performClick();
        assertEquals(0, bookmarks.getAdapter().getCount());
        assertNull(DatabaseOperation.getInstance().getManualBookmark());
    }

    @Test
    public void manualPdfIsDownloadedSavedAndShown() {
        MainActivity main = openManuals();
        // Counts the file requests made before this test so the check below measures only the
        // downloads this test causes.
        int downloads = cms.received("/files/manual.pdf").size();
        tapRow(listOnTab(page(main), 0), 0);
        assertTrue(page(main) instanceof AssessmentManualsPdfFragment);
        waitForPdf(main);
        // The file is kept in the files directory as manual_nb.pdf, a name that differs from the
        // served path.
        assertTrue(new File(main.getFilesDir(), "manual_nb.pdf").exists());
        assertEquals(downloads + 1, cms.received("/files/manual.pdf").size());

        main.onBackPressed();
        idle(main);
        // Opening the same manual a second time must show the kept file: the request count stays
        // at downloads + 1.
        tapRow(listOnTab(page(main), 0), 0);
        waitForPdf(main);
        assertEquals(downloads + 1, cms.received("/files/manual.pdf").size());
    }

    @Test
    public void searchListsMatchingManualsAndOpensOne() {
        MainActivity main = openManuals();
        // The right toolbar icon toggles: here it opens search, and the later click after leaving
        // the PDF returns to the manuals list and hides the field.
        main.findViewById(R.id.ivRight).performClick();
        idle(main);
        assertTrue(page(main) instanceof AssessmentManualSearchFragment);
        EditText field = main.findViewById(R.id.editText_searchResult);
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText("interiors");
        // The search runs on the keyboard's search action; setting the text alone is not relied
        // on.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(main);
        ListView results = page(main).getView().findViewById(R.id.listView);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Existing Buildings Manual", name(results, 0));

        tapRow(results, 0);
        assertTrue(page(main) instanceof AssessmentManualsPdfFragment);
        waitForPdf(main);
        main.onBackPressed();
        idle(main);
        main.findViewById(R.id.ivRight).performClick();
        idle(main);
        assertTrue(page(main) instanceof BEAMPlusAssessmentManualsFragment);
        // field is the view found before the search, so this checks that the same view was hidden,
        // not replaced.
        assertEquals(View.GONE, field.getVisibility());
    }

    @Test
    public void searchMatchesNameOrDetailOfActiveManualsOnly() throws Exception {
        JsonObject content = content();
        // Adds a withdrawn fourth manual (status "0") whose detail also mentions interiors, so the
        // counts below show whether inactive rows are filtered out.
        content.getAsJsonArray("bsl_assessment").add(row(content, "bsl_assessment", "id", "4", "name", "Withdrawn Manual",
                "detail", "Old manual for interiors", "status", "0"));
        serve(content);
        sync();
        // "interiors" appears in the detail of one active manual and in the withdrawn one, so a
        // count of 1 shows that details are searched and withdrawn rows skipped.
        assertEquals(1, DatabaseOperation.getInstance().getSearchBooks("interiors").size());
        assertEquals("Neighbourhood Manual", DatabaseOperation.getInstance().getSearchBooks("neighbourhood").get(0).getName());
        // "Manual" matches the three active manuals but not "Withdrawn Manual".
        assertEquals(3, DatabaseOperation.getInstance().getSearchBooks("Manual").size());
        // A query of one space gives null, not an empty list.
        assertNull(DatabaseOperation.getInstance().getSearchBooks(" "));
    }
}
