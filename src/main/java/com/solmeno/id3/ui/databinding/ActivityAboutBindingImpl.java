/*
 * Binds an AboutXmlModel to the about screen's views. Setting the model, or a change in one of its
 * observed fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits in one synchronized step and pushes only the affected values into the
 * views. Bit 1 tracks the title field, bit 2 the model itself, bit 4 the image-url field, and bit
 * 8 marks a full refresh. The constructor ends with invalidateAll, so the first pass always runs
 * every binding.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.user.xmlmodel.AboutXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import com.smarthome.app.gaviota.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Concrete binding implementation for the about screen.
 */
public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    /**
     * Passed as null to mapBindings; views are taken only by their position in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Null when the layout has no view at bindings index 5; otherwise bound to that included title
     * bar view.
     */
    public final LayoutTitlebarBinding titlebarBinding;
    public final FrameLayout rootFrame;
    public final ImageView logoImage;
    public final UITextView versionText;
    // Bit set of bindings that still have to be executed.
    public long mDirtyFlags = -1L;

    public ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps six view slots from the root, and the second constructor reads them by these
        // indices: 0 root frame, 1 logo, 2 version text, 3 and 4 clickable texts, 5 title bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public ActivityAboutBindingImpl(DataBindingComponent bindingComponent,
                                    View root,
                                    Object[] bindings) {
        // A local field count of 3 gives registration slots 0 to 2, the same ids used by
        // updateRegistration and onFieldChange: 0 for the title field, 1 for the model, 2 for the
        // image-url field.
        super(bindingComponent, root, 3,
                (UITextView) bindings[3],
                (UITextView) bindings[4]);
        titlebarBinding = bindings[5] != null ? LayoutTitlebarBinding.bind((View) bindings[5]) : null;
        rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag(null);
        logoImage = (ImageView) bindings[1];
        logoImage.setTag(null);
        versionText = (UITextView) bindings[2];
        versionText.setTag(null);
        this.clickableTextOne.setTag(null);
        this.clickableTextTwo.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 8 so the first executeBindings fills the version text and sets all
        // three click listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Variable id 1 is the only one accepted; any other id returns false, so the caller can
        // tell that nothing was applied.
        if (1 == variableId) {
            setAboutModel((AboutXmlModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setAboutModel(AboutXmlModel aboutModel) {
        // Registering in slot 1 routes later change events from the model to onChangeModel.
        // Raising flag 2 makes the next pass reload both the version text (mask 15) and the
        // listeners (mask 10).
        updateRegistration(1, aboutModel);
        this.aboutModel = aboutModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Marks every binding as dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment, not an OR: any pending bits are replaced by 8, which both masks
            // in executeBindings (15 and 10) include.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is waiting, because executeBindings clears all bits at its start.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot. Each handler turns only fieldId 0 into a dirty
        // bit and returns false otherwise.
        switch (localFieldId) {
            case 0:
                return onChangeVersionName((ObservableField) object, fieldId);
            case 1:
                return onChangeModel((AboutXmlModel) object, fieldId);
            case 2:
                return onChangeVersionCode((ObservableField) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeModel(AboutXmlModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeVersionName(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeVersionCode(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a change that arrives during the view
            // updates sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String versionNameValue = null;
        Integer versionCodeValue = null;
        String versionInfo = null;
        View.OnClickListener termsClickValue = null;
        View.OnClickListener logoClickValue = null;
        View.OnClickListener privacyClickValue = null;
        ObservableField observableVersionName = null;
        ObservableField observableVersionCode = null;
        AboutXmlModel model = aboutModel;

        // 15 = 1 + 2 + 4 + 8, so any dirty bit re-reads both observables and rebuilds the version
        // text.
        if ((dirtyFlags & 15L) != 0L) {
            if (model != null) {
                observableVersionName = model.getTitle();
                observableVersionCode = model.getImageUrl();
            }
            // Runs even when the model is null, so each slot always follows the current model's
            // fields or holds null.
            updateRegistration(0, observableVersionName);
            updateRegistration(2, observableVersionCode);
            if (observableVersionName != null) {
                versionNameValue = (String) observableVersionName.get();
            }
            if (observableVersionCode != null) {
                versionCodeValue = (Integer) observableVersionCode.get();
            }
            // Formats version_info with the name and code values. With no model, or with an empty
            // field, both arguments are null.
            versionInfo = versionText.getResources().getString(R.string.version_info, versionNameValue, versionCodeValue);
            // Listeners are read only when bit 2 (model) or bit 8 (full refresh) is set. For
            // example, flags = 1 from a title change gives 1 & 10 = 0, so they stay null here and
            // are not applied below.
            if ((dirtyFlags & 10L) != 0L && model != null) {
                termsClickValue = model.getTermsClick();
                logoClickValue = model.getLogoClick();
                privacyClickValue = model.getPrivacyClick();
            }

        }
        // Uses the same mask 10 as the read above, so listeners are applied only in a pass that
        // read them. With a null model, each view gets a null listener.
        if ((dirtyFlags & 10L) != 0L) {
            logoImage.setOnClickListener(logoClickValue);
            this.clickableTextOne.setOnClickListener(privacyClickValue);
            this.clickableTextTwo.setOnClickListener(termsClickValue);
        }
        if ((dirtyFlags & 15L) != 0L) {
            TextViewBindingAdapter.setText(versionText, versionInfo);
        }
    }
}
