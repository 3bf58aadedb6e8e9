/*
 * Shows each InfoData as a list row holding only its title, and reuses recycled rows through a
 * holder kept in the view tag; the caller fills the list.
 */
package no.privotra.festival.ui.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import javax.inject.Inject;

import no.privotra.festival.bl.info.InfoData;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.Activity;

public class InfoAdapter extends ArrayAdapter<InfoData> {
	private class ViewHolder {
		TextView title;
	}

	private LayoutInflater inflater;

	@Inject
	public InfoAdapter(@Activity Context context) {
		// Resource 0 is never used for rows, because getView inflates its own layout.
		super(context, 0);

		inflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the hash of the item's id field rather than its position, so an item keeps
		// its id when the list is reordered.
		return getItem(position).id.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row gets a holder; a recycled row already carries one in its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_info, parent, false);
			ViewHolder vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(vh);
		}

		ViewHolder vh = (ViewHolder) convertView.getTag();
		InfoData item = getItem(position);
		vh.title.setText(item.title);
		return convertView;
	}

}
