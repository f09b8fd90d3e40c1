/*
 * Declares the account settings binding. The model sits in a protected field that the Impl's
 * setter writes, and the getter returns whatever was last set, which may be null.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.user.xmlmodel.SettingXmlModel;

/**
 * Account settings screen binding: the xmlModel variable.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    protected SettingXmlModel mXmlModel;

    public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public SettingXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(SettingXmlModel xmlModel);
}
