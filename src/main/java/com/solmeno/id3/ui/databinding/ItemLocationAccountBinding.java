/*
 * Abstract data-binding base for one shared-account row. The bound LocationAccountItemXmlModel
 * lives in mModel, which getModel returns and which ItemLocationAccountBindingImpl.setModel
 * assigns after registering it for change tracking.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.location.xmlmodel.LocationAccountItemXmlModel;

/**
 * Base for one shared account row of the location settings. It holds the
 * LocationAccountItemXmlModel a subclass binds.
 */
public abstract class ItemLocationAccountBinding extends ViewDataBinding {
    protected LocationAccountItemXmlModel mModel;

    public ItemLocationAccountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public LocationAccountItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(LocationAccountItemXmlModel model);
}
