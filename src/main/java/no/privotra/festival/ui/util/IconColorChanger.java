/*
 * Tints the given drawable with the menu icon color resource, using SRC_IN so the icon keeps its
 * shape and alpha but takes that single color. The filter is set on the passed drawable itself.
 */
package no.privotra.festival.ui.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import no.privotra.festival.privotra.R;

/**
 * Tints menu icons with the menu icon color.
 */
public class IconColorChanger {

    public static void filterMenuIconsColorWithMenuIconsColor(Context anyContext, Drawable filterIcon) {
        filterIcon.setColorFilter(new PorterDuffColorFilter(
                getMenuIconsColor(anyContext), PorterDuff.Mode.SRC_IN));
    }

    private static int getMenuIconsColor(Context anyContext) {
        return ContextCompat.getColor(anyContext, R.color.menu_icons);
    }
}
