/*
 * Shows Instagram images in a grid, one ImageView per item, which Picasso loads from the item's
 * low-quality URL and rounds. The constructor prepares the inflater and a rounding Transformation
 * from the activity Context. setImages swaps in the whole data set, and getView reuses grid cells
 * and starts a load into each.
 */
package no.privotra.festival.ui.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import javax.inject.Inject;

import no.privotra.festival.bl.social.InstagramImageData;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.Activity;
import no.privotra.festival.ui.util.ImageTransform;

/**
 * Instagram {@code ListAdapter} for {@code InstagramImageData}
 */
public class InstagramAdapter extends ArrayAdapter<InstagramImageData> {
    private LayoutInflater inflater;
    private Transformation roundTransform;

    @Inject
    public InstagramAdapter(@Activity Context context) {
        super(context, 0);

        this.inflater = LayoutInflater.from(context);
        // The radius comes from the image_round_radius dimension, in pixels. It is built once and
        // shared by every load because it depends only on the Context's resources.
        this.roundTransform = ImageTransform.roundTransform(
                context.getResources().getDimensionPixelSize(R.dimen.image_round_radius),
                0);
    }

    /**
     * Replaces rather than extends the current items, then tells attached views the data changed.
     */
    public void setImages(List<InstagramImageData> instagramImageData) {
        clear();
        addAll(instagramImageData);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_image, parent, false);
        }
        // No holder is cached, so the ImageView is looked up again on every call, including for
        // recycled cells.
        ImageView image = (ImageView) convertView.findViewById(R.id.image);

        // Picasso replaces any earlier request aimed at the same ImageView, so a recycled cell
        // ends up with this position's image.
        Picasso.with(image.getContext())
                .load(getItem(position).lowQualityUrl)
                .transform(roundTransform)
                .into(image);

        return convertView;
    }
}
