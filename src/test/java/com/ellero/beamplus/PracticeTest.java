/*
 * Tests the practice sections reached from the menu: assessment procedures and their PDFs, a
 * procedure PDF that cannot be fetched, the Pro and Affiliate detail pages, and the training tabs
 * with bookmarking, detail and registration. Each test opens the main screen and picks a menu
 * entry by group and child index: group 3 child 3 for procedures, and group 4 children 0, 1 and 2
 * for Pro, Affiliate and Training. The tests then read views of whichever page is current.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.fragment.BEAMAffiliateDetailFragment;
import com.ellero.beamplus.fragment.BEAMProDetailFragment;
import com.ellero.beamplus.fragment.ProceduresPDF_Fragment;
import com.ellero.beamplus.fragment.TrainingMoreDetailFragment;
import com.ellero.beamplus.model.AssessmentProceduresModel;
import com.ellero.beamplus.model.TrainingModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PracticeTest extends AppTest {

    /**
     * Casts the found view to TextView, so an id naming any other kind of view throws
     * ClassCastException.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) page(main).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void procedureOpensItsPdfUnderItsName() {
        MainActivity main = openMain();
        openMenu(main, 3, 3);
        ListView procedures = page(main).getView().findViewById(R.id.listView);
        assertEquals(2, procedures.getAdapter().getCount());
        // The adapter lists two procedures, and "Final Assessment Procedure" is at position 0.
        assertEquals("Final Assessment Procedure", ((AssessmentProceduresModel) procedures.getAdapter().getItem(0)).getName());
        tapRow(procedures, 0);
        assertTrue(page(main) instanceof ProceduresPDF_Fragment);
        // The toolbar title takes the tapped procedure's name.
        assertEquals("Final Assessment Procedure", title(main));
        // Reuses the manuals wait, so the procedure page must use the same pdfView and progressBar
        // ids.
        ManualsTest.waitForPdf(main);
    }

    @Test
    public void procedurePdfThatCannotBeFetchedSaysSo() throws Exception {
        JsonObject content = content();
        // Points JSON row 1 at a file the server does not have; this row lands at list position 0,
        // which is the row tapped below.
        content.getAsJsonArray("bsl_ap").get(1).getAsJsonObject().addProperty("pdf_file_name", "missing.pdf");
        serve(content);
        MainActivity main = openMain();
        openMenu(main, 3, 3);
        tapRow(page(main).getView().findViewById(R.id.listView), 0);
        // The failure is shown as a toast with the connection_error text; waitFor polls until that
        // toast is the latest.
        waitFor(() -> main.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar is hidden again after the failure rather than left spinning.
        assertEquals(View.INVISIBLE, page(main).getView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void proAndAffiliateSectionsShowTheirSyncedDetail() {
        MainActivity main = openMain();
        openMenu(main, 4, 0);
        // tv_specialty_training on the Pro page leads to the detail page.
        main.findViewById(R.id.tv_specialty_training).performClick();
        idle(main);
        assertTrue(page(main) instanceof BEAMProDetailFragment);
        assertEquals(main.getString(R.string.BEAM_Pro_Training), title(main));
        WebView detail = page(main).getView().findViewById(R.id.webView_beamProDetail);
        // The detail is the synced HTML, compared exactly as it was loaded into the WebView.
        assertEquals("<p>The specialty training course.</p>", shadowOf(detail).getLastLoadDataWithBaseURL().data);

        // Back returns from the detail before the menu is used to open the Affiliate page.
        main.onBackPressed();
        idle(main);
        openMenu(main, 4, 1);
        main.findViewById(R.id.tv_exam).performClick();
        idle(main);
        assertTrue(page(main) instanceof BEAMAffiliateDetailFragment);
        assertEquals(main.getString(R.string.BEAM_Affiliate_Examination), title(main));
        detail = page(main).getView().findViewById(R.id.webView_affiliateDetail);
        assertEquals("<p>The affiliate examination.</p>", shadowOf(detail).getLastLoadDataWithBaseURL().data);
        // Also checks the link handling of this detail page through the shared helper in
        // AboutPagesTest.
        AboutPagesTest.assertLinkWithNoAppSaysSo(detail);
    }

    @Test
    public void trainingTabsBookmarkDetailAndRegister() {
        MainActivity main = openMain();
        openMenu(main, 4, 2);
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        assertEquals("Live", tabs.getTabAt(0).getText().toString());
        assertEquals("Online", tabs.getTabAt(1).getText().toString());
        assertEquals("Bookmark", tabs.getTabAt(2).getText().toString());
        ListView live = listOnTab(page(main), 0);
        assertEquals("Pro Foundation Course", ((TrainingModel) live.getAdapter().getItem(0)).getName());
        assertEquals("Online Refresher Course", ((TrainingModel) listOnTab(page(main), 1).getAdapter().getItem(0)).getName());

        // Bookmarks the first Live course through a freshly built row view.
        live.getAdapter().getView(0, null, live).findViewById(R.id.iv_add_bookMarks).performClick();
        tabs.getTabAt(2).select();
        idle(main);
        ListView bookmarks = listOnTab(page(main), 2);
        assertEquals(1, bookmarks.getAdapter().getCount());
        bookmarks.getAdapter().getView(0, null, bookmarks).findViewById(R.id.iv_add_bookMarks).performClick();
        // The count drops at once, and getTrainingBookmark gives null rather than an empty list
        // when none remain.
        assertEquals(0, bookmarks.getAdapter().getCount());
        assertEquals(null, DatabaseOperation.getInstance().getTrainingBookmark());

        tabs.getTabAt(0).select();
        idle(main);
        // Looks the Live list up again after switching tabs instead of reusing the earlier
        // reference.
        live = listOnTab(page(main), 0);
        live.getAdapter().getView(0, null, live).findViewById(R.id.iv_moreDetail).performClick();
        idle(main);
        assertTrue(page(main) instanceof TrainingMoreDetailFragment);
        assertEquals("20 May 2026", text(main, R.id.tv_date));
        assertEquals("09:30 - 17:30", text(main, R.id.tv_time));
        assertEquals("Training Centre, Room 1", text(main, R.id.tv_venue));
        assertEquals("PF-01", text(main, R.id.tv_code));
        assertEquals("Ms Chan", text(main, R.id.tv_speaker));
        // The fee and its note are joined by a newline in one TextView.
        assertEquals("HKD 1,500\nLunch included.", text(main, R.id.tv_fee));

        page(main).getView().findViewById(R.id.btn_Register).performClick();
        // Registering starts an ACTION_VIEW intent for the course's page under HOST.
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(HOST + "/training/1", browser.getDataString());
    }
}
