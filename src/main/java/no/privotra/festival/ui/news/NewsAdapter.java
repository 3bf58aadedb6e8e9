/*
 * Shows news items in a list, each row with its title, its time and a thumbnail. It keeps the full
 * array from setItems in all and the shown subset in items, and filterByCategories replaces only
 * that subset. Rows reuse recycled views through a ViewHolder tag, and ListImageLoader fills each
 * row's image.
 */
package no.privotra.festival.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import no.privotra.festival.bl.news.NewsData;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.Activity;
import no.privotra.festival.ui.util.ListImageLoader;

public class NewsAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before any data arrives.
     */
    private List<NewsData> items = Collections.emptyList();
    private List<NewsData> all;
    private LayoutInflater inflater;
    private ListImageLoader listImageLoader;
    private SimpleDateFormat df;

    @Inject
    public NewsAdapter(@Activity Context context, ListImageLoader listImageLoader) {
        this.listImageLoader = listImageLoader;
        inflater = LayoutInflater.from(context);
        // Shows hour.minute followed by day.month, with no year.
        df = new SimpleDateFormat("HH.mm dd.MM");
    }

    /**
     * Replacing the data also drops any active category filter, since items is reset to the full
     * list. This method does not notify the view, so callers must call notifyDataSetChanged.
     */
    public void setItems(NewsData... items) {
        this.all = Arrays.asList(items);
        this.items = all;
    }

    /**
     * Keeps the news items whose category exactly equals one of the given strings; an empty
     * collection shows nothing. setItems must have been called first, because all is null until
     * then.
     */
    public void filterByCategories(final Collection<String> categories) {
        FilterHelper<NewsData> fh = new FilterHelper<NewsData>() {
            @Override
            public boolean filter(NewsData item) {
                boolean result = false;

                for (String category: categories) {
                    if (category.equals(item.category)) {
                        result = true;
                        break;
                    }
                }

                return result;
            }
        };

        this.items = fh.filter(this.all);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NewsData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so two items may share an id if their hashes collide.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and tags a new row only when the list has no recycled view to pass in;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_news, parent, false);
            ViewHolder vh = new ViewHolder();

            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.when = (TextView) convertView.findViewById(R.id.placeOfEvent);
            vh.image = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();

        NewsData item = items.get(position);
        vh.title.setText(item.title);
        vh.when.setText(df.format(item.date.getTime()));
        listImageLoader.load(R.drawable.events_item_placeholder, item.thumbnailUrl, vh.image);

        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private ImageView image;
        private TextView when;
    }
}
