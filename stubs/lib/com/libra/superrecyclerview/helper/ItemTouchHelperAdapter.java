/*
 * Stand-in for the com.libra.superrecyclerview library, which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.libra.superrecyclerview.helper;

/**
 * Receives the moves and swipes of an ItemTouchHelper, in the adapter's positions.
 */
public interface ItemTouchHelperAdapter {
    /**
     * @return whether the item was moved
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
