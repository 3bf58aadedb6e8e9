/*
 * Shows PartnersData items in a list, one row per item with the title in a single TextView. The
 * injected activity Context serves both the ArrayAdapter base and the LayoutInflater. getView
 * inflates a row only when no recycled view is passed, and it caches the TextView in a ViewHolder
 * stored as the view's tag.
 */
package no.privotra.festival.ui.partners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import javax.inject.Inject;

import no.privotra.festival.bl.partners.PartnersData;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.Activity;

/**
 * List Adapter for {@code PartnersData}
 */
public class PartnersAdapter extends ArrayAdapter<PartnersData> {
    private LayoutInflater inflater;

    @Inject
    public PartnersAdapter(@Activity Context context) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the base
        // class's row creation.
        super(context, 0);

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the hash of the item's id, so the item and its id must be non-null, and two
        // items whose ids hash equal get the same row id.
        return getItem(position).id.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_info, parent, false);

            vh = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.text1);

            convertView.setTag(vh);
        }
        // The holder is read from the tag on both paths, so a recycled view must be one this
        // adapter created.
        vh = (ViewHolder) convertView.getTag();

        PartnersData item = getItem(position);

        vh.title.setText(item.title);

        return convertView;
    }

    private class ViewHolder {
        TextView title;
    }
}
