/*
 * Binds one location list row to a LocationItemXmlModel: a checkbox, a title text, two images and
 * a divider view. Model setters and observable callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose mask overlaps them. Slots 0 to 4 track the checked, model, title, visible and
 * selected observables. checkChangeListener carries checkbox taps back into selected, so the
 * checkbox both reads and writes the model.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The item model reference mItemModel is inherited, not declared here, and is read fresh on each
 * executeBindings pass.
 */
public class ItemLocationBindingImpl extends ItemLocationBinding  {

    /**
     * No views are looked up by id alone, so mapBindings gets null here and returns only the seven
     * indexed views.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout mboundView0;
    /**
     * Row container; its click listener comes from itemModel.getItemClick().
     */
    public final LinearLayout mboundView1;
    /**
     * The only view bound both ways; its checked state mirrors itemModel.getSelected().
     */
    public final CheckBox mboundView2;
    /**
     * Shows the string held by itemModel.getTitle().
     */
    public final UITextView mboundView3;
    /**
     * VISIBLE only while itemModel.getChecked() holds true, and GONE otherwise, including when the
     * model or the observable is null.
     */
    public final ImageView mboundView4;
    /**
     * Click target for itemModel.getSettingClick().
     */
    public final ImageView mboundView5;
    /**
     * Divider, shown only while itemModel.getVisible() holds true.
     */
    public final View mboundView6;
    // writes the checkbox state back into itemModel.selected
    public InverseBindingListener checkChangeListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Runs after the user toggles the CheckBox; the new state is read straight from the
            // view, not passed in.
            boolean checked = getCheckBox(ItemLocationBindingImpl.this).isChecked();
            LocationItemXmlModel itemModel = ItemLocationBindingImpl.this.mItemModel;
            // With no model or no selected observable, the tap is dropped and the model stays
            // unchanged.
            if (itemModel != null) {
                ObservableBoolean itemModelChecked = itemModel.getSelected();
                if (itemModelChecked != null) {
                    // Setting selected fires onFieldChange slot 4, which marks 0x10 and reapplies
                    // the value to the same CheckBox on the next pass.
                    itemModelChecked.set(checked);
                }
            }
        }
    };

    public ItemLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Inflation path: mapBindings collects the 7 views of the row into bindings[0..6] before
        // the main constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public ItemLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.solmeno.id3.ui.view.UITextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with just 0x20, so the first executeBindings
        // refreshes every view and also installs the checkbox listener.
        invalidateAll();
    }

    public static CheckBox getCheckBox(ItemLocationBindingImpl binding) {
        // Static accessor that lets checkChangeListener reach the CheckBox from the outer binding.
        return binding.mboundView2;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits; 0x20 alone is enough
                // because every view mask in executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, even one whose view value would come out the
            // same.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (1 == variableId) {
            setItemModel((com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemModel(LocationItemXmlModel ItemModel) {
        // Slot 1 now watches the new model object, so notifications from the model itself arrive
        // as onFieldChange case 1.
        updateRegistration(1, ItemModel);
        this.mItemModel = ItemModel;
        synchronized(this) {
            // Bit 0x2 is in every view mask except the listener mask 0x20, so a new model
            // refreshes all views but does not reinstall the checkbox listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        // Only schedules the pass; the actual view updates happen in executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each slot sets the one bit listed
        // in the flag mapping, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemModelViewVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemModel((com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel) object, fieldId);
            case 2 :
                return onChangeItemModelTitle((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeItemModelDividerVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItemModelChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemModelViewVisible(ObservableBoolean ItemModelViewVisible, int fieldId) {
        // Only fieldId 0 marks the slot dirty; other property ids return false and leave the flags
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Public and final unlike the other handlers, but it sets the same bit 0x2 that setItemModel
     * sets.
     */
    public final boolean onChangeItemModel(LocationItemXmlModel ItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemModelTitle(ObservableField ItemModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemModelDividerVisible(ObservableBoolean ItemModelDividerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemModelChecked(ObservableBoolean ItemModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving while views are
        // updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once; a setItemModel call during this pass affects only the next pass.
        LocationItemXmlModel itemModel = mItemModel;
        int viewViewBindingAdaptersVisibleViewVisibleViewGONE;
        View.OnClickListener itemModelImageClick;
        View.OnClickListener itemModelItemClick;
        int viewViewBindingAdaptersVisibleViewVisible2;
        boolean itemModelChecked;
        String itemModelTitleGet;

        // 0x3f covers bits 0 to 5, every source bit; when none is set the else branch gives
        // defaults and no view mask below matches.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x23 is checked (0x1), itemModel (0x2) and invalidateAll (0x20).
            long viewVisibleFlags = dirtyFlags & 0x23L;
            // The divider starts as GONE, so a null model or a null visible hides it. Only
            // a true value shows it.
            viewViewBindingAdaptersVisibleViewVisible2 = View.GONE;
            // Example: only itemModel.checked changed, so dirtyFlags is 0x1. 0x1 & 0x23 is
            // nonzero, so checked is re-read and a true value makes mboundView4 VISIBLE. The masks
            // 0x22, 0x26, 0x2a and 0x32 all miss, so those views are skipped.
            if (viewVisibleFlags != 0) {
                ObservableBoolean itemModelViewVisible = null;
                if (itemModel != null) {
                    // read itemModel.checked
                    itemModelViewVisible = itemModel.getChecked();
                }
                // Re-registering on every such pass keeps slot 0 attached to whichever checked
                // observable the current model returns.
                updateRegistration(0, itemModelViewVisible);

                boolean itemModelViewVisibleGet = false;
                if (itemModelViewVisible != null) {
                    // read itemModel.checked.get()
                    itemModelViewVisibleGet = itemModelViewVisible.get();
                }
                if (viewVisibleFlags != 0) {
                    // Bits 0x100 and 0x200 record which branch the value took, but only in the
                    // local copy; mDirtyFlags never receives them.
                    dirtyFlags |= itemModelViewVisibleGet ? 0x200L : 0x100L;
                }

                // read (itemModel.checked.get()) ? (View.VISIBLE) : (View.GONE)
                viewViewBindingAdaptersVisibleViewVisibleViewGONE = itemModelViewVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                // When no 0x23 bit is set this value is never used, because mboundView4's
                // visibility is set only under that same mask.
                viewViewBindingAdaptersVisibleViewVisibleViewGONE = View.VISIBLE;
            }

            // Both click listeners come from the model, so a null model under mask 0x22 yields
            // null and clears the old listeners on the views.
            if ((dirtyFlags & 0x22L) != 0 && itemModel != null) {
                itemModelImageClick = itemModel.getSettingClick();
                itemModelItemClick = itemModel.getItemClick();
            } else {
                itemModelImageClick = null;
                itemModelItemClick = null;
            }

            // 0x26 adds the title bit 0x4, so a title change re-reads only the string; a null
            // model or null title sets null text.
            if ((dirtyFlags & 0x26L) != 0) {
                ObservableField itemModelTitle = null;
                if (itemModel != null) {
                    // read itemModel.title
                    itemModelTitle = itemModel.getTitle();
                }
                updateRegistration(2, itemModelTitle);

                if (itemModelTitle != null) {
                    // read itemModel.title.get()
                    itemModelTitleGet = (String) itemModelTitle.get();
                } else {
                    itemModelTitleGet = null;
                }
            } else {
                itemModelTitleGet = null;
            }

            // 0x2a is visible (0x8), itemModel and invalidateAll.
            long dividerVisibleFlags = dirtyFlags & 0x2aL;
            // With visible false the divider value stays at its GONE default; a null model also
            // gives GONE, since the read is skipped and the boolean stays false.
            if (dividerVisibleFlags != 0) {
                ObservableBoolean itemModelDividerVisible = null;
                if (itemModel != null) {
                    // read itemModel.visible
                    itemModelDividerVisible = itemModel.getVisible();
                }
                updateRegistration(3, itemModelDividerVisible);

                boolean viewViewBindingAdaptersVisibleViewVisible3 = false;
                if (itemModelDividerVisible != null) {
                    // read itemModel.visible.get()
                    viewViewBindingAdaptersVisibleViewVisible3 = itemModelDividerVisible.get();
                }
                if (dividerVisibleFlags != 0) {
                    dirtyFlags |= viewViewBindingAdaptersVisibleViewVisible3 ? 0x80L : 0x40L;
                }

                // read (itemModel.visible.get()) ? (View.VISIBLE) : (View.GONE)
                if (viewViewBindingAdaptersVisibleViewVisible3) {
                    viewViewBindingAdaptersVisibleViewVisible2 = View.VISIBLE;
                }
            } else {
                viewViewBindingAdaptersVisibleViewVisible2 = View.VISIBLE;
            }

            // The checkbox value comes from selected, not checked; when mask 0x32 misses, false is
            // computed but never applied.
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean itemModelChecked2 = null;
                if (itemModel != null) {
                    // read itemModel.selected
                    itemModelChecked2 = itemModel.getSelected();
                }
                updateRegistration(4, itemModelChecked2);

                if (itemModelChecked2 != null) {
                    // read itemModel.selected.get()
                    itemModelChecked = itemModelChecked2.get();
                } else {
                    itemModelChecked = false;
                }
            } else {
                itemModelChecked = false;
            }
        } else {
            itemModelTitleGet = null;
            itemModelItemClick = null;
            itemModelImageClick = null;
            viewViewBindingAdaptersVisibleViewVisibleViewGONE = View.VISIBLE;
            itemModelChecked = false;
            viewViewBindingAdaptersVisibleViewVisible2 = View.VISIBLE;
        }
        // Each view is written only when its mask overlaps the snapshot, using the same masks as
        // the reads above, so no view gets a value that was not computed in this pass.
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView1.setOnClickListener(itemModelItemClick);
            this.mboundView5.setOnClickListener(itemModelImageClick);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // A user toggle writes selected, which sets 0x10 and brings the same value back here.
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, itemModelChecked);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The inverse listener is attached only on bit 0x20, that is on construction and on
            // invalidateAll, since the listener object itself never changes.
            CompoundButtonBindingAdapter.setListeners(this.mboundView2, null, checkChangeListener);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, itemModelTitleGet);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.mboundView4.setVisibility(viewViewBindingAdaptersVisibleViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.mboundView6.setVisibility(viewViewBindingAdaptersVisibleViewVisible2);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemModel.checked
        flag 1 (0x2L): itemModel
        flag 2 (0x4L): itemModel.title
        flag 3 (0x8L): itemModel.visible
        flag 4 (0x10L): itemModel.selected
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): itemModel.visible.get() is false
        flag 7 (0x80L): itemModel.visible.get() is true
        flag 8 (0x100L): itemModel.checked.get() is false
        flag 9 (0x200L): itemModel.checked.get() is true
    flag mapping end*/
}
