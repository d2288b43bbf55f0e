/*
 * Checks the pages reached from the side menu's general-info groups and from the settings page.
 * Group 1's first two children load HTML from the synced content into the page's WebView, group
 * 1's third child and group 2 load remote pages under HOST, and group 5 and the settings links
 * load packaged assets. Each test opens MainActivity through AppTest and reads what the WebView
 * last loaded through its Robolectric shadow. Links are tested by calling the page's WebViewClient
 * directly.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.ellero.beamplus.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AboutPagesTest extends AppTest {

    /**
     * The lookup runs inside the fragment now in the content frame, so it must be repeated after
     * each navigation to get the new page's WebView.
     */
    private static WebView web(MainActivity main, int id) {
        return page(main).getView().findViewById(id);
    }

    /** Taps a link that no installed app opens: the page stays and says so. */
    static void assertLinkWithNoAppSaysSo(WebView web) {
        // With activity checks on, the shadow application refuses an intent that no activity
        // resolves, so the app's own failure path runs; they are switched off again so later steps
        // can start activities.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A true result means the client took the link itself and the WebView does not navigate.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/"));
        assertEquals("Unable to Access", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void aboutPagesShowTheSyncedGeneralInfo() {
        MainActivity main = openMain();
        openMenu(main, 1, 0);
        assertEquals("<p>The rating tool assesses the sustainability of buildings.</p>", shadowOf(web(main, R.id.webView)).getLastLoadDataWithBaseURL().data);
        assertLinkWithNoAppSaysSo(web(main, R.id.webView));
        openMenu(main, 1, 1);
        assertEquals("<p>It assesses site, materials, energy, water and indoor quality.</p>", shadowOf(web(main, R.id.webView)).getLastLoadDataWithBaseURL().data);
        // a link opens outside, and the page stays
        WebView page = web(main, R.id.webView);
        // With checks off, the link is handed to an outside activity; nextStarted returns the
        // intent the app fired, whose data is the same link.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, HOST + "/rules/"));
        assertEquals(HOST + "/rules/", nextStarted().getDataString());
        openMenu(main, 1, 2);
        assertEquals(HOST + "/exhibition/", shadowOf(web(main, R.id.webView)).getLastLoadedUrl());
        // A child of -1 taps only the header, which here opens the statistics page.
        openMenu(main, 2, -1);
        assertEquals(HOST + "/statistics/", shadowOf(web(main, R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void organisationPageShowsTheBundledPage() throws Exception {
        MainActivity main = openMain();
        openMenu(main, 5, -1);
        assertEquals("file:///android_asset/about_hkgbc_and_bsl.html", shadowOf(web(main, R.id.webView)).getLastLoadedUrl());
        // Opening the asset throws IOException if it is not packaged, so the loaded URL is also
        // shown to point at a real file.
        main.getAssets().open("about_hkgbc_and_bsl.html").close();
    }

    @Test
    public void settingsShowTheVersionAndBundledPages() throws Exception {
        MainActivity main = openMain();
        openMenu(main, 7, -1);
        assertEquals("V1.0", ((TextView) main.findViewById(R.id.tv_softVersion)).getText().toString());
        main.findViewById(R.id.tv_TermsAndConditions).performClick();
        idle(main);
        assertEquals("file:///android_asset/terms_and_conditions.html", shadowOf(web(main, R.id.webView_TandC)).getLastLoadedUrl());
        // Back pops the terms page, which brings the settings page and its Privacy link back into
        // the frame.
        main.onBackPressed();
        idle(main);
        main.findViewById(R.id.tv_Privacy).performClick();
        idle(main);
        assertEquals("file:///android_asset/privacy.html", shadowOf(web(main, R.id.webView_privacy)).getLastLoadedUrl());
        main.getAssets().open("terms_and_conditions.html").close();
        main.getAssets().open("privacy.html").close();
    }
}
