/*
 * Tests DetailActivity's four ways of being opened: by news id, by program event id, by title with
 * HTML, and by title with URL. Each case reads what the activity's WebView shadow last loaded. The
 * tests also cover back and up navigation. The show helper builds and sets up an activity from an
 * intent, webOf returns the shadow of its web_view, and html decodes the last loaded data as
 * Base64.
 */
package no.privotra.festival.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import no.privotra.festival.Await;
import no.privotra.festival.Backend;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Rule public Backend backend = new Backend();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsANewsItemOrEventById_HtmlContent_OrAUrl() throws Exception {
        // A news id becomes HTML loaded as data, while an event id becomes a page URL. Both appear
        // only after a backend fetch, hence the waits.
        ShadowWebView news = webOf(show(DetailActivity.intent(context, "news-1", DetailActivity.NEWS_ITEM)));
        Await.until(() -> news.getLastLoadData() != null);
        assertTrue(html(news).contains("The festival area opens at <b>15:00</b>"));

        ShadowWebView event = webOf(show(DetailActivity.intent(context, "ev-205", DetailActivity.PROGRAM_ITEM)));
        Await.until(() -> event.getLastLoadedUrl() != null);
        assertEquals(backend.server().baseUrl() + "/pages/workshop.html", event.getLastLoadedUrl());

        // With a title and HTML, nothing is fetched, so no wait is needed. The title extra becomes
        // the activity title, and the HTML ends the loaded page.
        DetailActivity content = show(DetailActivity.intent(context, "Tickets", "<p>Sold at the gate</p>"));
        assertEquals("Tickets", content.getTitle().toString());
        assertTrue(html(webOf(content)).endsWith("<p>Sold at the gate</p>"));

        // A direct URL is loaded at once, unchanged, with no backend lookup.
        ShadowWebView page = webOf(show(DetailActivity.intentUrl(context, "Bus", "http://localhost/bus.html")));
        assertEquals("http://localhost/bus.html", page.getLastLoadedUrl());
    }

    @Test
    public void backWalksThePageHistoryThenLeavesForTheMainScreen() {
        DetailActivity detail = show(DetailActivity.intentUrl(context, "Bus", "http://localhost/bus.html"));
        ShadowWebView web = webOf(detail);

        // The shadow's canGoBack flag picks the branch. With history, back calls goBack once and
        // the activity stays open. Without history, it finishes and starts MainActivity.
        web.setCanGoBack(true);
        detail.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(detail.isFinishing());

        web.setCanGoBack(false);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upGoesToTheMainScreen() {
        DetailActivity detail = show(DetailActivity.intent(context, "Tickets", "<p>Sold at the gate</p>"));

        // android.R.id.home is the action bar's up item; pressing it starts MainActivity, as back
        // does once the history is empty.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    private static DetailActivity show(Intent intent) {
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static ShadowWebView webOf(DetailActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    private static String html(ShadowWebView web) {
        // The assertion relies on the loaded data being Base64 text; it is decoded with the
        // platform's default charset.
        return new String(Base64.decode(web.getLastLoadData().data, Base64.DEFAULT));
    }
}
