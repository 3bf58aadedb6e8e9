/*
 * Shows one piece of content in a WebView, choosing the source from the launching intent's extras.
 * A news id or event id is loaded through the injected providers, raw HTML is rendered directly,
 * and a URL is opened with zooming. The static intent factories put those extras in place, and
 * onCreate checks them in a fixed order. Provider loads are subscribed through subscriptionHelper,
 * which is disposed in onDestroy, and a failed load closes the screen. Back steps through the
 * WebView history first. Both Back and Up rebuild the parent stack when this activity is the task
 * root.
 */
package no.privotra.festival.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.util.Base64;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

import no.privotra.festival.Festival;
import no.privotra.festival.Injector;
import no.privotra.festival.bl.event.EventData;
import no.privotra.festival.bl.event.EventProvider;
import no.privotra.festival.bl.news.NewsData;
import no.privotra.festival.bl.news.NewsProvider;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.base.BaseActivity;
import no.privotra.festival.ui.util.DefaultObserver;
import no.privotra.festival.ui.util.SubscriptionHelper;

@SuppressWarnings("WeakerAccess")
public class DetailActivity extends BaseActivity {

    /**
     * Adds nothing to Festival.Module except permission to inject DetailActivity.
     */
    @dagger.Module(
            addsTo = Festival.Module.class,
            injects = {
                    DetailActivity.class,
            })
    static class Module {
    }

    /**
     * The two allowed values of ItemType. They only need to differ from each other.
     */
    public static final int NEWS_ITEM = 210;
    public static final int PROGRAM_ITEM = 138;

    @Inject NewsProvider newsProvider;
    @Inject SubscriptionHelper subscriptionHelper;
    @Inject EventProvider eventProvider;

    private WebView contentView;

    /**
     * Only PROGRAM_ITEM stores eventId. Any other value, including one outside ItemType, falls to
     * default and is stored as newsId.
     */
    public static Intent intent(Context context, String id, @ItemType int itemType) {
        Intent intent = new Intent(context, DetailActivity.class);
        switch (itemType) {
            case PROGRAM_ITEM:
                intent.putExtra("eventId", id);
                break;
            case NEWS_ITEM:
            default:
                intent.putExtra("newsId", id);
                break;
        }
        return intent;
    }

    /**
     * content is HTML text that onCreate passes to displayContent.
     */
    public static Intent intent(Context context, String title, String content) {

        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);

        return intent;

    }

    /**
     * The third argument is stored under the url extra, so onCreate loads it as an address.
     */
    public static Intent intentUrl(Context context, String title, String content) {

        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", content);

        return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate, so the providers are set before any base-class setup.
        Injector.obtain().addModule(new Module()).inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_content);

        contentView = (WebView) findViewById(R.id.web_view);
        // Links tapped inside the page load in this same WebView. Returning true tells the WebView
        // the load has been handled.
        contentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Downloads are passed to whatever app handles ACTION_VIEW for that URL. If no such app
        // exists, the download is dropped without notice.
        contentView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri source = Uri.parse(url);

                // Make a new intent for downloading in the Browser
                Intent intent = new Intent(Intent.ACTION_VIEW, source);

                // Try to find a browser to run the download in
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        Intent intent = getIntent();

        // The id-based factory sets no title, so for news and events this may be null.
        setTitle(intent.getStringExtra("title"));

        // Extras are checked in this order, so newsId wins over content, eventId and url when
        // several are present. With none of them the view stays empty.
        if (intent.hasExtra("newsId")) {
            fetchNews(intent.getStringExtra("newsId"));
        } else if (intent.hasExtra("content")) {
            displayContent(intent.getStringExtra("content"));
        } else if (intent.hasExtra("eventId")) {
            fetchProgram(intent.getStringExtra("eventId"));
        } else if (intent.hasExtra("url")) {
            enableZooming();
            contentView.loadUrl(intent.getStringExtra("url"));
        }

        contentView.getSettings().setJavaScriptEnabled(true);

        getActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Turns on pinch zoom with the on-screen buttons hidden. Wide viewport plus overview mode
     * first fits the page to the screen width. API 19 and later get TEXT_AUTOSIZING, and older
     * versions fall back to SINGLE_COLUMN.
     */
    @SuppressWarnings("deprecation")
    private void enableZooming() {

        WebSettings settings = contentView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    @Override
    protected void onNavigateUpClicked() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);

        // isTaskRoot also counts the case where nothing sits below this screen, so Up still leads
        // to the parent instead of leaving the app.
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
            // This activity is NOT part of this app's task, so create a new task
            // when navigating up, with a synthesized back stack.

            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();

        } else {
            // This activity is part of this app's task, so simply
            // navigate up to the logical parent activity.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With CLEAR_TOP, an existing parent instance is brought forward and anything above it
            // is dropped. SINGLE_TOP keeps that instance rather than recreating it.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(upIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Back first walks the page history, so links opened in the view are undone one at a time.
        if (contentView != null && contentView.canGoBack()) {
            contentView.goBack();
        } else {

            // When nothing is below this screen, the parent stack is started first so that
            // finishing lands in the app rather than outside it.
            if (isTaskRoot()) {
                TaskStackBuilder.create(this)
                        .addParentStack(this)
                        .startActivities();
            }

            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing the subscriptions stops late provider results from reaching a destroyed
        // WebView.
        subscriptionHelper.dispose();
    }

    private void displayContent(String content) {

        // Prepends an XML declaration naming UTF-8. Loading the result as base64 with an explicit
        // charset keeps non-ASCII text intact and avoids the escaping that loadData needs for
        // plain data.
        String str = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
        str += content;

        try {
            contentView.loadData(Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT), "text/html; charset=UTF-8", "base64");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this path is not expected to run.
            e.printStackTrace();
        }
    }

    private void fetchNews(String newsId) {

        // last() waits for the source to finish and delivers only its final item. A source that
        // completes with no items raises an error instead, which reaches onError and closes the
        // screen.
        subscriptionHelper.subscribe(newsProvider.news(newsId).last(), new DefaultObserver<NewsData>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finish();
            }

            @Override
            public void onNext(NewsData newsData) {
                // Inline content wins over detailsUrl. If the item has neither, the view stays
                // blank.
                if (newsData.hasContent()) {
                    displayContent(newsData.content);
                } else if (newsData.hasDetailsUrl()) {
                    enableZooming();
                    contentView.loadUrl(newsData.detailsUrl);
                }
            }
        });
    }

    private void fetchProgram(String eventId) {

        // Same flow as fetchNews, using the event provider and event data.
        subscriptionHelper.subscribe(eventProvider.event(eventId).last(), new DefaultObserver<EventData>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finish();
            }

            @Override
            public void onNext(EventData eventData) {
                if (eventData.hasContent()) {
                    displayContent(eventData.content);
                } else if (eventData.hasDetailsUrl()) {
                    enableZooming();
                    contentView.loadUrl(eventData.detailsUrl);
                }
            }
        });
    }

    /**
     * Lets lint flag calls to intent() with other integers. Source retention means it has no
     * effect at runtime.
     */
    @IntDef({NEWS_ITEM, PROGRAM_ITEM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

}
