/*
 * Abstract base for the hub item binding, holding the HubItemXmlModel in mItem for a subclass to
 * read when it rebinds.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel;

public abstract class ItemHubBinding extends ViewDataBinding {

    public HubItemXmlModel mItem;

    public ItemHubBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
