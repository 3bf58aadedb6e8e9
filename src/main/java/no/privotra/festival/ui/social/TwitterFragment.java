/*
 * Fragment that shows a search timeline of tweets for a festival hashtag, plus a floating button
 * that composes a tweet with that tag. Fields are injected in onCreate. onStart subscribes to the
 * hashtag from the config provider, and each value, delivered on the main thread, is stored, shown
 * in a header and turned into a new timeline adapter. onStop disposes the subscriptions, so
 * subscribe and dispose stay paired across start and stop cycles. The floating button is built
 * once the view exists, and it hides or shows as the list scrolls.
 */
package no.privotra.festival.ui.social;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telly.floatingaction.FloatingAction;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

import javax.inject.Inject;

import no.privotra.festival.Injector;
import no.privotra.festival.bl.config.FestivalConfigProvider;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.util.DefaultObserver;
import no.privotra.festival.ui.util.SubscriptionHelper;

public class TwitterFragment extends ListFragment {

    private TweetTimelineListAdapter adapter;
    private String hashTag;
    @Inject FestivalConfigProvider configProvider;
    @Inject SubscriptionHelper subscriptionHelper;
    private FloatingAction floatingAction;

    public TwitterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen here, before onStart, which dereferences configProvider and
        // subscriptionHelper.
        Injector.from(this).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_twitter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        floatingAction = FloatingAction.from(getActivity())
                .colorResId(R.color.accent)
                .icon(R.drawable.ic_fab_twitter)
                .in(R.id.fab_twitter_container)
                .listener(new FabOnClickListener())
                .build();

        // The scroll listener calls floatingAction, so it is attached only after the button is
        // built above.
        getListView().setOnScrollListener(new MyOnScrollListener());
    }

    @Override
    public void onStart() {
        super.onStart();

        subscriptionHelper.subscribe(configProvider.instagramHashTag(),
                new DefaultObserver<String>() {

                    @Override
                    public void onNext(String s) {
                        // Stored for the floating button, which does nothing until this value has
                        // arrived.
                        TwitterFragment.this.hashTag = s;
                        TextView textViewHashTag = (TextView) getView().findViewById(R.id.twitter_hashtag);
                        textViewHashTag.setText("#" + s);

                        SearchTimeline searchTimeline = new SearchTimeline.Builder()
                                .query("#" + s)
                                .build();

                        // Each hashtag value builds a fresh adapter, so a changed tag replaces the
                        // whole timeline instead of filtering the old one.
                        adapter = new TweetTimelineListAdapter(getActivity(), searchTimeline);
                        setListAdapter(adapter);
                    }
                }
        );

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing stops hashtag values from reaching onNext while the fragment is stopped.
        subscriptionHelper.dispose();
    }

    private class FabOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A null tag means no value has arrived yet, so the composer stays closed; otherwise
            // it opens prefilled, for example tag festival gives the text "#festival ".
            if (hashTag != null) {
                TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                        .text("#" + hashTag + " ");
                builder.show();
            }
        }
    }

    private class MyOnScrollListener implements AbsListView.OnScrollListener {
        /**
         * First visible position seen in the previous callback, starting at 0.
         */
        private int mLastFirstVisibleItem;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Lists of two or fewer items never move the button. Otherwise a larger first index
            // than last time hides it and a smaller one shows it; for example, going from 3 to 5
            // hides it, then 4 shows it. An equal index leaves it unchanged.
            if (totalItemCount > 2) {
                if (mLastFirstVisibleItem < firstVisibleItem)  {
                    floatingAction.hide();
                }
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    floatingAction.show();
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

    }
}
