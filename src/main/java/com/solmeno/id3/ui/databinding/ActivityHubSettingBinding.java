/*
 * Abstract binding for the hub setting screen that keeps its nested scroll view and the current
 * HubSettingXmlModel. A subclass stores the model through setModel, and getModel returns it, which
 * is null until one is set.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.hub.xmlmodel.HubSettingXmlModel;

public abstract class ActivityHubSettingBinding extends ViewDataBinding {
    protected HubSettingXmlModel model;
    public final NestedScrollView scrollView;

    public ActivityHubSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }

    public abstract void setModel(HubSettingXmlModel model);

    public HubSettingXmlModel getModel() {
        return model;
    }
}
