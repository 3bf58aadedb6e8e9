/*
 * Runs the splash screen, LaunchActivity, against the Backend test server and checks when and how
 * it hands over to MainActivity. Without a password, the splash must schedule MainActivity at
 * least three seconds after it was created. With a password, it shows a dialog until the right one
 * is entered, and the next start goes straight through because the accepted hash is remembered.
 * awaitMainActivity measures the splash delay from the main looper's scheduled task time, and
 * printScreen writes the tab titles and program rows to standard output.
 */
package no.privotra.festival.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import no.privotra.festival.Await;
import no.privotra.festival.Backend;
import no.privotra.festival.bl.util.StringEncryption;
import no.privotra.festival.privotra.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void withoutPasswordOpensMainScreenAfterTheSplash() throws Exception {
        // Taken before setup, so the time spent creating the splash counts toward the three
        // seconds.
        long created = System.currentTimeMillis();
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = awaitMainActivity(splash, created);
        // The splash closes itself once it has started MainActivity.
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so whatever the splash put in it reaches
        // MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The first child of the tabs view is the container whose children printScreen reads as
        // tab titles.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        ListView program = (ListView) main.findViewById(android.R.id.list);
        // Rows load asynchronously, so the test waits for at least one.
        Await.until(() -> program.getAdapter().getCount() > 0);
        printScreen(tabs, program);
    }

    @Test
    public void asksForThePasswordUntilItIsRightAndThenRemembersIt() throws Exception {
        // Hash of "secret" with the fixed suffix, so only "secret" is accepted.
        backend.storePasswordHash(StringEncryption.SHA1("secret" + "SALT_PLACEHOLDER"));
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog asking = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.dialog_enter_password), shadowOf(asking).getTitle().toString());

        login(asking, "wrong");
        // A wrong password replaces the dialog with a new one, titled with the wrong-password
        // text, and nothing is started.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != asking);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.dialog_wrong_password), shadowOf(again).getTitle().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        long loggedIn = System.currentTimeMillis();
        login(again, "secret");
        // Passing loggedIn minus 3000 makes the three-second check hold for any delay of zero or
        // more, so after login the splash is not held to the minimum wait.
        awaitMainActivity(splash, loggedIn - 3000);

        // Clears the recorded dialogs, so the null check below proves the restart asked for
        // nothing.
        ShadowAlertDialog.reset();
        long restarted = System.currentTimeMillis();
        LaunchActivity nextStart = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        awaitMainActivity(nextStart, restarted);
        // The remembered hash lets the next start skip the dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void login(AlertDialog dialog, String password) {
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits for the splash to schedule MainActivity, checks that it opens no sooner than 3 s
     * after since, and lets the splash time pass.
     */
    private static Intent awaitMainActivity(LaunchActivity splash, long since) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Waits until either a task is scheduled in the future on the main looper or the activity
        // has already been started.
        Await.until(() -> looper.getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis()
                || shadowOf(splash).peekNextStartedActivity() != null);
        // Time left until that task, never negative.
        long delay = Math.max(0, looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
        // Example: created 400 ms ago with 2600 ms still to go gives 3000, just enough to pass.
        assertTrue(System.currentTimeMillis() - since + delay >= 3000);

        // Advances the looper clock by the delay, so the scheduled start runs.
        looper.idleFor(Duration.ofMillis(delay));
        // Unlike peek, this takes the intent off the queue of started activities.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Prints the tab titles and the rows of the first tab, as the screen shows them.
     */
    private static void printScreen(ViewGroup tabs, ListView firstTab) {
        StringBuilder titles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.append(" [").append(texts(tabs.getChildAt(i))).append(']');
        }
        System.out.println(titles);
        for (int i = 0; i < firstTab.getAdapter().getCount(); i++) {
            // Passing null makes the adapter build a fresh view for the row.
            String row = texts(firstTab.getAdapter().getView(i, null, firstTab));
            // A row with no visible text is printed as "(image)".
            System.out.println("  " + (row.isEmpty() ? "(image)" : row));
        }
    }

    private static String texts(View view) {
        // Hidden views and everything inside them add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    // Non-empty child texts are joined with " | ", so a row holding a title and a
                    // time reads "title | time".
                    texts.append(texts.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return texts.toString();
    }
}
