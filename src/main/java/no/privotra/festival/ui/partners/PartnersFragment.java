/*
 * Lists festival partners and opens a detail screen for the tapped one. onCreate injects the
 * fields, and onViewCreated binds the adapter and picks up the layout's empty view. onStart shows
 * the loading state and subscribes to the partners stream through SubscriptionHelper, refilling
 * the adapter on each emission. onStop disposes that subscription. The empty view leaves the
 * loading state once data arrives, or shows an error if the stream fails.
 */
package no.privotra.festival.ui.partners;

import android.app.ListFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import javax.inject.Inject;

import no.privotra.festival.Injector;
import no.privotra.festival.bl.partners.PartnersData;
import no.privotra.festival.bl.partners.PartnersProvider;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.detail.DetailActivity;
import no.privotra.festival.ui.util.DefaultObserver;
import no.privotra.festival.ui.util.SubscriptionHelper;
import no.privotra.festival.ui.widget.EmptyView;

public class PartnersFragment extends ListFragment {
    @Inject SubscriptionHelper subscriptionHelper;
    @Inject PartnersProvider partnersProvider;
    @Inject PartnersAdapter adapter;

    private EmptyView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run here, before onViewCreated and onStart use adapter,
        // subscriptionHelper and partnersProvider; done any later, those fields are still null.
        Injector.from(this).inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast relies on the fragment_info layout giving the list an EmptyView. onStart
        // dereferences emptyView, so it must not be null.
        emptyView = (EmptyView) getListView().getEmptyView();

        setListAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        emptyView.displayLoading();

        subscriptionHelper.subscribe(partnersProvider.partners(), new DefaultObserver<PartnersData[]>() {
            @Override
            public void onNext(PartnersData[] partnersData) {

                // Each emission replaces the whole list instead of appending, so repeated
                // emissions do not duplicate rows.
                adapter.clear();
                adapter.addAll(partnersData);
                adapter.notifyDataSetChanged();

                // Called after every successful emission, non-empty or not, to leave the loading
                // state set in onStart.
                emptyView.displayEmpty();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                emptyView.displayError(getString(R.string.data_loading_error_label));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with the subscribe in onStart, so every start opens a fresh subscription and
        // every stop releases it.
        subscriptionHelper.dispose();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        PartnersData item = (PartnersData) getListAdapter().getItem(position);
        // Inline content wins over a details URL. Tapping an item that has neither does nothing.
        if (item.hasContent()) {
            startActivity(DetailActivity.intent(getActivity(), item.title, item.content));
        } else if (item.hasDetailsUrl()) {
            startActivity(DetailActivity.intentUrl(getActivity(), item.title, item.detailsUrl));
        }
    }
}
