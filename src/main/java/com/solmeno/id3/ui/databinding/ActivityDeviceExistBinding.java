/*
 * Declares the device list view that ActivityDeviceExistBindingImpl fills from its binding slots,
 * and passes the root and the local field count on to ViewDataBinding.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.libra.superrecyclerview.SuperRecyclerView;

/**
 * Device picker screen binding: the SuperRecyclerView with the rooms and their devices.
 */
public abstract class ActivityDeviceExistBinding extends ViewDataBinding {
    public final SuperRecyclerView recyclerView;

    public ActivityDeviceExistBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SuperRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
