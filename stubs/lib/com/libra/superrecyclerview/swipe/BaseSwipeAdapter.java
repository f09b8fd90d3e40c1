/*
 * Stand-in for the com.libra.superrecyclerview library, which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.libra.superrecyclerview.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter of swipeable rows: a row whose root is a SwipeLayout is closed again when recycled.
 */
public abstract class BaseSwipeAdapter<VH extends BaseSwipeAdapter.BaseSwipeableViewHolder> extends RecyclerView.Adapter<VH> {

    public static class BaseSwipeableViewHolder extends RecyclerView.ViewHolder {

        public SwipeLayout swipeLayout;

        public BaseSwipeableViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView instanceof SwipeLayout ? (SwipeLayout) itemView : null;
        }
    }

    @Override
    public void onViewRecycled(VH holder) {
        if (holder.swipeLayout != null) {
            holder.swipeLayout.close();
        }
    }
}
