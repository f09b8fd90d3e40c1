/*
 * Declares the abstract change-password binding. It holds the current model in a public field that
 * subclasses assign when setChangePasswordModel is called.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.user.xmlmodel.ChangePasswordXmlModel;

/**
 * Binding contract for the change-password screen.
 */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {

    public ChangePasswordXmlModel changePasswordModel;

    public ActivityChangePasswordBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setChangePasswordModel(ChangePasswordXmlModel model);
}
