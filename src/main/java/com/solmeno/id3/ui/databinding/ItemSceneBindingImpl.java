/*
 * Binds a scene card to a SceneItemXmlModel, so that its titles, images, click listeners and
 * several visibility states follow the model and ten observable slots. Change callbacks and
 * setModel only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings then copies and clears the bits and re-reads each model value whose mask is hit.
 * It re-registers the observables it read and writes only the views tied to those masks. Every
 * mask includes 0x4 (model) and 0x400 (rebind all), so replacing the model or invalidating
 * refreshes every view.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.SceneItemXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;
import com.smarthome.app.gaviota.R;

public class ItemSceneBindingImpl extends ItemSceneBinding  {

    public static final SparseIntArray sViewsWithIds = null;
    // dirty flags: 0x1 checked, 0x2 subtitle, 0x4 model, 0x8 title, 0x10 visible, 0x20 image url,
    // 0x40 icon, 0x80 loading, 0x100 running, 0x200 enabled, 0x400 rebind all
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;
    public final UITextView titleText;
    public final UITextView subtitleText;
    public final ImageView iconImage;
    public final UIShadowLayout shadowLayout;
    public final LinearLayout clickLayout;
    public final ImageView clickImage;
    public final UITextView statusText;
    public final ImageView statusImage;
    public final LinearLayout footerLayout;

    /**
     * Maps fifteen tagged views from the inflated root into an array, then delegates.
     */
    public ItemSceneBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    /**
     * Five views go to the superclass (bindings 6, 1, 7, 9 and 5) and the rest are kept here. The
     * 10 is the number of observable slots, ids 0 to 9, used with updateRegistration. Each view's
     * tag is cleared after mapping, and invalidateAll at the end schedules the first full bind.
     */
    public ItemSceneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (ImageView) bindings[6]
            , (UIShadowLayout) bindings[1]
            , (UIShadowLayout) bindings[7]
            , (ImageView) bindings[9]
            , (Button) bindings[5]
            );
        this.leftIcon.setTag(null);
        this.frontLayout.setTag(null);
        this.backLayout.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (com.solmeno.id3.ui.view.UITextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (com.solmeno.id3.ui.view.UITextView) bindings[11];
        this.subtitleText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[12];
        this.iconImage.setTag(null);
        this.shadowLayout = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[13];
        this.shadowLayout.setTag(null);
        this.clickLayout = (android.widget.LinearLayout) bindings[14];
        this.clickLayout.setTag(null);
        this.clickImage = (android.widget.ImageView) bindings[2];
        this.clickImage.setTag(null);
        this.statusText = (com.solmeno.id3.ui.view.UITextView) bindings[3];
        this.statusText.setTag(null);
        this.statusImage = (android.widget.ImageView) bindings[4];
        this.statusImage.setTag(null);
        this.footerLayout = (android.widget.LinearLayout) bindings[8];
        this.footerLayout.setTag(null);
        this.rightIcon.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the change handlers use to set bits.
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x400 is needed, since every mask tested in executeBindings contains it.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls: 0 checked, 1 subtitle, 2 model, 3 title, 4
        // visible, 5 image url, 6 icon, 7 loading, 8 running, 9 enabled. Each handler sets the
        // matching bit from the dirty flag table, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCheckedFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSubtitleField((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeModel((com.solmeno.id3.ui.module.home.xmlmodel.SceneItemXmlModel) object, fieldId);
            case 3 :
                return onChangeTitleField((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangeVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeImageUrlField((androidx.databinding.ObservableField) object, fieldId);
            case 6 :
                return onChangeIconField((androidx.databinding.ObservableField) object, fieldId);
            case 7 :
                return onChangeLoadingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeRunningFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeEnabledFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            default :
                return false;
        }
    }
    /**
     * Each field handler reacts only to field id 0, the whole-value change that ObservableField
     * and ObservableBoolean send when set. It returns false for other ids, so no rebind is
     * requested.
     */
    private boolean onChangeCheckedFlag(androidx.databinding.ObservableBoolean CheckedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleField(androidx.databinding.ObservableField SubtitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object change of the model counts; single-property notifications from it are
     * ignored.
     */
    public final boolean onChangeModel(com.solmeno.id3.ui.module.home.xmlmodel.SceneItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleField(androidx.databinding.ObservableField TitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleFlag(androidx.databinding.ObservableBoolean VisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageUrlField(androidx.databinding.ObservableField ImageUrlField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIconField(androidx.databinding.ObservableField IconField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The loading slot holds the model's getEditable() flag (see executeBindings), so a change
     * there sets 0x80 and redraws only the left icon.
     */
    private boolean onChangeLoadingFlag(androidx.databinding.ObservableBoolean LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRunningFlag(androidx.databinding.ObservableBoolean RunningFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * An enabled change marks only 0x200, so the next pass redoes just the status image and action
     * button click setup under mask 0x604.
     */
    public final boolean onChangeEnabledFlag(androidx.databinding.ObservableBoolean EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.home.xmlmodel.SceneItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the model in slot 2 before storing it, marks 0x4 and notifies property 1; because
     * 0x4 is in every mask, the next pass re-reads everything. With a null model every flag reads
     * false: the left icon and shadow layout become GONE, the front and back layouts and click
     * image stay visible, and all texts, images and listeners are cleared.
     */
    public void setModel(com.solmeno.id3.ui.module.home.xmlmodel.SceneItemXmlModel Model) {
        updateRegistration(2, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset under the lock; bits set while views are being written
        // survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every lookup in this pass uses the same model.
        SceneItemXmlModel model = this.model;
        int clickImageVisibility;
        String modelSubtitleFGet;
        String modelTitleFGet;
        Drawable modelImageUrlFGet;
        int runningHiddenVisibility;
        View.OnClickListener modelStartClick;
        Object modelIconFGet;
        View.OnClickListener modelCloseClick;
        int runningVisibility;
        View.OnClickListener modelSettingClick;
        View.OnClickListener modelItemClick;
        int loadingVisibility;
        boolean modelEnabledFlagF;
        boolean modelVisibleFlagF;

        // 0x7ff is the union of all eleven bits, so this is false only when nothing is dirty.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x405 is checked plus model plus rebind all. Example: if only the checked flag
            // changes, the flags are 0x1; that hits 0x405 and misses every other mask, so only the
            // click image visibility is rewritten.
            long dirtyChecked = dirtyFlags & 0x405L;
            if (dirtyChecked != 0) {
                ObservableBoolean modelCheckedFlag;
                if (model != null) {
                    modelCheckedFlag = model.getChecked();
                } else {
                    modelCheckedFlag = null;
                }
                updateRegistration(0, modelCheckedFlag);
                boolean modelCheckedFlagF;
                if (modelCheckedFlag != null) {
                    modelCheckedFlagF = modelCheckedFlag.get();
                } else {
                    modelCheckedFlagF = false;
                }
                if (dirtyChecked != 0) {
                    dirtyFlags |= modelCheckedFlagF ? 65536L : 32768L;
                }
                // checked items hide the click image but keep its space
                if (modelCheckedFlagF) {
                    clickImageVisibility = 4;
                } else {
                    clickImageVisibility = 0;
                }
            } else {
                clickImageVisibility = 0;
            }
            // Subtitle bit plus model and rebind all; the value is cast to String for setText.
            if ((dirtyFlags & 0x406L) != 0) {
                ObservableField modelSubtitleF;
                if (model != null) {
                    modelSubtitleF = model.getSubtitle();
                } else {
                    modelSubtitleF = null;
                }
                updateRegistration(1, modelSubtitleF);
                if (modelSubtitleF != null) {
                    modelSubtitleFGet = (String) modelSubtitleF.get();
                } else {
                    modelSubtitleFGet = null;
                }
            } else {
                modelSubtitleFGet = null;
            }
            // The start and close listeners are read in the enabled block, so they refresh on
            // model, enabled or rebind-all changes. The enabled flag becomes the clickable state
            // passed with both listeners in the 0x604 writes below.
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableBoolean modelEnabledFlag;
                if (model != null) {
                    modelStartClick = model.getStartClick();
                    modelCloseClick = model.getCloseClick();
                    modelEnabledFlag = model.getEnabled();
                } else {
                    modelEnabledFlag = null;
                    modelStartClick = null;
                    modelCloseClick = null;
                }
                updateRegistration(9, modelEnabledFlag);
                // A missing model or flag leaves both views unclickable.
                modelEnabledFlagF = modelEnabledFlag != null ? modelEnabledFlag.get() : false;
            } else {
                modelEnabledFlagF = false;
                modelStartClick = null;
                modelCloseClick = null;
            }
            // This one title value feeds both titleText and statusText.
            if ((dirtyFlags & 0x40cL) != 0) {
                ObservableField modelTitleF;
                if (model != null) {
                    modelTitleF = model.getTitle();
                } else {
                    modelTitleF = null;
                }
                updateRegistration(3, modelTitleF);
                if (modelTitleF != null) {
                    modelTitleFGet = (String) modelTitleF.get();
                } else {
                    modelTitleFGet = null;
                }
            } else {
                modelTitleFGet = null;
            }
            // The item click listener is read here, in the visible block. The clickLayout write
            // under 0x404 relies on it, which holds because any bit of 0x404 also hits 0x414, so
            // this block has always run first.
            if ((dirtyFlags & 0x414L) != 0) {
                ObservableBoolean modelVisibleFlag;
                if (model != null) {
                    modelVisibleFlag = model.getVisible();
                    modelItemClick = model.getItemClick();
                } else {
                    modelVisibleFlag = null;
                    modelItemClick = null;
                }
                updateRegistration(4, modelVisibleFlag);
                if (modelVisibleFlag != null) {
                    modelVisibleFlagF = modelVisibleFlag.get();
                } else {
                    modelVisibleFlagF = false;
                }
            } else {
                modelVisibleFlagF = false;
                modelItemClick = null;
            }
            if ((dirtyFlags & 0x424L) != 0) {
                ObservableField modelImageUrlF;
                if (model != null) {
                    modelImageUrlF = model.getImageUrl();
                } else {
                    modelImageUrlF = null;
                }
                updateRegistration(5, modelImageUrlF);
                if (modelImageUrlF != null) {
                    // The value is cast to Drawable and set directly on iconImage; a null field or
                    // model clears the image.
                    modelImageUrlFGet = (Drawable) modelImageUrlF.get();
                } else {
                    modelImageUrlFGet = null;
                }
            } else {
                modelImageUrlFGet = null;
            }
            if ((dirtyFlags & 0x444L) != 0) {
                ObservableField modelIconF;
                if (model != null) {
                    modelIconF = model.getIcon();
                } else {
                    modelIconF = null;
                }
                updateRegistration(6, modelIconF);
                if (modelIconF != null) {
                    // Left as an Object and handed to imageUri for the right icon.
                    modelIconFGet = modelIconF.get();
                } else {
                    modelIconFGet = null;
                }
            } else {
                modelIconFGet = null;
            }
            long dirtyLoading = dirtyFlags & 0x484L;
            if (dirtyLoading != 0) {
                ObservableBoolean modelLoadingFlag;
                if (model != null) {
                    // The loading state comes from the model's getEditable() flag.
                    modelLoadingFlag = model.getEditable();
                } else {
                    modelLoadingFlag = null;
                }
                updateRegistration(7, modelLoadingFlag);
                boolean modelLoadingFlagF;
                if (modelLoadingFlag != null) {
                    modelLoadingFlagF = modelLoadingFlag.get();
                } else {
                    modelLoadingFlagF = false;
                }
                if (dirtyLoading != 0) {
                    dirtyFlags |= modelLoadingFlagF ? 262144L : 131072L;
                }
                // When not loading, or with no model, the left icon is GONE (8); while loading it
                // is VISIBLE (0).
                if (!modelLoadingFlagF) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
            }
            // The setting listener has no observable of its own, so it refreshes only on a model
            // change or a full rebind.
            modelSettingClick = (dirtyFlags & 0x404L) != 0 && model != null ? model.getSettingClick() : null;
            // 0x504 is running plus model plus rebind all; it guards the front, back and shadow
            // layout writes.
            long dirtyRunning = dirtyFlags & 0x504L;
            if (dirtyRunning != 0) {
                ObservableBoolean modelRunningFlag;
                if (model != null) {
                    modelRunningFlag = model.getRunning();
                } else {
                    modelRunningFlag = null;
                }
                updateRegistration(8, modelRunningFlag);
                boolean modelRunningFlagF;
                if (modelRunningFlag != null) {
                    modelRunningFlagF = modelRunningFlag.get();
                } else {
                    modelRunningFlagF = false;
                }
                if (dirtyRunning != 0) {
                    dirtyFlags |= modelRunningFlagF ? 20480L : 10240L;
                }
                // while running the side layouts are gone and the shadow layout is shown
                if (modelRunningFlagF) {
                    runningHiddenVisibility = 8;
                } else {
                    runningHiddenVisibility = 0;
                }
                // The shadow layout is VISIBLE only while running, the opposite of
                // runningHiddenVisibility.
                runningVisibility = modelRunningFlagF ? 0 : 8;
            } else {
                runningVisibility = 0;
                runningHiddenVisibility = 0;
            }
        } else {
            runningVisibility = 0;
            modelEnabledFlagF = false;
            modelItemClick = null;
            clickImageVisibility = 0;
            loadingVisibility = 0;
            modelVisibleFlagF = false;
            modelSubtitleFGet = null;
            modelSettingClick = null;
            modelTitleFGet = null;
            modelImageUrlFGet = null;
            modelCloseClick = null;
            modelStartClick = null;
            runningHiddenVisibility = 0;
            modelIconFGet = null;
        }
        // Each write below uses the same mask that computed its value, so a default from a skipped
        // block never reaches a view.
        if ((dirtyFlags & 0x484L) != 0) {
            this.leftIcon.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x504L) != 0) {
            this.frontLayout.setVisibility(runningHiddenVisibility);
            this.backLayout.setVisibility(runningHiddenVisibility);
            this.shadowLayout.setVisibility(runningVisibility);
        }
        if ((dirtyFlags & 0x40cL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelTitleFGet);
            TextViewBindingAdapter.setText(this.statusText, modelTitleFGet);
        }
        if ((dirtyFlags & 0x406L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, modelSubtitleFGet);
        }
        if ((dirtyFlags & 0x424L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, modelImageUrlFGet);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            this.clickLayout.setOnClickListener(modelItemClick);
            this.clickImage.setOnClickListener(modelSettingClick);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            this.clickImage.setVisibility(clickImageVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // ViewBindingAdapter.setOnClick sets the listener and makes the view clickable only
            // when the enabled flag is true. With a null model both views get a null listener and
            // are not clickable.
            ViewBindingAdapter.setOnClick(this.statusImage, modelCloseClick, modelEnabledFlagF);
            ViewBindingAdapter.setOnClick(this.actionButton, modelStartClick, modelEnabledFlagF);
        }
        if ((dirtyFlags & 0x414L) != 0) {
            // The footer's clickable state follows the visible flag, not the enabled flag.
            ViewBindingAdapter.setOnClick(this.footerLayout, modelItemClick, modelVisibleFlagF);
        }
        if ((dirtyFlags & 0x444L) != 0) {
            ImageView view = this.rightIcon;
            // Passes a drawable built from the backgroundColor color resource as the third
            // imageUri argument, alongside the icon value.
            ViewBindingAdapterKt.imageUri(view, modelIconFGet, Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(view, R.color.backgroundColor)), null, Boolean.TRUE, null, null);
        }
    }
}
