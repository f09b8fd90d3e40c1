/*
 * Hosts at most one navigator view, stretched to fill the frame, and forwards the pager's scroll
 * and selection calls to it; ViewPagerHelper.bind is what feeds those calls from a ViewPager.
 * Calls made while no navigator is set are dropped, so the navigator must be in place before the
 * pager moves.
 */
package com.solmeno.id3.ui.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Hosts a pager-title strip (a CommonNavigator) and passes it the pager's scroll and selection.
 */
public class MagicIndicator extends FrameLayout {

    public CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(CommonNavigator navigator) {
        // Removing first keeps a single child: a new navigator replaces the old one, and null
        // leaves the frame empty.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
