/*
 * Walks a first start as a user would and prints what the main screen shows instead of asserting:
 * the splash, the question answered Yes when it is asked, then the toolbar title, every menu group
 * and child, and the rows of every news tab with their date and name. next logs the short class
 * name of each started activity, so the printed trail shows the order of screens.
 */
package com.ellero.beamplus;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.beamplus.activity.MainActivity;
import com.ellero.beamplus.activity.SplashActivity;
import com.ellero.beamplus.activity.SplashQuestionActivity;
import com.ellero.beamplus.model.LatestNewsModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as a person does, with the CMS stand-in running: the launcher screen, the
 * question on a first run, then the main screen, and prints what the main screen shows.
 * Run it with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    private static Intent next() {
        Intent started = waitForStarted();
        System.out.println("started " + started.getComponent().getShortClassName());
        return started;
    }

    @Test
    public void start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = next();
        // The question screen appears only when the splash leads there; otherwise the intent
        // already targets main.
        if (intent.getComponent().getClassName().equals(SplashQuestionActivity.class.getName())) {
            Robolectric.buildActivity(SplashQuestionActivity.class, intent).setup().get().findViewById(R.id.btn_Yes).performClick();
            intent = next();
        }
        // Main is idled before anything is read.
        MainActivity main = idle(Robolectric.buildActivity(MainActivity.class, intent).setup().get());

        System.out.println("toolbar: " + title(main));
        ExpandableListView menu = main.findViewById(R.id.menu_layout);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            System.out.println("menu: " + text(adapter.getGroupView(group, false, null, menu), R.id.tv_LeftMenuHeaderTitle));
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                System.out.println("menu:   " + text(adapter.getChildView(group, child, false, null, menu), R.id.tv_LeftMenuChildTitle));
            }
        }
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            // Each tab is selected and idled before its list is read, since newsList reads the
            // page the pager holds.
            tabs.getTabAt(tab).select();
            idle(main);
            System.out.println("news tab: " + tabs.getTabAt(tab).getText());
            ListView news = NewsTest.newsList(main, tab);
            for (int item = 0; item < news.getAdapter().getCount(); item++) {
                LatestNewsModel model = (LatestNewsModel) news.getAdapter().getItem(item);
                // Builds a row view to read the shown day and month text, while the name comes
                // from the model.
                System.out.println("news:   " + text(news.getAdapter().getView(item, null, news), R.id.tv_day_month) + "  " + model.getName());
            }
        }
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
