/*
 * Draws a switch over CompoundButton's checked state: a pill track in onColor or offColor with a
 * white thumb at the matching end. It prefers 48 × 28 dp unless the layout fixes the size.
 */
package com.solmeno.id3.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * 开关: a track with a round thumb. Checked, the thumb sits on the right of an accent-coloured
 * track; unchecked, on the left of a grey one. A click toggles it (CompoundButton).
 */
public class SwitchButton extends CompoundButton {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF track = new RectF();
    /**
     * Resolved from the theme's colorAccent in the constructor, with a fixed fallback colour.
     */
    public int onColor;
    public int offColor = Color.LTGRAY;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        onColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : Color.rgb(0x29, 0x45, 0x6F);
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws after both programmatic changes and the base class's click toggle, which goes
        // through this method.
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * dp), widthMeasureSpec),
                resolveSize((int) (28 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop() + height);
        paint.setColor(isChecked() ? onColor : offColor);
        canvas.drawRoundRect(track, height / 2, height / 2, paint);

        // Example: an inner height of 56 px gives a thumb radius of 28 − 5.6 = 22.4 centred 28 px
        // from the end, so the thumb is concentric with the track's end cap.
        float radius = height / 2 - height / 10;
        float cx = isChecked() ? track.right - height / 2 : track.left + height / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), radius, paint);
    }
}
