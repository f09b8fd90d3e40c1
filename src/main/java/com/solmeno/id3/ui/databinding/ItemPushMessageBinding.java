/*
 * Abstract base for the push message item binding; it only holds the PushMsgItemXmlModel that
 * ItemPushMessageBindingImpl assigns and reads.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel;

public abstract class ItemPushMessageBinding extends ViewDataBinding {
    public PushMsgItemXmlModel mPushMsgModel;

    public ItemPushMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
