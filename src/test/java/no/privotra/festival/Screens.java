/*
 * Drives the main screen the way a user would: switching tabs, narrowing the list through the
 * category filter dialog, and reading a view's text. Each action that posts work idles the main
 * looper before it returns, so the caller sees the screen after that work has run.
 */
package no.privotra.festival;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.MainActivity;
import no.privotra.festival.ui.widget.CategoryPicker;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the app's screens.
 */
public class Screens {

    /**
     * Swipes the main screen to a tab and gives that tab's fragment.
     */
    public static Fragment openTab(MainActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        // Runs what the page change posted, so the tab's fragment exists before the adapter is
        // asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only if the pager's adapter gives Fragment items.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /**
     * Picks the filter menu and keeps only the given category in its dialog.
     */
    public static void keepOnlyCategory(MainActivity activity, String category) {
        shadowOf(activity).clickMenuItem(R.id.menu_filter);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView categories = (ListView) shadowOf(picker).getView().findViewById(R.id.list);
        for (int i = 0; i < categories.getCount(); i++) {
            CategoryPicker.CategoryPickerItem item = (CategoryPicker.CategoryPickerItem) categories.getItemAtPosition(i);
            // Matching uses equals and is exact, so a category that matches no row leaves every
            // row unchecked.
            categories.setItemChecked(i, item.getCategory().equals(category));
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the list apply the chosen filter before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View view, int id) {
        // The cast fails if the id does not belong to a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
