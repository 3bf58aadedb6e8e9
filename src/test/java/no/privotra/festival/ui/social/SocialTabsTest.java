/*
 * Robolectric tests of the Instagram tab (3), the Twitter tab (4) and the picture viewer. openTab
 * builds MainActivity into the activity field and opens a tab. pressButton clicks the first child
 * of a container, idles the main looper so the dialog is shown, and returns the latest dialog. The
 * hashtag comes from the backend's settings, and "#festival" is used when the backend is stopped.
 */
package no.privotra.festival.ui.social;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import no.privotra.festival.Await;
import no.privotra.festival.Backend;
import no.privotra.festival.Screens;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.MainActivity;
import no.privotra.festival.ui.detail.PictureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Instagram and Twitter tabs, and the picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTabsTest {

    @Rule public Backend backend = new Backend();

    private MainActivity activity;

    @Test
    public void instagramPagesThroughTheImagesAndOpensOneInTheViewer() throws Exception {
        Fragment instagram = openTab(3);
        TextView hashTag = (TextView) instagram.getView().findViewById(R.id.hash_tag);
        GridView grid = (GridView) instagram.getView().findViewById(R.id.grid);
        // Waiting for the settings' hashtag first shows the backend has answered before the grid
        // is checked.
        Await.until(() -> hashTag.getText().toString().equals("#sommerfest"));
        // The grid asks for more pages while its end is in sight, until the backend has no more.
        Await.until(() -> grid.getCount() == 10);

        // Robolectric only records the started intent, so the test builds PictureActivity from it
        // by hand.
        grid.performItemClick(null, 4, 0);
        Intent picture = shadowOf(activity).getNextStartedActivity();
        PictureActivity viewer = Robolectric.buildActivity(PictureActivity.class, picture).setup().get();
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.image_pager);
        // The viewer opens at the tapped position, 4.
        Await.until(() -> pages.getCurrentItem() == 4);
        // With the pager adapter, instantiateItem returns the page's existing fragment once the
        // pager has made it, so this reads the shown page rather than creating a new one.
        Fragment shown = (Fragment) pages.getAdapter().instantiateItem(pages, 4);
        assertEquals("Mats Holm", Screens.text(shown.getView(), R.id.user));
        // An image with no caption shows an empty caption text.
        assertEquals("", Screens.text(shown.getView(), R.id.caption));
    }

    @Test
    public void theCameraButtonOffersInstagramOrItsStorePage() throws Exception {
        Fragment instagram = openTab(3);
        Await.until(() -> Screens.text(instagram.getView(), R.id.hash_tag).equals("#sommerfest"));

        // No package answers the launcher intent yet, so the dialog offers Instagram's store page.
        AlertDialog install = pressButton(instagram, R.id.fab_container);
        assertTrue(shadowOf(install).getMessage().toString().startsWith("Instagram is not installed. Press Continue"));
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Continue opens the store page for Instagram's package id.
        assertEquals("market://details?id=com.instagram.android", shadowOf(activity).getNextStartedActivity().getDataString());

        // Registering a launcher activity for Instagram's package makes the package manager report
        // it installed, so the second press offers to start it.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.instagram.android";
        app.activityInfo.name = "com.instagram.android.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
        AlertDialog start = pressButton(instagram, R.id.fab_container);
        assertEquals("Share your photos with #sommerfest in Instagram.", shadowOf(start).getMessage().toString());
        start.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Continue starts the registered launcher activity by its class name.
        assertEquals("com.instagram.android.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheSettingsTheHashtagIsTheDefaultOne() throws Exception {
        // Stopping the backend before the tab opens means no settings arrive, so the default
        // hashtag is used.
        backend.stop();
        Fragment instagram = openTab(3);

        Await.until(() -> Screens.text(instagram.getView(), R.id.hash_tag).equals("#festival"));
    }

    @Test
    public void twitterShowsTheHashtagsTimelineAndComposesATweetWithIt() throws Exception {
        Fragment twitter = openTab(4);
        Await.until(() -> Screens.text(twitter.getView(), R.id.twitter_hashtag).equals("#sommerfest"));
        // The list adapter's timeline is searched by the same hashtag shown in the header.
        Object timeline = ReflectionHelpers.getField(((ListView) twitter.getView().findViewById(android.R.id.list)).getAdapter(), "timeline");
        assertEquals("#sommerfest", ReflectionHelpers.getField(timeline, "query"));

        ((ViewGroup) twitter.getView().findViewById(R.id.fab_twitter_container)).getChildAt(0).performClick();
        // The started intent wraps the tweet intent in EXTRA_INTENT, and its text is the hashtag
        // followed by a space.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("#sommerfest ", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private Fragment openTab(int tab) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Screens.openTab(activity, tab);
    }

    private static AlertDialog pressButton(Fragment fragment, int containerId) {
        ((ViewGroup) fragment.getView().findViewById(containerId)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
