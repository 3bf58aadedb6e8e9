/*
 * Runs MainActivity under Robolectric against a local backend and checks the tab strip's
 * behaviour. Paging away and back must log both screen views under the Tracker tag, and the
 * program list must start again at its top.
 */
package no.privotra.festival;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The rule starts a fresh backend before each test and points the app at it through the system
     * property.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void selectingAPageReportsItAndTheProgramTabStartsOverAtTheTop() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        ListView program = (ListView) activity.findViewById(android.R.id.list);
        // The program comes from the backend in the background, so the test waits until the list
        // has rows.
        Await.until(() -> program.getAdapter().getCount() > 0);
        // Jumping to the last row moves the list away from the top, which gives the later return
        // to the tab something to reset.
        program.setSelection(program.getAdapter().getCount() - 1);
        layOut();
        assertTrue(program.getFirstVisiblePosition() > 0);

        // Clearing the log makes the first Tracker entry the news view and the second the program
        // view.
        ShadowLog.clear();
        pager.setCurrentItem(1);
        assertEquals("view news", ShadowLog.getLogsForTag("Tracker").get(0).msg);

        pager.setCurrentItem(0);
        layOut();
        assertEquals("view program", ShadowLog.getLogsForTag("Tracker").get(1).msg);
        // Back at the start: outside touch mode a list selects its first enabled row, the first event
        // after the logo and the day header.
        assertEquals(2, program.getSelectedItemPosition());
        assertEquals(2, program.getFirstVisiblePosition());
    }

    private static void layOut() {
        // Advances the main looper's clock by 100 ms, so posted layout and scroll work runs before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
