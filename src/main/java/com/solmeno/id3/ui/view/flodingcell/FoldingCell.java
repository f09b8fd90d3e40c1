/*
 * Wraps the end listener handed to each fold and unfold animation, so the library's own completion
 * handling runs first and foldingListener then learns which way the cell ended.
 */
package com.solmeno.id3.ui.view.flodingcell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.ramotion.foldingcell.animations.AnimationEndListener;
import com.ramotion.foldingcell.views.FoldingCellView;

import java.util.ArrayList;

/**
 * Ramotion's FoldingCell that also tells a listener when a fold or unfold animation has ended.
 */
public class FoldingCell extends com.ramotion.foldingcell.FoldingCell {

    public interface OnFoldingListener {
        /**
         * @param folded true after a fold, false after an unfold
         */
        void onFolding(boolean folded);
    }

    /**
     * Read when each animation ends, not when it starts, so a listener set mid-animation still
     * receives the call.
     */
    public OnFoldingListener foldingListener;

    public FoldingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFoldingListener(OnFoldingListener foldingListener) {
        this.foldingListener = foldingListener;
    }

    @Override
    protected void startFoldAnimation(ArrayList<FoldingCellView> views, ViewGroup parent, int duration,
                                      AnimationEndListener listener) {
        super.startFoldAnimation(views, parent, duration, notifyAfter(listener, true));
    }

    @Override
    protected void startUnfoldAnimation(ArrayList<FoldingCellView> views, ViewGroup parent, int duration,
                                        AnimationEndListener listener) {
        super.startUnfoldAnimation(views, parent, duration, notifyAfter(listener, false));
    }

    /**
     * The library's listener runs before the callback so its state is settled when callers react;
     * folded is captured separately for each animation.
     */
    public AnimationEndListener notifyAfter(AnimationEndListener listener, boolean folded) {
        return new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                listener.onAnimationEnd(animation);
                if (foldingListener != null) {
                    foldingListener.onFolding(folded);
                }
            }
        };
    }
}
