/*
 * Shows the festival's events as a list that can be filtered by category or by starred events,
 * sorted, grouped under day headers and marked with a logo item near the current time. onCreate
 * restores two flags, injects dependencies and registers any existing push token. onStart
 * subscribes to eventProvider.event(), and each emission rebuilds the category list and runs
 * populateList. populateList filters, sorts and calls processEvents, which builds the adapter
 * items and dateToIndexMap. A scroll listener removes the mid-list logo once it leaves the screen,
 * and onStop disposes the subscription.
 */
package no.privotra.festival.ui.event;

import android.app.ListFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import no.privotra.festival.Injector;
import no.privotra.festival.bl.event.EventData;
import no.privotra.festival.bl.event.EventProvider;
import no.privotra.festival.bl.pushes.PushProvider;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.detail.DetailActivity;
import no.privotra.festival.ui.event.filters.CategoryFilter;
import no.privotra.festival.ui.event.filters.EventFilter;
import no.privotra.festival.ui.event.filters.StaredFilter;
import no.privotra.festival.ui.util.DefaultObserver;
import no.privotra.festival.ui.util.IconColorChanger;
import no.privotra.festival.ui.util.SubscriptionHelper;
import no.privotra.festival.ui.widget.CategoryPicker;
import no.privotra.festival.ui.widget.EmptyView;

public class EventsFragment extends ListFragment {

	/**
	 * This key saves shouldLogoBeShown in onSaveInstanceState and restores it in onCreate,
	 * together with SCROLL_TO_TODAY.
	 */
	private static final String SHOULD_LOGO_BE_SHOWN = "shouldLogoBeShown";
	private static final int LOGO_RESOURCE_ID = R.drawable.events_list_logo;
    @Inject
    EventsAdapter adapter;
    @Inject
    EventProvider eventProvider;
    @Inject
    SubscriptionHelper subscriptionHelper;
	@Inject PushProvider pushProvider;

    private EmptyView emptyView;
    private StaredFilter staredFilter = new StaredFilter();
    private CategoryFilter categoryFilter = new CategoryFilter();
    /**
     * Stays null until the first event emission, after which the filter menu hands it to
     * CategoryPicker.
     */
    private Collection<CategoryItem> categories;
    private ArrayList<EventFilter> activeFilters = new ArrayList<EventFilter>();
    /**
     * Maps an event's start time in milliseconds to the adapter position of the first entry with
     * that exact start. processEvents rebuilds it, and getDateToIndex wraps it.
     */
    private LinkedHashMap<Long, Integer> dateToIndexMap;
    private List<EventData> allItems = new ArrayList<EventData>();
	private boolean shouldScrollToToday = true;
	private int NO_LOGO_IMAGE = -1;
	/**
	 * NO_LOGO_IMAGE (-1) means that no mid-list logo item is currently in the adapter. Any other
	 * value is that item's position.
	 */
	private int logoIndex = NO_LOGO_IMAGE;
	/**
	 * Cleared once the mid-list logo has been scrolled away, so that later rebuilds of the list do
	 * not insert it again. resetList sets it back to true.
	 */
	private boolean shouldLogoBeShown = true;

