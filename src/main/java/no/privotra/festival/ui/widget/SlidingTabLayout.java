/*
 * A horizontal strip of tabs bound to a ViewPager: one tab per page, titled from the adapter's
 * getPageTitle and inflated from the custom tab view. Tapping a tab selects its page, the
 * selected tab is underlined in the indicator colour, and page changes are passed on to the
 * listener given with setOnPageChangeListener.
 */
package no.privotra.festival.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    /**
     * setViewPager inflates tabs with this layout and text view id, so setCustomTabView must be
     * called before it.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    /**
     * May stay null; every forward in PageListener checks for that.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The strip is stretched to the full width when the tabs together are narrower than the
        // view.
        setFillViewport(true);

        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The underline colour of the selected tab; with several colours, tab i takes colour i modulo
     * their count.
     */
    public void setSelectedIndicatorColors(int... colors) {
        // For example, with two colours tab 3 takes the second (3 % 2 = 1). Invalidating redraws
        // the underline at once.
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new PageListener());

        // Tabs are rebuilt from the adapter's current count, so the pager needs its adapter before
        // this call; a later change in the page count is not picked up.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = inflater.inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tab.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new TabClickListener(i));
            tabStrip.addView(tab);
        }
        // Marks the pager's current page right away, since no onPageSelected comes for a page that
        // is already shown.
        tabStrip.select(viewPager.getCurrentItem());
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager; the strip is updated when the pager calls
            // PageListener.onPageSelected.
            viewPager.setCurrentItem(position);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The strip is updated before the outside listener hears of the change, so that
            // listener already sees the new selection.
            tabStrip.select(position);
            View tab = tabStrip.getChildAt(position);
            if (tab != null) {
                // Scrolls the strip so the selected tab's left edge is at the view's left, as far
                // as the scroll range allows.
                smoothScrollTo(tab.getLeft(), 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int thickness;
        /**
         * Empty until colours are set; onDraw then draws no underline.
         */
        private int[] colors = new int[0];
        private int selected;

        TabStrip(Context context) {
            super(context);
            // Without this, a LinearLayout skips onDraw and the underline is never drawn.
            setWillNotDraw(false);
            // 3 dp in pixels: density 2.0 gives 6, density 1.5 gives 4.5, which rounds to 5.
            thickness = Math.round(3 * context.getResources().getDisplayMetrics().density);
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            // getChildAt gives null for a position with no tab, and the length check keeps the
            // modulo below from dividing by zero.
            if (tab != null && colors.length > 0) {
                paint.setColor(colors[selected % colors.length]);
                // A band of thickness pixels along the strip's bottom edge, under the selected tab
                // from its left to its right.
                canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
            }
        }
    }
}
