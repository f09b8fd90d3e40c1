/*
 * Abstract binding for the forgot-password screen that holds the current ForgotPasswordXmlModel.
 * Subclasses store it through setModel, and getModel returns it, which is null before any model is
 * set.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.login.xmlmodel.ForgotPasswordXmlModel;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
    protected ForgotPasswordXmlModel model;

    public ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(ForgotPasswordXmlModel model);

    public ForgotPasswordXmlModel getModel() {
        return model;
    }
}
