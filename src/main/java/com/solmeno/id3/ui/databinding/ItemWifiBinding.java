/*
 * Base type for the Wi-Fi list row binding, holding the current WifiItemXmlModel that its subclass
 * binds into views.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.hub.xmlmodel.WifiItemXmlModel;

public abstract class ItemWifiBinding extends ViewDataBinding {
    public WifiItemXmlModel mWifiItem;

    public ItemWifiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
