/*
 * Abstract base for a binding over a PermissionXmlModel. It stores the two views it is given, a
 * shadow layout and a nested scroll view, and leaves setXmlModel to the subclass, which keeps the
 * model in mXmlModel.
 */
package com.solmeno.id3.ui.databinding;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.user.xmlmodel.PermissionXmlModel;

public abstract class ActivityPermissionBinding extends ViewDataBinding {

    public PermissionXmlModel mXmlModel;
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayout;
    public final androidx.core.widget.NestedScrollView scrollView;

    public ActivityPermissionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.solmeno.id3.ui.view.UIShadowLayout shadowLayout
        , androidx.core.widget.NestedScrollView scrollView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shadowLayout = shadowLayout;
        this.scrollView = scrollView;
    }

    public abstract void setXmlModel(PermissionXmlModel xmlModel);
}
