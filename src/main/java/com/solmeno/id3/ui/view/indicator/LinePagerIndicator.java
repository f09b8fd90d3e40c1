/*
 * Draws a bar along the bottom edge whose ends are interpolated between the bounds of the current
 * title and the next one, using the latest position and offset from onPageScrolled.
 */
package com.solmeno.id3.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.IPagerIndicator;

/**
 * A line under the selected title, sliding between titles as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public float lineHeight;
    public int[] colors = {Color.BLACK};
    public List<View> titles = new ArrayList<>();
    public int position;
    public float positionOffset;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * One colour per page, repeated when there are fewer colours than pages.
     */
    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<? extends View> titles) {
        // Copies the list, so later changes to the caller's list do not reach the drawing.
        this.titles = new ArrayList<>(titles);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        // On the last page, the next title is the current one, so the line stays under it.
        View current = titles.get(Math.min(position, titles.size() - 1));
        View next = titles.get(Math.min(position + 1, titles.size() - 1));
        // Example: current 0..100, next 100..250 and offset 0.5 give a line from 50 to 175.
        float left = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
        float right = current.getRight() + (next.getRight() - current.getRight()) * positionOffset;
        // The colour follows position modulo the colour count, so it switches at page boundaries
        // rather than blending.
        paint.setColor(colors[position % colors.length]);
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
