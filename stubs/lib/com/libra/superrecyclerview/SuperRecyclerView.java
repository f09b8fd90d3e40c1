/*
 * Stand-in for the com.libra.superrecyclerview library, which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.libra.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView in a SwipeRefreshLayout (pull to refresh once a refresh listener is set), with an
 * empty view and a load-more callback. The empty view is inflated from the layout that the
 * app:layout_empty attribute names, and shown by showEmpty.
 */
public class SuperRecyclerView extends FrameLayout {

    public interface OnMoreListener {
        void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
    }

    /** More items are asked for when no more than this many are left below the last visible one. */
    public static final int ITEMS_BEFORE_MORE = 10;

    public final SwipeRefreshLayout swipeToRefresh;
    public final RecyclerView recyclerView;
    public View emptyView;
    public OnMoreListener onMoreListener;
    /** Set when more items were asked for; cleared when the adapter's items change. */
    public boolean loadingMore;

    public final RecyclerView.AdapterDataObserver itemsObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            loadingMore = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loadingMore = false;
        }
    };

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        swipeToRefresh = new SwipeRefreshLayout(context);
        swipeToRefresh.setEnabled(false);
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int emptyLayout = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("layout_empty".equals(attrs.getAttributeName(i))) {
                emptyLayout = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (emptyLayout != 0) {
            emptyView = LayoutInflater.from(context).inflate(emptyLayout, this, false);
            emptyView.setVisibility(GONE);
            addView(emptyView);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                askForMore();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(itemsObserver);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(itemsObserver);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    public final void askForMore() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (onMoreListener == null || loadingMore || adapter == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int count = adapter.getItemCount();
        if (count - 1 - lastVisible <= ITEMS_BEFORE_MORE) {
            loadingMore = true;
            onMoreListener.onMoreAsked(count, ITEMS_BEFORE_MORE, lastVisible);
        }
    }
}
