/*
 * Stand-in for the com.libra.superrecyclerview library, which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.libra.superrecyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts a drag of a row, e.g. from a touch on its handle.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
