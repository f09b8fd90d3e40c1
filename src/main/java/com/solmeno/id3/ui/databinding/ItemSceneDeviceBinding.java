/*
 * Holds the views and model variable of a scene device row: a root LinearLayout, two DeviceSeekBar
 * sliders and a name text. A subclass supplies the inflated views and the observable slot count
 * through the constructor, which stores the views unchanged.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.UITextView;

public abstract class ItemSceneDeviceBinding extends ViewDataBinding {

    // views
    public final LinearLayout root;
    public final DeviceSeekBar sliderFirst;
    public final DeviceSeekBar sliderSecond;
    public final UITextView nameText;
    // variables
    public SceneSettingItemXmlModel model;

    /**
     * root_ goes to ViewDataBinding as the binding root, apart from the LinearLayout kept in the
     * field named root.
     */
    public ItemSceneDeviceBinding(Object bindingComponent, View root_,
            int localFieldCount, LinearLayout root
            , DeviceSeekBar sliderFirst
            , DeviceSeekBar sliderSecond
            , UITextView nameText
            ) {
        super(bindingComponent, root_, localFieldCount);
        this.root = root;
        this.sliderFirst = sliderFirst;
        this.sliderSecond = sliderSecond;
        this.nameText = nameText;
    }
}
