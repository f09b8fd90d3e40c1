/*
 * Keeps the scene settings views in step with a SceneSettingXmlModel. The setter, or a change in
 * one of the model's observables, sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the lock, reads the model's current values, and updates
 * only the views whose mask overlaps them. Slots 0 to 3 watch the model, name, icon and visible.
 * The rebind-all bit is part of every mask, so the first pass after construction or after
 * invalidateAll touches every view.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a SceneSettingXmlModel to the scene settings: name and icon rows, the add buttons for
 * devices and timers, and the timer section and delete button, which a new scene hides.
 */
public class ActivitySceneSettingBindingImpl extends ActivitySceneSettingBinding {

    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // The two RecyclerViews have no binding tag, so mapBindings places them by id into slots
        // 10 and 11, after the tagged views in 0 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 10);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView_device, 11);
    }
    // views
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    public final LinearLayout nameRow;
    public final UITextView nameText;
    public final LinearLayout iconRow;
    public final ImageView iconImage;
    public final Button addDeviceButton;
    public final LinearLayout timerLayout;
    public final Button addTimerButton;
    public final Button deleteButton;
    // dirty flags: 0x1 model, 0x2 name, 0x4 icon, 0x8 visible, 0x10 rebind all
    public long mDirtyFlags = -1L;

    public ActivitySceneSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array: tagged slots 0 to 9 plus the two id-mapped lists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    public ActivitySceneSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, 0 to 3, that onFieldChange accepts.
        super(bindingComponent, root, 4
            , (RecyclerView) bindings[10]
            , (RecyclerView) bindings[11]
            );
        // Slot 9 is the included title bar; it stays null when the slot is empty.
        this.titlebar = bindings[9] != null ? LayoutTitlebarBinding.bind((View) bindings[9]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once the view has been found; setRootTag later tags
        // the root with this binding.
        this.rootLayout.setTag(null);
        this.nameRow = (LinearLayout) bindings[1];
        this.nameRow.setTag(null);
        this.nameText = (UITextView) bindings[2];
        this.nameText.setTag(null);
        this.iconRow = (LinearLayout) bindings[3];
        this.iconRow.setTag(null);
        this.iconImage = (ImageView) bindings[4];
        this.iconImage.setTag(null);
        this.addDeviceButton = (Button) bindings[5];
        this.addDeviceButton.setTag(null);
        this.timerLayout = (LinearLayout) bindings[6];
        this.timerLayout.setTag(null);
        this.addTimerButton = (Button) bindings[7];
        this.addTimerButton.setTag(null);
        this.deleteButton = (Button) bindings[8];
        this.deleteButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets all text, the image,
        // visibility and the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR: pending bits can be dropped because the rebind-all
            // bit already covers every mask.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id returns false.
        if (1 == variableId) {
            setXmlModel((SceneSettingXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setXmlModel(SceneSettingXmlModel xmlModel) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, xmlModel);
        // The field is written before the dirty bit is set, so the pass this rebind triggers reads
        // the new model.
        this.mXmlModel = xmlModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the variable id that setVariable accepts, so observers of this binding see
        // the model change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 4) {
            synchronized(this) {
                // There is one bit per slot. An icon change arrives as localFieldId 2 and sets 1
                // << 2 = 0x4.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared in one locked step. A change that lands during this pass
        // sets a new bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SceneSettingXmlModel model = this.mXmlModel;
        Object nameValue = null;
        Object iconValue = null;
        boolean visibleValue = false;
        View.OnClickListener nameClick = null;
        View.OnClickListener iconClick = null;
        View.OnClickListener addDeviceClick = null;
        View.OnClickListener addTimerClick = null;
        View.OnClickListener deleteClick = null;
        // With no dirty bits nothing is read, all locals stay null or false, and no mask below
        // matches.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField nameField = model != null ? model.getName() : null;
            updateRegistration(1, nameField);
            if (nameField != null) {
                nameValue = nameField.get();
            }
            ObservableField iconField = model != null ? model.getIcon() : null;
            updateRegistration(2, iconField);
            if (iconField != null) {
                iconValue = iconField.get();
            }
            ObservableBoolean visibleField = model != null ? model.getVisible() : null;
            updateRegistration(3, visibleField);
            if (visibleField != null) {
                visibleValue = visibleField.get();
            }
            if (model != null) {
                nameClick = model.getNameClick();
                iconClick = model.getIconClick();
                addDeviceClick = model.getAddDeviceClick();
                addTimerClick = model.getAddTimerClick();
                deleteClick = model.getDeleteClick();
            }
        }
        // 0x13 is model, name and rebind-all. A name change (0x2) reaches only this text, not the
        // icon or the visibility.
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameValue == null ? null : nameValue.toString());
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The corner radius is read from a dimension resource each time the icon is rebound.
            ViewBindingAdapterKt.imageUri(this.iconImage, iconValue, null, null, Boolean.TRUE, Boolean.TRUE, this.iconImage.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        // 0x19 adds the visible bit. A false or missing value, including a null model, sets GONE
        // on the timer section and the delete button, so they take no space.
        if ((dirtyFlags & 0x19L) != 0) {
            this.timerLayout.setVisibility(visibleValue ? View.VISIBLE : View.GONE);
            this.deleteButton.setVisibility(visibleValue ? View.VISIBLE : View.GONE);
        }
        // The listeners are plain getters, not observables, so they change only with the model bit
        // or a full rebind. A null model clears them all.
        if ((dirtyFlags & 0x11L) != 0) {
            this.nameRow.setOnClickListener(nameClick);
            this.iconRow.setOnClickListener(iconClick);
            this.addDeviceButton.setOnClickListener(addDeviceClick);
            this.addTimerButton.setOnClickListener(addTimerClick);
            this.deleteButton.setOnClickListener(deleteClick);
        }
    }
}
