/*
 * Robolectric tests of the program tab. openProgram starts MainActivity, keeps its
 * android.R.id.list ListView in the list field, and waits until the EventsAdapter has rows. The
 * rows helper flattens the adapter into "logo", "header" or event ids, so a whole layout compares
 * as one list. The tests cover day headers, category and star filters, the logo row, favourites
 * sent to the backend and kept across restartApp, ticket and detail intents, and the fallback when
 * the backend stops.
 */
package no.privotra.festival.ui.event;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import no.privotra.festival.Await;
import no.privotra.festival.Backend;
import no.privotra.festival.Festival;
import no.privotra.festival.Screens;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.MainActivity;
import no.privotra.festival.ui.detail.DetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {

    @Rule public Backend backend = new Backend();

    private MainActivity activity;
    private ListView list;

    @Test
    public void listsTheProgramInTimeOrderUnderOneHeaderPerFestivalDay() throws Exception {
        EventsAdapter adapter = openProgram();

        // Layout order: the logo row comes first, then one header per festival day with its events
        // in time order. The adapter indexes used below follow from this list, with headers at 1
        // and 6.
        assertEquals(Arrays.asList("logo", "header", "ev-101", "ev-102", "ev-104", "ev-105",
                "header", "ev-200", "ev-205", "ev-210"), rows(adapter));
        assertTrue(((EventsAdapter.HeaderItem) adapter.getItem(1)).getTitle().contains("17 July 2026"));
        assertTrue(((EventsAdapter.HeaderItem) adapter.getItem(6)).getTitle().contains("18 July 2026"));
        // 01:30 still belongs to the first night; a full-day event shows the label, not a time.
        assertEquals("01.30 Tent stage", Screens.text(adapter.getView(5, null, list), R.id.placeOfEvent));
        assertEquals("All day Harbour front", Screens.text(adapter.getView(7, null, list), R.id.placeOfEvent));
    }

    @Test
    public void theCategoryDialogNarrowsTheList() throws Exception {
        EventsAdapter adapter = openProgram();

        Screens.keepOnlyCategory(activity, "Workshop");

        // With only ev-205 left, the first day has no event and shows no header.
        assertEquals(Arrays.asList("logo", "header", "ev-205"), rows(adapter));
    }

    @Test
    public void theLogoRowFollowsTheFilteredList() throws Exception {
        // A zone where it is now 17:xx on the program's first day: the next event is ev-102,
        // the next happening ev-200.
        TimeZone zone = TimeZone.getDefault();
        // Offset that makes local time 17:xx. If the GMT hour is 9: (17-9+24)%24 = 8, giving
        // GMT+8. If it is 20: 21, which is over 12, so it becomes -3 and gives GMT-3. This keeps
        // the offset within -11 to +12.
        int hours = (17 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        // %+d always writes a sign, giving ids such as "GMT+8" or "GMT-3" that
        // TimeZone.getTimeZone accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", hours > 12 ? hours - 24 : hours)));
        try {
            Calendar today = Calendar.getInstance();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            // Dates are formatted after the zone switch, so the program moves to today and
            // tomorrow in that zone and "now" falls on its first day.
            String firstDay = day.format(today.getTime());
            today.add(Calendar.DAY_OF_MONTH, 1);
            backend.moveProgramTo(firstDay, day.format(today.getTime()));
            // Restarting after moving the program makes the app read the new dates.
            restartApp();
            EventsAdapter adapter = openProgram();

            // Coming back to the tab after a filter puts the logo row above the filter's next event.
            Screens.keepOnlyCategory(activity, "Happening");
            // Leaving the tab and coming back recomputes the rows with the filter still applied.
            Screens.openTab(activity, 1);
            Screens.openTab(activity, 0);

            assertEquals(Arrays.asList("logo", "header", "ev-101", "logo", "header", "ev-200"), rows(adapter));
        } finally {
            // The default zone is JVM-wide, so it is restored in finally to keep later tests out
            // of the shifted zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aFavouriteIsSentStoredAndShownAloneByTheStarMenu() throws Exception {
        // Position 2 is ev-101, the first event row.
        View favorite = openProgram().getView(2, null, list).findViewById(R.id.favorite);
        assertFalse(favorite.isActivated());
        favorite.performClick();
        assertTrue(favorite.isActivated());
        // The device token is part of the record the backend stores for a star, in the form
        // id,flag,token.
        String device = FirebaseInstanceId.getInstance().getToken();
        // The star is sent in the background, so the test polls the backend's stored stars.
        Await.until(() -> backend.server().stars().contains("ev-101,true," + device));

        // The restart keeps the same files and database, so a star that stays lit after it was
        // stored locally.
        restartApp();
        EventsAdapter adapter = openProgram();
        assertTrue(adapter.getView(2, null, list).findViewById(R.id.favorite).isActivated());
        // The star menu keeps only favourites, which here is just ev-101 under its day header.
        shadowOf(activity).clickMenuItem(R.id.menu_star);
        assertEquals(Arrays.asList("logo", "header", "ev-101"), rows(adapter));
    }

    @Test
    public void buyTicketAndTappingAnEventOpenTheDetailScreen() throws Exception {
        EventsAdapter adapter = openProgram();
        View headliner = adapter.getView(4, null, list);
        // INVISIBLE, not GONE, so the row layout keeps the button's space. ev-101 has no ticket
        // link; ev-104 at position 4 has one.
        assertEquals(View.INVISIBLE, adapter.getView(2, null, list).findViewById(R.id.buy_ticket).getVisibility());
        assertEquals(View.VISIBLE, headliner.findViewById(R.id.buy_ticket).getVisibility());

        headliner.findViewById(R.id.buy_ticket).performClick();
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals(backend.server().baseUrl() + "/pages/tickets.html", ticket.getStringExtra("url"));

        // Event 4 opens with inline content, while row 8 (ev-205) opens with the workshop page
        // URL.
        list.performItemClick(headliner, 4, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("content").contains("string section"));
        list.performItemClick(null, 8, 0);
        assertEquals(backend.server().baseUrl() + "/pages/workshop.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void withTheBackendDownTheLastRunsProgramIsShown() throws Exception {
        // The first load fills the cache, so after the backend stops a restart still finds all 10
        // rows.
        openProgram();
        backend.stop();
        restartApp();

        assertEquals(10, openProgram().getCount());
    }

    @Test
    public void withTheBackendDownAndNothingCachedTheErrorIsShown() throws Exception {
        // Stopped before any load, there is nothing cached, so the message view becomes visible
        // with the loading error label.
        backend.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View message = activity.findViewById(R.id.message);

        Await.until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.data_loading_error_label), Screens.text(message, R.id.message_text));
    }

    /**
     * Each call builds a new MainActivity and replaces both the activity and list fields, so later
     * helpers act on the newest screen.
     */
    private EventsAdapter openProgram() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) activity.findViewById(android.R.id.list);
        Await.until(() -> list.getAdapter().getCount() > 0);
        return (EventsAdapter) list.getAdapter();
    }

    /**
     * A new start of the app: a fresh object graph over the same files and database.
     */
    private static void restartApp() {
        ((Festival) RuntimeEnvironment.getApplication()).onCreate();
    }

    private static List<String> rows(EventsAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            EventsAdapter.Item item = adapter.getItem(i);
            // Any item that is neither logo nor header is cast to EntryItem; another item type
            // would throw ClassCastException.
            rows.add(item.isLogoRow() ? "logo" : item.isHeader() ? "header" : ((EventsAdapter.EntryItem) item).getEntry().id);
        }
        return rows;
    }
}
