/*
 * Tests the latest-news screen: year tabs built from synced news, an item opening its article,
 * tabs appearing when a sync lands after the screen is already open, a later sync dropping a year
 * whose only item was withdrawn, and the grouping query in DatabaseOperation. newsList reaches a
 * tab's list through the pager's FragmentStatePagerAdapter, so these tests, and StartApp, depend
 * on the news page holding a ViewPager with that adapter type.
 */
package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.databases.DatabaseHelper;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.fragment.NewsContentFragment;
import com.ellero.beamplus.model.LatestNewsModel;
import com.ellero.beamplus.model.SortByYearsLatestNewsModel;
import com.ellero.beamplus.utils.SharedPreferenceUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class NewsTest extends AppTest {

    /** The news list shown under a year tab: the page the pager's adapter holds for it. */
    static ListView newsList(MainActivity main, int tab) {
        ViewPager pager = page(main).getView().findViewById(R.id.viewPager);
        // Calls getView on the page, so the page's view must already exist or findViewById throws
        // NullPointerException; callers idle or wait first.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listView);
    }

    @Test
    public void yearTabsListTheNewsAndAnItemOpensItsArticle() {
        MainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        // The served news spans two years, and tabs run newest first: 2026, then 2025.
        assertEquals(2, tabs.getTabCount());
        assertEquals("2026", tabs.getTabAt(0).getText().toString());
        assertEquals("2025", tabs.getTabAt(1).getText().toString());

        ListView list = newsList(main, 0);
        assertEquals(1, list.getAdapter().getCount());
        tapRow(list, 0);
        assertTrue(page(main) instanceof NewsContentFragment);
        assertEquals("Annual conference announced", ((TextView) page(main).getView().findViewById(R.id.tv_title)).getText().toString());
        WebView article = page(main).getView().findViewById(R.id.webView);
        // Compares the exact HTML the article page passed to loadDataWithBaseURL, as the shadow
        // WebView recorded it.
        assertEquals("<p>The annual green building conference will be held in June.</p>", shadowOf(article).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void newsPageOpenedBeforeAnySyncGetsItsTabsWhenTheSyncLands() {
        // The answer is stored so the main screen opens, but no sync has run, so it starts with
        // nothing to show; the tabs must appear once the sync finishes, without reopening the
        // screen.
        SharedPreferenceUtil.setPreference(BeamApplication.getContext(), "splash_screen_answer_TAG", "YES");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals(1, newsList(main, 0).getAdapter().getCount());
    }

    @Test
    public void syncThatWithdrawsAYearsNewsDropsItsTab() throws Exception {
        // Keeps the controller so that this same activity can be paused and resumed below.
        ActivityController<MainActivity> controller = launchMain();
        JsonObject content = content();
        // Row index 2 is the only 2026 item, so withdrawing it with a later modify_date must leave
        // no 2026 tab.
        JsonObject withdrawn = content.getAsJsonArray("bsl_news").get(2).getAsJsonObject();
        withdrawn.addProperty("status", "0");
        withdrawn.addProperty("modify_date", "2026-12-10 10:00:00");
        serve(content);
        // Moves the stored basic_info_device time to before the withdrawn row's new modify_date,
        // so the pause and resume below lead to a sync that applies it.
        new DatabaseHelper(controller.get()).getWritableDatabase().execSQL("UPDATE bsl_update_time SET basic_info_device = '2026-01-01 00:00:00'");
        controller.pause().resume();
        TabLayout tabs = controller.get().findViewById(R.id.sliding_tabs);
        waitFor(() -> tabs.getTabCount() == 1);
        assertEquals("2025", tabs.getTabAt(0).getText().toString());
        // The 2025 tab now sits at position 0, and its first item is that year's newest.
        assertEquals("Training schedule for next year", ((LatestNewsModel) newsList(controller.get(), 0).getAdapter().getItem(0)).getName());
    }

    @Test
    public void activeNewsIsGroupedByYearNewestFirst() {
        sync();
        ArrayList<SortByYearsLatestNewsModel> years = DatabaseOperation.getInstance().getNewsListGroupByYear();
        assertEquals(2, years.size());
        assertEquals("2026", years.get(0).getYear());
        // Items inside a year are also newest first.
        ArrayList<LatestNewsModel> older = years.get(1).getLatestNewsModels();
        assertEquals("Training schedule for next year", older.get(0).getName());
        assertEquals("New assessment manual released", older.get(1).getName());
        // the withdrawn 2026 item is not listed
        assertEquals(1, years.get(0).getLatestNewsModels().size());
    }
}
