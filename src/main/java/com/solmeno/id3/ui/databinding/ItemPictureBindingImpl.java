/*
 * Binds a single ImageView to a PictureXmlModel. The click listener comes from the model, and the
 * image is drawn through ViewBindingAdapterKt.imageUri using the model's image and text
 * observables plus a corner radius from resources. Setters and observable callbacks set bits in
 * mDirtyFlags. executeBindings takes and clears those bits under the lock, re-reads the
 * observables, and reapplies the listener and the image where the bits require it. Slots 0, 1 and
 * 2 watch image, text and the model itself.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.PictureXmlModel;
import com.smarthome.app.gaviota.R;

import androidx.databinding.DataBindingComponent;

public class ItemPictureBindingImpl extends ItemPictureBinding  {

    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView mboundView0;

    public ItemPictureBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    public ItemPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, and both view masks (0xf and 0xc) contain it, so the first
                // pass sets the listener and loads the image.
                mDirtyFlags = 0x8L;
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
        // Only variable id 1 is accepted; any other id returns false without touching the model.
        if (1 == variableId) {
            setPictureModel((PictureXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPictureModel(PictureXmlModel PictureModel) {
        // Slot 2 watches the model object itself; bit 0x4 is inside both view masks, so a new
        // model refreshes the listener and the image.
        updateRegistration(2, PictureModel);
        this.mPictureModel = PictureModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePictureModelImage((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangePictureModelText((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangePictureModel((PictureXmlModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePictureModelImage(ObservableField PictureModelImage, int fieldId) {
        // Only fieldId 0 marks the bit; other property ids return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePictureModelText(ObservableField PictureModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePictureModel(PictureXmlModel PictureModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so updates arriving during this pass set new bits for
        // a later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PictureXmlModel pictureModel = mPictureModel;
        // 0xf covers all four source bits, so any change reloads the image. Example: a text change
        // sets 0x2, which passes 0xf but not 0xc, so imageUri runs again and the click listener is
        // left as it is.
        long imageFlags = dirtyFlags & 0xfL;
        View.OnClickListener pictureModelItemClick = null;
        java.lang.Object pictureModelImageGet = null;
        java.lang.Object pictureModelTextGet = null;

        if (imageFlags != 0) {
            // read pictureModel.itemClick
            pictureModelItemClick = (dirtyFlags & 0xcL) != 0 && pictureModel != null ? pictureModel.getItemClick() : null;

            ObservableField pictureModelImage = null;
            ObservableField pictureModelText = null;
            if (pictureModel != null) {
                // read pictureModel.image
                pictureModelImage = pictureModel.getImage();
                // read pictureModel.text
                pictureModelText = pictureModel.getText();
            }
            // Both slots are re-registered on every image pass, so they follow the observables of
            // the current model.
            updateRegistration(0, pictureModelImage);
            updateRegistration(1, pictureModelText);

            // A null model leaves both values null, and they are passed on as null.
            if (pictureModelImage != null) {
                // read pictureModel.image.get()
                pictureModelImageGet = pictureModelImage.get();
            }
            if (pictureModelText != null) {
                // read pictureModel.text.get()
                pictureModelTextGet = pictureModelText.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView0.setOnClickListener(pictureModelItemClick);
        }
        if (imageFlags != 0) {
            // The text value is cast to Drawable and passed as the third argument, followed by
            // null, two TRUE flags and the corner_radius_pic dimension in pixels.
            ViewBindingAdapterKt.imageUri(this.mboundView0, pictureModelImageGet, (Drawable) pictureModelTextGet, null, Boolean.TRUE, Boolean.TRUE, this.mboundView0.getResources().getDimension(R.dimen.corner_radius_pic));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pictureModel.image
        flag 1 (0x2L): pictureModel.text
        flag 2 (0x4L): pictureModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
