/*
 * Abstract base for the feedback item binding, holding the FeedbackItemXmlModel in mItem for
 * ItemFeedbackBindingImpl to read on each rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackItemXmlModel;

public abstract class ItemFeedbackBinding extends ViewDataBinding {

    public FeedbackItemXmlModel mItem;

    public ItemFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
