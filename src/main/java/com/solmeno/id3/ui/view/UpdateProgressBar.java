/*
 * Rounded progress bar that paints a background, a filled part sized by progress/max inside the
 * padding, and an optional outline, in that order. Colours and sizes come from styled attributes
 * read once in the constructor, and the paints copy them at that point. White diagonal stripes are
 * drawn over the filled width. When flowing is on, an endlessly repeating animator shifts
 * flowOffset so the stripes slide. The animator is cancelled on detach and restarted on attach
 * while flowing is on.
 */
package com.solmeno.id3.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.smarthome.app.gaviota.R;

import unnamed.ColorUtils;

/**
 * 升级进度条
 */
public class UpdateProgressBar extends View {

    public int max = 100;
    /**
     * setProgress keeps this between 0 and max; the value read from attributes is not clamped.
     */
    public int progress = 0;
    public int backgroundColor;
    public int progressColor;
    public int strokeColor;
    /**
     * Inset in pixels of the filled part from the view edges.
     */
    public int padding;
    /**
     * Corner radius used for the background, the filled part and the outline alike.
     */
    public int cornerRadius;

    // 是否显示边框
    public boolean showStroke = false;

    //条纹差值
    public int flowOffset = 0;

    //输入模式,普通/动画
    public boolean flowing = false;

    /**
     * Outline width. Every shape is also inset by half of it so the outline stays inside the view.
     */
    public int strokeWidth;

    public Paint progressPaint;
    public Paint backgroundPaint;
    public Paint strokePaint;

    public ValueAnimator flowAnimator = null;

    public interface  OnProgressListener {

    }

    public UpdateProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Used from the animator callback to store each new stripe offset.
     */
    public static void setFlowOffset(UpdateProgressBar bar, int flowOffset) {
        bar.flowOffset = flowOffset;
    }


    /**
     * Attributes must be read before initPaints, because the paints copy the colours and width at
     * creation.
     */
    public final void init(Context context, AttributeSet attrs) {

        readAttributes(context, attrs);
        initPaints();

    }


    public final void readAttributes(Context context, AttributeSet attrs) {

        // Attributes are taken by index within the UpdateProgressBarStyle styleable. Each has a
        // default for when it is absent, and these values replace the field initialisers, so
        // showStroke defaults to true here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.solmeno.id3.ui.R.styleable.UpdateProgressBarStyle);

        //获取 自定义属性值
        progress =  typedArray.getInt(6, 0);
        backgroundColor =  typedArray.getColor(1, Color.parseColor("#FFFFFF"));
        progressColor = typedArray.getColor(7, ColorUtils.getColor(getContext(),R.color.colorAccent));
        padding = typedArray.getDimensionPixelSize(5, 10);
        cornerRadius = typedArray.getDimensionPixelSize(8, 60);
        showStroke = typedArray.getBoolean(4, true);
        strokeWidth = typedArray.getDimensionPixelSize(3, 8);
        strokeColor = typedArray.getColor(2, ColorUtils.getColor(getContext(),R.color.colorAccent));
        flowing = typedArray.getBoolean(0, false);

        // The TypedArray is recycled as soon as the values are copied into fields.
        typedArray.recycle();


    }

    public int getProgress() {
        return progress;
    }


    /**
     * Builds the fill, background and stroke paints, then creates the flow animator, so the
     * animator already exists when the view is first attached.
     */
    public final void initPaints() {

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        startFlowAnimation();
    }

