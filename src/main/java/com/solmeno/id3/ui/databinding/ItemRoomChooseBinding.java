/*
 * Abstract base for the room choice item binding; it only holds the RoomChooseItemXmlModel used
 * when binding that row.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.room.xmlmodel.RoomChooseItemXmlModel;

public abstract class ItemRoomChooseBinding extends ViewDataBinding {
    public RoomChooseItemXmlModel mRoomChooseModel;

    public ItemRoomChooseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
