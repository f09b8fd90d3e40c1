/*
 * Abstract base for a binding that holds one NameXmlModel. The subclass's setXmlModel stores it in
 * mXmlModel and getXmlModel returns it. No views are declared here.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.home.xmlmodel.NameXmlModel;

public abstract class ActivityNameBinding extends ViewDataBinding {

    public NameXmlModel mXmlModel;

    public ActivityNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setXmlModel(NameXmlModel XmlModel);

    public NameXmlModel getXmlModel() {
        return mXmlModel;
    }
}
