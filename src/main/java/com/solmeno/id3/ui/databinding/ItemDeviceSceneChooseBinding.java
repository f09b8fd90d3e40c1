/*
 * Abstract binding for one selectable device or scene row that keeps its TimerAddItemXmlModel in
 * mModel. getModel returns the field, and setModel is left to the subclass that binds the row.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddItemXmlModel;

/**
 * Base for one selectable device or scene row. It holds the TimerAddItemXmlModel a subclass binds.
 */
public abstract class ItemDeviceSceneChooseBinding extends ViewDataBinding {
    protected TimerAddItemXmlModel mModel;

    public ItemDeviceSceneChooseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public TimerAddItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(TimerAddItemXmlModel model);
}
