/*
 * Declares the sign-in binding. The model is held in a protected field that the Impl's setModel
 * writes, and getModel returns it as last set.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.login.xmlmodel.SignInXmlModel;

/**
 * Sign-in screen binding: the model variable.
 */
public abstract class ActivitySignInBinding extends ViewDataBinding {
    protected SignInXmlModel mModel;

    public ActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public SignInXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(SignInXmlModel model);
}
