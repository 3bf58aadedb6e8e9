/*
 * ListView adapter for one flat list that mixes section headers, event rows and logo rows. The
 * item list is either replaced whole by setItems or edited one position at a time, and each change
 * calls notifyDataSetChanged. An item's flags decide its view type, which the ListView uses to
 * pick recycled rows and getView uses to choose the inflate-and-bind method. A ViewHolder in each
 * row's tag caches its child views. Event rows show the time, or a full-day label, plus the place.
 * They toggle favourites through EventProvider and open the ticket link in DetailActivity.
 */
package no.privotra.festival.ui.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import no.privotra.festival.bl.event.EventData;
import no.privotra.festival.bl.event.EventProvider;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.Activity;
import no.privotra.festival.ui.detail.DetailActivity;
import no.privotra.festival.ui.util.ListImageLoader;

public class EventsAdapter extends BaseAdapter {
    private EventProvider eventProvider;
    private ListImageLoader listImageLoader;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setItems copies entries into it, so later changes to the caller's list
     * do not affect it.
     */
    private List<Item> items;
    private SimpleDateFormat df;
    private Context context;

    private enum ViewType {HEADER, ITEM, LOGO_ROW}

    /**
     * When both flags are true, isHeader takes precedence, as getItemViewTypeEnum shows.
     */
    public interface Item {
        public boolean isHeader();

        public boolean isLogoRow();
    }

    @Inject public EventsAdapter(@Activity Context context, EventProvider eventProvider,
            ListImageLoader listImageLoader) {
        this.context = context;
        this.eventProvider = eventProvider;
        this.listImageLoader = listImageLoader;
        inflater = LayoutInflater.from(context);
        // A 24-hour format with a dot separator, for example 19:30 is shown as "19.30".
        df = new SimpleDateFormat("HH.mm");
        items = new ArrayList<Item>();
    }

    public static class HeaderItem implements Item {

        private String title;

        public HeaderItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override public boolean isHeader() {
            return true;
        }

        @Override public boolean isLogoRow() {
            return false;
        }
    }

    public static class LogoItem implements Item {
        public int getImageResourceId() {
            return imageResourceId;
        }

        private int imageResourceId;

        public LogoItem(int imageResourceId) {
            this.imageResourceId = imageResourceId;
        }

        @Override public boolean isHeader() {
            return false;
        }

        @Override public boolean isLogoRow() {
            return true;
        }
    }

    public static class EntryItem implements Item {
        private EventData entry;

        public EntryItem(EventData entry) {
            this.entry = entry;
        }

        public EventData getEntry() {
            return entry;
        }

        @Override public boolean isHeader() {
            return false;
        }

        @Override public boolean isLogoRow() {
            return false;
        }
    }

    public void setItems(List<Item> eventItems) {
        items.clear();
        items.addAll(eventItems);
        notifyDataSetChanged();
    }

