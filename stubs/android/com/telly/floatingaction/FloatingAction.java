/*
 * Stand-in for the floating action button library, which no registry here serves: build() puts a
 * round button with the given icon and colour into the given container of the activity; show()
 * and hide() show and hide it, and a click calls the listener.
 */
package com.telly.floatingaction;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class FloatingAction {

    private final View button;

    private FloatingAction(View button) {
        this.button = button;
    }

    public static Builder from(Activity activity) {
        return new Builder(activity);
    }

    public void show() {
        button.setVisibility(View.VISIBLE);
    }

    public void hide() {
        button.setVisibility(View.GONE);
    }

    public static class Builder {
        private final Activity activity;
        private int colorResId;
        private int icon;
        private int containerId;
        private View.OnClickListener listener;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder colorResId(int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder in(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder listener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        @SuppressWarnings("deprecation")
        public FloatingAction build() {
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(activity.getResources().getColor(colorResId));

            ImageButton button = new ImageButton(activity);
            button.setBackgroundDrawable(circle);
            button.setImageResource(icon);
            button.setOnClickListener(listener);

            ((ViewGroup) activity.findViewById(containerId)).addView(button);
            return new FloatingAction(button);
        }
    }
}
