/*
 * Declares the abstract binding for a device-adding screen with an icon image, a device
 * RecyclerView, a SwipeRefreshLayout and a nested scroll container. Subclasses supply these views
 * through the constructor and implement setDeviceAddModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel;

public abstract class ActivityDeviceAddBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final RecyclerView deviceList;
    public final SwipeRefreshLayout refreshLayout;
    public final NestedScrollView scrollContainer;

    /**
     * Public and mutable, unlike the final view fields. Nothing in this class assigns it, so it
     * stays null until a subclass or another caller sets it.
     */
    public DeviceAddXmlModel deviceAddModel;

    public ActivityDeviceAddBinding(Object bindingComponent,
                                    View root,
                                    int localFieldCount,
                                    ImageView iconImage,
                                    RecyclerView deviceList,
                                    SwipeRefreshLayout refreshLayout,
                                    NestedScrollView scrollContainer) {
        // localFieldCount goes to ViewDataBinding unchanged and fixes the number of observable
        // slots a subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.deviceList = deviceList;
        this.refreshLayout = refreshLayout;
        this.scrollContainer = scrollContainer;
    }

    public abstract void setDeviceAddModel(DeviceAddXmlModel deviceAddModel);
}
