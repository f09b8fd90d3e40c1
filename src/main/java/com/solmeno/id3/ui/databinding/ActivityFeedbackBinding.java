/*
 * Abstract binding for the feedback screen. It keeps the text input, list and scroll container
 * views handed in by a subclass, and it holds the current FeedbackXmlModel, which the subclass
 * stores through setModel and getModel reads back.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackXmlModel;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    /**
     * The subclass's setModel assigns this field, so getModel returns null until a model is bound.
     */
    public FeedbackXmlModel feedbackModel;
    public final EditText feedbackInput;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;

    public ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               EditText feedbackInput,
                               RecyclerView recyclerView,
                               NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackInput = feedbackInput;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    public abstract void setModel(FeedbackXmlModel model);

    public FeedbackXmlModel getModel() {
        return feedbackModel;
    }
}
