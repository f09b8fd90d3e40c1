/*
 * Adapts any content view to IPagerTitleView by passing the navigator's four callbacks, unchanged,
 * to one listener that decides how the content looks as its page is selected, deselected, left or
 * entered. The listener field is public and is set directly. While it is null every callback is
 * ignored, so the title keeps whatever look it already has.
 */
package com.solmeno.id3.ui.view.indicator.title;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.IPagerTitleView;

/**
 * A pager title made of any content view; what it shows on selection is left to its listener.
 */
public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {

    /**
     * Mirrors IPagerTitleView one to one, so the listener gets exactly the index, count, percent
     * and direction that the navigator passed.
     */
    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    public OnPagerTitleChangeListener onPagerTitleChangeListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(View contentView) {
        // Replaces any earlier content, which is stretched to fill the title; null leaves the
        // title empty.
        removeAllViews();
        if (contentView != null) {
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}
