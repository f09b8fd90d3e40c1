/*
 * Binds a TimerAddXmlModel to the timer add screen. tipText is shown only while the model's
 * enabled state is true, and nextButton gets the model's next click listener. setModel and a
 * listener on the enabled ObservableBoolean set bits in mDirtyFlags: 0x1 for the enabled state,
 * 0x2 for the model and 0x4 for a full invalidation. executeBindings takes and clears those bits
 * under the lock and updates only the views they affect.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityTimerAddBindingImpl extends ActivityTimerAddBinding {

    /**
     * Maps layout ids to slots in the bindings array: scrollView to 4, cardView to 5 and
     * recyclerView to 6. These are the slots the second constructor casts for the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 4);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.cardView, 5);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 6);
    }
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding titleBar;
    public final android.widget.LinearLayout rootLayout;
    public final com.solmeno.id3.ui.view.UITextView tipText;
    public final android.widget.Button nextButton;

    public ActivityTimerAddBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects 7 views from root; the casts in the next constructor rely on each slot index
        // from 0 to 6 matching the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public ActivityTimerAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sets up the observable slots: slot 0 is the enabled state and slot 1 is the model.
        super(bindingComponent, root, 2
            , (com.solmeno.id3.ui.view.UIShadowLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            );
        // Slot 3 holds an included title bar; when it is empty, titleBar is null.
        this.titleBar = bindings[3] != null ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((android.view.View) bindings[3]) : null;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipText = (com.solmeno.id3.ui.view.UITextView) bindings[1];
        this.tipText.setTag(null);
        this.nextButton = (android.widget.Button) bindings[2];
        this.nextButton.setTag(null);
        setRootTag(root);
        // Called last, so the first pass runs with every field assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x4, which lies inside both 0x7 and 0x6, so the next
                // pass rewrites tipText and nextButton.
                mDirtyFlags = 0x4L;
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
        // Only id 1 is accepted and cast to TimerAddXmlModel; any other id returns false with
        // nothing changed.
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel Model) {
        // Moves the slot 1 listener onto the new model before storing it, so whole-model change
        // notices mark 0x2.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a slot's change to the handler that marks its bit; a true result asks for a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabledState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModel((com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is registered in executeBindings on the model's enabled state; a whole-value change
     * (fieldId 0) marks 0x1.
     */
    public final boolean onChangeEnabledState(androidx.databinding.ObservableBoolean ModelEnabledState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeModel(com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel ModelObject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the bits inside one lock keeps a change that arrives during the pass
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel Model = mModel;
        long modelDirtyFlags = dirtyFlags & 0x7L;
        android.view.View.OnClickListener modelNextClick = null;
        int tipTextVisibility = View.VISIBLE;

        // Any of the three bits re-reads the enabled state and re-registers slot 0 on the current
        // state object, so the listener follows a newly bound model.
        if (modelDirtyFlags != 0) {
            androidx.databinding.ObservableBoolean modelEnabledState = null;
            if (Model != null) {
                modelEnabledState = Model.getEnabled();
            }
            updateRegistration(0, modelEnabledState);

            // A null model or null state counts as disabled, which hides tipText.
            boolean enabled = false;
            if (modelEnabledState != null) {
                enabled = modelEnabledState.get();
            }
            if (modelDirtyFlags != 0) {
                if (enabled) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if (!enabled) {
                tipTextVisibility = View.GONE;
            }
            // The click listener is refetched only on a model change or invalidation. A change to
            // the enabled state alone leaves nextButton as it is, and a null model yields a null
            // listener.
            if ((dirtyFlags & 0x6L) != 0 && Model != null) {
                modelNextClick = Model.getNextClick();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.tipText.setVisibility(tipTextVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.nextButton.setOnClickListener(modelNextClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
