/*
 * Stand-in for the com.libra.superrecyclerview library, which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.libra.superrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose last child (the surface) slides left under a horizontal drag, uncovering the first
 * child (e.g. a delete button) at the right edge. Let go past half way, it stays open.
 */
public class SwipeLayout extends FrameLayout {

    public final int touchSlop;
    public float downX;
    public float downY;
    public float startOffset;
    public boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getSurface() {
        return getChildAt(getChildCount() - 1);
    }

    /** How far the surface slides: the width of the view under it. */
    public int getOpenWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public void close() {
        if (getChildCount() > 0) {
            getSurface().setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startOffset = getSurface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startOffset = getSurface().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = startOffset + event.getX() - downX;
                getSurface().setTranslationX(Math.max(-getOpenWidth(), Math.min(0, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean open = getSurface().getTranslationX() < -getOpenWidth() / 2f;
                getSurface().animate().translationX(open ? -getOpenWidth() : 0);
                return true;
            default:
                return true;
        }
    }
}
