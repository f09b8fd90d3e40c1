/*
 * Horizontal slider that picks a value between leftThreshold and rightThreshold (by default -120
 * to 120). It stores the thumb as progressX, counted in units from the left end from 0 to
 * progressRange, and getProgress subtracts centerOffset so the bar's middle reads 0. The track
 * rectangle and pxPerUnit are computed on the first onDraw, so touch handling relies on the view
 * having drawn once. A drag that starts on the thumb raises it with a short animation, moves
 * progressX and notifies the listener. On release it lowers the thumb back onto the track.
 */
package com.solmeno.id3.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.smarthome.app.gaviota.R;

import unnamed.ColorUtils;

/**
 * 定时滑动条
 */
public class TimerSeekBar extends View {


    //滑动条范围
    public int leftThreshold = -120;
    public int rightThreshold = 120;
    /**
     * Total number of units across the bar, always |leftThreshold| + |rightThreshold|.
     */
    public int progressRange;
    /**
     * Distance in units from the left end to the value 0, added or subtracted to convert between
     * progressX and the public progress.
     */
    public int centerOffset;

    /**
     * Thumb position in units from the left end; dragging keeps it between 0 and progressRange.
     */
    public float progressX;

    public int accentColor;
    public int trackColor;
    public int thumbDiameter;
    public int thumbHeight;
    /**
     * Diameter of the inner knob circle drawn inside the thumb.
     */
    public int knobSize;
    public int activeTextColor;
    public int inactiveTextColor;

    /**
     * Within this class, read only as the paint colour for the inner knob and the connector
     * cut-outs in drawThumb.
     */
    public int activePointerId = -1;

    public int thumbDrawableWidth;
    public int thumbDrawableHeight;

    public Drawable thumb;
    public Drawable thumbPressed;

    public int textMargin;
    public int cornerRadius;
    public Rect trackRect;

    public int textSize;

    public Paint paint;
    public Paint textPaint;

    public Path path;
    public float touchDownX;
    public float touchDownY;
    public float dragDeltaX;
    public float startProgress;
    /**
     * Pixels per unit, set by initTrackRect; the thumb's left edge sits at pxPerUnit * progressX.
     */
    public float pxPerUnit;
    /**
     * How far the thumb is raised above its resting place, equal to thumbHeight times the current
     * animation fraction.
     */
    public float animOffset;

    /**
     * Cleared after the first draw, so trackRect and pxPerUnit keep the width from that draw.
     */
    public boolean needsLayout = true;
    /**
     * Set to true when the press animation ends and to false when the release animation ends.
     */
    public boolean expanded = false;

    public OnProgressChangedListener progressListener;

    public ValueAnimator pressAnimator;
    public ValueAnimator releaseAnimator;

    public int dotRadius;


    /**
     * onStartTrackingTouch fires on a touch-down that lands on the thumb, onProgressChanged on
     * every move after it, and onStopTrackingTouch on release or cancel.
     */
    public interface OnProgressChangedListener {
        /**
         * Called when the progress position has been changed
         * @param timerSeekBar The TimerSeekBar whose progress position has been changed
         */
        void onProgressChanged(TimerSeekBar timerSeekBar);

        /**
         * Called when the user starts dragging the thumb
         */
        void onStartTrackingTouch(TimerSeekBar timerSeekBar);

        /**
         * Called after user stop drag
         */
        void onStopTrackingTouch(TimerSeekBar timerSeekBar);
    }


    public TimerSeekBar(Context context) {
        super(context);
        init(null, 0);
    }

    public TimerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TimerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Starting with progressX at 0 puts the thumb at the left end. With the default thresholds the
     * range is 240 and the offset 120, so getProgress reads -120 until the user drags or
     * setProgress is called.
     */
    public final void init(AttributeSet attrs, int defStyle) {


        accentColor = ColorUtils.getColor(getContext(),R.color.colorAccent);
        thumbDiameter = dpToPx(42);
        cornerRadius = dpToPx(8);
        trackColor = ColorUtils.getColor(getContext(),R.color.white);
        dotRadius = dpToPx(6);
        thumbHeight = thumbDiameter;
        knobSize = dpToPx(30);
        activeTextColor = ColorUtils.getColor(getContext(),R.color.textBlackColor);
        inactiveTextColor = ColorUtils.getColor(getContext(),R.color.textGrayColor);
        textSize = (int) getResources().getDimension(R.dimen.textSize10);
        textMargin = dpToPx(8);

        path = new Path();
        // Even-odd filling makes overlapping parts of a single path cancel, which matters for the
        // closed curve shapes drawn in drawThumb.
        path.setFillType(Path.FillType.EVEN_ODD);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(activeTextColor);


        progressRange = Math.abs(leftThreshold) + Math.abs(rightThreshold);
        progressX = 0;
        centerOffset = Math.abs(leftThreshold);

        thumb = ColorUtils.getDrawable(getContext(), R.drawable.ic_control);
        thumbPressed = ColorUtils.getDrawable(getContext(), R.drawable.ic_control);
        if (thumb != null) {
            thumbDrawableHeight = thumb.getIntrinsicHeight();
            thumbDrawableWidth = thumb.getIntrinsicWidth();
        }

    }


