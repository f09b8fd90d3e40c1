/*
 * Abstract binding for the feedback media screen that holds three views supplied by a subclass: a
 * subsampling scale image view, a placeholder image and a video view. It has no model or bound
 * variables, and the fields only give direct access to those views.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public abstract class ActivityFeedbackMediaBinding extends ViewDataBinding {
    public final SubsamplingScaleImageView image;
    public final ImageView placeholder;
    public final VideoView video;

    public ActivityFeedbackMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           SubsamplingScaleImageView image,
                                           ImageView placeholder,
                                           VideoView video) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.placeholder = placeholder;
        this.video = video;
    }

}
