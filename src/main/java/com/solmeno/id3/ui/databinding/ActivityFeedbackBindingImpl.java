/*
 * Binds the feedback screen to its model: it pushes the model's observable text into the input,
 * writes user edits back into that same field, and puts the model's send click listener on the
 * submit button. setModel, invalidateAll and the observable callbacks routed through onFieldChange
 * only set bits in dirtyFlags and request a rebind. executeBindings then applies them in one pass
 * after clearing the flags. Local field 0 watches the model's text field and local field 1 watches
 * the model itself, which is why the constructor reserves two local fields.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackXmlModel;

import qiu.niorgai.R;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding   {

    /**
     * Gives the two views that have no binding expressions fixed slots in the bindings array:
     * scrollView at 4 and recyclerView at 5.
     */
    public static final  SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.scrollView, 4);
        viewIdMap.put(com.smarthome.app.gaviota.R.id.recyclerView, 5);
    }
    // writes the edited text back into the model
    public  InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(feedbackInput);
            FeedbackXmlModel model = ActivityFeedbackBindingImpl.this.feedbackModel;
            // An edit made before a model is bound, or while the model has no text field, is
            // dropped rather than stored.
            if (model != null) {
                ObservableField<String> text_ = model.getText();
                if (text_ != null) {
                    text_.set(text);
                }
            }
        }
    };

    // bit 0: text field, bit 1: model, bit 2: initial binding
    public long dirtyFlags = -1L;
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    public final Button submitButton;

    public ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has six slots: 0 is the root layout, 1 the input, 2 the submit button, 3 the
        // included title bar, and 4 and 5 come from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                null, viewIdMap));
    }
    public ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (EditText) bindings[1]
                , (RecyclerView) bindings[5]
                , (NestedScrollView) bindings[4]
                );
        this.feedbackInput.setTag(null);
        final Object tempTitlebar = bindings[3];
        this.titlebar = (tempTitlebar != null) ? LayoutTitlebarBinding.bind((View) tempTitlebar) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (Button) bindings[2];
        this.submitButton.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with the initial-binding bit alone and schedules the first
        // executeBindings.
        invalidateAll();
    }

    private boolean onChangeModelField(ObservableField<String> ModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((FeedbackXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(FeedbackXmlModel Model) {
        // Moves the local field 1 listener from the previous model to this one, so the new model's
        // change notifications reach onChangeModel.
        updateRegistration(1, Model);
        this.feedbackModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public final boolean onChangeModel(FeedbackXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeedbackXmlModel model = feedbackModel;
        String modelFieldGet;
        View.OnClickListener sendClick;

        // Mask 0x7 rereads the text when the text, model or initial bit is set. After setModel
        // only bit 1 (0x2) is set, so the text is reread and re-registered against the new model's
        // field. The click listener is refreshed too, because 0x2 falls inside mask 0x6.
        if ((dirtyFlags & 0x7L) != 0) {
                ObservableField<String> modelField = null;
                if (model != null) {
                    modelField = model.getText();
                }
            // Re-registering local field 0 moves the watcher off an old text field when the model
            // or its field has changed, and a null field simply unregisters.
            updateRegistration(0, modelField);
                modelFieldGet = (modelField != null) ? modelField.get() : null;
                sendClick = ((dirtyFlags & 0x6L) != 0 && model != null) ? model.getSendClick() : null;
        } else {
            sendClick = null;
            modelFieldGet = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.feedbackInput, modelFieldGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The inverse listener is attached only on the initial-binding bit, not on every text
            // update.
            TextViewBindingAdapter.setTextWatcher(this.feedbackInput, null, null, null, inputListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.submitButton.setOnClickListener(sendClick);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModel((FeedbackXmlModel) object, fieldId);
        }
        return false;
    }
}
