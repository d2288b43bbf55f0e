package com.ellero.beamplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.databases.DatabaseOperation;
import com.ellero.beamplus.fragment.NewsContentFragment;
import com.ellero.beamplus.model.LatestNewsModel;
import com.ellero.beamplus.model.SortByYearsLatestNewsModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.ArrayList;

public class NewsTest extends AppTest {

    /** The news list shown under a year tab. */
    static ListView newsList(MainActivity main, int tab) {
        return listOnTab(page(main), tab);
    }

    @Test
    public void yearTabsListTheNewsAndAnItemOpensItsArticle() {
        MainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("2026", tabs.getTabAt(0).getText().toString());
        assertEquals("2025", tabs.getTabAt(1).getText().toString());

        ListView list = newsList(main, 0);
        assertEquals(1, list.getAdapter().getCount());
        tapRow(list, 0);
        assertTrue(page(main) instanceof NewsContentFragment);
        assertEquals("Annual conference announced", ((TextView) page(main).getView().findViewById(R.id.tv_title)).getText().toString());
        WebView article = page(main).getView().findViewById(R.id.webView);
        assertEquals("<p>The annual green building conference will be held in June.</p>", shadowOf(article).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void activeNewsIsGroupedByYearNewestFirst() {
        sync();
        ArrayList<SortByYearsLatestNewsModel> years = DatabaseOperation.getInstance().getNewsListGroupByYear();
        assertEquals(2, years.size());
        assertEquals("2026", years.get(0).getYear());
        ArrayList<LatestNewsModel> older = years.get(1).getLatestNewsModels();
        assertEquals("Training schedule for next year", older.get(0).getName());
        assertEquals("New assessment manual released", older.get(1).getName());
        // the withdrawn 2026 item is not listed
        assertEquals(1, years.get(0).getLatestNewsModels().size());
    }
}
