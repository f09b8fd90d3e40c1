/*
 * Stand-in for the CropIwa library (com.steelkiwi:cropiwa), which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaImageViewConfig;
import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image under a fixed crop frame; the user moves the image with one finger and zooms it
 * with two. crop() saves the part inside the frame to a file. Load and save failures go to the
 * error listener.
 */
public class CropIwaView extends View {

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    private final CropIwaOverlayConfig overlayConfig = new CropIwaOverlayConfig(this);
    private final CropIwaImageViewConfig imageConfig = new CropIwaImageViewConfig(this);
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /** The scale at which the image just covers the frame. */
    private float coverScale = 1f;
    private float lastX;
    private float lastY;
    private CropSaveCompleteListener saveCompleteListener;
    private ErrorListener errorListener;

    /**
     * Draws the image and the frame itself as one plain View, unlike the library's CropIwaView,
     * which is a FrameLayout holding a separate image view and overlay view.
     */
    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                matrix.getValues(values);
                float scale = values[Matrix.MSCALE_X];
                float factor = Math.max(detector.getScaleFactor(), imageConfig.getMinScale() * coverScale / scale);
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * The image is read once the caller has set its listeners, as a failure goes to the error
     * listener.
     */
    public void setImageUri(Uri uri) {
        post(() -> {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) throw new IOException("Cannot read an image from " + uri);
                layoutImage();
            } catch (Exception e) {
                if (errorListener != null) errorListener.onError(e);
            }
        });
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public CropIwaImageViewConfig configureImage() {
        return imageConfig;
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        saveCompleteListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void onConfigChanged() {
        layoutImage();
    }

    /**
     * Saves the part of the image inside the frame, scaled to the config's size.
     */
    public void crop(CropIwaSaveConfig config) {
        // Everything here, from drawing the crop to writing the file and calling a listener, runs
        // on the calling thread before crop returns, whereas the library crops in the background
        // and reports the saved Uri later.
        try {
            if (bitmap == null) throw new IllegalStateException("No image to crop");
            int width = config.getWidth() > 0 ? config.getWidth() : Math.round(frame.width());
            int height = config.getHeight() > 0 ? config.getHeight() : Math.round(frame.height());
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Matrix toResult = new Matrix(matrix);
            toResult.postTranslate(-frame.left, -frame.top);
            toResult.postScale(width / frame.width(), height / frame.height());
            new Canvas(result).drawBitmap(bitmap, toResult, paint);
            try (OutputStream out = getContext().getContentResolver().openOutputStream(config.getDstUri())) {
                if (out == null || !result.compress(config.getCompressFormat(), config.getQuality(), out)) {
                    throw new IOException("Cannot write " + config.getDstUri());
                }
            }
            if (saveCompleteListener != null) saveCompleteListener.onCroppedRegionSaved(config.getDstUri());
        } catch (Exception e) {
            if (errorListener != null) errorListener.onError(e);
        }
    }

    /**
     * Centres the frame at the aspect ratio, as large as fits in 80% of the view, and the image
     * under it, scaled to cover it.
     */
    private void layoutImage() {
        if (getWidth() == 0 || getHeight() == 0) return;
        float ratio = overlayConfig.getAspectRatio().getRatio();
        float width = Math.min(getWidth() * 0.8f, getHeight() * 0.8f * ratio);
        float height = width / ratio;
        // The frame is set only here, from the view size and aspect ratio, so the user can never
        // drag or resize it, unlike the library, whose overlay lets the user resize the crop area
        // when dynamic crop is enabled.
        frame.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        if (bitmap != null) {
            coverScale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
            matrix.setScale(coverScale, coverScale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * coverScale / 2,
                    frame.centerY() - bitmap.getHeight() * coverScale / 2);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        // Dims everything outside the frame, then outlines it.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
        paint.setColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return true;
        }
    }
}
