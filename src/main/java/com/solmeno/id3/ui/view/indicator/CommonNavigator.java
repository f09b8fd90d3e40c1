/*
 * Builds a title strip and indicator from an adapter and forwards pager events to them. setAdapter
 * only registers an observer, so the strip appears when init runs or the adapter notifies a
 * change; init discards every view and rebuilds. The host must pass its pager's onPageScrolled and
 * onPageSelected here, because this class does not listen to a pager. adjustMode is read only
 * inside init, so set it before building.
 */
package com.solmeno.id3.ui.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonNavigatorAdapter;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;

/**
 * A strip of page titles with an indicator over them, both from a CommonNavigatorAdapter.
 * With adjustMode the titles share the width equally; otherwise they keep their own widths and the
 * strip scrolls to keep the selected title in view.
 */
public class CommonNavigator extends FrameLayout {

    public boolean adjustMode;
    public CommonNavigatorAdapter adapter;
    public HorizontalScrollView scrollView;
    public LinearLayout titleContainer;
    public IPagerIndicator indicator;
    public List<IPagerTitleView> titles = new ArrayList<>();
    /**
     * The last selected page; init clamps it to the new page count.
     */
    public int currentIndex;
    /**
     * position + offset from the previous scroll callback, used to tell the scroll direction.
     */
    public float lastScroll;

    /**
     * Any adapter change rebuilds the whole strip, titles and indicator alike.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Registers the observer without building anything; call init or notify the adapter to show
     * titles.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
    }

    /**
     * (Re)builds the strip: one title per page and the indicator above them.
     */
    public void init() {
        // Clearing first keeps repeated init calls from stacking strips; a null scrollView makes
        // onPageSelected skip scrolling in adjustMode.
        removeAllViews();
        titles.clear();
        scrollView = null;
        if (adapter == null) return;
        int count = adapter.getCount();
        titleContainer = new LinearLayout(getContext());
        List<View> titleViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            // Width 0 with weight 1 gives every title an equal share; otherwise each title keeps
            // its own width.
            titleContainer.addView((View) title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
            titleViews.add((View) title);
        }
        FrameLayout strip = new FrameLayout(getContext());
        strip.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        IPagerIndicator line = adapter.getIndicator(getContext());
        indicator = line;
        // The indicator gets the same views and reads their bounds directly when drawing.
        line.onPositionDataProvide(titleViews);
        // Added after the title container, so the indicator draws over the titles across the whole
        // strip.
        strip.addView((View) line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The indicator reads the titles' bounds, so it redraws when they are laid out.
        titleContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> ((View) line).invalidate());
        if (adjustMode) {
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Example: currentIndex 5 with 3 pages becomes 2; with no pages, min gives −1 and max
        // raises it to 0.
        currentIndex = Math.max(0, Math.min(currentIndex, count - 1));
        // Places the indicator without animation; titles stay unmarked until onPageSelected runs.
        line.onPageScrolled(currentIndex, 0f, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Example: position 1 with offset 0.3 gives 1.3; after 1.2 that counts as left to right.
        float scroll = position + positionOffset;
        boolean leftToRight = scroll >= lastScroll;
        lastScroll = scroll;
        // Runs only mid-transition, when a next title exists; the leaving and entering titles get
        // the same offset.
        if (positionOffset > 0 && position + 1 < titles.size()) {
            titles.get(position).onLeave(position, titles.size(), positionOffset, leftToRight);
            titles.get(position + 1).onEnter(position + 1, titles.size(), positionOffset, leftToRight);
        }
    }

    public void onPageSelected(int position) {
        currentIndex = position;
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected(i, titles.size());
            } else {
                titles.get(i).onDeselected(i, titles.size());
            }
        }
        if (scrollView != null && position < titles.size()) {
            View title = (View) titles.get(position);
            // Centres the title: a 400 px wide scroll view and a title at left 500, 100 px wide,
            // gives scrollTo(350).
            scrollView.smoothScrollTo(title.getLeft() - (scrollView.getWidth() - title.getWidth()) / 2, 0);
        }
    }
}