    public final void startFlowAnimation() {
        // Counts flowOffset up to 64 each second and repeats. 64 px is the stripe spacing in
        // drawProgress, so each cycle moves the pattern by exactly one period and the restart does
        // not show.
        flowAnimator = ValueAnimator.ofInt(8 * 8);
        flowAnimator.setDuration(1000);
        flowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        flowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The boxed animated value is converted through its string form into the int
                // offset.
                setFlowOffset(UpdateProgressBar.this, new Integer(animation.getAnimatedValue().toString()));
                invalidate();

            }
        });

        // The animator starts here only if flowing was set by the attributes. A later
        // setProgressIsFlow(true) takes effect at the next onAttachedToWindow.
        if (flowing) {
            flowAnimator.start();
        }


    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted keeps a running animator from being restarted.
        if (flowing && flowAnimator != null && !flowAnimator.isStarted()) {
            flowAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling stops the repeating updates from invalidating a view that is no longer shown.
        if (flowAnimator != null) {
            flowAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The outline is drawn last so it sits over the edges of the background and the fill.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
        drawStroke(canvas);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public final void drawBackground(Canvas canvas) {
        int height = getHeight();
        // Odd sizes are trimmed by one pixel, the same as in drawStroke, so the background and
        // outline rectangles line up. Example: 301 by 41 with strokeWidth 8 gives a rectangle from
        // (4, 4) to (296, 36).
        if(height % 2 != 0){
            height = height -1;
        }
        int width = getWidth();
        if(width % 2 !=0){
            width = width -1;
        }

        canvas.drawRoundRect(new RectF(strokeWidth / 2,
                strokeWidth / 2,
                width - strokeWidth / 2,
                height - strokeWidth / 2),
                cornerRadius,
                cornerRadius, backgroundPaint);
    }


    public final void drawStroke(Canvas canvas) {
        if (showStroke) {
            int height = getHeight();
            if(height % 2 != 0){
                height = height -1;
            }
            int width = getWidth();
            if(width % 2 !=0){
                width = width -1;
            }
            canvas.drawRoundRect(new RectF(strokeWidth / 2,
                    strokeWidth / 2,
                    width - strokeWidth / 2,
                    height - strokeWidth / 2
            ), cornerRadius, cornerRadius, strokePaint);
        }
    }


    public final void drawProgress(Canvas canvas) {

        // Zero progress draws neither the fill nor the stripes.
        if (progress == 0) {
            return;
        }

        int width = getWidth();
        if(width % 2 != 0){
            width = width - 1;
        }
        // A max of 0 yields an empty fill instead of a division by zero.
        float progressFraction = max != 0 ? progress * 1.0f / max : 0f;

        int h = getHeight();
        h = h - padding*2;
        if(h % 2 != 0){
            h = h - 1;
        }

        //获取进度条长度
        float progressWidth = (width - padding*2) * progressFraction;

        progressPaint.setColor(progressColor);


        canvas.drawRoundRect(
                new RectF(padding + strokeWidth / 2,
                        padding + strokeWidth / 2,
                        padding + progressWidth - strokeWidth / 2,
                        padding + h - strokeWidth / 2),
                cornerRadius,
                cornerRadius, progressPaint);


        // The stripe run uses the full measured width rather than the padded width.
        float filledWidth = progressFraction * getMeasuredWidth();
        int measuredWidth = getMeasuredWidth();


        Path path = new Path();
        int i = 0;
        // Flowing adds one more loop step, so the stripe run covers 8 px more while it slides.
        int size = flowing ? 2: 1;
        int loop = (int)filledWidth / 8;
        while (i < loop + size) {
            // Only every eighth step draws, so stripes start 64 px apart. Example: filled width
            // 200 without flowing runs steps 0 to 25 and draws stripes at x 0, 64, 128 and 192,
            // each shifted by flowOffset.
            if (i % 8 == 0) {
                // save and restore limit the clip to this one stripe.
                canvas.save();
                path.reset();
                // The path is an 8 px wide parallelogram from the top to the bottom of the view,
                // leaning 30 px left at the bottom.
                path.moveTo(i * 8 + flowOffset, 0);
                path.lineTo((i * 8 - 30) + flowOffset, getMeasuredHeight());
                path.lineTo((i * 8 + 8 - 30) + flowOffset, getMeasuredHeight());
                path.lineTo((i * 8 + 8) + flowOffset, 0);
                canvas.clipPath(path);
                // Fills the clipped stripe with white over the full view height.
                canvas.drawColor(Color.parseColor("#ffffff"));
                canvas.restore();
            }

            i++;
        }

    }

    public void setProgress(int progress) {

        // Out-of-range input is clamped: with max 100, -5 becomes 0 and 150 becomes 100.
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressListener progressListener) {
    }


    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // The current progress is not re-clamped to the new max.
        this.max = max;
        invalidate();
    }

    public boolean getProgressIsFlow() {
        return flowing;
    }


    public void setProgressIsFlow(boolean flow) {
        // The new flag changes the stripe loop on the next draw. It does not start or stop the
        // animator by itself.
        this.flowing = flow;
        invalidate();
    }


}
