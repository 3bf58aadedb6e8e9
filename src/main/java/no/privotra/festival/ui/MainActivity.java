/*
 * Builds the main screen as a set of swipeable tabs. Before the base onCreate runs, it builds a
 * child injector by adding its own Module to the shared graph and fills festivalConfig. It then
 * wires a ViewPager to a SlidingTabLayout. The page adapter, the tab titles and the page-change
 * listener all look up festivalConfig.getTabsList() by the same position, so that list must not
 * change while the pager is live. The injector is kept and handed out through getInjector.
 * Selecting a page reports a screen view, and selecting the program tab also resets its list.
 */
package no.privotra.festival.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.analytics.tracking.android.EasyTracker;

import dagger.Provides;

import javax.inject.Inject;

import no.privotra.festival.Festival;
import no.privotra.festival.FestivalConfig;
import no.privotra.festival.Injector;
import no.privotra.festival.TabsTypes;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.base.BaseActivity;
import no.privotra.festival.ui.event.EventsFragment;
import no.privotra.festival.ui.info.InfoFragment;
import no.privotra.festival.ui.map.FestivalMapFragment;
import no.privotra.festival.ui.news.NewsFragment;
import no.privotra.festival.ui.partners.PartnersFragment;
import no.privotra.festival.ui.social.InstagramFragment;
import no.privotra.festival.ui.social.TwitterFragment;
import no.privotra.festival.ui.util.InjectionProvider;
import no.privotra.festival.ui.widget.SlidingTabLayout;

public class MainActivity extends BaseActivity implements InjectionProvider {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Child graph built in onCreate and returned by getInjector. It is null until onCreate has
     * run.
     */
    private Injector injector;

    /**
     * Extends the graph of Festival.Module. The injects list names every class this graph may
     * inject, so a new tab fragment must be added both here and to the switch in getItem.
     */
    @dagger.Module(
            addsTo = Festival.Module.class,
            injects = {
                    MainActivity.class,
                    EventsFragment.class,
                    NewsFragment.class,
                    InfoFragment.class,
                    InstagramFragment.class,
                    TwitterFragment.class,
                    FestivalMapFragment.class,
                    PartnersFragment.class,
            })
    static class Module {

        private MainActivity activity;

        Module(MainActivity activity) {
            this.activity = activity;
        }

        // Binds this activity as the Context qualified with @Activity, so injected objects that
        // ask for that qualifier get the activity rather than another context.
        @Provides
        @Activity
        Context context() {
            return activity;
        }
    }

    @Inject FestivalConfig festivalConfig;
    private ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate. Fragments that Android restores from
        // savedInstanceState during super.onCreate can therefore already reach a non-null injector
        // and a filled festivalConfig.
        injector = Injector.obtain().addModule(new Module(this));
        injector.inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        setupTabs();
    }

    private void setupTabs() {
        final SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);

        pager = (ViewPager) findViewById(R.id.pager);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getFragmentManager());

        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.secondary));
        // Each tab is inflated from tab_main, and the title text goes into the view with the text1
        // id.
        tabs.setCustomTabView(R.layout.tab_main, R.id.text1);

        // The listener is given to the tab strip, which is bound to the pager below.
        tabs.setOnPageChangeListener(new MySimpleOnPageChangeListener());

        pager.setAdapter(adapter);

        // The strip is bound only after the pager has its adapter, so the adapter is in place when
        // the binding happens.
        tabs.setViewPager(pager);
    }

    @Override
    public Injector getInjector() {
        return injector;
    }

    /**
     * FragmentStatePagerAdapter creates pages on demand and may destroy off-screen ones, keeping
     * only their saved state. Every position indexes the configured tab list.
     */
    private class MyFragmentAdapter extends FragmentStatePagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page per configured tab. An empty list shows no pages.
            return festivalConfig.getTabsList().size();
        }

        @Override
        public Fragment getItem(int position) {

            // Maps the tab type at this position to a new fragment. For example, a list [news,
            // program] at position 1 yields an EventsFragment. A tab type not listed here throws
            // RuntimeException.
            switch (festivalConfig.getTabsList().get(position)) {
                case program:
                    return new EventsFragment();
                case news:
                    return new NewsFragment();
                case info:
                    return new InfoFragment();
                case instagram:
                    return new InstagramFragment();
                case twitter:
                    return new TwitterFragment();
                case map:
                    return new FestivalMapFragment();
                case partners:
                    return new PartnersFragment();
                default:
                    throw new RuntimeException();
            }
        }

        public String getTitle(int position) {
            // The title is read from the string resource that the tab type names.
            return getString(festivalConfig.getTabsList().get(position).getTitleResourceId());
        }

        @Override
        public String getPageTitle(int position) {
            return getTitle(position);
        }
    }

    private class MySimpleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Tracker
            EasyTracker.getTracker().sendView(festivalConfig.getTabsList().get(position).getName());

            // Reset the program list when its tab is selected
            //noinspection ObjectEquality
            if (festivalConfig.getTabsList().get(position) == TabsTypes.program) {
                // instantiateItem returns the fragment the adapter already holds for this
                // position, or creates one, so resetList reaches the page the user sees.
                try {
                    EventsFragment eventsFragment = (EventsFragment) pager.getAdapter().instantiateItem(pager, position);
                    eventsFragment.resetList();
                } catch (ClassCastException e) {
                    // If that page is not an EventsFragment, the cast fails, the stack trace is
                    // printed and nothing is reset.
                    e.printStackTrace();
                }
            }
        }
    }
}
