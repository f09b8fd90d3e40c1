/*
 * Draws a device position control and turns touches into progress changes or button and status
 * clicks. onMeasure sizes the view from the track height plus an optional status row. onDraw
 * rebuilds trackRect on every frame, and xOf, valueAt, regionAt and cellBounds all read that rect,
 * so touches map correctly only after a draw has run. ACTION_DOWN fixes touchRegion for the
 * gesture: a track gesture runs startDrag, then dragTo on each move, then a stop callback; any
 * other region clicks on lift only if the finger is still in that region. paint, path and cellRect
 * are scratch objects that every draw step reuses.
 */
package com.solmeno.id3.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 设备位置滑动条: the position slider of a curtain or blind.
 * <p>
 * With a point (setHasPoint(true)) the user drags a thumb along the track and the track is filled
 * up to it. In device mode {@link #MODE_DUAL} (a top-down/bottom-up blind) a second thumb marks
 * secondProgress, the part between the two rails is filled, and with setMoveAll(true) a drag moves
 * both rails together. Without a point the track holds open, pause and close buttons; with
 * setBtnBackgroundByProgress(true) the button of the last operation in progress (1 open, 2 pause,
 * 0 close) is highlighted.
 * <p>
 * With status mode 1 a row under the track shows the left, center and right status drawables,
 * each clickable. Offline, the bar takes no touches; with control off it cannot be dragged.
 * The range is 0..android:max, 100 unless the layout sets it (180 for an angle bar).
 */
public class DeviceSeekBar extends View {

    /** deviceMode of a bar with two rails: progress is the top rail, secondProgress the bottom one. */
    public static final int MODE_DUAL = 1;

    /**
     * Results of regionAt, held in touchRegion for one gesture; OPEN, PAUSE and CLOSE also
     * identify the buttons for drawing and for operationOf.
     */
    public static final int REGION_NONE = -1;
    public static final int REGION_TRACK = 0;
    public static final int REGION_OPEN = 1;
    public static final int REGION_PAUSE = 2;
    public static final int REGION_CLOSE = 3;
    public static final int REGION_LEFT_STATUS = 4;
    public static final int REGION_CENTER_STATUS = 5;
    public static final int REGION_RIGHT_STATUS = 6;

    public interface OnProgressChangedListener {
        /**
         * Called while the user drags, each time progress or secondProgress changes
         */
        void onProgressChanged(DeviceSeekBar seekBar);

        /**
         * Called when the user starts dragging
         */
        void onStartTrackingTouch(DeviceSeekBar seekBar);

        /**
         * Called when the user lets go
         */
        void onStopTrackingTouch(DeviceSeekBar seekBar);
    }

    /**
     * Upper end of the range, read once in the constructor; xOf and valueAt scale between 0 and
     * this value.
     */
    public int max;
    /**
     * The single thumb or the top rail; without a point it instead holds the last operation code
     * compared in drawButtons.
     */
    public int progressValue;
    /**
     * The bottom rail, drawn and dragged only in dual mode; drags keep progress no greater than
     * it, but setSecondProgress does not check.
     */
    public int secondProgressValue;
    public int deviceMode;
    /**
     * Any nonzero value adds the status row to the measured height, the drawing and the
     * hit-testing.
     */
    public int statusMode;
    /**
     * Chooses between track and buttons for drawing, and decides whether a tap in the track band
     * drags or hits a button.
     */
    public boolean hasPoint = true;
    /**
     * Gives three button cells when true and two when false; nothing in this class sets it back to
     * true once hidePause has run.
     */
    public boolean showPause = true;
    /**
     * Has effect only in dual mode; startDrag and dragTo read it.
     */
    public boolean moveAll;
    /**
     * Greys the fill, suppresses the button highlight and makes ACTION_DOWN refuse every gesture.
     */
    public boolean offLine;
    /** Whether a drag moves the bar. */
    public boolean control = true;
    /**
     * When false, no button is ever highlighted, whatever progress holds.
     */
    public boolean btnBackgroundByProgress = true;

    public int accentColor;
    public int otherBgColor = Color.WHITE;

    public Drawable leftStatusDrawable;
    public Drawable centerStatusDrawable;
    public Drawable rightStatusDrawable;
    public OnClickListener openListener;
    public OnClickListener pauseListener;
    public OnClickListener closeListener;
    public OnClickListener leftStatusListener;
    public OnClickListener centerStatusListener;
    public OnClickListener rightStatusListener;
    public OnProgressChangedListener progressListener;

    /**
     * Shared by every draw step, so each step sets style and colour before drawing; drawThumb, for
     * example, leaves the paint in STROKE style.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();
    /**
     * Rebuilt at the start of each onDraw; the hit-testing and value mapping depend on its last
     * value.
     */
    public RectF trackRect = new RectF();
    /**
     * Holds the fill rect in drawTrack and each button cell, which cellBounds writes just before
     * drawButtons reads it.
     */
    public RectF cellRect = new RectF();
    public float dp;
    public int trackHeight;
    public int statusSize;
    public int margin;

    /** Where the current gesture went down; a button or status click fires if it also ends there. */
    public int touchRegion = REGION_NONE;
    /**
     * Set in startDrag to pick which rail follows the finger when moveAll is off.
     */
    public boolean dragSecond;
    /**
     * downValue and the two down progresses are a snapshot taken at touch down, so a moveAll drag
     * offsets from the start instead of piling up moves.
     */
    public int downValue;
    public int downProgress;
    public int downSecondProgress;

    /**
     * Only the XML constructor exists. With null attrs the range is 0..100, and the sizes are
     * fixed at 40 dp for the track, 28 dp for a status icon and 8 dp for the margin.
     */
    public DeviceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs == null ? 100 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
        dp = getResources().getDisplayMetrics().density;
        trackHeight = (int) (40 * dp);
        statusSize = (int) (28 * dp);
        margin = (int) (8 * dp);
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme lacks colorAccent, and a fixed colour is
        // used in that case.
        accentColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : Color.rgb(0x29, 0x45, 0x6F);
    }

    public int getProgress() {
        return progressValue;
    }

    /**
     * Stores the value unclamped and fires no listener, because the listener reports only user
     * drags; xOf clamps only for drawing.
     */
    public void setProgress(int progress) {
        progressValue = progress;
        invalidate();
    }

    public int getSecondProgress() {
        return secondProgressValue;
    }

    public void setSecondProgress(int secondProgress) {
        secondProgressValue = secondProgress;
        invalidate();
    }

    public boolean isControl() {
        return control;
    }

    /**
     * No redraw is needed, since this flag is read only by onTouchEvent.
     */
    public void setControl(boolean control) {
        this.control = control;
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
        invalidate();
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
        invalidate();
    }

    public void hidePause() {
        showPause = false;
        invalidate();
    }

    public void setMoveAll(boolean moveAll) {
        this.moveAll = moveAll;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
        invalidate();
    }

    /**
     * The colour of the track's unfilled part.
     */
    public void setOtherBgColor(int color) {
        otherBgColor = color;
        invalidate();
    }

    public void setBtnBackgroundByProgress(boolean byProgress) {
        btnBackgroundByProgress = byProgress;
        invalidate();
    }

    /**
     * 0 hides the status row, any other value shows it under the track.
     */
    public void setStatusMode(int statusMode) {
        // The measured height depends on statusMode, so a layout pass is requested as well as a
        // redraw.
        this.statusMode = statusMode;
        requestLayout();
        invalidate();
    }

    public void setLeftStatusDrawable(Drawable drawable) {
        leftStatusDrawable = drawable;
        invalidate();
    }

    public void setCenterStatusDrawable(Drawable drawable) {
        centerStatusDrawable = drawable;
        invalidate();
    }

    public void setRightStatusDrawable(Drawable drawable) {
        rightStatusDrawable = drawable;
        invalidate();
    }

    public void setOnOpenListener(OnClickListener listener) {
        openListener = listener;
    }

    public void setOnPauseListener(OnClickListener listener) {
        pauseListener = listener;
    }

    public void setOnCloseListener(OnClickListener listener) {
        closeListener = listener;
    }

    public void setOnLeftStatusListener(OnClickListener listener) {
        leftStatusListener = listener;
    }

    public void setOnCenterStatusListener(OnClickListener listener) {
        centerStatusListener = listener;
    }

    public void setOnRightStatusListener(OnClickListener listener) {
        rightStatusListener = listener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
    }

    public final boolean isDual() {
        return deviceMode == MODE_DUAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a status row the inner height is trackHeight + margin + statusSize; at density 2
        // that is 80 + 16 + 56 = 152 px plus padding. The preferred width is 200 dp.
        int height = getPaddingTop() + trackHeight + getPaddingBottom() + (statusMode != 0 ? margin + statusSize : 0);
        setMeasuredDimension(resolveSize((int) (200 * dp), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        trackRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop() + trackHeight);
        int fillColor = offLine ? Color.GRAY : accentColor;
        if (hasPoint) {
            drawTrack(canvas, fillColor);
        } else {
            drawButtons(canvas, fillColor);
        }
        if (statusMode != 0) {
            int top = (int) trackRect.bottom + margin;
            drawStatus(canvas, leftStatusDrawable, (int) trackRect.left, top);
            drawStatus(canvas, centerStatusDrawable, (int) trackRect.centerX() - statusSize / 2, top);
            drawStatus(canvas, rightStatusDrawable, (int) trackRect.right - statusSize, top);
        }
    }

    public final void drawTrack(Canvas canvas, int fillColor) {
        // Half the track height, so the rounded rects end in semicircles and xOf insets thumb
        // centres by this much at each end.
        float radius = trackHeight / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(offLine ? Color.LTGRAY : otherBgColor);
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // The filled part: up to the thumb, or between the two rails.
        float first = xOf(progressValue);
        float second = xOf(secondProgressValue);
        paint.setColor(fillColor);
        // Example: an 80 px track at left 0 and 500 px wide, with max 100 and progress 50, gives
        // xOf = 40 + 420·50/100 = 250, so the fill spans 0..290 and its cap sits behind the thumb.
        // In dual mode the fill instead runs from first − radius to second + radius.
        cellRect.set(isDual() ? first - radius : trackRect.left, trackRect.top,
                (isDual() ? second : first) + radius, trackRect.bottom);
        canvas.drawRoundRect(cellRect, radius, radius, paint);

        // The thumbs are drawn after the fill so that they sit on top of it.
        drawThumb(canvas, first, fillColor);
        if (isDual()) {
            drawThumb(canvas, second, fillColor);
        }
    }

    public final void drawThumb(Canvas canvas, float x, int fillColor) {
        // 3 dp smaller than the track half-height, so a rim of fill shows around the thumb.
        float radius = trackHeight / 2f - 3 * dp;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, trackRect.centerY(), radius, paint);
        // The outline uses the same radius as the white disc, so the thumb reads as a ring in the
        // fill colour.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * dp);
        paint.setColor(fillColor);
        canvas.drawCircle(x, trackRect.centerY(), radius, paint);
    }

    /**
     * Open (a triangle up), pause (two bars) and close (a triangle down), side by side.
     */
    public final void drawButtons(Canvas canvas, int fillColor) {
        // With two cells regionOfButton yields only open and close.
        int cells = showPause ? 3 : 2;
        for (int i = 0; i < cells; i++) {
            int region = regionOfButton(i, cells);
            cellBounds(i, cells);
            // operationOf maps open to 1, pause to 2 and close to 0; for example progress 2
            // highlights pause, and progress 0 highlights close.
            boolean highlighted = btnBackgroundByProgress && !offLine && progressValue == operationOf(region);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(highlighted ? fillColor : offLine ? Color.LTGRAY : otherBgColor);
            canvas.drawRoundRect(cellRect, trackHeight / 2f, trackHeight / 2f, paint);

            // The glyph colour inverts on a highlighted cell so it stays visible on the fill.
            paint.setColor(highlighted ? Color.WHITE : fillColor);
            float cx = cellRect.centerX();
            float cy = cellRect.centerY();
            float size = trackHeight / 4f;
            // Two bars, each 0.45·size wide with a gap of 0.5·size between them, 2·size tall and
            // centred in the cell.
            if (region == REGION_PAUSE) {
                canvas.drawRect(cx - size * 0.7f, cy - size, cx - size * 0.25f, cy + size, paint);
                canvas.drawRect(cx + size * 0.25f, cy - size, cx + size * 0.7f, cy + size, paint);
            } else {
                // Open puts the tip at cy − size with the base at cy + size, which points up;
                // close mirrors it to point down.
                float tip = region == REGION_OPEN ? -size : size;
                path.reset();
                path.moveTo(cx, cy + tip);
                path.lineTo(cx - size, cy - tip);
                path.lineTo(cx + size, cy - tip);
                path.close();
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * A null drawable leaves its slot blank, and regionAt also reports REGION_NONE for that slot,
     * so it cannot be clicked.
     */
    public final void drawStatus(Canvas canvas, Drawable drawable, int left, int top) {
        if (drawable == null) return;
        drawable.setBounds(left, top, left + statusSize, top + statusSize);
        drawable.draw(canvas);
    }

    /**
     * Splits the track into equal slices and insets each by 4 dp per side, which leaves 8 dp
     * between neighbours. The result goes to cellRect, not a return value.
     */
    public final void cellBounds(int index, int cells) {
        float width = trackRect.width() / cells;
        float gap = 4 * dp;
        cellRect.set(trackRect.left + index * width + gap, trackRect.top,
                trackRect.left + (index + 1) * width - gap, trackRect.bottom);
    }

    public static int regionOfButton(int index, int cells) {
        // The first cell is open, the last is close and any middle cell is pause; with two cells,
        // index 1 is close.
        return index == 0 ? REGION_OPEN : index == cells - 1 ? REGION_CLOSE : REGION_PAUSE;
    }

    /**
     * The operation a button sends, as kept in progress when the bar has no point.
     */
    public static int operationOf(int region) {
        // Close, and any region other than open or pause, maps to 0.
        return region == REGION_OPEN ? 1 : region == REGION_PAUSE ? 2 : 0;
    }

    /**
     * Maps a value to a thumb centre x, clamped to 0..max; see the 0..500 example in drawTrack.
     */
    public final float xOf(int value) {
        float radius = trackHeight / 2f;
        int clamped = Math.max(0, Math.min(max, value));
        return trackRect.left + radius + (trackRect.width() - 2 * radius) * clamped / max;
    }

    /**
     * Inverse of xOf, rounded and clamped, so touches on the end caps give 0 or max. Example: x =
     * 250 on that track gives (250 − 40)/420·100 = 50.
     */
    public final int valueAt(float x) {
        float radius = trackHeight / 2f;
        int value = Math.round((x - trackRect.left - radius) / (trackRect.width() - 2 * radius) * max);
        return Math.max(0, Math.min(max, value));
    }

    /**
     * With a point the whole track band, caps included, is REGION_TRACK. Without one, cells are
     * found by equal slices that ignore the 4 dp gaps; for example x = 150 on a 300 px, three-cell
     * track is index 1, pause.
     */
    public final int regionAt(float x, float y) {
        if (y >= trackRect.top && y <= trackRect.bottom) {
            if (hasPoint) return REGION_TRACK;
            int cells = showPause ? 3 : 2;
            int index = (int) ((x - trackRect.left) / (trackRect.width() / cells));
            return index < 0 || index >= cells ? REGION_NONE : regionOfButton(index, cells);
        }
        // Anything below the track counts, margin included, split into thirds of the width; a
        // third with no drawable is REGION_NONE.
        if (statusMode != 0 && y > trackRect.bottom) {
            float third = trackRect.width() / 3;
            if (x < trackRect.left + third) return leftStatusDrawable != null ? REGION_LEFT_STATUS : REGION_NONE;
            if (x > trackRect.right - third) return rightStatusDrawable != null ? REGION_RIGHT_STATUS : REGION_NONE;
            return centerStatusDrawable != null ? REGION_CENTER_STATUS : REGION_NONE;
        }
        return REGION_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false refuses the gesture, so no MOVE or UP events follow for it.
                touchRegion = offLine ? REGION_NONE : regionAt(event.getX(), event.getY());
                if (touchRegion == REGION_NONE || (touchRegion == REGION_TRACK && !control)) {
                    touchRegion = REGION_NONE;
                    return false;
                }
                // Keeps a scrolling parent from taking over a drag or a tap that has started on
                // the bar.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (touchRegion == REGION_TRACK) {
                    startDrag(valueAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchRegion == REGION_TRACK) {
                    dragTo(valueAt(event.getX()));
                }
                return true;
            // A track gesture always gets the stop callback, even on cancel; a button click needs
            // ACTION_UP in the same region where the touch went down, so sliding off a button
            // cancels it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchRegion == REGION_TRACK) {
                    if (progressListener != null) {
                        progressListener.onStopTrackingTouch(this);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && regionAt(event.getX(), event.getY()) == touchRegion) {
                    click(touchRegion);
                }
                touchRegion = REGION_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Snapshots the start, picks a rail, reports the start, then calls dragTo so the rail jumps to
     * the finger. Example: progress 20, secondProgress 80, touch at 60 gives toFirst 40 and
     * toSecond 20, so the bottom rail moves.
     */
    public final void startDrag(int value) {
        downValue = value;
        downProgress = progressValue;
        downSecondProgress = secondProgressValue;
        // The nearer rail follows the finger; with both rails at one place, a drag downwards takes
        // the bottom one.
        int toFirst = Math.abs(value - progressValue);
        int toSecond = Math.abs(value - secondProgressValue);
        dragSecond = isDual() && !moveAll && (toSecond < toFirst || (toSecond == toFirst && value > secondProgressValue));
        if (progressListener != null) {
            progressListener.onStartTrackingTouch(this);
        }
        dragTo(value);
    }

    public final void dragTo(int value) {
        int first = progressValue;
        int second = secondProgressValue;
        if (isDual() && moveAll) {
            // Both rails move by the finger's travel, and stop together at either end.
            int delta = Math.max(-downProgress, Math.min(max - downSecondProgress, value - downValue));
            first = downProgress + delta;
            second = downSecondProgress + delta;
        } else if (dragSecond) {
            // The bottom rail cannot cross above the top one.
            second = Math.max(first, value);
        } else {
            // In dual mode the top rail stops at the bottom rail; in single mode the value from
            // valueAt is already in range.
            first = isDual() ? Math.min(second, value) : value;
        }
        // Listeners hear only real changes, so moves that stay on one value trigger no callback
        // and no redraw.
        if (first != progressValue || second != secondProgressValue) {
            progressValue = first;
            secondProgressValue = second;
            invalidate();
            if (progressListener != null) {
                progressListener.onProgressChanged(this);
            }
        }
    }

    /**
     * Called only with the region recorded at ACTION_DOWN, which is never TRACK or NONE, so the
     * default case can only be the right status.
     */
    public final void click(int region) {
        OnClickListener listener;
        switch (region) {
            case REGION_OPEN: listener = openListener; break;
            case REGION_PAUSE: listener = pauseListener; break;
            case REGION_CLOSE: listener = closeListener; break;
            case REGION_LEFT_STATUS: listener = leftStatusListener; break;
            case REGION_CENTER_STATUS: listener = centerStatusListener; break;
            default: listener = rightStatusListener; break;
        }
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