	@Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
			// Both flags are restored before injection, so a recreated fragment neither scrolls
			// again nor shows the logo again after the user has moved on.
			shouldScrollToToday = savedInstanceState.getBoolean(SCROLL_TO_TODAY);
			shouldLogoBeShown = savedInstanceState.getBoolean(SHOULD_LOGO_BE_SHOWN);
		}
        Injector.from(this).inject(this);

        setHasOptionsMenu(true);
        // The category filter stays in activeFilters for the fragment's whole life. Only the
        // starred filter is added and removed, from the menu.
        activeFilters.add(categoryFilter);
        dateToIndexMap = new LinkedHashMap<Long, Integer>();

		if (FirebaseInstanceId.getInstance() != null) {
			String token = FirebaseInstanceId.getInstance().getToken();
			// Registration happens only when a token already exists. The call is subscribed
			// without an observer, so its result is not used here.
			if (token != null)
				pushProvider.registerForPushes(token)
						.subscribe();
		}
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (EmptyView) getListView().getEmptyView();
        setListAdapter(adapter);
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The listener reads the visible range from the list view. If the logo is above
				// the top, it is removed and the selection is put back at its position. For
				// example, with logoIndex 12 and first 13, item 12 is removed, and
				// setSelection(12) keeps the former item 13 at the top. If the logo is below the
				// bottom, it is removed without moving the list.
				int first = getListView().getFirstVisiblePosition();
				int last = getListView().getLastVisiblePosition();
				if(first > logoIndex) {
					removeLogoView(true);
				} else if (last < logoIndex) {
					removeLogoView(false);
				}
			}
		});
    }

	private void removeLogoView(boolean shouldScrollToToday) {
		// The guard makes the call a no-op when no logo is present. That case is common, because
		// any visible first position is greater than -1.
		if (logoIndex > NO_LOGO_IMAGE ) {
			adapter.removeItemAtPosition(logoIndex);
            if (shouldScrollToToday) {
                setSelection(logoIndex);
            }
			logoIndex = NO_LOGO_IMAGE;
			shouldLogoBeShown = false;
		}
	}

	@Override public void onStart() {
        super.onStart();
        // The loading state stays until the first emission or an error.
        emptyView.displayLoading();

        // The subscription is owned by subscriptionHelper and disposed in onStop, so each onStart
        // subscribes again and reloads.
        subscriptionHelper.subscribe(eventProvider.event(), new DefaultObserver<EventData[]>() {
            @Override public void onNext(EventData[] eventData) {
                emptyView.displayEmpty();

                // Arrays.asList gives a fixed-size view of the array. populateList sorts only the
                // copy that applyFilters returns, so this list is not changed.
                allItems = Arrays.asList(eventData);
                // Every emission rebuilds the categories with all of them selected, so an earlier
                // choice in the picker is replaced.
                categories = getCategories();

                updateFilters(categories);
                populateList(allItems);
            }

            private Collection<CategoryItem> getCategories() {
                // Categories are keyed by name. When several events share a category, the color of
                // the last such event wins.
                HashMap<String, CategoryItem> foundCategories = new HashMap<String, CategoryItem>();
                for (EventData item : allItems) {
                    foundCategories.put(item.category, new CategoryItem(item.category, item.color, true));
                }
                return new ArrayList<CategoryItem>(foundCategories.values());
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                emptyView.displayError(getString(R.string.data_loading_error_label));
            }
        });
    }

    @Override public void onStop() {
        super.onStop();
        subscriptionHelper.dispose();
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.event, menu);

        // The heart icon shows whether the starred filter is on. The star handler calls
        // invalidateOptionsMenu so that this method runs again.
        int iconRes = activeFilters.contains(staredFilter) ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_border_white;
        Drawable drawable = ContextCompat.getDrawable(getActivity(), iconRes);
        IconColorChanger.filterMenuIconsColorWithMenuIconsColor(getActivity(), drawable);
        menu.findItem(R.id.menu_star).setIcon(drawable);

        Drawable filterIcon = menu.findItem(R.id.menu_filter).getIcon();
        IconColorChanger.filterMenuIconsColorWithMenuIconsColor(getActivity(), filterIcon);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_filter:
            	CategoryPicker.display(getListView(), categories, new CategoryPicker.Listener<CategoryItem>() {
					@Override public void onItemsSelected(Collection<CategoryItem> items) {
						// An item counts as selected only if the picker returned the very same
						// instance (==), not merely an equal one.
						for (CategoryItem category : categories) {
							category.selected = false;
							for (CategoryItem categoryItem : items) {
								if (category == categoryItem)
								category.selected = true;
							}
						}
						updateFilters(items);
					}
				});
                break;

            case R.id.menu_star:
                // Toggles the starred filter. currentActiveFilters then lets the starred filter
                // replace the category filter while it is on.
                if (activeFilters.contains(staredFilter)) {
                    activeFilters.remove(staredFilter);
				} else {
                    activeFilters.add(staredFilter);
				}

                populateList(allItems);
                getActivity().invalidateOptionsMenu();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void updateFilters(Collection<CategoryItem> items) {
        // Only category names reach the filter. The selected flags on CategoryItem affect only how
        // the picker shows them.
        HashSet<String> selectedCategories = new HashSet<String>();
        for (CategoryItem categoryItem : items) {
            selectedCategories.add(categoryItem.getCategory());
        }
        categoryFilter.setCategories(selectedCategories);

        populateList(allItems);
    }

    private void populateList(List<EventData> list) {
        // applyFilters returns a new list, so the sort never reorders allItems. Collections.sort
        // depends on the ordering that EventData defines.
        list = applyFilters(list);

        Collections.sort(list);
        processEvents(list);
    }

    private void processEvents(List<EventData> events) {
        dateToIndexMap.clear();
        List<EventsAdapter.Item> items = new ArrayList<EventsAdapter.Item>(events.size() + 10);
        // Starts at 1 because position 0 holds the leading logo item. Each header and each entry
        // adds 1, so the counter is always the adapter position of the next item added.
        int indexCounter = 1;

        Calendar endOfLastDay = Calendar.getInstance();
        // A sentinel far in the past, so that the first event gets a header.
        endOfLastDay.set(2000, Calendar.JANUARY, 1);
        Locale locale = Locale.getDefault();

        if (!locale.getLanguage().startsWith("no") && !locale.getLanguage().startsWith("nb") && !locale.getLanguage().startsWith("nn")) {
            // If the user doesn't have Norwegian locale, we use British English
            locale = new Locale("en", "GB");
        }
        // The header format is the full localized date, for example the weekday, day, month and
        // year.
        DateFormat headerFormat = DateFormat.getDateInstance(DateFormat.FULL, locale);

        for (EventData event : events) {
            // if this is the first item, insert the logo
            if (indexCounter == 1) {
                EventsAdapter.LogoItem item = new EventsAdapter.LogoItem(LOGO_RESOURCE_ID);
                items.add(item);
            }
            Calendar start = Calendar.getInstance();
            start.setTime(event.startTime);

            // Add a header when the day changes
            if (start.compareTo(endOfLastDay) > 0) {
                EventsAdapter.HeaderItem dateItem = new EventsAdapter.HeaderItem(headerFormat.format(start.getTime()));
                items.add(dateItem);

                endOfLastDay = (Calendar) start.clone();
                // A day is treated as ending at 04:00 the next morning, so late-night
                // events stay under the previous day's header.
                endOfLastDay.set(Calendar.HOUR_OF_DAY, 4);
                endOfLastDay.set(Calendar.MINUTE, 0);
                endOfLastDay.set(Calendar.SECOND, 0);
                endOfLastDay.set(Calendar.MILLISECOND, 0);
                endOfLastDay.add(Calendar.DAY_OF_MONTH, 1);

                indexCounter++;
            }

            EventsAdapter.Item entry = new EventsAdapter.EntryItem(event);
            items.add(entry);
            // When several events start at the same instant, the position of the first one is
            // kept.
            if (!dateToIndexMap.containsKey(event.startTime.getTime()))
                dateToIndexMap.put(event.startTime.getTime(), indexCounter);

            indexCounter++;
        }

        adapter.setItems(items);

        if (shouldLogoBeShown) {
			// The position for the current time is moved back by one so that the logo sits just
			// before it. The logo is inserted only when the result is above 1, that is, below the
			// leading logo and the first header. For example, 7 gives a logo at 6, while 2 gives
			// none and logoIndex becomes -1.
			logoIndex = getDateToIndex().indexForDate(Calendar.getInstance());
			if(logoIndex > 0) {
				logoIndex--;
			}
			if (logoIndex > 1) {
				EventsAdapter.LogoItem item = new EventsAdapter.LogoItem(LOGO_RESOURCE_ID);
				adapter.addLogoItemAtPosition(item, logoIndex);
			} else {
				logoIndex = NO_LOGO_IMAGE;
			}
		}

        // Runs once: the list jumps to the logo if one was inserted, and to the top otherwise.
        if (shouldScrollToToday) {
            shouldScrollToToday = false;
            getListView().setSelection(logoIndex > NO_LOGO_IMAGE ? logoIndex : 0);
        }
    }

    /**
     * Builds a new wrapper around the current map on each call.
     */
    public CalendarToIndex getDateToIndex() {
        return new CalendarToIndex(dateToIndexMap);
    }

    private List<EventData> applyFilters(List<EventData> list) {
        ArrayList<EventData> included = new ArrayList<EventData>();
        List<EventFilter> currentActiveFilters = currentActiveFilters();

        for (EventData entry : list) {
            boolean eventIsIncluded = true;
            // An event is dropped if any filter rejects it. The loop does not stop early, so every
            // filter is consulted.
            for (EventFilter filter : currentActiveFilters) {
                if (filter.filterOutEvent(entry)) {
                    eventIsIncluded = false;
                }
            }
            if (eventIsIncluded) {
                included.add(entry);
            }
        }

        return included;
    }

    private List<EventFilter> currentActiveFilters() {
        ArrayList<EventFilter> filters;
        // When the starred filter is on, it is the only filter used and the category filter is
        // ignored. Otherwise the live activeFilters list itself is returned.
        if (activeFilters.contains(staredFilter)) {
            filters = new ArrayList<EventFilter>();
            filters.add(staredFilter);
        } else {
            filters = activeFilters;
        }
        return filters;
    }

	private static final String SCROLL_TO_TODAY = "shouldScrollToToday";
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(SCROLL_TO_TODAY, shouldScrollToToday);
		outState.putBoolean(SHOULD_LOGO_BE_SHOWN, shouldLogoBeShown);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

        // Only entry items open details. Inline content takes precedence over a details URL, and
        // an event with neither does nothing.
        if (adapter.getItem(position) instanceof EventsAdapter.EntryItem) {
    		EventData event = ((EventsAdapter.EntryItem)adapter.getItem(position)).getEntry();

    		if (event.hasContent()) {
    			startActivity(DetailActivity.intent(getActivity(), event.title, event.content));
    		} else if (event.hasDetailsUrl()) {
    			startActivity(DetailActivity.intentUrl(getActivity(), event.title, event.detailsUrl));
    		}
        }
	}


	/**
	 * Shows the logo and scrolls to today again, rebuilding from the events already loaded without
	 * fetching again.
	 */
	public void resetList() {
		shouldScrollToToday = true;
		shouldLogoBeShown = true;
		populateList(allItems);
	}

    /**
     * The picker shows these items. selected is changed directly by the filter listener, and items
     * are matched by identity.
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

        @Override public String getCategory() {
            return category;
        }

        @Override public String getColor() {
            return color;
        }

        @Override public boolean isSelected() {
            return selected;
        }
    }
}
