/*
 * Abstract base for a binding over a PermissionSettingXmlModel, shaped like the permission
 * binding. The constructor stores a shadow layout and a nested scroll view passed in by the
 * subclass, setXmlModel is left abstract, and mXmlModel is the field for the current model.
 */
package com.solmeno.id3.ui.databinding;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.user.xmlmodel.PermissionSettingXmlModel;

public abstract class ActivityPermissionSettingBinding extends ViewDataBinding {

    public PermissionSettingXmlModel mXmlModel;
    public final com.solmeno.id3.ui.view.UIShadowLayout shadowLayout;
    public final androidx.core.widget.NestedScrollView scrollView;

    public ActivityPermissionSettingBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.solmeno.id3.ui.view.UIShadowLayout shadowLayout
        , androidx.core.widget.NestedScrollView scrollView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shadowLayout = shadowLayout;
        this.scrollView = scrollView;
    }

    public abstract void setXmlModel(PermissionSettingXmlModel xmlModel);
}
