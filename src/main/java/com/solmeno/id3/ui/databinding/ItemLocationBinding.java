/*
 * Abstract data-binding base for one location row. The bound LocationItemXmlModel lives in
 * mItemModel, which getItemModel returns and which a subclass assigns through setItemModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel;

/**
 * Base for one location row. It holds the LocationItemXmlModel a subclass binds.
 */
public abstract class ItemLocationBinding extends ViewDataBinding {
    protected LocationItemXmlModel mItemModel;

    public ItemLocationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public LocationItemXmlModel getItemModel() {
        return mItemModel;
    }

    public abstract void setItemModel(LocationItemXmlModel itemModel);
}
