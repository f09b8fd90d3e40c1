/*
 * Abstract data-binding base for one hub row. The bound HubItemXmlModel lives in mItem, which
 * getItem returns and which ItemHubUpdateBindingImpl.setItem assigns before scheduling a rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel;

/**
 * Base for one hub row of the hub update list. It holds the HubItemXmlModel a subclass binds.
 */
public abstract class ItemHubUpdateBinding extends ViewDataBinding {
    protected HubItemXmlModel mItem;

    public ItemHubUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public HubItemXmlModel getItem() {
        return mItem;
    }

    public abstract void setItem(HubItemXmlModel item);
}
