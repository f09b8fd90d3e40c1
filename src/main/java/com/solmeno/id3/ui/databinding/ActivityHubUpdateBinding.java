/*
 * Declares the hub update screen's bound views and its HubUpdateXmlModel variable for a concrete
 * binding to fill; the subclass casts the views into the final fields and implements setXmlModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.hub.xmlmodel.HubUpdateXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Hub update screen binding: the views with ids and the xmlModel variable.
 */
public abstract class ActivityHubUpdateBinding extends ViewDataBinding {
    public final Button buttonUpdate;

    public final ImageView imageFail;

    public final UITextView textMainRate;

    public final UITextView textFirstLabel;

    public final UITextView textFirstValue;

    /**
     * Protected so the implementing binding can store the model; it is null until setXmlModel
     * runs, and getXmlModel returns it as stored.
     */
    protected HubUpdateXmlModel xmlModel;

    /**
     * Views arrive cast by the subclass in this order: button, failure image, then the three
     * texts; swapping two text arguments would still compile but bind the wrong view.
     */
    public ActivityHubUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button buttonUpdate, ImageView imageFail, UITextView textMainRate,
        UITextView textFirstLabel, UITextView textFirstValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonUpdate = buttonUpdate;
        this.imageFail = imageFail;
        this.textMainRate = textMainRate;
        this.textFirstLabel = textFirstLabel;
        this.textFirstValue = textFirstValue;
    }

    public HubUpdateXmlModel getXmlModel() {
        return xmlModel;
    }

    public abstract void setXmlModel(HubUpdateXmlModel xmlModel);
}