    public void removeItemAtPosition(int position){
        // Positions at or past the end are ignored.
        if (position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addLogoItemAtPosition(Item item, int position) {
        // Insertion requires position < size, so with 3 items position 3 (appending) is ignored.
        if (position < items.size()) {
            items.add(position, item);
            notifyDataSetChanged();
        }
    }
    @Override public int getViewTypeCount() {
        // Must cover every ordinal getItemViewType can return, which is 3 here.
        return ViewType.values().length;
    }

    @Override public int getItemViewType(int position) {
        return getItemViewTypeEnum(position).ordinal();
    }

    public ViewType getItemViewTypeEnum(int position) {
        Item item = getItem(position);
        // A HeaderItem maps to HEADER, a LogoItem to LOGO_ROW, and an EntryItem to ITEM.
        return item.isHeader() ? ViewType.HEADER : item.isLogoRow() ? ViewType.LOGO_ROW : ViewType.ITEM;
    }

    /**
     * Returning false makes the ListView ask isEnabled for each row, so only event rows can be
     * clicked.
     */
    @Override public boolean areAllItemsEnabled() {
        return false;
    }

    @Override public boolean isEnabled(int position) {
        return getItemViewTypeEnum(position) == ViewType.ITEM;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Item getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int pos) {
        // The shown Item classes do not override hashCode, so each row's id is the object's
        // identity hash.
        return items.get(pos).hashCode();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        switch (getItemViewTypeEnum(position)) {
            case ITEM:
                view = getItemView(position, convertView, parent);
                break;
            case HEADER:
                view = getHeaderView(position, convertView, parent);
                break;
            case LOGO_ROW:
                view = getLogoRow(position, convertView, parent);
                break;
            default:
                throw new RuntimeException("unknown view type");
        }

        return view;
    }

    private View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The ListView passes a convertView only from a row of the same view type, so the tag read
        // below is a ViewHolder filled for a header.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_event_header, parent, false);
            ViewHolder vh = new ViewHolder();
            vh.title = ((TextView)convertView.findViewById(R.id.text1));
            convertView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder)convertView.getTag();

        // Any item that reports isHeader must be a HeaderItem, or this cast throws.
        HeaderItem item = (HeaderItem)getItem(position);
        vh.title.setText(item.getTitle());

        return convertView;
    }

    private View getLogoRow(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_logo_row, parent, false);
            ViewHolder vh = new ViewHolder();
            vh.image = ((ImageView) convertView.findViewById(R.id.logo_image));
            convertView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder)convertView.getTag();

        LogoItem item = (LogoItem)getItem(position);

        vh.image.setImageResource(item.getImageResourceId());

        return convertView;
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_event, parent, false);
            ViewHolder vh = new ViewHolder();
            vh.title = ((TextView)convertView.findViewById(R.id.title));
            vh.whenAndWhere = ((TextView)convertView.findViewById(R.id.placeOfEvent));
            vh.image = ((ImageView)convertView.findViewById(R.id.image));
            vh.favoriteButton = convertView.findViewById(R.id.favorite);
            vh.buyTicketButton = ((FrameLayout)convertView.findViewById(R.id.buy_ticket));
            convertView.setTag(vh);
        }

        ViewHolder vh = (ViewHolder)convertView.getTag();

        // Event rows must hold EntryItem objects, or this cast throws.
        final EventData event = ((EntryItem)getItem(position)).getEntry();
        vh.title.setText(event.title);
        // Gives, for example, "19.30 Main stage". The place and its space are left out when place
        // is null.
        StringBuilder whenAndWhere = new StringBuilder(dateTag(event));
        if (event.place != null) {
            whenAndWhere.append(" ").append(event.place);
        }
        vh.whenAndWhere.setText(whenAndWhere);
        vh.favoriteButton.setActivated(event.isFavorite);
        // A new listener is set on every bind, so a recycled row acts on the event it now shows.
        vh.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Flips the flag in memory, updates the button at once, and then passes the new
                // state to the provider.
                event.isFavorite = !event.isFavorite;
                v.setActivated(event.isFavorite);
                eventProvider.setFavorite(event, event.isFavorite);
            }
        });

        vh.buyTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                context.startActivity(DetailActivity.intentUrl(context, event.title, event.linkForBuy));
            }
        });

        if (event.hasTicketsAvailable()) {
            vh.buyTicketButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space, so rows with and without tickets
            // keep the same layout.
            vh.buyTicketButton.setVisibility(View.INVISIBLE);
        }

        listImageLoader.load(R.drawable.events_item_placeholder, event.thumbnailUrl, vh.image);

        return convertView;
    }

    private String dateTag(EventData event) {
        String res;
        // startTime is read only for events that are not full-day.
        if (event.isFullDay) {
            res = context.getString(R.string.event_full_day);
        } else {
            res = df.format(event.startTime.getTime());
        }
        return res;
    }

    private class ViewHolder {
        TextView title;
        TextView whenAndWhere;
        ImageView image;
        View favoriteButton;
        FrameLayout buyTicketButton;
    }

}
