/*
 * Robolectric tests that start MainActivity against the Backend rule, open the news, info and
 * partners tabs by index, and wait until each list has its expected rows. They then check that
 * tapping a row starts DetailActivity with inline content, a title or a page URL under the
 * backend's base URL. The openList helper needs the activity field set first, and open asserts the
 * started component before handing back the intent.
 */
package no.privotra.festival.ui;

import android.app.ListFragment;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import no.privotra.festival.Await;
import no.privotra.festival.Backend;
import no.privotra.festival.Screens;
import no.privotra.festival.bl.news.NewsData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news, info and partners tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {

    @Rule public Backend backend = new Backend();

    private MainActivity activity;

    @Test
    public void newsListsItsItemsFiltersThemByCategoryAndOpensOne() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 is news. The test waits for all 4 items to load before filtering, so the filter
        // acts on a full list.
        ListView news = openList(1, 4);

        // Keeping only "Artists" leaves 2 of the 4 items, news-3 first. One opens with inline
        // content and the other with a url, so both detail kinds are covered.
        Screens.keepOnlyCategory(activity, "Artists");
        assertEquals(2, news.getCount());
        assertEquals("news-3", ((NewsData) news.getItemAtPosition(0)).id);
        assertTrue(open(news, 0).getStringExtra("content").contains("Lakeside Lanterns"));
        assertEquals(backend.server().baseUrl() + "/pages/choir.html", open(news, 1).getStringExtra("url"));
    }

    @Test
    public void infoAndPartnersListTheirItemsAndOpenOne() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView info = openList(2, 3);
        assertEquals("Tickets", open(info, 0).getStringExtra("title"));
        assertEquals(backend.server().baseUrl() + "/pages/getting-there.html", open(info, 1).getStringExtra("url"));

        // Partners sit at tab 6, not next to info, and also load 3 items.
        ListView partners = openList(6, 3);
        assertTrue(open(partners, 2).getStringExtra("content").contains("free concerts"));
        assertEquals(backend.server().baseUrl() + "/pages/partner.html", open(partners, 1).getStringExtra("url"));
    }

    private ListView openList(int tab, int items) throws Exception {
        ListView list = ((ListFragment) Screens.openTab(activity, tab)).getListView();
        // Items arrive asynchronously, so polling on the count keeps the assertions off an empty
        // or half-filled list.
        Await.until(() -> list.getCount() == items);
        return list;
    }

    private Intent open(ListView list, int position) {
        // AdapterView.performItemClick calls the list's item click listener even with a null view;
        // only the position is used here.
        list.performItemClick(null, position, 0);
        // getNextStartedActivity removes the intent it returns, so each open call reads the
        // activity started by its own click.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(no.privotra.festival.ui.detail.DetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }
}
