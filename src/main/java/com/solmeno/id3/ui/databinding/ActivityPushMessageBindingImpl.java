/*
 * Keeps two text views in step with the title and content observable strings of a
 * PushMsgItemXmlModel. setModel and the onChange callbacks record which source changed as bits in
 * mDirtyFlags and ask for a rebind. executeBindings takes those bits under the lock, reads and
 * re-registers only the affected fields, and writes the text. Swapping the model or replacing a
 * field object therefore needs no manual view update.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Shows the title and content of a PushMsgItemXmlModel in two text views.
 */
public class ActivityPushMessageBindingImpl extends ActivityPushMessageBinding {

    /**
     * Only the scroll view is found by id, in slot 4; the root, the two text views and the title
     * bar take slots 0 to 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 4);
    }
    // views
    public final LayoutTitlebarBinding mboundView3;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    public final UITextView mboundView2;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x8.
     */
    public long mDirtyFlags = -1L;


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled; any other id returns false.
        if (1 == variableId) {
            setModel((PushMsgItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public ActivityPushMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, the two text views, the title bar and the scroll view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public ActivityPushMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: the model (0), its title (1) and its content (2).
        super(bindingComponent, root, 3
            , (NestedScrollView) bindings[4]
            );
        Object titlebar = bindings[3];
        // mboundView3 is null when the title bar slot is empty.
        this.mboundView3 = (titlebar != null) ? LayoutTitlebarBinding.bind((View) titlebar) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (UITextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks (0xb and 0xd), so the first bind reads both title and
                // content.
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
    public void setModel(PushMsgItemXmlModel Model) {
        // Observes the new model under local field 0 and drops the observer on the previous one,
        // so a whole-model notice reaches onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 appears in both 0xb and 0xd, so a new model causes both title and content to be
            // read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1 and 2 are registered in executeBindings for the title and content objects, so
        // these callbacks fire when either ObservableField is set.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((PushMsgItemXmlModel) object, fieldId);
            case 1 :
                return onChangeModelTitle((ObservableField) object, fieldId);
            case 2 :
                return onChangeModelDescription((ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(PushMsgItemXmlModel Model, int fieldId) {
        // Only fieldId 0, the whole-object notice, is acted on. A notice for a single model
        // property returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelTitle(ObservableField ModelTitle, int fieldId) {
        // Marks 0x2, which only 0xb contains, so just the title view is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDescription(ObservableField ModelDescription, int fieldId) {
        // Marks 0x4, which only 0xd contains, so a content change leaves the title untouched.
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
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelDescriptionGet = null;
        PushMsgItemXmlModel model = mModel;
        String modelTitleGet = null;

        // 0xf covers all four bits; if none is set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb = model (0x1) | title (0x2) | first bind (0x8). Example: a content change sets
            // only 0x4, and 0x4 & 0xb is 0, so the title is neither read nor registered again.
            if ((dirtyFlags & 0xbL) != 0) {
                ObservableField modelTitle = null;
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
                // Called even when the field is null, so slot 1 always tracks the current title
                // object and no observer is left on an old one.
                updateRegistration(1, modelTitle);

                if (modelTitle != null) {
                    // read model.title.get()
                    modelTitleGet = (String) modelTitle.get();
                }
            }
            // 0xd = model (0x1) | content (0x4) | first bind (0x8).
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField modelDescription = null;
                if (model != null) {
                    // read model.content
                    modelDescription = model.getContent();
                }
                // Slot 2 tracks the model's content field, the slot that onFieldChange routes to
                // onChangeModelDescription.
                updateRegistration(2, modelDescription);

                if (modelDescription != null) {
                    // read model.content.get()
                    modelDescriptionGet = (String) modelDescription.get();
                }
            }
        }
        // The content goes to mboundView1 and the title to mboundView2. A null model or field
        // sets null text.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, modelDescriptionGet);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, modelTitleGet);
        }
    }
	/* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.title
        flag 2 (0x4L): model.content
        flag 3 (0x8L): null
    flag mapping end*/
}
