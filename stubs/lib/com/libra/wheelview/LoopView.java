/*
 * Stand-in for LoopView of the com.libra.wheelview library, which is not served; written from the
 * app's calls, with only the members the app uses. (com.libra.wheelview.R is the app's own R,
 * which the build generates.)
 */
package com.libra.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the items turn round and round under a vertical drag and the one in the middle
 * is selected. On release the wheel settles on the nearest item and tells the listener its index.
 */
public class LoopView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public static final int VISIBLE_ITEMS = 5;

    public List<String> items = new ArrayList<>();
    /** The wheel's turn, in items; the selected item is its nearest whole number, modulo the count. */
    public float offset;
    public OnItemSelectedListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float itemHeight;
    public float downY;
    public float downOffset;
    public ValueAnimator settleAnimator;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        invalidate();
    }

    public void setInitPosition(int position) {
        offset = position;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public final int indexAt(int turn) {
        return Math.floorMod(turn, items.size());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (itemHeight * 2), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float centerY = getHeight() / 2f;
        int nearest = Math.round(offset);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            float y = centerY + (i - (offset - nearest)) * itemHeight;
            paint.setColor(i == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xAA, 0xAA, 0xAA));
            canvas.drawText(items.get(indexAt(nearest + i)), getWidth() / 2f, y + baseline, paint);
        }
        // Lines above and below the selected item.
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) settleAnimator.cancel();
                downY = event.getY();
                downOffset = offset;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = downOffset + (downY - event.getY()) / itemHeight;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    public final void settle() {
        int target = Math.round(offset);
        settleAnimator = ValueAnimator.ofFloat(offset, target);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        settleAnimator.start();
        offset = target;
        if (listener != null) {
            listener.onItemSelected(indexAt(target));
        }
    }
}