    /**
     * Paints from back to front: track, labels above it, threshold numbers below it, tick dots,
     * and the thumb last so it covers the rest.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The layout work runs here because getWidth is known only after layout.
        if (needsLayout) {
            initTrackRect();
            needsLayout = false;
        }

        //画Track
        paint.setColor(accentColor);
        paint.setStyle(Paint.Style.FILL);

        // 滑动条
        canvas.drawRoundRect(
                new RectF(trackRect), cornerRadius, cornerRadius, paint);



        //画Text，刻度
        textPaint.setColor(inactiveTextColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(getLeftStatusText(), 0, trackRect.top - textMargin, textPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        // The middle label is centred on half the track width, which is the value 0.
        canvas.drawText(getCenterStatusText(), trackRect.right / 2, trackRect.top - textMargin, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(getRightStatusText(), trackRect.right, trackRect.top - textMargin, textPaint);

        // 进度值
        textPaint.setColor(activeTextColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The baseline places the threshold numbers in the band reserved below the track by
        // onMeasure.
        canvas.drawText(getLeftProgressText(), 0, trackRect.bottom + getProgressTextBaseline(textPaint), textPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getCenterProgressText(), trackRect.right / 2, trackRect.bottom + getProgressTextBaseline(textPaint), textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(getRightProgressText(), trackRect.right, trackRect.bottom + getProgressTextBaseline(textPaint), textPaint);

        //画中间刻度点
        paint.setColor(trackColor);
        paint.setAlpha(128);
        // Splits the track into 12 equal parts with integer division and draws 11 half-transparent
        // dots at the inner division points, none at the ends. A 1200 px track puts dots at 100,
        // 200 and so on up to 1100.
        int value = trackRect.right / 12;
        for (int i = 0; i < 11; i++) {
            canvas.drawCircle(value * (1 + i), trackRect.top + (trackRect.bottom - trackRect.top) / 2,
                    dotRadius / 2, paint);
        }
        paint.setAlpha(255);
        drawThumb(canvas);


    }

    private String getLeftStatusText() {
        return getResources().getString(R.string.before);
    }

    private String getCenterStatusText() {
        return "";
    }

    private String getRightStatusText() {
        return getResources().getString(R.string.after);
    }

    private String getLeftProgressText() {
        return String.valueOf(leftThreshold);
    }

    private String getCenterProgressText() {
        return "0";
    }

    private String getRightProgressText() {
        return String.valueOf(rightThreshold);
    }

    /**
     * The wanted height stacks room for the raised thumb and labels (thumbHeight + textMargin),
     * the track (thumbDiameter), and a margin and text line below it. Width is left to the default
     * measurement.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight;
        int ovalTop = thumbHeight + textMargin;
        int ovalBottom = ovalTop + thumbDiameter + textMargin + getTextHeight(textPaint);
        desiredHeight = ovalBottom;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpec;
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSpec = heightMeasureSpec;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // AT_MOST and UNSPECIFIED both become an AT_MOST spec of desiredHeight, and the
            // default measurement then settles on desiredHeight.
            heightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.AT_MOST);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = event.getX();
                touchDownY = event.getY();


                // A press counts only if it lands inside the thumb's horizontal span and inside
                // the track band. Example: pxPerUnit 2 and progressX 100 accept x between 200 and
                // 200 + thumbHeight.
                if (touchDownX > pxPerUnit* progressX
                        && touchDownX < pxPerUnit * progressX + thumbHeight
                        && touchDownY > trackRect.top
                        && touchDownY < trackRect.bottom) {

                    // Keeps a scrolling parent from taking over the drag once it starts on the
                    // thumb.
                    disallowParentIntercept();

                    startProgress = progressX;
                    startPressAnimation();

                    if (progressListener != null) {
                        progressListener.onStartTrackingTouch(this);
                    }
                    // Returning true claims the rest of the gesture. A miss returns false, so the
                    // move and up events go elsewhere.
                    return true;
                } else {
                    return false;
                }
            }
            case MotionEvent.ACTION_MOVE: {
                // The offset is measured from the touch-down point and added to startProgress, not
                // built up move by move, so rounding does not drift.
                dragDeltaX = event.getX() - touchDownX;

                // Example: startProgress 100, a 60 px drag and pxPerUnit 2 give 130 units.
                progressX = startProgress + (dragDeltaX / pxPerUnit);

                if (progressX > progressRange) {
                    progressX = (float) progressRange;
                }
                if (progressX < 0) {
                    progressX = 0f;
                }

                if (progressListener != null) {
                    progressListener.onProgressChanged(this);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startReleaseAnimation();

                if (progressListener != null) {
                    progressListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The int cast truncates toward zero. With offset 120, progressX 130.7 reads 10 and progressX
     * 119.5 reads 0.
     */
    public int getProgress() {
        return (int) (progressX - centerOffset);
    }

