/*
 * Declares the scene settings binding that the Impl class fills in. The two RecyclerViews are
 * found by id, handed up through the constructor and kept as final fields. The model lives in a
 * protected field that only the subclass's setter writes, and the public getter returns whatever
 * was last set, which may be null.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel;

/**
 * Scene settings screen binding: the device list, the timer list and the xmlModel variable.
 */
public abstract class ActivitySceneSettingBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public final RecyclerView deviceRecyclerView;

    protected SceneSettingXmlModel mXmlModel;

    public ActivitySceneSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView,
        RecyclerView deviceRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.deviceRecyclerView = deviceRecyclerView;
    }

    public SceneSettingXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(SceneSettingXmlModel xmlModel);
}
