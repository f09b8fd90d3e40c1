/*
 * Declares the sign-up binding. The model sits in a protected field that only the Impl's setter
 * writes, and getXmlModel returns it as last set, which may be null.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.login.xmlmodel.SignUpXmlModel;

/**
 * Sign-up screen binding: the xmlModel variable.
 */
public abstract class ActivitySignUpBinding extends ViewDataBinding {
    protected SignUpXmlModel mXmlModel;

    public ActivitySignUpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public SignUpXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(SignUpXmlModel xmlModel);
}
