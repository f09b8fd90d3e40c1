/*
 * Changes two things in a LinearLayoutManager: vertical scrolling is refused while scrollEnabled
 * is false, and smoothScrollToPosition uses its own slower scroller instead of the default.
 */
package com.solmeno.id3.ui.view.flodingcell;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager whose smooth scrolls run slower than the default, and whose
 * scrolling can be switched off, e.g. while a folding cell animates.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /** Smooth-scroll time per inch; the default scroller takes 25 ms. */
    public static final float MILLISECONDS_PER_INCH = 100f;

    public boolean scrollEnabled = true;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // RecyclerView asks this before scrolling, so false blocks user drags and flings.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The return value is milliseconds per pixel: at 480 dpi it is 100/480 ≈ 0.21 ms,
                // so 1000 px take about 208 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
