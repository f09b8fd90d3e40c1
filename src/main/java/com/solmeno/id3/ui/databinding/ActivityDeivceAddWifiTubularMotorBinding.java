/*
 * Declares the abstract binding for a device-adding screen that shows a device list and a wifi
 * list, a text input, a GIF loading view, two images and a title inside a nested scroll container.
 * A subclass passes every view to the constructor, which stores each one in a final field. The
 * subclass also implements setDeviceAddWifiModel, and the stored model is read back through
 * getDeviceAddWifiModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The views are final and set only in the constructor, so one binding instance stays tied to one
 * inflated layout.
 */
public abstract class ActivityDeivceAddWifiTubularMotorBinding extends ViewDataBinding {
    public final ImageView backgroundImage;
    public final UIEditText inputText;
    public final GifImageView loadingGif;
    public final ImageView iconImage;
    public final RecyclerView deviceList;
    public final RecyclerView wifiList;
    public final NestedScrollView scrollContainer;
    public final UITextView titleText;

    /**
     * Protected and starts as null; only subclasses assign it, and the getter returns whatever
     * they stored.
     */
    protected DeviceAddWifiXmlModel deviceAddWifiModel;

    public ActivityDeivceAddWifiTubularMotorBinding(Object bindingComponent,
                                                    View root,
                                                    int localFieldCount,
                                                    ImageView backgroundImage,
                                                    UIEditText inputText,
                                                    GifImageView loadingGif,
                                                    ImageView iconImage,
                                                    RecyclerView deviceList,
                                                    RecyclerView wifiList,
                                                    NestedScrollView scrollContainer,
                                                    UITextView titleText) {
        // localFieldCount goes to ViewDataBinding unchanged and fixes how many observable slots a
        // subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.inputText = inputText;
        this.loadingGif = loadingGif;
        this.iconImage = iconImage;
        this.deviceList = deviceList;
        this.wifiList = wifiList;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
    }

    public abstract void setDeviceAddWifiModel(DeviceAddWifiXmlModel deviceAddWifiModel);

    public DeviceAddWifiXmlModel getDeviceAddWifiModel() {
        return deviceAddWifiModel;
    }
}
