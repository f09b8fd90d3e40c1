/*
 * Declares the abstract contract for the about screen's binding. It keeps the two clickable text
 * views that a subclass constructor passes in and the bound about model, while a subclass decides
 * how setting that model updates the views.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.user.xmlmodel.AboutXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * About screen binding.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    public final UITextView clickableTextOne;

    public final UITextView clickableTextTwo;

    /**
     * Starts as null and is assigned only by subclasses, through setAboutModel; getAboutModel
     * returns whatever was last stored.
     */
    protected AboutXmlModel aboutModel;

    public ActivityAboutBinding(Object bindingComponent,
                                View root,
                                int localFieldCount,
                                UITextView clickableTextOne,
                                UITextView clickableTextTwo) {
        super(bindingComponent, root, localFieldCount);
        this.clickableTextOne = clickableTextOne;
        this.clickableTextTwo = clickableTextTwo;
    }

    public abstract void setAboutModel(AboutXmlModel aboutModel);

    public AboutXmlModel getAboutModel() {
        return aboutModel;
    }
}
