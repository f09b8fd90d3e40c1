/*
 * Lays out and paints grid dividers for a RecyclerView. getItemOffsets reserves dividerSize pixels
 * to the right of and below each item, except items in the last column or last row. onDraw then
 * paints the divider drawable into that space, first as strips under items and then as strips to
 * their right. With a WrapperAdapter, the first and last adapter positions get no space and no
 * divider, and the remaining positions are shifted down by one so the grid maths sees only the
 * inner items. divider and dividerSize must be assigned before the first draw.
 */
package com.solmeno.id3.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.libra.superrecyclerview.WrapperAdapter;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Drawable painted into every divider gap; its bounds are reset for each strip.
     */
    public Drawable divider;
    /**
     * Divider thickness in pixels, used both for the reserved offsets and for the strip height or
     * width.
     */
    public int dividerSize;


    /**
     * Walks every adapter position but draws only for views the layout manager currently holds,
     * since findViewByPosition gives null for items that are not laid out. Each strip spans the
     * item's width including margins and sits just under its bottom margin.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getLayoutManager().getItemCount();
        int spanCount = this.getSpanCount(parent);
        if (parent.getAdapter() instanceof WrapperAdapter) {

            // the first and last positions of the wrapper adapter are skipped
            for(int position = 1; position < childCount - 1; ++position) {
                View child = parent.getLayoutManager().findViewByPosition(position);
                if (child!=null){
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                    int left = child.getLeft() - params.leftMargin;
                    // Adding dividerSize to the right edge covers the square where this strip
                    // crosses the vertical strip to the item's right.
                    int right = child.getRight() + params.rightMargin + this.dividerSize;
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + this.dividerSize;
                    // position - 1 and childCount - 2 turn wrapper positions into inner indexes.
                    // Example: 10 wrapper items and 3 spans give 8 inner items in 3 rows, with the
                    // last row starting at inner index 6, so wrapper positions 7 and 8 get no
                    // strip below.
                    if (!this.isLastRow(parent, position - 1, spanCount, childCount - 2)) {
                        this.divider.setBounds(left, top, right, bottom);
                        this.divider.draw(canvas);
                    }
                }
            }
        } else {
            for(int position = 0; position < childCount; ++position) {
                    View child = parent.getLayoutManager().findViewByPosition(position);
                if (child!=null){
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                    int left = child.getLeft() - params.leftMargin;
                    int right = child.getRight() + params.rightMargin + this.divider.getIntrinsicWidth();
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + this.dividerSize;
                    if (!this.isLastRow(parent, position, spanCount, childCount)) {
                        this.divider.setBounds(left, top, right, bottom);
                        this.divider.draw(canvas);
                    }
                }
            }
        }

    }

    /**
     * Draws a strip dividerSize wide just right of each laid-out item, covering the item's full
     * height including its vertical margins, and skips items in the last column.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getLayoutManager().getItemCount();
        int spanCount = this.getSpanCount(parent);
        if (parent.getAdapter() instanceof WrapperAdapter) {
            for(int position = 1; position < childCount - 1; ++position) {
                View child = parent.getLayoutManager().findViewByPosition(position);
                if (child!=null){
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                    int top = child.getTop() - params.topMargin;
                    int bottom = child.getBottom() + params.bottomMargin;
                    int left = child.getRight() + params.rightMargin;
                    int right = left + this.dividerSize;
                    if (!this.isLastColumn(parent, position - 1, spanCount, childCount - 2)) {
                        this.divider.setBounds(left, top, right, bottom);
                        this.divider.draw(canvas);
                    }
                }
            }
        }else {
            for(int position = 0; position < childCount; ++position) {
                View child = parent.getLayoutManager().findViewByPosition(position);
                if (child!=null){
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                    int top = child.getTop() - params.topMargin;
                    int bottom = child.getBottom() + params.bottomMargin;
                    int left = child.getRight() + params.rightMargin;
                    int right = left + this.dividerSize;
                    if (!this.isLastColumn(parent, position, spanCount, childCount)) {
                        this.divider.setBounds(left, top, right, bottom);
                        this.divider.draw(canvas);
                    }
                }

            }
        }

    }

    /**
     * Gives -1 for layout managers that are not grids; isLastRow and isLastColumn test the manager
     * type before using the count, so -1 never reaches their arithmetic.
     */
    public final int getSpanCount(RecyclerView parent) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
        } else {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                return  ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
            }

            spanCount = -1;
        }

        return spanCount;

    }

    /**
     * Assumes each item fills one span, so an item closes its row when position + 1 is a multiple
     * of spanCount. With 3 spans that is positions 2, 5 and 8. Always false for
     * StaggeredGridLayoutManager.
     */
    public final boolean isLastColumn(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean lastColumn = layoutManager instanceof GridLayoutManager && (position + 1) % spanCount == 0;
        return lastColumn;
    }

    /**
     * The row count is childCount / spanCount rounded up, and any position at or past the first
     * index of the last row counts. Example: 7 items in 3 spans give 3 rows, so positions 6 and up
     * are in the last row.
     */
    public final boolean isLastRow(RecyclerView parent, int position, int spanCount, int childCount) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int rowCount;
            if (childCount % spanCount == 0) {
                rowCount = childCount / spanCount;
            } else {
                rowCount = childCount / spanCount + 1;
            }

            return position >= (rowCount - 1) * spanCount;
        } else {
            return false;
        }

    }

    /**
     * 设置分割线绘制范围，在右侧和底部偏移一定的量以腾出空间来给分割线
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        // Layout position is used because it matches the positions the drawing passes look up.
        int childPosition = parent.getChildViewHolder(view).getLayoutPosition();
        int spanCount = this.getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (parent.getAdapter() instanceof WrapperAdapter) {
            // The wrapper's end positions return with zero offsets, so headers and footers take no
            // divider space.
            if (childPosition > 0 && childPosition < childCount - 1) {
                outRect.right = this.dividerSize;
                outRect.bottom = this.dividerSize;
                --childPosition;
                childCount -= 2;
            } else {
                return;
            }
        } else {

            outRect.right = this.dividerSize;
            outRect.bottom = this.dividerSize;

        }
        // The last row keeps no bottom gap and the last column no right gap, so no empty band is
        // left at the grid's outer edges.
        if (this.isLastRow(parent, childPosition, spanCount, childCount)) {
            outRect.bottom = 0;
        }

        if (this.isLastColumn(parent, childPosition, spanCount, childCount)) {
            outRect.right = 0;
        }


    }

    /**
     * Runs before the children are drawn, so the strips sit beneath items and show only in the
     * reserved gaps.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        this.drawHorizontal(canvas, parent);
        this.drawVertical(canvas, parent);
    }
}