    /**
     * Sets the current progress to the specified value.
     *
     * @param progress the new progress, relative to the center of the bar
     */
    public void setProgress(int progress) {

        // The value is stored without clamping to the thresholds, and the listener is not called.
        int newProgress = progress + centerOffset;
        if (progress != getProgress()) {
            progressX = newProgress;
            invalidate();
        }
    }


    /**
     * Sets the listener to be called when the progress changes.
     *
     * @param progressListener The listener.
     */
    public void setOnProgressChangedListener(OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Converts dp into its equivalent px
     */
    public final int dpToPx(float dp) {
        // Casting truncates, so fractional pixel results round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics()
        );
    }


    /**
     * Calculate the pixels of the center of text
     */
    public final float getTextCenterOffset(Paint textPaint) {
        // Gives a baseline offset that centres text vertically in a box thumbDiameter tall.
        // FontMetrics.top is negative and bottom positive, so the font's midpoint is subtracted
        // from the box's half height.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return (thumbDiameter / 2)
                - (metrics.top / 2f)
                - (metrics.bottom / 2f);
    }

    public final int getTextHeight(Paint textPaint) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Full line height from the font's top to its bottom, rounded up to whole pixels.
        return (int)Math.ceil(metrics.bottom - metrics.top);
    }

    /**
     * Baseline offset that centres a text line in a band textHeight + textMargin tall, placed
     * under the track.
     */
    public final float getProgressTextBaseline(Paint textPaint) {

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return ((getTextHeight(this.textPaint) + textMargin) / 2)
                - (metrics.top / 2f)
                - (metrics.bottom / 2f);
    }


    public static void setExpanded(TimerSeekBar timerSeekBar, boolean expand) {
        timerSeekBar.expanded = expand;
    }


    /**
     * drawing thumb
     */
    public final void drawThumb(Canvas canvas) {

        //获取 thumb 位置
        float thumbX = pxPerUnit * progressX + thumbHeight / 2;
        // At rest the thumb is centred in the track band. When animOffset equals thumbHeight, its
        // centre is half a thumb above the track top, so the bottom of the circle just touches the
        // track.
        float thumbY = trackRect.top + thumbHeight / 2 - animOffset;

        paint.setColor(accentColor);
        canvas.drawCircle(
                thumbX,
                thumbY,
                thumbHeight / 2,
                paint);

        paint.setColor(activePointerId);
        canvas.drawCircle(
                thumbX,
                thumbY,
                (knobSize / 2),
                paint);

        float triangleLeftX = thumbX - (thumbHeight / 4);
        // The offsets thumbHeight/4 and thumbHeight*cos(30°)/2 equal the radius times sin 30° and
        // cos 30°. That places both neck corners on the lower outline of the thumb circle.
        float triangleLeftY = (float) (thumbY + thumbHeight * Math.cos(Math.PI / 6)/2);
        float triangleRightX = thumbX + (thumbHeight / 4);
        float triangleRightY = trackRect.top;

        // The neck is drawn only when the thumb has risen far enough that those corners are above
        // the track top.
        if(triangleLeftY < triangleRightY) {

            //connect the thumb to the track
            paint.setColor(accentColor);
            canvas.drawRect(triangleLeftX, triangleLeftY, triangleRightX, triangleRightY, paint);

            //left triangle with knob
            float roundSize = dpToPx(5);
            path.reset();
            path.moveTo(triangleLeftX, triangleLeftY);
            // A quadratic curve whose control point is roundSize/2 inward bows the side in by
            // roundSize/4 at its middle. It is filled in the knob colour, carving concave sides
            // into the accent neck.
            path.quadTo(triangleLeftX + roundSize/2, triangleLeftY + (triangleRightY - triangleLeftY)/2, triangleLeftX, triangleRightY);
            path.close();

            paint.setColor(activePointerId);
            canvas.drawPath(path, paint);

            //right triangle with knob
            path.reset();
            path.moveTo(triangleRightX, triangleRightY);
            path.quadTo(triangleRightX - roundSize/2, triangleLeftY + (triangleRightY - triangleLeftY)/2, triangleRightX, triangleLeftY);
            path.close();

            canvas.drawPath(path, paint);

        }

        textPaint.setColor(activeTextColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // draw value
        canvas.drawText( "" + getProgress(), thumbX, trackRect.top  + getTextCenterOffset(textPaint) - animOffset, textPaint);

    }

    /**
     * Animates 1 to 0 over 200 ms, lowering the thumb from fully raised back into the track. A new
     * animator is built on every call.
     */
    public final void startReleaseAnimation() {

        releaseAnimator = ValueAnimator.ofFloat(1f, 0f);
        releaseAnimator.setDuration(200);
        releaseAnimator.setInterpolator(new LinearInterpolator());
        releaseAnimator.addUpdateListener((animation) -> {
            updateReleaseOffset(animation);
        });
        releaseAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                setExpanded(TimerSeekBar.this, false);
                invalidate();
            }
        });

        releaseAnimator.start();
    }

    public final void updateReleaseOffset(ValueAnimator animation) {
        float offset = (float) animation.getAnimatedValue();
        animOffset = thumbHeight * offset;
        invalidate();
    }

    /**
     * Values 0 to 1.1 to 1 make the thumb overshoot by a tenth and settle. With thumbHeight 126 px
     * it rises to about 138.6 px, then back to 126 px.
     */
    public final void startPressAnimation() {
        pressAnimator = ValueAnimator.ofFloat(0, 1.1f, 1f);
        pressAnimator.setDuration(200);
        pressAnimator.setInterpolator(new LinearInterpolator());
        pressAnimator.addUpdateListener((animation) ->{
            updatePressOffset(animation);
        });
        pressAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                setExpanded(TimerSeekBar.this, true);
                invalidate();
            }
        });

        pressAnimator.start();
    }

    public final void updatePressOffset(ValueAnimator animation) {

        float offset = (float) animation.getAnimatedValue();
        animOffset = thumbHeight * offset;
        invalidate();
    }

    /**
     * The track band starts thumbHeight + textMargin from the top and spans the full width. Taking
     * thumbHeight from the width before dividing keeps the whole thumb inside at progressRange.
     * Example: 1080 px wide, thumbHeight 126, range 240 gives 3.975 px per unit.
     */
    public final void initTrackRect() {

        trackRect = new Rect(0, (int)(thumbHeight + textMargin),
                getWidth(), (int)(thumbHeight + textMargin + thumbDiameter));

        pxPerUnit = (float)(trackRect.right - thumbHeight) / (float) progressRange;

    }

    public final void disallowParentIntercept() {


        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

    }


    public int getLeftThreshold() {
        return leftThreshold;
    }

    /**
     * progressX is kept while the offset changes, so the reported progress shifts. Example: moving
     * from -120 to -60 turns a reading of 0 at progressX 120 into 60.
     */
    public void setLeftThreshold(int left) {
        this.leftThreshold = left;
        progressRange = Math.abs(leftThreshold) + Math.abs(rightThreshold);
        centerOffset = Math.abs(leftThreshold);
        invalidate();
    }

    public int getRightThreshold() {
        return rightThreshold;
    }

    public void setRightThreshold(int right) {
        this.rightThreshold = right;
        progressRange = Math.abs(leftThreshold) + Math.abs(rightThreshold);
        centerOffset = Math.abs(leftThreshold);
        invalidate();
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return progressListener;
    }

}
