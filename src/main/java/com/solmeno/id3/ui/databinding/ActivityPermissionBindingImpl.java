/*
 * Wires five click listeners from a PermissionXmlModel onto five linear layouts; no other view in
 * the layout gets a binding expression. The model is the only observed object, in slot 0.
 * setXmlModel, a whole-model change and invalidateAll each end in an executeBindings pass that
 * re-reads all five listeners and sets them again.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.solmeno.id3.ui.module.user.xmlmodel.PermissionXmlModel;

import qiu.niorgai.R;

import androidx.databinding.DataBindingComponent;

public class ActivityPermissionBindingImpl extends ActivityPermissionBinding {

    /**
     * scrollView and cardView have ids but no expressions. Their slots 7 and 8 feed the base
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.cardView, 8);
    }
    // views
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding mboundView6;
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout mboundView1;
    public final android.widget.LinearLayout mboundView2;
    public final android.widget.LinearLayout mboundView3;
    public final android.widget.LinearLayout mboundView4;
    public final android.widget.LinearLayout mboundView5;

    public ActivityPermissionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots, indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    public ActivityPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, because only the model is observed.
        super(bindingComponent, root, 1
            , (com.solmeno.id3.ui.view.UIShadowLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            );
        Object view = (Object) bindings[6];
        // Included title bar binding. It stays null when slot 6 holds no view.
        this.mboundView6 = view != null ? LayoutTitlebarBinding.bind((View) view) : null;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Requests the first pass so the listeners are set even before a model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit. Mask 0x3 below covers it together with the model bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Other ids return false, and a value of the wrong type
        // fails the cast.
        if (1 == variableId) {
            setXmlModel((PermissionXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeXmlModel((PermissionXmlModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means all properties changed and sets the same bit 0x1 as setXmlModel. Other
     * property ids return false.
     */
    public final boolean onChangeXmlModel(PermissionXmlModel XmlModelObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setXmlModel(PermissionXmlModel XmlModel) {
        // Moves slot 0 observation to the new model, so changes to the old one no longer trigger a
        // rebind.
        updateRegistration(0, XmlModel);
        this.mXmlModel = XmlModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under one lock, so a change during the pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener xmlModelHeadClick = null;
        android.view.View.OnClickListener xmlModelNameClick = null;
        android.view.View.OnClickListener xmlModelAddressClick = null;
        android.view.View.OnClickListener xmlModelEmailClick = null;
        android.view.View.OnClickListener xmlModelMsgClick = null;
        PermissionXmlModel xmlModel = mXmlModel;

        // 0x3 is the whole flag range, so any set bit leads here. A null model leaves all five
        // listeners null, which removes the layouts' click handlers.
        if ((dirtyFlags & 0x3L) != 0) {
                if (xmlModel != null) {
                    // read xmlModel::getCameraClick
                    xmlModelHeadClick = xmlModel.getCameraClick();
                    // read xmlModel::getLocationClick
                    xmlModelAddressClick = xmlModel.getLocationClick();
                    // read xmlModel::getLogClick
                    xmlModelEmailClick = xmlModel.getLogClick();
                    // read xmlModel::getIntegrationClick
                    xmlModelNameClick = xmlModel.getIntegrationClick();
                    // read xmlModel::getPhoneLibraryClick
                    xmlModelMsgClick = xmlModel.getPhoneLibraryClick();
                }
        }
        // mboundView1 gets the integration click, mboundView2 location, mboundView3 camera,
        // mboundView4 phone library and mboundView5 log. The local variable names differ from the
        // getters whose results they hold.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(xmlModelNameClick);
            this.mboundView2.setOnClickListener(xmlModelAddressClick);
            this.mboundView3.setOnClickListener(xmlModelHeadClick);
            this.mboundView4.setOnClickListener(xmlModelMsgClick);
            this.mboundView5.setOnClickListener(xmlModelEmailClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): xmlModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
