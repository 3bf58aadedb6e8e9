/*
 * Lists news in a ListFragment and lets the user filter it by category from the options menu.
 * Dependencies are injected in onCreate, and the adapter and empty view are wired in
 * onViewCreated. onStart subscribes to NewsProvider.news() and onStop disposes of it, so data
 * loads while the fragment is visible. Each data emission fills the adapter and rebuilds the
 * category list; a non-empty category list makes the filter menu appear, and the picker's choice
 * is pushed back into the adapter.
 */
package no.privotra.festival.ui.news;

import android.app.ListFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import no.privotra.festival.Injector;
import no.privotra.festival.bl.news.NewsData;
import no.privotra.festival.bl.news.NewsProvider;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.detail.DetailActivity;
import no.privotra.festival.ui.util.DefaultObserver;
import no.privotra.festival.ui.util.SubscriptionHelper;
import no.privotra.festival.ui.widget.CategoryPicker;
import no.privotra.festival.ui.widget.EmptyView;

public class NewsFragment extends ListFragment {

    @Inject
    SubscriptionHelper subscriptionHelper;
    @Inject
    NewsProvider newsProvider;
    @Inject
    NewsAdapter adapter;
    private EmptyView emptyView;
    /**
     * Starts empty, so the filter menu stays hidden until the first data arrives.
     */
    private List<CategoryItem> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Fields must be injected here, before onViewCreated and onStart use adapter,
        // subscriptionHelper and newsProvider.
        Injector.from(this).inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty view comes from the layout; it shows loading, empty or error states while the
        // adapter has no rows.
        emptyView = (EmptyView) getListView().getEmptyView();
        setListAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        emptyView.displayLoading();

        // The subscription is held by subscriptionHelper so onStop can dispose of it; each onStart
        // loads again and shows the loading state first.
        subscriptionHelper.subscribe(newsProvider.news(), new DefaultObserver<NewsData[]>() {
            @Override
            public void onNext(NewsData[] data) {
                emptyView.displayEmpty();
                // setItems clears any filter, and updateCategories marks every category selected,
                // so the adapter and picker stay in agreement after new data.
                adapter.setItems(data);
                adapter.notifyDataSetChanged();
                updateCategories(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                emptyView.displayError(getString(R.string.data_loading_error_label));
            }

            private void updateCategories(NewsData[] data) {
                // Gives one entry per distinct category; if several items share a category, the
                // colour of the last one wins. Map order decides the order in the picker.
                Map<String,CategoryItem> map = new HashMap<>();

                for (NewsData ed : data) {
                    map.put(ed.category, new CategoryItem(ed.category, ed.color, true));
                }

                categories = new ArrayList<>(map.values());
                // Asks the activity to rebuild the menu so onCreateOptionsMenu sees the new
                // categories and shows or hides the filter item.
                getActivity().invalidateOptionsMenu();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        subscriptionHelper.dispose();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (!categories.isEmpty()) {
            inflater.inflate(R.menu.news, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_filter:
                // The picker is given the live categories list, so the selection flags set below
                // are what it shows next time.
                CategoryPicker.display(getListView(), categories, new CategoryPicker.Listener<CategoryItem>() {
                    @Override
                    public void onItemsSelected(Collection<CategoryItem> items) {
                        // Matches by reference, so only the CategoryItem objects that the picker
                        // received can be marked selected.
                        for (CategoryItem category : categories) {
                            category.selected = false;
                            for (CategoryItem categoryItem : items) {
                                if (category == categoryItem) category.selected = true;
                            }
                        }

                        // The adapter filters on category strings; selecting nothing leaves an
                        // empty list on screen.
                        Set<String> selectedCategories = new HashSet<>();
                        for (CategoryItem categoryItem : items) {
                            selectedCategories.add(categoryItem.getCategory());
                        }
                        adapter.filterByCategories(selectedCategories);
                    }
                });
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Inline content opens in the detail screen first; otherwise a details URL is opened; an
        // item with neither does nothing on click.
        NewsData item = adapter.getItem(position);
        if (item.hasContent()) {
            startActivity(DetailActivity.intent(getActivity(), item.title, item.content));
        } else if (item.hasDetailsUrl()) {
            startActivity(DetailActivity.intentUrl(getActivity(), item.title, item.detailsUrl));
        }
    }

    /**
     * The picker's view of a category; selected is changed in place by the picker listener.
     */
    private class CategoryItem implements CategoryPicker.CategoryPickerItem {
        private String category;
        private String color;
        private boolean selected;

        private CategoryItem(String category, String color, boolean selected) {
            this.category = category;
            this.color = color;
            this.selected = selected;
        }

        @Override
        public String getCategory() {
            return this.category;
        }

        @Override
        public String getColor() {
            return this.color;
        }

        @Override
        public boolean isSelected() {
            return this.selected;
        }
    }
}
