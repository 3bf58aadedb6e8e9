/*
 * Loads an image URL into an ImageView with Picasso, showing a placeholder drawable that is cached
 * per resource id across calls.
 */
package no.privotra.festival.ui.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ListImageLoader {

    /**
     * Weak references let unused placeholders be reclaimed; a cleared reference is treated as a
     * miss and the drawable is loaded again.
     */
    private SparseArray<WeakReference<Drawable>> drawableCache = new SparseArray<>();
    /**
     * Default for ids not in the cache, so the lookup yields a null drawable rather than a null
     * reference.
     */
    private WeakReference<Drawable> empty = new WeakReference<Drawable>(null);

    @Inject
    public ListImageLoader() {
    }

    public void load(@DrawableRes int placeHolderId, String url, ImageView destination) {
        Drawable drawable = drawableCache.get(placeHolderId, empty).get();
        if (drawable == null) {
            Resources resources = destination.getContext().getResources();
            //noinspection deprecation
            drawable = resources.getDrawable(placeHolderId);
            drawableCache.put(placeHolderId, new WeakReference<>(drawable));
        }

        // An empty url is turned into null, for which Picasso fetches nothing and the placeholder
        // stays shown.
        Picasso.with(destination.getContext())
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(drawable)
                .into(destination);
    }
}
