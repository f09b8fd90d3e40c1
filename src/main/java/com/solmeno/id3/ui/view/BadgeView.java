/*
 * show attaches the badge to the parent's overlay and listens for layout changes of the target.
 * place computes the badge's bounds from the background size, position and margins, and hide
 * undoes what show did. The setters call place, which does nothing while hidden, so they may run
 * before or after show.
 */
package com.solmeno.id3.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * A badge over a corner of a target view. It is drawn in the overlay of the target's parent, so
 * the layout around the target stays as it is.
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right; the margins are in px from
 * that corner of the target.
 */
public class BadgeView extends View {

    public View target;
    public ViewGroup host;
    public int position = 2;
    public int horizontalMargin;
    public int verticalMargin;

    /**
     * Runs place again after every layout of the target, so the badge follows it when it moves or
     * resizes.
     */
    public OnLayoutChangeListener relayout = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> place();

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
    }

    public void setBadgeBg(Drawable drawable) {
        setBackground(drawable);
        place();
    }

    public void setBadgePosition(int position) {
        this.position = position;
        place();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
        place();
    }

    public void show() {
        // A target that is missing or not in a layout has nowhere to show the badge.
        if (host != null || target == null || !(target.getParent() instanceof ViewGroup)) return;
        host = (ViewGroup) target.getParent();
        // The parent does not measure overlay children, so place lays the badge out itself.
        host.getOverlay().add(this);
        target.addOnLayoutChangeListener(relayout);
        place();
    }

    public void hide() {
        if (host == null) return;
        host.getOverlay().remove(this);
        target.removeOnLayoutChangeListener(relayout);
        host = null;
    }

    public final void place() {
        if (host == null) return;
        Drawable badge = getBackground();
        // At density 2.0, for example, the fallback side is 16 px.
        int fallback = (int) (8 * getResources().getDisplayMetrics().density);
        // A drawable without its own size, which reports 0 or -1, takes the fallback.
        int width = badge != null && badge.getIntrinsicWidth() > 0 ? badge.getIntrinsicWidth() : fallback;
        int height = badge != null && badge.getIntrinsicHeight() > 0 ? badge.getIntrinsicHeight() : fallback;
        // Position 2 with target right 200, margin 4 and width 16 gives left 180. Values outside 1
        // to 4 place the badge like 1.
        int left = position == 2 || position == 4
                ? target.getRight() - horizontalMargin - width : target.getLeft() + horizontalMargin;
        int top = position == 3 || position == 4
                ? target.getBottom() - verticalMargin - height : target.getTop() + verticalMargin;
        // The target's edges are in its parent's coordinates, which are also the host's, so these
        // bounds line up over the target.
        layout(left, top, left + width, top + height);
    }
}
